/*
 * Shows a subject summary from the Subject_Model list passed as the "data" argument. FillHeader
 * sorts that list by overall percentage, highest first, and shows the first subject as the strong
 * one. It then searches the sorted list for a weak one, summing each chosen subject's mark details
 * into total and obtained marks and a rounded percentage on an arc gauge. Fill_Adapter lists every
 * subject with its topic, attendance, coverage and marks figures. Tapping a row hands that
 * subject's topic statuses to Subject through a static field before opening it.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.garroto.sm_parent.ActivityMenu.Activity.Subject;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Model.MarkDetail_Model;
import com.garroto.sm_parent.Model.Subject_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Utils.BaseClass;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Frag_Subject extends Fragment {
    View root;
    ListView lvsubject;
    TextView tvstrong_subname, tvstrong_total, tvstrong_obt, tvweak_subname, tvweak_total, tvweak_obt;
    ArcProgress apstrong_per, apweak_per;
    ApiGeneric apiGeneric;
    CustListAdapter adapter;
    /**
     * Subjects from the "data" argument; FillHeader sorts this list in place, highest overall
     * percentage first.
     */
    List<Subject_Model> list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_fragsubject, null);
        initcontrols();
        return root;
    }

    private void initcontrols() {
        lvsubject = root.findViewById(R.id.lvsubject);
        tvstrong_subname = root.findViewById(R.id.tvstrong_subname);
        tvstrong_total = root.findViewById(R.id.tvstrong_total);
        tvstrong_obt = root.findViewById(R.id.tvstrong_obt);
        tvweak_subname = root.findViewById(R.id.tvweak_subname);
        tvweak_total = root.findViewById(R.id.tvweak_total);
        tvweak_obt = root.findViewById(R.id.tvweak_obt);
        apstrong_per = root.findViewById(R.id.apstrong_per);
        apweak_per = root.findViewById(R.id.apweak_per);


        // The fragment must be given arguments with a "data" list, because getArguments() returns
        // null without them and this line then throws.
        list = (List) getArguments().getSerializable("data");

        // An empty or missing list only shows a toast; the header, gauges and list view stay as in
        // the layout and no adapter is set.
        if (list != null && list.size() > 0) {
            FillHeader(list);

        } else {
            Toast.makeText(getActivity(), "No record found", Toast.LENGTH_SHORT).show();
        }

    }

    private void FillHeader(List<Subject_Model> list) {
        if (list != null && list.size() > 0) {
            // Sorted by overall percentage, strongest first
            Collections.sort(list, new CustomComparator());

            // After the sort the first subject is the strongest, and ties keep their earlier order
            // since Collections.sort is stable.
            List<MarkDetail_Model> mrksdetail = list.get(0).getMarkdetail();
            if (mrksdetail != null && mrksdetail.size() > 0) {
                double total = 0;
                double obt = 0;

                // Example: mark details of 40 of 50 and 30 of 50 give total 100 and obtained 70,
                // shown as "100" and "70" once ".0" is stripped, and a gauge of 70.
                for (int i = 0; i < mrksdetail.size(); i++) {
                    total = total + mrksdetail.get(i).getMaxmarks();
                    obt = obt + mrksdetail.get(i).getObtained();
                }
                tvstrong_subname.setText(list.get(0).getSubject());
                tvstrong_total.setText(String.valueOf(total).replaceAll("\\.0$", ""));
                tvstrong_obt.setText(String.valueOf(obt).replaceAll("\\.0$", ""));

                // A total of 0 with 0 obtained gives NaN, which Math.round turns into 0.
                int percent = Math.round((float) ((obt / total) * 100));
                apstrong_per.setProgress(percent);
            }

            // Weakest subject is the last one with a non-zero percentage
            List<MarkDetail_Model> mrksdetail1 = list.get(list.size() - 1).getMarkdetail();
            double weakper = 0;
            // Trace: percentages 80, 60, 0 stop at i = 2 and pick the subject at 60. With no
            // zeros, the name is set to the last subject on each pass and mrksdetail1 keeps that
            // subject's marks. A zero at index 0 is skipped by i > 0, so 0, 0 picks index 0. With
            // one subject, strong and weak are the same.
            for (int i = 0; i < list.size(); i++) {
                weakper = list.get(i).getOverallpercentage();
                if (weakper == 0 && i > 0) {
                    mrksdetail1 = list.get(i - 1).getMarkdetail();
                    tvweak_subname.setText(list.get(i - 1).getSubject());
                    break;
                } else
                    tvweak_subname.setText(list.get(list.size() - 1).getSubject());
            }

            // If the chosen weak subject has no mark details, its name is shown but its totals and
            // gauge keep their layout values.
            if (mrksdetail1 != null && mrksdetail1.size() > 0) {

                double total = 0;
                double obt = 0;

                for (int i = 0; i < mrksdetail1.size(); i++) {
                    total = total + mrksdetail1.get(i).getMaxmarks();
                    obt = obt + mrksdetail1.get(i).getObtained();
                }
                tvweak_total.setText(String.valueOf(total).replaceAll("\\.0$", ""));
                tvweak_obt.setText(String.valueOf(obt).replaceAll("\\.0$", ""));


                int percent = Math.round((float) ((obt / total) * 100));
                apweak_per.setProgress(percent);
            }
            // The adapter gets the sorted list, so rows follow the same strongest-first order as
            // the header.
            Fill_Adapter(list);
        }
    }

    public void Fill_Adapter(List<Subject_Model> list) {
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List list) {
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.view_subject_layout, null);
                    viewHolder.tvsubject = convertView.findViewById(R.id.tvsubject);
                    viewHolder.tvtopic_count = convertView.findViewById(R.id.tvtopic_count);
                    viewHolder.tvdeliverd = convertView.findViewById(R.id.tvdeliverd);
                    viewHolder.tvpending = convertView.findViewById(R.id.tvpending);
                    viewHolder.tvattend = convertView.findViewById(R.id.tvattend);
                    viewHolder.tvmissed = convertView.findViewById(R.id.tvmissed);
                    viewHolder.tvattend_per = convertView.findViewById(R.id.tvattend_per);
                    viewHolder.tvcoverage_per = convertView.findViewById(R.id.tvcoverage_per);
                    viewHolder.pbattend = convertView.findViewById(R.id.pbattend);
                    viewHolder.pbcoverage = convertView.findViewById(R.id.pbcoverage);
                    viewHolder.arc_progress = convertView.findViewById(R.id.arc_progress);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                final Subject_Model subject_model = (Subject_Model) list.get(position);

                // A null or non-numeric percentage string throws here, and the catch skips the
                // rest of that row's fields, which then keep their layout or recycled values.
                try {

                    viewHolder.tvsubject.setText(subject_model.getSubject());
                    // The plural label is used only above one topic, so a count of 0 reads "Topic:
                    // 0".
                    if (subject_model.getCount() > 1)
                        viewHolder.tvtopic_count.setText(" - (Topics: " + String.valueOf(subject_model.getCount()) + ")");
                    else
                        viewHolder.tvtopic_count.setText(" - (Topic: " + String.valueOf(subject_model.getCount()) + ")");
                    viewHolder.tvdeliverd.setText(String.valueOf(subject_model.getClosed()));
                    // Pending topics are the count less the closed ones, e.g. 10 topics with 7
                    // closed shows 3.
                    viewHolder.tvpending.setText(String.valueOf(subject_model.getCount() - subject_model.getClosed()));
                    viewHolder.tvattend.setText(String.valueOf(subject_model.getAttended()));
                    viewHolder.tvmissed.setText(String.valueOf(subject_model.getMissed()));
                    // The attendance and marks percentages arrive as strings; a value such as
                    // "85.5" is rounded for the bars.
                    viewHolder.pbattend.setProgress(Math.round(Float.parseFloat(subject_model.getAtndpercentage())));
                    viewHolder.tvattend_per.setText(subject_model.getAtndpercentage() + " %");
                    viewHolder.pbcoverage.setProgress(Math.round(subject_model.getPercentage()));
                    // Any ".00" in the formatted text is removed, so a value formatted as 75.00
                    // shows as "75 %".
                    viewHolder.tvcoverage_per.setText(BaseClass.percentformat.format(subject_model.getPercentage()).replace(".00", "") + " %");
                    viewHolder.arc_progress.setProgress(Math.round(Float.parseFloat(subject_model.getMrkspercentage())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
        }, getActivity(), list);
        lvsubject.setAdapter(adapter);
        // A row opens the subject's topics by status.
        lvsubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Subject_Model subject = (Subject_Model) adapter.getItem(position);
                // Subject.tablist is static and is set before startActivity so the opened screen
                // can read the topic statuses; only the subject name travels in the Intent.
                Subject.tablist = subject.getTopicstatus();
                startActivity(new Intent(getActivity(), Subject.class).putExtra("subject", subject.getSubject()));
            }
        });
    }


    /**
     * Caches one row's child views, stored as the row's tag when it is first inflated.
     */
    class ViewHolder {
        TextView tvsubject, tvtopic_count, tvdeliverd, tvpending, tvattend, tvmissed, tvattend_per, tvcoverage_per;
        ProgressBar pbattend, pbcoverage;
        ArcProgress arc_progress;
    }

    /**
     * Passes the second subject first to Double.compare, which reverses the natural order so
     * higher overall percentages sort earlier. Double.compare ranks NaN above all numbers, so a
     * NaN percentage sorts first.
     */
    public class CustomComparator implements Comparator<Subject_Model> {
        @Override
        public int compare(Subject_Model subject1, Subject_Model subject2) {
            return Double.compare(subject2.getOverallpercentage(), subject1.getOverallpercentage());
        }
    }

}
