/*
 * Shows a parent-side list of vacation homework for one subject at a time, and lets the user step
 * between the subjects handed over by the launching screen. initcontrols reads the subject list,
 * event id, academic year and starting position from the intent and passes them to the inherited
 * navigator header. Each time the header reports an index, the subject id at that index is fetched
 * through Call_VacationWork, whose result either fills the list through Fill_Adapter or shows the
 * error text. Tapping a row opens Show_Vacation_Work for that item, and an OK result from it
 * reloads the same subject.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Vacation_Work;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Adapter.IconTextView;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.Attachment_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMSubjectAllocatehdr_Model;
import com.garroto.sm_parent.Model.Vacation_Work_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.AttachmentUtils.CommonMethod;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.RequestPermissionHandler;
import com.garroto.sm_parent.Utils.RoundishImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Vacation_Homework_List extends Base_Activity {
    /**
     * Starting subject position from the intent's "position" extra, 0 when absent; it is only used
     * to seed the inherited currentindex.
     */
    int index;
    /**
     * Request code shared by startActivityForResult in each row click and the check in
     * onActivityResult; the two must stay equal for a returned result to trigger a reload.
     */
    int code;
    ListView lvvacation_homework;
    CustListAdapter adapter;
    RequestPermissionHandler mRequestPermissionHandler;
    LinearLayout headerdate_layout;
    TextView tverror;
    /**
     * Event type and academic year ids from the intent, 0 when the extras are absent, sent
     * unchanged with every vacation-work request.
     */
    int eventid, acadid;
    ApiGeneric apiGeneric;
    /**
     * initcontrols replaces this empty list with the intent's "response" extra, which is null if
     * that extra is missing.
     */
    List<SMSubjectAllocatehdr_Model> sublist = new ArrayList<>();
    /**
     * Subject id of the currently selected navigator entry, kept so onActivityResult can refetch
     * the same subject.
     */
    long subjectid;
    BottomSheetDialogFragment bottomSheetDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated into the base activity's content_frame instead of
        // replacing the whole content view.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_vacation__homework__list, frameLayout);
        header(Vacation_Homework_List.this, getResources().getString(R.string.VacationHomeWork), true, false, false);
        initcontrols();
        mRequestPermissionHandler = new RequestPermissionHandler();
    }

    private void initcontrols() {
        lvvacation_homework = findViewById(R.id.lvvacation_homework);
        headerdate_layout = findViewById(R.id.viewdate);
        tverror = findViewById(R.id.tverror);
        sublist = (List<SMSubjectAllocatehdr_Model>) getIntent().getSerializableExtra("response");
        eventid = getIntent().getIntExtra("eventid", 0);
        acadid = getIntent().getIntExtra("acadid", 0);
        index = getIntent().getIntExtra("position", 0);
        // Seeding the inherited currentindex before Navigator_Header makes the header open on the
        // subject the user picked.
        currentindex = index;
        Navigator_Header();
    }

    private void Navigator_Header() {
        // Only the "subjectstxt" field is named for the header label; the two-argument GetData is
        // the callback acted on, receiving the list and the newly selected index.
        Navigator_Header(headerdate_layout, sublist, new String[]{"subjectstxt"}, currentindex, new IReturnAdapter<List<SMSubjectAllocatehdr_Model>>() {
            @Override
            public void GetData(List<SMSubjectAllocatehdr_Model> sublist, int currentindex) {
                Vacation_Homework_List.this.currentindex = currentindex;
                // Guards against a null list or an index past its end, for example position 3 with
                // only 3 subjects; in that case the list is hidden and nothing is requested.
                if (sublist != null && sublist.size() > currentindex) {
                    subjectid = sublist.get(Vacation_Homework_List.this.currentindex).getSubjectid();
                    // With no student info nothing is requested, and whatever rows were shown
                    // before stay on screen.
                    if (stdinfo != null) {
                        Call_VacationWork(stdinfo.getEntityid(), acadid, eventid, subjectid, stdinfo.getId());
                    }
                } else {
                    lvvacation_homework.setVisibility(View.GONE);
                }
            }

            @Override
            public void GetData(List<SMSubjectAllocatehdr_Model> entitylist) {

            }

        });
    }

    private void Call_VacationWork(int entityid, int acdyearid, int eventtypeid, long subjectid, long studentid) {
        apiGeneric = new ApiGeneric();
        // LinkedHashMap keeps the parameters in insertion order, and every value is sent as a
        // string.
        LinkedHashMap<String, String> mapstring = new LinkedHashMap<String, String>();
        mapstring.put("entityid", String.valueOf(entityid));
        mapstring.put("acdyearid", String.valueOf(acdyearid));
        mapstring.put("eventtypeid", String.valueOf(eventtypeid));
        mapstring.put("subjectid", String.valueOf(subjectid));
        mapstring.put("studentid", String.valueOf(studentid));
        // The anonymous TypeToken subclass keeps the generic List<Vacation_Work_Model> type at
        // runtime so Gson can build the list elements.
        Type specType = new TypeToken<List<Vacation_Work_Model>>() {}.getType();
        apiGeneric.Get_Data(Api_Call.VacationWork, mapstring, false, Vacation_Homework_List.this, true, specType, new IApiClient<List<Vacation_Work_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<Vacation_Work_Model>> response) {
                List<Vacation_Work_Model> vacation_work_model = response.getData();
                // A null or empty data list is treated the same way: the list is hidden and the
                // tverror message is shown.
                if (vacation_work_model != null && vacation_work_model.size() > 0) {
                    lvvacation_homework.setVisibility(View.VISIBLE);
                    tverror.setVisibility(View.GONE);
                    Fill_Adapter(vacation_work_model);
                } else {
                    lvvacation_homework.setVisibility(View.GONE);
                    tverror.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this screen's request code refetches, using the still-selected
        // subjectid; any other result leaves the list as it is.
        if (requestCode == code && resultCode == RESULT_OK) {
            if (stdinfo != null) {
                Call_VacationWork(stdinfo.getEntityid(), acadid, eventid, subjectid, stdinfo.getId());
            }
        }
    }

    /**
     * Holds a row's child views in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvassigndate, tvsubdate, tvcourse, tvsection;
        RoundishImageView ivhomework_image;
        LinearLayout llattachment, llhomework, lltotal;
        ListView lv_attachment;
        TextView tvtmarks, tvstatus, tvtitle;
        /**
         * isexpand stays false, and the attachment and detail fields are never filled in
         * getNewView, so they stay null on every holder.
         */
        boolean isexpand = false;
        IconTextView tvdetail, tvdetailcollapse;
    }

    /**
     * Builds a new adapter over the whole response on each load and replaces the ListView's
     * adapter, so rows from a previous subject are dropped.
     */
    public void Fill_Adapter(final List<Vacation_Work_Model> vacationlist) {
        adapter = new CustListAdapter<>(new CustList() {
            @Override
            public View getNewView(final int postion, View convertView, ViewGroup parent, LayoutInflater inflater, List itemsList) {
                ViewHolder viewHolder = null;
                // convertView is null only for a new row; otherwise the holder in its tag is
                // reused along with the old contents, which is why each visual state below is set
                // again for every item.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.view_vacation_homework, null);
                    viewHolder.tvtitle = convertView.findViewById(R.id.tvtitle);
                    viewHolder.tvassigndate = convertView.findViewById(R.id.tvassigndate);
                    viewHolder.tvsubdate = convertView.findViewById(R.id.tvsubdate);
                    viewHolder.tvcourse = convertView.findViewById(R.id.tvcourse);
                    viewHolder.tvsection = convertView.findViewById(R.id.tvsection);
                    viewHolder.tvtmarks = convertView.findViewById(R.id.tvtmarks);
                    viewHolder.tvstatus = convertView.findViewById(R.id.tvstatus);
                    viewHolder.ivhomework_image = convertView.findViewById(R.id.ivhomework_image);
                    viewHolder.llhomework = convertView.findViewById(R.id.llhomework);
                    viewHolder.lltotal = convertView.findViewById(R.id.lltotal);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // postion indexes the adapter's item list, which holds the Vacation_Work_Model
                // items passed to Fill_Adapter.
                final Vacation_Work_Model vacation_work_model = (Vacation_Work_Model) itemsList.get(postion);
                if (vacation_work_model != null) {
                    try {
                        viewHolder.tvtitle.setText(vacation_work_model.getStxt());
                        viewHolder.tvassigndate.setText(vacation_work_model.getPublisheddate());
                        viewHolder.tvsubdate.setText(vacation_work_model.getSubmissiondate());
                        viewHolder.tvcourse.setText(vacation_work_model.getCoursestxt());
                        viewHolder.tvsection.setText(vacation_work_model.getSectionstxt());
                        // Total marks show only for applicable work; a total such as 25.0 becomes
                        // "25" once the trailing ".0" is stripped, while 25.5 stays "25.5". A
                        // value matching neither id leaves lltotal as the recycled row had it.
                        if (vacation_work_model.getApplicabid() == GenEnum.Applicable.Applicable.getId()) {
                            viewHolder.lltotal.setVisibility(View.VISIBLE);
                            viewHolder.tvtmarks.setText(String.valueOf(vacation_work_model.getTotalmark()).replaceAll("\\.0$", ""));
                        } else if (vacation_work_model.getApplicabid() == GenEnum.Applicable.NotApplicable.getId()) {
                            viewHolder.lltotal.setVisibility(View.GONE);
                        }
                        viewHolder.tvstatus.setText(vacation_work_model.getAssignstatusstxt());
                        // Any other status shows in the layout's own text colour.
                        if (vacation_work_model.getAssignstatuid() == GenEnum.HomeworkStatus.Draft.getId()) {
                            viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.orange));
                        } else if (vacation_work_model.getAssignstatuid() == GenEnum.HomeworkStatus.published.getId()) {
                            viewHolder.tvstatus.setTextColor(getResources().getColor(R.color.green));
                        } else viewHolder.tvstatus.setTextColor(0xFF212121);
                        // Clearing the image first stops a recycled row from showing the previous
                        // item's picture before the new one is set.
                        viewHolder.ivhomework_image.setImageBitmap(null);
                        if (vacation_work_model.getAttachments() != null && vacation_work_model.getAttachments().size() > 0) {
                            // Only the first attachment decides the thumbnail.
                            Attachment_Model attachment_model = vacation_work_model.getAttachments().get(0);
                            String uploadpath = attachment_model.getUploadpath();

                            // A JPEG attachment with a non-empty upload path is loaded as an
                            // image; any other type, or a JPEG without a path, gets an icon from
                            // CommonMethod.
                            if (attachment_model.getLov() != null && attachment_model.getLov().getId() == GenEnum.File_Type.JPEG.getFileid() && uploadpath != null && !uploadpath.equals("")) {
                                BaseClass.Attachment_Image_Filename(Vacation_Homework_List.this, uploadpath, viewHolder.ivhomework_image, attachment_model.getTypeid());
                            } else {
                                CommonMethod commonMethod = new CommonMethod();
                                commonMethod.Set_icon(Vacation_Homework_List.this, attachment_model, viewHolder.ivhomework_image);
                            }

                        } else {
                            viewHolder.ivhomework_image.setImageResource(R.drawable.no_image);
                        }

                        // The listener is set on every bind so it captures this position's model
                        // rather than the one the recycled row first showed.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Vacation_Homework_List.this, Show_Vacation_Work.class);
                                intent.putExtra("response", vacation_work_model);
                                startActivityForResult(intent, code);
                            }
                        });
                    } catch (Exception e) {
                        // An exception while binding is only printed; the row is still returned,
                        // possibly with some fields left over from its previous item.
                        e.printStackTrace();
                    }

                }

                return convertView;
            }

        }, Vacation_Homework_List.this, vacationlist);

        lvvacation_homework.setAdapter(adapter);
    }
}
