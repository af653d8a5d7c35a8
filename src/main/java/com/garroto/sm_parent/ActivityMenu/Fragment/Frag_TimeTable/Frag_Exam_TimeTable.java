/*
 * Lists the exam or test timetable for one tab, using the exam-type groups already loaded into
 * ExamTimeTable.data. After the view exists, initcontrols passes each group whose category matches
 * this tab to FillData. FillData sets the academic year and then either binds the group's schedule
 * headers through Fill_Adapter or shows the no-record text. Each row gets an Open, In Process or
 * Closed status by comparing today with the header's dates, and a tap opens that header's details.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment.Frag_TimeTable;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Activity.ExamTimeTable;
import com.garroto.sm_parent.ActivityMenu.Activity.ExamTimeTableDetail;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Model.SMExamSchedulehdr_Model;
import com.garroto.sm_parent.Model.SMExamTimeTableModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Frag_Exam_TimeTable extends Fragment
{
    View root;
    ApiGeneric apiGeneric;
    ListView lv_examtimetable;
    CustListAdapter adapter;
    TextView tvrecord, tvacadyear;

    /**
     * Holds the group most recently passed to FillData; each call replaces it, so when several
     * groups match, the list shows the last one.
     */
    SMExamTimeTableModel examtype;
    List<SMExamTimeTableModel> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.frag_exam_timetable,null);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initcontrols();
    }

    private void initcontrols()
    {
        lv_examtimetable = root.findViewById(R.id.lv_examtimetable);
        tvrecord = root.findViewById(R.id.tvrecord);
        tvacadyear = root.findViewById(R.id.tvacadyear);

        // tag = frag_exam :0 / frag_test :1
        int tag =  Integer.parseInt(getTag().split(":")[3]);
        // The tag parsed above must have at least four colon-separated fields, and the fourth must
        // be an integer. When no data is loaded, nothing is bound and the layout's default
        // visibility stays as it is.
        if(ExamTimeTable.data != null && ExamTimeTable.data.size() > 0)
        {
            List<SMExamTimeTableModel> list = ExamTimeTable.data;

            // 0 = Exam and 1 = Test
            for (int i = 0; i < list.size(); i++)
            {
                // Only groups whose lov category id equals the Exam type (tag 0) or the Test type
                // (tag 1) are filled, and any other tag value leaves the list untouched.
                if(tag == 0){
                    if(list.get(i).getLovcategoryid() == GenEnum.Examtype.Exam.getType()){
                        lv_examtimetable.setVisibility(ListView.VISIBLE);
                        FillData(list.get(i));
                    }
                }
                else if(tag == 1){
                    if(list.get(i).getLovcategoryid() == GenEnum.Examtype.Test.getType()){
                        FillData(list.get(i));
                        lv_examtimetable.setVisibility(ListView.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * The academic year label is read from the first schedule header only, and a null year gives
     * empty text. A null group, a null header list or an empty header list hides the ListView and
     * shows tvrecord instead.
     */
    public void FillData(SMExamTimeTableModel examtype) {
        this.examtype = examtype;
        if(this.examtype != null && this.examtype.getSMExamSchedulehdr() != null && this.examtype.getSMExamSchedulehdr().size() > 0){
            tvacadyear.setText(this.examtype.getSMExamSchedulehdr().get(0).getsMAcademicYear() != null ? this.examtype.getSMExamSchedulehdr().get(0).getsMAcademicYear().getStxt() : "");
            lv_examtimetable.setVisibility(ListView.VISIBLE);
            tvrecord.setVisibility(TextView.GONE);
            Fill_Adapter(this.examtype.getSMExamSchedulehdr());
        }
        else
        {
            lv_examtimetable.setVisibility(ListView.GONE);
            tvrecord.setVisibility(TextView.VISIBLE);
        }
    }


    /**
     * Builds a new CustListAdapter over the headers and sets it on the ListView, replacing any
     * adapter from an earlier FillData call.
     */
    public void Fill_Adapter(List<SMExamSchedulehdr_Model> list)
    {
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup viewGroup, LayoutInflater inflater, List customList) {
                ViewHolder viewHolder;
                // A new row is inflated and its views are cached in a ViewHolder stored as the
                // row's tag. A reused row reads that holder back, so every field below is rebound
                // on each call.
                if(convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.view_exam_timetable, null);

                    viewHolder.tvtitle = convertView.findViewById(R.id.tvtitle);
                    viewHolder.tvcourse = convertView.findViewById(R.id.tvcourse);
                    viewHolder.tvacadyear = convertView.findViewById(R.id.tvacadyear);
                    viewHolder.tvtiming = convertView.findViewById(R.id.tvtiming);
                    viewHolder.tvtill_time = convertView.findViewById(R.id.tvtill_time);
                    viewHolder.tvstatus = convertView.findViewById(R.id.tvstatus);
                    viewHolder.tvcount = convertView.findViewById(R.id.tvcount);

                    convertView.setTag(viewHolder);
                }
                else{
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                final SMExamSchedulehdr_Model m = (SMExamSchedulehdr_Model) customList.get(position);
                try{
                    viewHolder.tvtitle.setText(m.getExamName());
                    viewHolder.tvcourse.setText(m.getsMCourse() != null ? m.getsMCourse().getStxt() : "");
                    viewHolder.tvtiming.setText(m.getStartdate());
                    viewHolder.tvtill_time.setText(m.getEnddate());
                    viewHolder.tvacadyear.setText(m.getsMAcademicYear() != null ? m.getsMAcademicYear().getStxt() : "");
                    // The detail count is the size of the header's detail list; a null list counts 0.
                    viewHolder.tvcount.setText(String.valueOf(m.getsMExamScheduledtls() != null ? m.getsMExamScheduledtls().size() : 0));

                    // Dates are parsed as day, English month abbreviation and year under the US
                    // locale. A string that does not parse throws, and the catch then skips the
                    // status and the click listener for this bind.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    Date curdate = Helper.getCurrentDate();
                    Date startdate = sdf.parse(m.getStartdate());
                    Date enddate = sdf.parse(m.getEnddate());

                    // If today is before the start, the status is Open. If today is after the
                    // start and before the end, it is In Process, and after the end it is Closed.
                    if(curdate.before(startdate))
                    {
                        viewHolder.tvstatus.setText("Open");
                        viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.yellow_old));
                    }
                    else if(curdate.after(startdate) && curdate.before(enddate)){
                        viewHolder.tvstatus.setText("In Process");
                        viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.green));
                    }
                    else if(curdate.after(enddate))
                    {
                        viewHolder.tvstatus.setText("Closed");
                        viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.red));
                    }


                    // The listener is set again on every bind and captures this row's header, so a
                    // recycled row opens the details it currently shows.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), ExamTimeTableDetail.class);
                            intent.putExtra("data", (Serializable) m.getsMExamScheduledtls());
                            startActivity(intent);
                        }
                    });
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                return convertView;
            }
        }, getActivity(), list);
        lv_examtimetable.setAdapter(adapter);
    }

    class ViewHolder{
        TextView tvtitle, tvtiming, tvcourse, tvtill_time, tvacadyear, tvstatus, tvcount;
    }
}
