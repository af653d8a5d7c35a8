/*
 * Lists each exam-history entry from the static Assessment_Dashboard.examhistory list as one row
 * and opens a detail screen for the tapped exam. onCreateView only inflates the layout;
 * onViewCreated binds the list and the date header with its arrows, then passes the static list to
 * Fill_Adapter. Fill_Adapter builds a CustListAdapter whose callback inflates or reuses a row,
 * caches its child views in a ViewHolder and fills them from the entry at that index. When the
 * list is null or empty, no adapter is set and the list stays empty.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Assessment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Activity.Assessment_Dashboard;
import com.garroto.sm_parent.ActivityMenu.Activity.Assisment_ExamHistory;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Model.AssessmentHistory_Model;
import com.garroto.sm_parent.Model.ExamTypes_Model;
import com.garroto.sm_parent.Model.SMMarksregisterhdr_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

//assessment history
public class Frag_Exam_Asses extends Fragment {

    View root;
    ListView lv_examhistory;
    View dataheader;
    TextView tvdate, tvrecord;
    CustListAdapter adapter;
    int currentcount = 0, next = 1, previous = 2;
    ImageView ivnext, ivprevious;
    /**
     * Starts empty; onViewCreated works from its own local list of the same name instead.
     */
    List<SMMarksregisterhdr_Model> datatlist = new ArrayList<>();
    ExamTypes_Model examtype;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.frag_exam_assesment, null);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_examhistory = root.findViewById(R.id.lv_examhistory);
        dataheader = root.findViewById(R.id.lldate);
        // The date text and both arrows are looked up inside the lldate header view, not the whole
        // root.
        tvdate = dataheader.findViewById(R.id.tvdate);
        tvrecord = root.findViewById(R.id.tvrecord);
        ivprevious = dataheader.findViewById(R.id.ivprevious);
        ivnext = dataheader.findViewById(R.id.ivnext);
        // This local list, not the field, is handed to the adapter, and only a non-empty list sets
        // one.
        List<AssessmentHistory_Model> datatlist = Assessment_Dashboard.examhistory;
        if (datatlist != null && datatlist.size() > 0)
            Fill_Adapter(datatlist);
    }

    public void Fill_Adapter(List<AssessmentHistory_Model> items) {
        // The callback gets the row index, and when a row is reused after scrolling off, its old
        // view.
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(int index, View view, ViewGroup parent, LayoutInflater inflater, List items) {
                ViewHolder holder = null;
                // First use of a row view: inflate it, look up each child once and store the
                // holder as its tag so reused rows skip findViewById.
                if (view == null) {
                    holder = new ViewHolder();
                    view = inflater.inflate(R.layout.view_assesment_examhis, null);
                    holder.tvexamname = view.findViewById(R.id.tvexamname);
                    holder.tvexamtype = view.findViewById(R.id.tvexamtype);
                    holder.tvexamperiod = view.findViewById(R.id.tvexamperiod);
                    holder.tvpercentage = view.findViewById(R.id.tvpercentage);
                    holder.tvhighest_per = view.findViewById(R.id.tvhighest_per);
                    holder.tvlowest_per = view.findViewById(R.id.tvlowest_per);
                    holder.tvavg_per = view.findViewById(R.id.tvavg_per);
                    holder.tvgrade = view.findViewById(R.id.tvgrade);
                    holder.tvresultstatus = view.findViewById(R.id.tvresultstatus);
                    holder.tvobtmarks = view.findViewById(R.id.tvobtmarks);
                    holder.tvremarks = view.findViewById(R.id.tvremarks);
                    holder.tvtotalmarks = view.findViewById(R.id.tvtotalmarks);
                    holder.customProgress = view.findViewById(R.id.customProgress);
                    holder.pbhighest_per = view.findViewById(R.id.pbhighest_per);
                    holder.pblowest_per = view.findViewById(R.id.pblowest_per);
                    holder.pbavg_per = view.findViewById(R.id.pbavg_per);
                    holder.rlgrade = view.findViewById(R.id.rlgrade);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // Items are cast back from the raw list, so every item given to the adapter must
                // be an AssessmentHistory_Model.
                AssessmentHistory_Model m = (AssessmentHistory_Model) items.get(index);
                // Any exception while filling, such as from date parsing or getResources on a
                // detached fragment, is printed and the row is still returned; steps after the
                // failing one keep what the reused view showed before.
                try {
                    holder.tvexamname.setText(m.getExamname());
                    holder.tvexamtype.setText(m.getExamtype());
                    // Start and end dates arrive as yyyy-MM-dd and are shown as dd-MMM-yyyy,
                    // joined by " to ".
                    holder.tvexamperiod.setText((Helper.FormatDateToSQL(Helper.ParseDate_new(m.getStartdate(), "yyyy-MM-dd"), "dd-MMM-yyyy") +
                            " to " +
                            (Helper.FormatDateToSQL(Helper.ParseDate_new(m.getEnddate(), "yyyy-MM-dd"), "dd-MMM-yyyy"))));
                    holder.tvremarks.setText(m.getRemarks());


                    holder.tvpercentage.setText(BaseClass.percentformat.format(m.getPercent()).replace(".00", "") + " %");

                    // A blank grade clears the text, so a recycled row does not keep the previous
                    // row's grade.
                    if (m.getGradescale() != null && !m.getGradescale().equals("")) {
                        holder.tvgrade.setText(m.getGradescale());
                    } else {
                        holder.tvgrade.setText("");
                    }

                    // The bar takes the percentage cut to an int, so 67.9 shows as 67, while the
                    // text keeps decimals with any ".00" removed.
                    holder.customProgress.setProgress((int) m.getPercent());
                    holder.tvpercentage.setText(BaseClass.percentformat.format(m.getPercent()).replace(".00", "") + " %");
                    holder.tvtotalmarks.setText(String.valueOf(m.getTotal()).replaceAll("\\.0$", ""));
                    holder.tvobtmarks.setText(String.valueOf(m.getObtained()).replaceAll("\\.0$", ""));
                    // Only a result id equal to the Pass value colours status and obtained marks
                    // green, and any other id gives red; both are set on each bind, so reused rows
                    // never keep an old colour.
                    if (m.getRsltid() == GenEnum.Result_Remarks.Pass.getRemarks()) {
                        holder.tvresultstatus.setTextColor(getResources().getColor(R.color.green));
                        holder.tvobtmarks.setTextColor(getResources().getColor(R.color.green));
                    } else {
                        holder.tvresultstatus.setTextColor(getResources().getColor(R.color.red));
                        holder.tvobtmarks.setTextColor(getResources().getColor(R.color.red));
                    }

                    // A new listener replaces the old one on each bind, so a reused row opens the
                    // entry it now shows.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), Assisment_ExamHistory.class);
                            // The whole model goes as the "response" extra, so
                            // AssessmentHistory_Model has to stay Serializable or Parcelable for
                            // this call to compile.
                            intent.putExtra("response", m);
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return view;
            }
        }, getActivity(), items);

        // Setting the adapter replaces any earlier one, so calling Fill_Adapter again shows only
        // the new list.
        lv_examhistory.setAdapter(adapter);
    }


    /**
     * Holds one row's child views; it is created once for each inflated row and kept in that row's
     * tag.
     */
    class ViewHolder {
        TextView tvexamname, tvexamtype, tvexamperiod, tvtotalmarks, tvobtmarks, tvremarks, tvpercentage, tvhighest_per, tvlowest_per, tvavg_per, tvgrade, tvresultstatus;
        ProgressBar pbhighest_per, pbavg_per, pblowest_per, customProgress;
        RelativeLayout rlgrade;
    }


}
