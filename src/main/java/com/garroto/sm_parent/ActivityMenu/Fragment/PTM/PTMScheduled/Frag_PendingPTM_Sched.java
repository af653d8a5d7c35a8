/*
 * Shows the PTM requests returned by getPresent() on the static PTM_Scheduled.listsched in a list,
 * one recycled row per request. Each row shows the request's title, teacher, time and dates, a
 * status indicator, feedback radio buttons built from PTM_Scheduled.lov_feedback, and a comment
 * box. Clicking a row, or picking the detail entry in its popup menu, opens PTM_Detail. The submit
 * button checks that a feedback option is chosen and a comment is entered, then posts both through
 * ApiGeneric. After a successful update, the OK button of the result dialog calls the host
 * activity through the IDialogListener that onAttach requires.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment.PTM.PTMScheduled;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Activity.PTM_Detail;
import com.garroto.sm_parent.ActivityMenu.Activity.PTM_Scheduled;
import com.garroto.sm_parent.ActivityMenu.Dialog.AttendBy_Dialog;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Adapter.DialogButton;
import com.garroto.sm_parent.Adapter.IconTextView;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IDialogListener;
import com.garroto.sm_parent.Model.Error_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMPTMDetail_Model;
import com.garroto.sm_parent.Model.SMPTMrequest_Model;
import com.garroto.sm_parent.Model.lov_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class Frag_PendingPTM_Sched extends Fragment {

    /**
     * Set in onCreateView and read by initcontrols, so it must be inflated before onViewCreated
     * runs.
     */
    View root;

    ListView lv_schedule;
    /**
     * Request code sent with every PTM_Detail launch, both from a row click and from the detail
     * menu item.
     */
    int code = 1001;
    /**
     * Replaced in initcontrols by the shared list, or by null when PTM_Scheduled.listsched is
     * null.
     */
    List<SMPTMrequest_Model> list = new ArrayList<>();
    CustListAdapter adapter;
    ApiGeneric apiGeneric;

    /**
     * Taken from the host in onAttach; it is only used after the server confirms an update.
     */
    IDialogListener mListener;

    /**
     * Keeps each row's looked-up views in the row's tag, so a recycled row skips the findViewById
     * calls.
     */
    class ViewHolder {
        TextView tvtitle, tvsub, tvteacher, tvtiming, tvreqdate, tvday, tvptmdate;
        ImageView ivpending, ivabsent, ivattended;
        Button btnhistory, btnsubmit, btncomment;
        LinearLayout lltiming, llstatus_ind, llcomment;
        EditText etcomment;
        IconTextView tvmenu;
        RadioGroup rgfeedback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is kept in root, because initcontrols looks up the list view through
        // it.
        return root = inflater.inflate(R.layout.frag_ptmsch_pending, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initcontrols();
    }

    private void initcontrols() {
        lv_schedule = root.findViewById(R.id.lv_schedule);

        // A null schedule and an empty list are handled the same way: the list view is hidden and
        // no adapter is set.
        list = PTM_Scheduled.listsched != null ? PTM_Scheduled.listsched.getPresent() : null;
        if (list != null && list.size() > 0) {
            Fill_Adapter(list);
            lv_schedule.setVisibility(View.VISIBLE);
        } else {
            lv_schedule.setVisibility(View.GONE);
        }
    }

    public void Fill_Adapter(List<SMPTMrequest_Model> list) {
        // Builds the adapter over list, with this callback producing each row view from the item
        // at its position.
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inflater, List list) {
                ViewHolder viewHolder;
                // Only a freshly inflated row is wired to its views. lltiming is made visible once
                // here because nothing else in this code hides it.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.ptm_schedule_layout, null);

                    viewHolder.tvtitle = convertView.findViewById(R.id.tvtitle);
                    viewHolder.tvsub = convertView.findViewById(R.id.tvsub);
                    viewHolder.tvteacher = convertView.findViewById(R.id.tvteacher);
                    viewHolder.tvtiming = convertView.findViewById(R.id.tvtiming);
                    viewHolder.tvreqdate = convertView.findViewById(R.id.tvreqdate);
                    viewHolder.tvday = convertView.findViewById(R.id.tvday);
                    viewHolder.tvptmdate = convertView.findViewById(R.id.tvptmdate);
                    viewHolder.ivpending = convertView.findViewById(R.id.ivpending);
                    viewHolder.ivabsent = convertView.findViewById(R.id.ivabsent);
                    viewHolder.ivattended = convertView.findViewById(R.id.ivattended);
                    viewHolder.lltiming = convertView.findViewById(R.id.lltiming);
                    viewHolder.llstatus_ind = convertView.findViewById(R.id.llstatus_ind);
                    viewHolder.tvmenu = convertView.findViewById(R.id.tvmenu);
                    viewHolder.etcomment = convertView.findViewById(R.id.etcomment);
                    viewHolder.btnsubmit = convertView.findViewById(R.id.btnsubmit);
                    viewHolder.btncomment = convertView.findViewById(R.id.btncomment);
                    viewHolder.llcomment = convertView.findViewById(R.id.llcomment);
                    viewHolder.rgfeedback = convertView.findViewById(R.id.rgfeedback);

                    viewHolder.lltiming.setVisibility(View.VISIBLE);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // The callback gets a raw List, so the item has to be cast back to the request
                // type.
                final SMPTMrequest_Model request = (SMPTMrequest_Model) list.get(position);
                // Any exception during binding is printed, and convertView is still returned with
                // whatever had been bound before the failure.
                try {
                    viewHolder.tvtitle.setText(request.getTitle());
                    viewHolder.tvteacher.setText(request.getTeacher() != null ? request.getTeacher().getFirstname() : "");
                    // For example, start 10:00 and end 10:30 render as "From 10:00 to 10:30".
                    viewHolder.tvtiming.setText("From " + request.getStarttime() + " to " + request.getEndtime());
                    // A date that does not parse shows empty, so the rest of the row is still bound.
                    viewHolder.tvreqdate.setText(request.getRequestdate() != null && Helper.ParseDate_new(request.getRequestdate(), "dd-MMM-yyyy") != null ? Helper.FormatDateToSQL(Helper.ParseDate_new(request.getRequestdate(), "dd-MMM-yyyy"), "EE, dd MMM yyyy") : "");
                    // Both the weekday and the two-line date come from the same ptmdate; for
                    // example, 05-Mar-2021 gives "Friday" and "05\nMar 21".
                    viewHolder.tvday.setText(request.getPtmdate() != null && Helper.ParseDate_new(request.getPtmdate(), "dd-MMM-yyyy") != null ? Helper.FormatDateToSQL(Helper.ParseDate_new(request.getPtmdate(), "dd-MMM-yyyy"), "EEEE") : "");
                    viewHolder.tvptmdate.setText(request.getPtmdate() != null && Helper.ParseDate_new(request.getPtmdate(), "dd-MMM-yyyy") != null ? Helper.FormatDateToSQL(Helper.ParseDate_new(request.getPtmdate(), "dd-MMM-yyyy"), "dd\nMMM yy") : "");

                    // Status icons follow the nonzero lov id; a request without one shows all three
                    // dimmed, also on a recycled row.
                    if (request.getLov() != null && request.getLov().getId() != 0)
                        CurrentStatus(viewHolder, request.getLov().getId());
                    else
                        CurrentStatus(viewHolder, 0);

                    // Clears the text left over from the previously bound request before setting
                    // this request's comment.
                    viewHolder.etcomment.setText("");
                    viewHolder.etcomment.setText(request.getParentscomment());

                    // Each listener below is replaced on every bind, so it always refers to the
                    // current request.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), PTM_Detail.class);
                            intent.putExtra("data", request);
                            startActivityForResult(intent, code);
                        }
                    });

                    // The expanded state is kept on the model rather than on the view, so a
                    // recycled row shows the state of the request now bound to it.
                    if (request.isExpand()) {
                        viewHolder.llcomment.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.llcomment.setVisibility(View.GONE);
                    }
                    // Toggles the model flag and the comment panel's visibility right away,
                    // without rebinding the row.
                    viewHolder.btncomment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (request.isExpand()) {
                                request.setExpand(false);
                                viewHolder.llcomment.setVisibility(View.GONE);

                            } else {
                                request.setExpand(true);
                                viewHolder.llcomment.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // Both checks run before anything is shown, so a row with no option checked
                    // and a blank comment reports both errors in one message. The checked button
                    // id is sent as the feedback id, because Feedback gives each button the id of
                    // its lov entry.
                    viewHolder.btnsubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Error_Model> list = new ArrayList<>();
                            if (viewHolder.rgfeedback.getCheckedRadioButtonId() == -1)
                                list.add(new Error_Model("Select Feedback\n", 0));
                            if (viewHolder.etcomment.getText().toString().trim().equals(""))
                                list.add(new Error_Model("Enter Comment\n", 0));

                            if (list.size() > 0)
                                BaseClass.showError(getActivity(), list);
                            else
                                PTM_Attend(request.getId(), viewHolder.rgfeedback.getCheckedRadioButtonId(), viewHolder.etcomment.getText().toString().trim());
                        }
                    });

                    // The review item opens AttendBy_Dialog with the whole request and its id as
                    // arguments. The detail item does the same thing as clicking the row. Every
                    // item click returns true.
                    viewHolder.tvmenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popup = new PopupMenu(getActivity(), viewHolder.tvmenu, Gravity.RIGHT);
                            popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (item.getItemId() == R.id.review) {
                                        AttendBy_Dialog attendBy_dialog = new AttendBy_Dialog();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("key", request);
                                        bundle.putLong("schid", request.getId());
                                        attendBy_dialog.setArguments(bundle);
                                        attendBy_dialog.show(getActivity().getFragmentManager(), "");
                                    } else if (item.getItemId() == R.id.detail) {
                                        Intent intent = new Intent(getActivity(), PTM_Detail.class);
                                        intent.putExtra("data", request);
                                        startActivityForResult(intent, code);
                                    }
                                    return true;
                                }
                            });
                            popup.show();
                        }
                    });
                    // The feedback buttons are only rebuilt when the shared lov list has entries;
                    // otherwise the group keeps whatever buttons it already had.
                    if (PTM_Scheduled.lov_feedback != null && PTM_Scheduled.lov_feedback.size() > 0) {
                        Feedback(getActivity(), viewHolder, PTM_Scheduled.lov_feedback, request.getLovfeedbackid());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return convertView;
            }

        }, getActivity(), list);
        lv_schedule.setAdapter(adapter);

    }

    /**
     * Dims all three icons, then brightens only the one whose status matches lovId. An id that
     * matches no status, such as the 0 passed for a missing lov, leaves all three dimmed.
     */
    private void CurrentStatus(ViewHolder viewHolder, int lovId) {
        viewHolder.ivpending.setAlpha(0.2f);
        viewHolder.ivattended.setAlpha(0.2f);
        viewHolder.ivabsent.setAlpha(0.2f);

        if (lovId == GenEnum.PTM_Attend_Status.Pending.getStatus())
            viewHolder.ivpending.setAlpha(0.8f);
        else if (lovId == GenEnum.PTM_Attend_Status.Attend.getStatus())
            viewHolder.ivattended.setAlpha(0.8f);
        else if (lovId == GenEnum.PTM_Attend_Status.Absent.getStatus())
            viewHolder.ivabsent.setAlpha(0.8f);
    }

    /**
     * Sends the request id as ptmid, together with the checked feedback id and the trimmed
     * comment, wrapped with returnObject set. The call goes to Updatattendby and the response is
     * read as a Boolean.
     */
    private void PTM_Attend(long id, int rgId, String comments) {
        apiGeneric = new ApiGeneric();

        SMPTMDetail_Model schedule_model = new SMPTMDetail_Model();
        schedule_model.setPtmid(id);
        schedule_model.setLovfeedbackid(rgId);
        schedule_model.setParentscomment(comments);

        JsonConvert_Model<SMPTMDetail_Model> jsonConvert_model = new JsonConvert_Model<>();
        jsonConvert_model.setData(schedule_model);
        jsonConvert_model.setReturnObject(true);
        apiGeneric.Post_Data(Api_Call.Updatattendby, jsonConvert_model, false, getActivity(), true, new TypeToken<Boolean>() {
                }.getType(),
                new IApiClient<Boolean>() {
                    @Override
                    public void GetResponse(JsonConvert_Model<Boolean> data) {
                        // A true result shows a confirmation dialog, and its OK button notifies
                        // the listener with 1 only when Base_Activity.stdinfo is set. A false
                        // result shows an error instead.
                        if (data.getData()) {
                            BaseClass.showDialog(getActivity(), getResources().getString(R.string.app_name), "Record Updated Successfully",
                                    new DialogButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Base_Activity.stdinfo != null) {
                                                if (mListener != null)
                                                    mListener.userSelectedAValue(1);
                                            }
                                        }
                                    }), null).show();

                        } else
                            BaseClass.showError(getActivity(), "PTM status not updated");
                    }
                });

    }

    @SuppressLint({"RestrictedApi", "ResourceType"})
    public void Feedback(Context con, ViewHolder viewHolder, List<lov_Model> feedback_l, int lovid) {
        // Rows are recycled, so old buttons must be removed first. Otherwise each bind would
        // append another full set of feedback options to the reused group. The group's checked id
        // is cleared too, or it would still name the earlier row's choice.
        viewHolder.rgfeedback.clearCheck();
        viewHolder.rgfeedback.removeAllViews();
        viewHolder.rgfeedback.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewHolder.rgfeedback.setOrientation(LinearLayout.HORIZONTAL);

        for (int rgVal = 0; rgVal < feedback_l.size(); rgVal++) {
            AppCompatRadioButton brc = new AppCompatRadioButton(con);
            // The button id is the lov id, so getCheckedRadioButtonId on the group gives the
            // feedback id directly.
            brc.setId(feedback_l.get(rgVal).getId());
            // The tag holds the lov entry itself, which the selection loop below reads to compare
            // ids.
            brc.setTag(feedback_l.get(rgVal));
            brc.setText(feedback_l.get(rgVal).getStxt());
            brc.setTextColor(getResources().getColor(R.color.blue));
            brc.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // The tint is blue in both the checked and the unchecked state.
            brc.setSupportButtonTintList(new ColorStateList(new int[][]{{-android.R.attr.state_checked}, {android.R.attr.state_checked}},
                    new int[]{getResources().getColor(R.color.blue), getResources().getColor(R.color.blue)}));
            viewHolder.rgfeedback.addView(brc);
        }
        // A lovid of 0 leaves every button unchecked. For example, lovid 3 with entries of ids 2,
        // 3 and 4 checks only the second button.
        if (lovid != 0) {
            for (int rbutton = 0; rbutton < viewHolder.rgfeedback.getChildCount(); rbutton++) {
                lov_Model m = (lov_Model) viewHolder.rgfeedback.getChildAt(rbutton).getTag();
                RadioButton rb = (RadioButton) viewHolder.rgfeedback.getChildAt(rbutton);
                if (lovid == m.getId()) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement IDialogListener; attaching the fragment to any other context
        // throws a RuntimeException.
        if (context instanceof IDialogListener) {
            mListener = (IDialogListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }
}
