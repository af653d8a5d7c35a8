/*
 * Shows a quiz's score in a dialog: total questions, right and wrong counts, a result label and a
 * percentage. The constructor decides the source, either a QuestranshdrModel with a listener or a
 * PaperModel alone. onCreate sizes the window, then initControls fills the views and wires the
 * save button, which notifies any listener and then closes the dialog.
 */
package com.garroto.sm_parent.ActivityMenu.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.sm_parent.Interface.IDialogListener;
import com.garroto.sm_parent.Model.PaperModel;
import com.garroto.sm_parent.Model.QuestranshdrModel;
import com.garroto.sm_parent.R;

import java.text.DecimalFormat;

public class QuizResult_Dialog extends Dialog {

    IDialogListener iDialogListener;
    Context con;
    QuestranshdrModel model;
    PaperModel paperModel;
    TextView tvtotalques,tvright,tvwrong,tvresult,tvper;
    Button btnsave;
    public QuizResult_Dialog(@NonNull Context context, QuestranshdrModel model, IDialogListener iDialogListener) {
        super(context);
        con=context;
        this.model=model;
        this.iDialogListener=iDialogListener;
    }


    /**
     * Leaves the listener null, which is what steers initControls to the paper branch; with this
     * constructor the save button only dismisses.
     */
    public QuizResult_Dialog(@NonNull Context context, PaperModel model) {
        super(context);
        con=context;
        this.paperModel=model;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.view_quizresult);

        // Nine tenths of the screen width, truncated by the cast: 1080 pixels gives 972, while the
        // height follows the content.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;


        getWindow().setLayout(width, height );
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        initControls();
    }


    private void initControls() {

        tvtotalques= findViewById(R.id.txt_total_ques);
        tvright= findViewById(R.id.txt_right);
        tvwrong= findViewById(R.id.txt_wrong);
        tvresult= findViewById(R.id.txt_result);
        tvper= findViewById(R.id.txt_percentage);
        btnsave= findViewById(R.id.btnsave);


        // The branch is chosen by the listener, not by the models: with a listener only the
        // transaction model is used, and if it is null the views keep their layout text.
        if(iDialogListener!=null) {
            if (model != null) {
                tvtotalques.setText("Total Question " + String.valueOf(model.getTotalq()));
                tvright.setText(String.valueOf(model.getCorrectq()));
                tvwrong.setText(String.valueOf(model.getWrongq()));
                tvresult.setText(String.valueOf(model.getLov()!=null?model.getLov().getStxt():""));
                // Formats with the default locale's pattern, so in common locales a value like
                // 66.6667 prints as 66.667.
                DecimalFormat df = new DecimalFormat();
                tvper.setText("Percentage " +df.format(model.getPercentage()) + "%");
            }
        } else if (paperModel != null)
        {  tvtotalques.setText("Total Question " + String.valueOf(paperModel.getTotalq()));
            tvright.setText(String.valueOf(paperModel.getCorrectq()));
            tvwrong.setText(String.valueOf(paperModel.getWrongq()));
            tvresult.setText(String.valueOf(paperModel.getLov()!=null?paperModel.getLov().getStxt():""));
            DecimalFormat df = new DecimalFormat();
            tvper.setText("Percentage " +df.format(paperModel.getPercentage()) + "%");
        }

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 1 only when a listener was given, and the dismiss below runs either way;
                // closing with back calls no listener.
                if(iDialogListener!=null)
                {
                    iDialogListener.userSelectedAValue(1);
                }
                dismiss();
            }
        });

    }



}
