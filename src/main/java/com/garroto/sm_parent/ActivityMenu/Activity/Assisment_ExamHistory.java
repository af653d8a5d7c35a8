/*
 * Lists the marks for each subject of one exam, which arrives as the AssessmentHistory_Model extra
 * "response". The exam name becomes the screen title, and each of its Topsubjects_Model items
 * fills one row. The launching intent has to carry that extra, because its fields are read right
 * away.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Model.AssessmentHistory_Model;
import com.garroto.sm_parent.Model.Topsubjects_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;

import java.util.List;

//One exam of the assessment history: its marks by subject
public class Assisment_ExamHistory extends Base_Activity {

    ListView lvsubjects;
    CustListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_assisment_examhistory, contentFrameLayout);
        // The exam arrives already serialized in the intent, so this screen makes no network
        // request.
        AssessmentHistory_Model model = (AssessmentHistory_Model) getIntent().getSerializableExtra("response");
        header(this, model.getExamname(), true, true, false);
        lvsubjects = findViewById(R.id.lvsubjects);
        Fill_Adapter(model.getTopsubjects());
    }

    /**
     * Each row shows the subject, total, obtained marks and percent, with whole numbers written
     * without a decimal part.
     */
    private void Fill_Adapter(List<Topsubjects_Model> items) {
        adapter = new CustListAdapter<>(new CustList<Topsubjects_Model>() {
            @Override
            public View getNewView(int index, View view, ViewGroup parent, LayoutInflater inflater, List<Topsubjects_Model> items) {
                // A recycled row is reused as it is. Every text is set again below, so nothing
                // from its earlier subject stays visible.
                if (view == null) {
                    view = inflater.inflate(R.layout.view_exam_subjectmarks, null);
                }
                Topsubjects_Model m = items.get(index);
                ((TextView) view.findViewById(R.id.tvsubject)).setText(m.getSubjectstxt());
                ((TextView) view.findViewById(R.id.tvtotal)).setText(String.valueOf(m.getTotal()).replaceAll("\\.0$", ""));
                ((TextView) view.findViewById(R.id.tvobt)).setText(String.valueOf(m.getObtainedmark()).replaceAll("\\.0$", ""));
                ((TextView) view.findViewById(R.id.tvper)).setText(BaseClass.percentformat.format(m.getPercent()).replace(".00", "") + " %");
                return view;
            }
        }, this, items);
        lvsubjects.setAdapter(adapter);
    }
}
