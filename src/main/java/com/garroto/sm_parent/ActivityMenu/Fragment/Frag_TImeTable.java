/*
 * Shows one weekday's timetable as a list on one page of a tabbed pager. The page position is
 * parsed from the fragment's tag and used to pick a day id from TimeTable.daylist. The first entry
 * in TimeTable.list with that weekday id then supplies the rows, which Fill_Adapter binds through
 * a ViewHolder. Both static lists on TimeTable must be filled before this view is built.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garroto.sm_parent.ActivityMenu.Activity.TimeTable;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Model.TimeTable_Detail_Model;
import com.garroto.sm_parent.R;

import java.util.List;

public class Frag_TImeTable extends Fragment {

    View root;
    ListView lvtimetable;
    CustListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_timetable, null);
        initcontrols();
        return root;
    }

    private void initcontrols() {

        lvtimetable = root.findViewById(R.id.lvtimetable);
        try{
            // Takes the fourth colon-separated part of the tag, as in a pager tag
            // "android:switcher:<viewId>:<position>", e.g. "android:switcher:7:2" gives page 2. A
            // missing tag, too few parts, a non-number or an index outside daylist is caught below
            // and only logged.
            String indexPageNo= getTag().split(":")[3];
            int pos = Integer.parseInt(indexPageNo); // 0 based position
            // Only TimeTable.list is checked here; daylist is read in CheckDay without a null
            // check, so any failure there lands in the catch.
            if(TimeTable.list != null){

                CheckDay(pos);
            }else {
                Toast.makeText(getActivity(), "TimeTable not found", Toast.LENGTH_SHORT).show();
            }

        }catch(Exception e){
            Log.e("Error",e.getMessage());
        }
    }

    public void Fill_Adapter(List<TimeTable_Detail_Model> timeTable_detail_models){

        adapter = new CustListAdapter<TimeTable_Detail_Model>(new CustList<TimeTable_Detail_Model>() {
            @Override
            public View getNewView(final int pos, View convertView, ViewGroup parent, LayoutInflater inflater, List<TimeTable_Detail_Model> list) {

                ViewHolder holder;
                // A recycled row reuses its holder from the view tag, so findViewById runs once
                // per inflated row.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.view_time_table_layout, null);

                    holder = new ViewHolder();

                    holder.tvsubject = convertView.findViewById(R.id.tvsubject);
                    holder.tvteacher = convertView.findViewById(R.id.tvteacher);
                    holder.tvtimeperiod = convertView.findViewById(R.id.tvtimeperiod);
                    holder.tvdate = convertView.findViewById(R.id.tvdate);

                    convertView.setTag(holder);
                }
                else {
                    holder = (Frag_TImeTable.ViewHolder) convertView.getTag();
                }

                final TimeTable_Detail_Model timemodeel = list.get(pos);

                try{
                    holder.tvsubject.setText(timemodeel.getSubjct());
                    holder.tvteacher.setText(timemodeel.getTeacher());
                    holder.tvtimeperiod.setText(timemodeel.getTiming());
                    // Duration is shown as minutes, e.g. 45 becomes "45 min".
                    holder.tvdate.setText(timemodeel.getDuration() + " min");

                }catch (Exception e){e.printStackTrace();}
                return convertView;
            }
        }, getActivity(), timeTable_detail_models);

        lvtimetable.setAdapter(adapter);
    }

    class ViewHolder{
        TextView tvsubject, tvteacher, tvtimeperiod, tvdate;
    }

    /**
     * PageNo is the page's tab, whose day is TimeTable.daylist's at the same index.
     */
    private void CheckDay(int PageNo){

        // Stays false when no timetable entry has this day's id; then the list is hidden instead
        // of shown empty.
        boolean flag = false;
        int day = TimeTable.daylist.get(PageNo).getId();
        for (int d = 0; d < TimeTable.list.size(); d++){

            if(TimeTable.list.get(d).getWeekdayId() == day) {

                // Only the first entry with a matching weekday id is used; later duplicates are
                // ignored.
                Fill_Adapter(TimeTable.list.get(d).getDetail());
                flag = true;
                break;
            }
        }

        if(flag == false)
            lvtimetable.setVisibility(View.GONE);
    }
}
