/*
 * Builds the student dashboard as a grid of feature tiles, filters the tiles by stored role rights
 * and sends taps to the matching screens. onCreate inflates activity_main into the base content
 * frame, then prepareMovieData builds the full tile list, keeps only the tiles marked visible
 * after matching the cached "roleright" list, and binds them through the inner CustListAdapter.
 * GetHeader fills the profile header from the SMStudentinfo_Model passed in the "response" extra.
 * Every onPostResume requests unread counts and sets the badge on tile id 2, and a tap on a tile's
 * icon or layout reaches OnClick_View, which chooses the screen by tile id.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Activity.Leave.Leave_Application;
import com.garroto.sm_parent.ActivityMenu.Activity.Polls.PollList;
import com.garroto.sm_parent.ActivityMenu.Activity.Quiz.QuizList;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.SMMessage_Model;
import com.garroto.sm_parent.Model.SMStudentinfo_Model;
import com.garroto.sm_parent.Model.TM_Grid_MenuModel;
import com.garroto.sm_parent.Model.utrolerights_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.RoundishImageView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Base_Activity {

    GridView gvdashboard;
    CustListAdapter adapter;
    /**
     * Full tile list, cleared and refilled on each prepareMovieData call; the visibility flags are
     * set on these objects.
     */
    private List<TM_Grid_MenuModel> movieList = new ArrayList<>();
    /**
     * Visible subset shown in the grid; prepareMovieData passes this same list object to the
     * adapter, so counts set on it appear after notifyDataSetChanged.
     */
    private List<TM_Grid_MenuModel> newList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_main, frameLayout);
        header(this, "DASHBOARD", true, true, true);
        initcontrols();
    }

    private void initcontrols() {
        gvdashboard = findViewById(R.id.gvdashboard);
        // prepareMovieData must run after gvdashboard is found, because it sets the adapter on
        // that grid.
        prepareMovieData();
        GetHeader();
    }

    private void GetHeader() {
        // The student comes from the launching intent's "response" extra; when it is missing, the
        // header views keep their layout defaults.
        SMStudentinfo_Model model = (SMStudentinfo_Model) getIntent().getSerializableExtra("response");
        View view = findViewById(R.id.header);
        RoundishImageView ivprofilepic = view.findViewById(R.id.ivprofilepic);
        TextView tvname = view.findViewById(R.id.tvname);
        TextView tvcls = view.findViewById(R.id.tvcls);
        TextView tvcampus = view.findViewById(R.id.tvcampus);
        if (model != null) {
            tvname.setText(model.getFirstname());
            // Course and campus text fall back to empty when their nested objects are null, and
            // the campus text is trimmed.
            tvcls.setText(model.getSMCourse() != null ? model.getSMCourse().getStxt() : "");
            tvcampus.setText(model.getOrgLegalentity() != null ? model.getOrgLegalentity().getStxt().trim() : "");
            // The profile picture is loaded at the img64 size from GenEnum, using the student's
            // image id.
            BaseClass.Set_Image(this, GenEnum.Imagessize.img64.getImageurl(), model.getImageid(), ivprofilepic);
        }
    }

    private void prepareMovieData() {
        // Clearing first stops repeated calls from adding every tile twice.
        movieList.clear();

        // The first argument is the id that OnClick_View and the badge update check, and ids don't
        // follow list order, e.g. Class Work has id 13 but is the fourth tile.
        TM_Grid_MenuModel movie = new TM_Grid_MenuModel(1, "Diary", R.drawable.dashboard_icon_diary, R.drawable.dashboard_icon_diary, getResources().getString(R.string.Menu_diary));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(2, "Notification", R.drawable.dashboard_icon_notification, R.drawable.dashboard_icon_notification, getResources().getString(R.string.Menu_notification));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(3, "Attendance", R.drawable.dashboard_icon_attendance, R.drawable.dashboard_icon_attendance, getResources().getString(R.string.Menu_StuAttendance));
        movieList.add(movie);

        // The newline in the title splits the tile label over two lines.
        movie = new TM_Grid_MenuModel(13, "Class\nWork", R.drawable.dashboard_icon_class_work, R.drawable.dashboard_icon_class_work, getResources().getString(R.string.Menu_ClassWork));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(4, "Fee\nChallans", R.drawable.dashboard_icon_fee_challans, R.drawable.dashboard_icon_fee_challans, getResources().getString(R.string.Menu_feechallan));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(5, "Time Table", R.drawable.dashboard_icon_time_table, R.drawable.dashboard_icon_time_table, getResources().getString(R.string.Menu_TimeTable));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(6, getResources().getString(R.string.ExamTimeTable), R.drawable.dashboard_icon_exam_timetable, R.drawable.dashboard_icon_exam_timetable, getResources().getString(R.string.Menu_examschedule));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(7, getResources().getString(R.string.PtmRequest), R.drawable.dashboard_icon_ptm_request, R.drawable.dashboard_icon_ptm_request, getResources().getString(R.string.Menu_ptmrequest));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(14, "Subject", R.drawable.dashboard_icon_subjects, R.drawable.dashboard_icon_subjects, getResources().getString(R.string.Menu_StudentSubject));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(10, getResources().getString(R.string.Complaint), R.drawable.dashboard_icon_complaint, R.drawable.dashboard_icon_complaint, getResources().getString(R.string.Menu_complaint));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(11, getResources().getString(R.string.Assessment), R.drawable.dashboard_icon_assessment, R.drawable.dashboard_icon_assessment, getResources().getString(R.string.Menu_assessment));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(9, "School", R.drawable.dashboard_icon_school, R.drawable.dashboard_icon_school, getResources().getString(R.string.Menu_school));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(8, "Leave\nApplication", R.drawable.dashboard_icon_leave_application, R.drawable.dashboard_icon_leave_application, getResources().getString(R.string.Menu_leaveapplication));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(12, getResources().getString(R.string.Poll), R.drawable.dashboard_icon_poll, R.drawable.dashboard_icon_poll, getResources().getString(R.string.Menu_poll));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(15, getResources().getString(R.string.BookList), R.drawable.dashboard_icon_book_list, R.drawable.dashboard_icon_book_list, getResources().getString(R.string.Menu_SMBook));
        movieList.add(movie);

        movie = new TM_Grid_MenuModel(16, getResources().getString(R.string.Quiz), R.drawable.dashboard_icon_daily_activity, R.drawable.dashboard_icon_daily_activity, getResources().getString(R.string.Menu_Quiz));
        movieList.add(movie);

        List<TM_Grid_MenuModel> newlist = new ArrayList<>();
        // Only menu items matching a stored role right are made visible
        List<utrolerights_Model> roleLst = (List<utrolerights_Model>) BaseClass.Get_Json(MainActivity.this, "roleright", new TypeToken<List<utrolerights_Model>>() {
        }.getType());
        // With no stored rights this loop marks no tile, so only tiles that are already visible by
        // default are kept.
        if (roleLst != null && roleLst.size() > 0) {
            for (int i = 0; i < roleLst.size(); i++) {
                for (int j = 0; j < movieList.size(); j++) {
                    // For each right, only the first tile with an equal right id is marked before
                    // the break, e.g. rights matching the diary and poll tiles mark ids 1 and 12;
                    // equals is called on the right's id, so that id must be non-null.
                    if (roleLst.get(i).getRightId().equals(movieList.get(j).getRightid())) {
                        movieList.get(j).setVisible(true);
                        break;
                    }
                }
            }
        }
        // Visible tiles keep their order from the list above, so grid order never depends on the
        // order of the stored rights.
        for (int i = 0; i < movieList.size(); i++) {
            if (movieList.get(i).isVisible()) {
                newlist.add(movieList.get(i));
            }
        }

        // The field is pointed at the filtered list so that onPostResume updates the counts on the
        // objects the grid shows.
        newList = newlist;

        // This is the inner CustListAdapter declared below, which takes the list directly and
        // binds the grid tiles.
        adapter = new CustListAdapter(MainActivity.this, newlist);
        gvdashboard.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gvdashboard.setAdapter(adapter);
    }

    /**
     * The parameter hides the field of the same name; onPostResume passes the field.
     */
    private void unread_notification(final List<TM_Grid_MenuModel> newList) {

        // Call_Unread_Notification is inherited; its callback gets a list of SMMessage_Model, and
        // each entry is matched here by id against a message type and read for its count.
        Call_Unread_Notification(new IReturnAdapter() {
            @Override
            public void GetData(Object st) {
                // A null result leaves the badges unchanged; otherwise count starts at 0, so a
                // missing Notification entry clears the badge, e.g. a matching entry with count 4
                // sets the tile's badge to 4.
                if (st != null) {
                    int count = 0;
                    List<SMMessage_Model> resp = (List<SMMessage_Model>) st;
                    for (int i = 0; i < resp.size(); i++) {
                        if (resp.get(i).getId() == GenEnum.SMMessage_TypeID.Notification.getMsgid()) {
                            count = resp.get(i).getCount();
                            break;
                        }
                    }
                    for (int i = 0; i < newList.size(); i++) {
                        // Tile id 2 is the Notification tile; if role filtering removed it, no
                        // tile changes, but the adapter is still notified.
                        if (newList.get(i).getId() == 2) {
                            newList.get(i).setCount(count);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void GetData(Object st, int id) {

            }
        });
    }

    private void OnClick_View(TM_Grid_MenuModel model) {

        // These ids match the ones given in prepareMovieData; any other id only shows the tile
        // title in a short toast.
        if (model.getId() == 1) {
            startActivity(new Intent(this, Diary.class));
        } else if (model.getId() == 2) {
            startActivity(new Intent(this, Notification_Screen.class));
        } else if (model.getId() == 3) {
            startActivity(new Intent(this, Attandance.class));
        } else if (model.getId() == 4) {
            startActivity(new Intent(this, FeeChallans.class));
        } else if (model.getId() == 5) {
            startActivity(new Intent(this, TimeTable.class));
        } else if (model.getId() == 6) {
            startActivity(new Intent(this, ExamTimeTable.class));
        } else if (model.getId() == 7) {
            startActivity(new Intent(this, PTM.class));
        } else if (model.getId() == 8) {
            startActivity(new Intent(this, Leave_Application.class));
        } else if (model.getId() == 9) {
            startActivity(new Intent(this, School.class));
        } else if (model.getId() == 10) {
            startActivity(new Intent(this, Complaint.class));
        } else if (model.getId() == 11) {
            startActivity(new Intent(this, Assessment_Dashboard.class));
        } else if (model.getId() == 12) {
            startActivity(new Intent(this, PollList.class));
        } else if (model.getId() == 13) {
            startActivity(new Intent(this, ClassWork.class));
        } else if (model.getId() == 14) {
            startActivity(new Intent(this, Subject_Detail.class));
        } else if (model.getId() == 15) {
            startActivity(new Intent(this, BookList.class));
        } else if (model.getId() == 16) {
            startActivity(new Intent(this, QuizList.class));
        } else {
            Toast.makeText(this, model.getTitle(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Grid adapter over the visible tiles; it keeps no view holder and finds the child views again
     * on each bind.
     */
    class CustListAdapter extends BaseAdapter {

        private Context activity;
        private LayoutInflater inflater;
        /**
         * Holds the same list object that was passed in, so changes made to newList show up here.
         */
        public List<TM_Grid_MenuModel> viotion_data;

        public CustListAdapter(Context activity, List<TM_Grid_MenuModel> viotion_data) {
            this.activity = activity;
            this.viotion_data = viotion_data;
        }

        @Override
        public int getCount() {
            return viotion_data.size();
        }

        @Override
        public Object getItem(int location) {
            return viotion_data.get(location);
        }

        public List<TM_Grid_MenuModel> getItemList() {
            return viotion_data;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id because tiles have no separate stable id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The inflater is fetched from the context on the first getView call and reused after
            // that.
            if (inflater == null)
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled view is reused as it is, and the calls below reset its icon, title, badge
            // and click targets for the new tile.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.view_mainmenu_gridview, null);
            try {
                TextView tvmenu = convertView.findViewById(R.id.tvmenu);
                RelativeLayout layout = convertView.findViewById(R.id.layout);
                ImageView ivicon = convertView.findViewById(R.id.ivicon);
                TextView notificationBadge = convertView.findViewById(R.id.badge_notification_2);
                final TM_Grid_MenuModel model = viotion_data.get(position);

                ivicon.setImageResource(model.getImage());
                tvmenu.setText(model.getTitle());

                // The badge shows only non-zero counts, e.g. 0 hides it and 3 shows "3"; both
                // branches set visibility so recycled tiles don't keep an old badge.
                if (model.getCount() != 0) {
                    notificationBadge.setVisibility(View.VISIBLE);
                    notificationBadge.setText(String.valueOf(model.getCount()));
                } else {
                    notificationBadge.setVisibility(View.GONE);
                }

                // Both the icon and the surrounding layout call OnClick_View, so a tap on either
                // part of the tile opens the same screen.
                ivicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick_View(model);
                    }
                });

                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OnClick_View(model);
                    }
                });

            } catch (Exception e) {
                // A binding error is only printed, and the view is still returned, possibly partly
                // filled.
                e.printStackTrace();
            }
            return convertView;
        }

    }

    @Override
    protected void onPostResume() {
        // Runs when the screen is first shown and again each time it returns to the front, so the
        // notification badge is requested again every time.
        super.onPostResume();
        unread_notification(newList);
    }
}
