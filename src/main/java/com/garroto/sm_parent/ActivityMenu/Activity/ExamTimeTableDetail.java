/*
 * Shows the papers of one exam schedule, passed in as a serializable list under the "data" intent
 * extra. Each list row shows one paper's day, date, subject, times and marks. It also holds a grid
 * of the paper's assessment types, sized by hand to fit its items, and a syllabus button that
 * opens ExamSylabus with the paper's syllabus id. A hideable bottom sheet with zero peek height
 * sits in the coordinator layout; its height follows the finger while sliding, and tapping the
 * coordinator or the close icon hides it.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Model.SMExamScheduledtl_Model;
import com.garroto.sm_parent.Model.SMExamSchedulesubdtl_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.RecyclerAdapter.ExamSubDetail_Adapter;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.Helper;

import java.util.List;

public class ExamTimeTableDetail extends Base_Activity {

    ListView lv_timetable_detail;
    TextView tv_recorderror;
    CustListAdapter adapter;
    /**
     * Reassigned on every row bind, so it ends up holding the adapter of the grid bound last.
     */
    CustListAdapter_Grid gridadapter;

    LinearLayout llassessdetail;

    ImageView ivclose;


    private RecyclerView rv_subdetail;
    ExamSubDetail_Adapter mAdp;
    private BottomSheetBehavior behavior;

    private View persistentbottomSheet;
    private CoordinatorLayout coordinatorLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_exam_time_table_detail, frameLayout);
        header(this, getResources().getString(R.string.ExamTimeTable), true, true, false);
        initcontrols();
    }


    private void initcontrols() {
        lv_timetable_detail = findViewById(R.id.lv_timetable_detail);
        tv_recorderror = findViewById(R.id.tvrecorderrror);

        llassessdetail = findViewById(R.id.llassessdetail);
        ivclose = findViewById(R.id.ivclose);
        coordinatorLayout = findViewById(R.id.coordinator);


        // The sheet and its recycler are looked up inside the coordinator layout, because
        // BottomSheetBehavior.from requires the sheet to be a direct child of a CoordinatorLayout.
        persistentbottomSheet = coordinatorLayout.findViewById(R.id.llbottomsheet);
        rv_subdetail = coordinatorLayout.findViewById(R.id.rv_subdetail);
        Helper.setLinearRecycler(this, rv_subdetail, true, R.dimen.layoutsize_2);

        behavior = BottomSheetBehavior.from(persistentbottomSheet);
        // With a peek height of 0, a collapsed sheet takes no visible height.
        behavior.setPeekHeight(0);
        behavior.setHideable(true);


        // Screen metrics are read once here and captured by the slide callback.
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        // add an observer on Behavior to manipulate the dimension of bottom sheet
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Only logs the sheet's position and size on each state change.
                Log.d("", "onStateChanged: " + bottomSheet.getY() + "::" + bottomSheet.getMeasuredHeight() + " :: " + bottomSheet.getTop());
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

                // Example: a 1920 px window and a sheet top at 600 give a height of 1320, and a
                // top below the window bottom is clamped to 0.
                int windowHeight = metrics.heightPixels;
                // Adjust the height of bottom sheet follow the user's finger behavior.
                layoutParams.height = Math.max(0, windowHeight - bottomSheet.getTop());
                bottomSheet.setLayoutParams(layoutParams);

            }
        });


        // Unchecked cast: the extra must be a serializable list of SMExamScheduledtl_Model. When
        // it is absent, the list view never gets an adapter.
        List<SMExamScheduledtl_Model> list = (List<SMExamScheduledtl_Model>) getIntent().getSerializableExtra("data");
        if (list != null) {
            Fill_Adapter(list);
        }

        coordinatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an expanded or collapsed sheet is hidden; taps while it is dragging,
                // settling or already hidden change nothing.
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED || behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

    }

    public void Fill_Adapter(final List<SMExamScheduledtl_Model> list) {

        // CustListAdapter calls getNewView for each row. The row layout and its holder are created
        // once per view and reused when the list recycles that view.
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(final int position, View view, ViewGroup parent, LayoutInflater inflater, List data) {

                ViewHolder holder = null;
                if (view == null) {
                    holder = new ViewHolder();
                    view = inflater.inflate(R.layout.view_exam_timetable_detail_layout, null);
                    holder.tvday = view.findViewById(R.id.tvday);
                    holder.tvexamdate = view.findViewById(R.id.tvexamdate);
                    holder.tvsub = view.findViewById(R.id.tvsub);
                    holder.tvstarttime = view.findViewById(R.id.tvstarttime);
                    holder.tvendtime = view.findViewById(R.id.tvendtime);
                    holder.tvmaxmarks = view.findViewById(R.id.tvmaxmarks);
                    holder.tvpassingmarks = view.findViewById(R.id.tvpassingmarks);
                    holder.llassesstype = view.findViewById(R.id.llassesstype);
                    holder.grdassessmenttype = view.findViewById(R.id.grdassessmenttype);
                    holder.llsyllabus = view.findViewById(R.id.llsyllabus);

                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                // data is the list handed to the adapter, read by position.
                final SMExamScheduledtl_Model detail = (SMExamScheduledtl_Model) data.get(position);

                try {


                    // A null exam date leaves both date fields blank. Otherwise the same date is
                    // formatted twice, once with the weekday pattern and once with the
                    // day-month-year pattern.
                    holder.tvday.setText(detail.getExamdate() != null ? Helper.Retdate(detail.getExamdate(), "EEEE") : "");
                    holder.tvexamdate.setText(detail.getExamdate() != null ? Helper.Retdate(detail.getExamdate(), "dd MMM yyyy") : "");
                    holder.tvsub.setText(detail.getsMSubject() != null ? detail.getsMSubject().getStxt() : "");
                    // Turns a whole-number double such as 100.0 into "100"; only a trailing ".0"
                    // goes, so 10.05 stays "10.05".
                    holder.tvmaxmarks.setText(String.valueOf(detail.getMaxmarks()).replaceAll("\\.0$", ""));
                    holder.tvstarttime.setText(detail.getStarttime());
                    holder.tvendtime.setText(detail.getEndtime());
                    // Passing marks drop a trailing ".0" the same way maximum marks do.
                    holder.tvpassingmarks.setText(String.valueOf(detail.getPassing()).replaceAll("\\.0$", ""));
                    // llassesstype is emptied on every bind so a recycled row does not keep old
                    // children.
                    holder.llassesstype.removeAllViews();
                    // When the sub-detail list is null or empty, the grid is emptied, so a
                    // recycled row does not keep the adapter and height it last had.
                    if (detail.getSMExamSchedulesubdtl() != null && detail.getSMExamSchedulesubdtl().size() > 0) {
                        // A new grid adapter is made on every bind, and it must be set before
                        // setDynamicHeight runs because that method reads the grid's current
                        // adapter.
                        gridadapter = new CustListAdapter_Grid(ExamTimeTableDetail.this, detail.getSMExamSchedulesubdtl());
                        holder.grdassessmenttype.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
                        holder.grdassessmenttype.setAdapter(gridadapter);
                        setDynamicHeight(holder.grdassessmenttype);
                    } else {
                        holder.grdassessmenttype.setAdapter(null);
                        holder.grdassessmenttype.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    // The listener is replaced on every bind so it captures this row's detail
                    // rather than an earlier one.
                    holder.llsyllabus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A syllabus id of 0 counts as no syllabus and shows an error instead
                            // of opening ExamSylabus.
                            if (detail.getSyllabusid() != 0) {
                                Intent intent = new Intent(ExamTimeTableDetail.this, ExamSylabus.class);
                                intent.putExtra("response", detail.getSyllabusid());
                                intent.putExtra("subject", detail.getsMSubject() != null ? detail.getsMSubject().getStxt() : "");
                                startActivity(intent);
                            } else {
                                BaseClass.showError(ExamTimeTableDetail.this, "Syllabus detail not found");
                            }
                        }
                    });

                } catch (Exception ex) {
                    // Any binding error is only printed, and the row is returned with whatever
                    // fields were set before the failure.
                    ex.printStackTrace();
                }
                return view;
            }

        }, this, list);
        lv_timetable_detail.setAdapter(adapter);

    }


    /**
     * Sets the grid's height to the first item's measured height times the row count, so all items
     * show at full height inside the list row. It needs at least one item because it always builds
     * item 0, and its only caller passes a non-empty list.
     */
    private void setDynamicHeight(GridView gridView) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int items = gridViewAdapter.getCount();
        int rows;
        View listItem = gridViewAdapter.getView(0, null, gridView);
        // measure(0, 0) passes an unspecified size spec, so the item reports the height it wants.
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();

        float x = 1;
        if (items > 2) { //if 2 items are in a row divide the totalItems by 2
            // Integer division, then plus one row: 3 items give 2/2 + 1 = 2 rows, 4 items give
            // 3/2 + 1 = 2 rows. Up to 2 items keep the single item height.
            x = (items - 1) / 2;
            // One more example: 5 items give 4/2 + 1 = 3 rows, so the height is three item
            // heights.
            rows = (int) (x + 1);
            totalHeight *= rows;
        }
        // The computed pixel height replaces whatever the grid had before, including the
        // WRAP_CONTENT set for an empty row.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);

    }

    /**
     * Caches a row's views in the row's tag so a recycled row skips the lookups.
     */
    class ViewHolder {
        TextView tvday, tvexamdate, tvsub, tvstarttime, tvendtime, tvmaxmarks, tvpassingmarks;
        LinearLayout llassesstype, llsyllabus;

        GridView grdassessmenttype;
    }

    /**
     * Appends one horizontal row per sub-detail to lay, showing the assessment type name (blank
     * when there is no lov), the maximum marks and the passing marks. Each view is detached from
     * its inflated template before it moves into the new row, and lay is not cleared first.
     */
    private void Fill_ExamSub_Detail(Activity activity, LinearLayout lay, List<SMExamSchedulesubdtl_Model> data) {

        for (int i = 0; i < data.size(); i++) {
            final SMExamSchedulesubdtl_Model subtitle_model = data.get(i);

            LinearLayout rootlayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.view_examsub_detail, null);
            LinearLayout childlayout = new LinearLayout(activity);
            childlayout.setOrientation(LinearLayout.HORIZONTAL);


            final TextView text = rootlayout.findViewById(R.id.tvassesstype);
            final TextView totalmarks = rootlayout.findViewById(R.id.tvtotalmark);
            final TextView passmarks = rootlayout.findViewById(R.id.tvpassmarks);


            rootlayout.removeView(text);
            rootlayout.removeView(totalmarks);
            rootlayout.removeView(passmarks);

            text.setText(subtitle_model.getLov() != null ? subtitle_model.getLov().getStxt() : "");
            totalmarks.setText(String.valueOf(subtitle_model.getMaxmarks()));
            passmarks.setText(String.valueOf(subtitle_model.getPassing()));

            final int txtlay_padding = activity.getResources().getDimensionPixelSize(R.dimen.margin_5dp);
            childlayout.addView(text);
            childlayout.addView(totalmarks);
            childlayout.addView(passmarks);
            lay.addView(childlayout);

        }


    }

    /**
     * Grid adapter over one paper's sub-details that shows each assessment type name after a dash.
     */
    class CustListAdapter_Grid extends BaseAdapter {
        public List<SMExamSchedulesubdtl_Model> viotion_data;
        private Context activity;
        private LayoutInflater inflater = null;

        public CustListAdapter_Grid(Context activity, List<SMExamSchedulesubdtl_Model> viotion_data) {
            this.viotion_data = viotion_data;
            this.activity = activity;
        }

        public int getCount() {
            return viotion_data.size();
        }

        public Object getItem(int i) {
            return viotion_data.get(i);
        }

        public long getItemId(int i) {
            // The position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {

            View vi = v;

            // The inflater is fetched from the context on the first getView call and kept.
            if (inflater == null) {
                inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            }

            // A recycled view is reused as it is, and only its text is reset.
            if (vi == null) {
                vi = inflater.inflate(R.layout.view_assesstype_gridview, null);
            }

            try {
                final TextView tvassname = vi.findViewById(R.id.tvassname);
                final SMExamSchedulesubdtl_Model violation = viotion_data.get(position);
                // A null assessment name shows an empty cell rather than a lone dash.
                tvassname.setText(violation.getAssessmentstxt() != null ? "- " + violation.getAssessmentstxt() : "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return vi;
        }
    }


}
