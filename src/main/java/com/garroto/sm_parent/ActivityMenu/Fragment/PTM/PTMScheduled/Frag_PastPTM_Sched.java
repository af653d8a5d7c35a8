/*
 * Lists a parent's past parent-teacher meetings from the schedule already loaded into
 * PTM_Scheduled and lets the parent send feedback on each one. initcontrols takes the past list
 * and hands it to Fill_Adapter. Its rows show the title, teacher, times and dates, set status
 * icons through CurrentStatus, and build feedback radio buttons from PTM_Scheduled.lov_feedback
 * through Feedback. Submitting a row calls PTM_Attend, which posts the feedback and, on a true
 * reply, notifies the host activity through the IDialogListener that onAttach takes from it. Row
 * taps and the popup menu open the meeting detail screen or the attended-by dialog.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Frag_PastPTM_Sched extends Fragment
{
    View root;
    CustListAdapter adapter;
    ApiGeneric apiGeneric;
    ListView lv_schedule;
    /**
     * Starts empty, but initcontrols replaces it with the shared past list, which may be null.
     */
    List<SMPTMrequest_Model> list = new ArrayList<>();
    /**
     * Request code passed to startActivityForResult whenever PTM_Detail is opened, from either a
     * row tap or the popup menu.
     */
    int code = 1001;
    /**
     * Set in onAttach from the host activity; the OK button of PTM_Attend's success dialog calls
     * it.
     */
    IDialogListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.frag_ptmsch_pending,null);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initcontrols();
    }

    private void initcontrols()
    {
        lv_schedule = root.findViewById(R.id.lv_schedule);
        // A missing schedule gives null and hides the list. An empty past list still reaches the
        // adapter and leaves a visible list with no rows.
        list = PTM_Scheduled.listsched != null ? PTM_Scheduled.listsched.getPast() : null;
        if(list != null){
            Fill_Adapter(list);
            lv_schedule.setVisibility(ListView.VISIBLE);
        }
        else{
            lv_schedule.setVisibility(ListView.GONE);
        }
    }

    /**
     * The inline CustList inflates or reuses a row and rebinds every field and listener from the
     * meeting at that position, so no state from a recycled row's earlier meeting is kept on
     * purpose.
     */
    public void Fill_Adapter(List<SMPTMrequest_Model> list){
        adapter = new CustListAdapter<SMPTMrequest_Model>(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup viewGroup, LayoutInflater inflater, List customList) {
                ViewHolder viewHolder;
                if(convertView == null) {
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

                    // The timing block is made visible only when the row is first inflated, and
                    // reused rows keep that state.
                    viewHolder.lltiming.setVisibility(LinearLayout.VISIBLE);
                    convertView.setTag(viewHolder);
                }
                else{
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                final SMPTMrequest_Model m = (SMPTMrequest_Model) customList.get(position);
                try{
                    viewHolder.tvtitle.setText(m.getTitle());
                    viewHolder.tvteacher.setText(m.getTeacher() != null ? m.getTeacher().getFirstname() : "");
                    viewHolder.tvtiming.setText("From "+m.getStarttime() + " to " + m.getEndtime());
                    // A date that does not parse shows empty, so the rest of the row is still bound.
                    viewHolder.tvreqdate.setText(m.getRequestdate() != null && Helper.ParseDate_new(m.getRequestdate(),"dd-MMM-yyyy") != null ?
                            Helper.FormatDateToSQL(Helper.ParseDate_new(m.getRequestdate(),"dd-MMM-yyyy"),"EE, dd MMM yyyy") : "");
                    // The meeting date, stored as a dd-MMM-yyyy string, is parsed for each field.
                    // tvday shows it as the full weekday name, and tvptmdate shows day, newline,
                    // short month and two-digit year.
                    viewHolder.tvday.setText(m.getPtmdate() != null && Helper.ParseDate_new(m.getPtmdate(),"dd-MMM-yyyy") != null ? Helper.FormatDateToSQL(Helper.ParseDate_new(m.getPtmdate(),"dd-MMM-yyyy"),"EEEE")
                            : "");
                    viewHolder.tvptmdate.setText(m.getPtmdate() != null && Helper.ParseDate_new(m.getPtmdate(),"dd-MMM-yyyy") != null ? Helper.FormatDateToSQL(Helper.ParseDate_new(m.getPtmdate(),"dd-MMM-yyyy"),"dd\nMMM yy") : "");

                    // Status icons follow the item's nonzero lov id; an item without one shows all
                    // three dimmed, also on a reused row.
                    if(m.getLov() != null && m.getLov().getId() != 0){
                        CurrentStatus(viewHolder,m.getLov().getId());
                    }
                    else{
                        CurrentStatus(viewHolder,0);
                    }

                    // The box is cleared before the model's saved comment is set, so a recycled
                    // row starts from this meeting's comment.
                    viewHolder.etcomment.setText("");
                    viewHolder.etcomment.setText(m.getParentscomment());

                    // The listener captures this bind's meeting and is replaced on every bind, so
                    // a tap always opens the meeting the row now shows.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), PTM_Detail.class);
                            intent.putExtra("data", m);
                            startActivityForResult(intent, code);
                        }
                    });

                    // The open or closed state of the comment panel is kept on the model rather
                    // than on the view, so it survives row recycling. The toggle below changes
                    // both the model flag and the panel.
                    if(m.isExpand()){
                        viewHolder.llcomment.setVisibility(LinearLayout.VISIBLE);
                    }
                    else{
                        viewHolder.llcomment.setVisibility(LinearLayout.GONE);
                    }

                    viewHolder.btncomment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(m.isExpand()){
                                m.setExpand(false);
                                viewHolder.llcomment.setVisibility(LinearLayout.GONE);
                            }
                            else{
                                m.setExpand(true);
                                viewHolder.llcomment.setVisibility(LinearLayout.VISIBLE);
                            }
                        }
                    });

                    viewHolder.btnsubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both checks run before anything is sent, so one error message lists
                            // every missing input. The group reports -1 when no button is checked,
                            // so no choice plus a blank comment gives two errors and no request.
                            List<Error_Model> errormodel = new ArrayList<>();
                            if(viewHolder.rgfeedback.getCheckedRadioButtonId() == -1){
                                errormodel.add(new Error_Model("Select Feedback\n",0));
                            }
                            if(viewHolder.etcomment.getText().toString().trim().equals("")){
                                errormodel.add(new Error_Model("Enter Comment\n",0));
                            }
                            if(errormodel.size() > 0){
                                BaseClass.showError(getActivity(),errormodel);
                            }
                            else{
                                // The checked button's id was set in Feedback to a feedback lov
                                // id, so it is sent as the feedback id along with the trimmed
                                // comment.
                                PTM_Attend(m.getId(),viewHolder.rgfeedback.getCheckedRadioButtonId(),
                                        viewHolder.etcomment.getText().toString().trim() );
                            }
                        }
                    });

                    viewHolder.tvmenu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The menu offers review and detail. Review opens AttendBy_Dialog with
                            // the meeting under key and its id under schid, and detail opens
                            // PTM_Detail just as a row tap does. Every item click is reported as
                            // handled.
                            PopupMenu popup = new PopupMenu(getActivity(), viewHolder.tvmenu, Gravity.RIGHT);
                            popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuItem) {

                                    if (menuItem.getItemId() == R.id.review) {
                                        AttendBy_Dialog dialog = new AttendBy_Dialog();
                                        Bundle b = new Bundle();
                                        b.putSerializable("key",m);
                                        b.putLong("schid",m.getId());
                                        dialog.setArguments(b);

                                        dialog.show(getActivity().getFragmentManager(),"");
                                    }
                                    else if(menuItem.getItemId() == R.id.detail){
                                        Intent intent = new Intent(getActivity(), PTM_Detail.class);
                                        intent.putExtra("data", m);
                                        startActivityForResult(intent, code);
                                    }
                                    return true;
                                }
                            });
                            popup.show();
                        }
                    });

                    // Feedback buttons are rebuilt only when the shared feedback lov list has
                    // entries, and the meeting's saved feedback lov id is passed in so it can be
                    // preselected.
                    if(PTM_Scheduled.lov_feedback != null && PTM_Scheduled.lov_feedback.size() > 0){
                        Feedback(getActivity(),viewHolder,PTM_Scheduled.lov_feedback,m.getLovfeedbackid());
                    }
                }
                catch (Exception e){
                    // Any failure while binding is printed, and the row is still returned with the
                    // fields that were set before the failure.
                    e.printStackTrace();
                }

                return convertView;
            }
        }, getActivity(), list);
        lv_schedule.setAdapter(adapter);
    }


    /**
     * Dims all three icons to 0.2 alpha, then raises the one matching the status to 0.8. A status
     * of 0, or any value other than the three, leaves all of them dimmed. The reset keeps a
     * recycled row from keeping the previous meeting's highlight.
     */
    private void CurrentStatus(ViewHolder viewHolder,int status){
        viewHolder.ivpending.setAlpha(0.2f);
        viewHolder.ivattended.setAlpha(0.2f);
        viewHolder.ivabsent.setAlpha(0.2f);

        if(status == GenEnum.PTM_Attend_Status.Pending.getStatus()){
            viewHolder.ivpending.setAlpha(0.8f);
        }
        else if(status == GenEnum.PTM_Attend_Status.Attend.getStatus()){
            viewHolder.ivattended.setAlpha(0.8f);
        }
        else if(status == GenEnum.PTM_Attend_Status.Absent.getStatus()){
            viewHolder.ivabsent.setAlpha(0.8f);
        }

    }

    /**
     * Puts the meeting id, the chosen feedback lov id and the comment in a SMPTMDetail_Model,
     * wraps it in a JsonConvert_Model that asks for a return object, and posts it to
     * Updatattendby. The TypeToken makes the reply data a Boolean.
     */
    private void PTM_Attend(long ptmid,int feedback_id,String parentcomment){
        apiGeneric = new ApiGeneric();
        SMPTMDetail_Model model = new SMPTMDetail_Model();
        model.setPtmid(ptmid);
        model.setLovfeedbackid(feedback_id);
        model.setParentscomment(parentcomment);

        JsonConvert_Model jsonConvert_model = new JsonConvert_Model();
        jsonConvert_model.setData(model);
        jsonConvert_model.setReturnObject(true);

        Type type = new TypeToken<Boolean>() {}.getType();
        apiGeneric.Post_Data(Api_Call.Updatattendby, jsonConvert_model, false, getActivity()
                , true, type, new IApiClient<Boolean>() {
                    @Override
                    public void GetResponse(JsonConvert_Model<Boolean> jsonConvert_model) {

                        // A true reply shows a confirmation dialog whose OK button notifies the
                        // host with value 1, but only when Base_Activity.stdinfo is set. A false
                        // reply shows an error dialog instead.
                        if(jsonConvert_model.getData())
                        {
                            BaseClass.showDialog(getActivity(),getResources().getString(R.string.app_name),
                                    "Record Updated Successfully",
                                    new DialogButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if(Base_Activity.stdinfo != null){
                                                mListener.userSelectedAValue(1);
                                            }
                                        }
                                    }),null).show();
                        }
                        else{
                            BaseClass.showError(getActivity(),"PTM status not updated");
                        }
                    }
                });
    }

    @SuppressLint({"RestrictedApi", "ResourceType"})
    public void Feedback(Context mContext, ViewHolder viewHolder, List<lov_Model> list,int value){
        // Old buttons are removed first so a reused row does not pile up options from earlier
        // binds, and the group's checked id is cleared so it does not name the earlier choice.
        viewHolder.rgfeedback.clearCheck();
        viewHolder.rgfeedback.removeAllViews();
        viewHolder.rgfeedback.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
        viewHolder.rgfeedback.setOrientation(RadioGroup.HORIZONTAL);
        // The tint list maps both the unchecked and checked states to blue, so a button's tint
        // colour stays the same when it is checked.
        int [][] statlist = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked} };

        for(int i=0 ; i<list.size() ; i++)
        {
            AppCompatRadioButton rb = new AppCompatRadioButton(mContext);
            rb.setId(list.get(i).getId());

            rb.setTag(list.get(i));
            rb.setText(list.get(i).getStxt());
            rb.setTextColor(getResources().getColor(R.color.blue));
            rb.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT,1.0f));

            int[] colorlist = new int[]{getResources().getColor(R.color.blue),
                    getResources().getColor(R.color.blue)};
            ColorStateList clist = new ColorStateList(statlist,colorlist);
            rb.setSupportButtonTintList(clist);
            viewHolder.rgfeedback.addView(rb);
        }

        // Checked Value
        if(value != 0)
        {
            // With a saved feedback id, only the button whose tagged lov id equals it is checked.
            // For example, with lov ids 4, 5 and 6 and a value of 5, only the middle button ends
            // up checked. A value that matches no entry leaves nothing checked.
            for(int i=0 ; i<viewHolder.rgfeedback.getChildCount() ; i++)
            {
                lov_Model m = (lov_Model) viewHolder.rgfeedback.getChildAt(i).getTag();
                RadioButton rb = (RadioButton) viewHolder.rgfeedback.getChildAt(i);
                if(value == m.getId()){
                    rb.setChecked(true);
                }
                else{
                    rb.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try
        {
            // The listener is captured here because PTM_Attend's success dialog calls it later,
            // after this fragment is attached.
            mListener = (IDialogListener) context;

        }
        catch (ClassCastException e)
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Caches a row's views in the row's tag, so a recycled row is rebound without looking its
     * views up again.
     */
    class ViewHolder{
        TextView tvtitle,tvsub,tvteacher,tvtiming;
        TextView tvreqdate,tvday,tvptmdate;
        LinearLayout lltiming,llstatus_ind,llcomment;

        Button btnhistory, btncomment,btnsubmit;
        IconTextView tvmenu;
        EditText etcomment;
        ImageView ivpending,ivattended,ivabsent;
        RadioGroup rgfeedback;
    }
}
