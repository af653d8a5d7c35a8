/*
 * Renders each poll question as a numbered prompt with one radio button per answer, lettered from
 * A, and keeps the chosen answer id for each question in chkarray, indexed by adapter position.
 * Checking a button stores its answer's id and rebinds every row. Each bind rebuilds the buttons,
 * re-checks the stored answer through Select_Ans and hands the whole chkarray to the callback, so
 * the caller holds the latest answers after every change.
 */
package com.garroto.sm_parent.RecyclerAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.QuestionDtlModel;
import com.garroto.sm_parent.Model.QuestionModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.ViewHolder.PollQuestionHolder;

import java.util.ArrayList;
import java.util.List;

public class PollQuestion_Adapter extends RecyclerView.Adapter<PollQuestionHolder> {
    List<QuestionModel> list = new ArrayList<>();
    /**
     * Answer labels by index; a question can have at most ten answers, since an eleventh would
     * index past this array.
     */
    String[] alphabets = {"A","B","C","D","E","F","G","H","I","J"};
    Context con;
    /**
     * One slot per question, sized once from the list at construction; a slot stays null until its
     * question is answered and then holds the chosen answer's id.
     */
    Integer[] chkarray ;
    IReturnAdapter iReturnAdapter;

    public PollQuestion_Adapter(Context con, List<QuestionModel> list, IReturnAdapter iReturnAdapter) {
        this.list = list;
        this.con = con;
        chkarray = new Integer[list.size()];
        this.iReturnAdapter = iReturnAdapter;
    }

    @NonNull
    @Override
    public PollQuestionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_pollquestion_layout, viewGroup, false);

        return new PollQuestionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PollQuestionHolder holder, final int position) {
        final QuestionModel model = list.get(position);
        if (model != null) {
            holder.tvquestion.setText(String.valueOf(position + 1 + ") " + model.getStxt()));
            // The holder may be recycled from another question, so its old buttons are removed
            // before this question's buttons are added.
            holder.rgans.removeAllViews();
            for (int j = 0; j < model.getQuestionDtl().size(); j++) {
                final AppCompatRadioButton rb = new AppCompatRadioButton(con);
                rb.setText(alphabets[j] + " ) " + model.getQuestionDtl().get(j).getAnswer());
                rb.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                // Called before the tag and the listener are set, so checking a restored answer
                // here does not fire onCheckedChanged and start another rebind.
                Select_Ans(position,rb,model.getQuestionDtl().get(j));
                // The tag carries the answer model so the listener can read its id when this
                // button is checked.
                rb.setTag(model.getQuestionDtl().get(j));

                // Button tint lists need API 21, so older devices keep the default tint; unchecked
                // buttons are black and checked ones use the app's blue.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ColorStateList colorStateList = new ColorStateList(
                            new int[][]{
                                    new int[]{-android.R.attr.state_checked}, // unchecked
                                    new int[]{android.R.attr.state_checked},  // checked
                            },
                            new int[]{Color.BLACK, con.getResources().getColor(R.color.blue)}
                    );
                    rb.setButtonTintList(colorStateList);//set the color tint list
                    rb.invalidate();
                }
                holder.rgans.addView(rb, holder.rprms);

                // Each check stores the answer id for this question and rebinds everything, which
                // rebuilds the buttons from chkarray; the old button's uncheck stores nothing.
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (!isChecked) return;
                        QuestionDtlModel dtlModel = (QuestionDtlModel) rb.getTag();
                        chkarray[position] = dtlModel.getId();
                        notifyDataSetChanged();
                    }
                });
            }
            // Sent at the end of every bind, so with several rows on screen the callback receives
            // the same array several times per rebind.
            iReturnAdapter.GetData(chkarray);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Acts only once the question has a stored non-zero id: the matching answer is checked and the
     * others unchecked. For example, with chkarray[2] = 17 and answers 15, 17 and 20, only the
     * second button ends up checked. With no stored answer the new buttons stay unchecked.
     */
    private void Select_Ans(int possition,AppCompatRadioButton chkans,QuestionDtlModel questionDtlModel){
        if (chkarray[possition] != null && chkarray[possition] != 0) {
            // getId returns an int, so the stored Integer is unboxed and compared by value.
            if (chkarray[possition] == questionDtlModel.getId()) {
                chkarray[possition] = questionDtlModel.getId();
                chkans.setChecked(true);
                chkans.setTextColor(con.getResources().getColor(R.color.black));
            } else {
                chkans.setChecked(false);
                chkans.setTextColor(con.getResources().getColor(R.color.black));
            }
        }
    }

}
