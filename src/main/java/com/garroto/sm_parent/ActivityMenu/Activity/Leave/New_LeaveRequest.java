/*
 * Android screen where a parent files a leave request for the student held in stdinfo. onCreate
 * inflates the form into the base activity's frame, and initcontrols wires the views and fills the
 * leave-unit and reason spinners from asynchronous lookups. The chosen leave unit decides whether
 * From and Till open a date picker or a time picker, and each pick is checked against today or
 * against the From value before it is kept. Save checks that the required fields are filled,
 * builds an SMStudentleaveModel from the form, posts it, and when a record comes back shows a
 * dialog that returns RESULT_OK and closes the screen.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.Leave;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.DialogButton;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Interface.IReturnDate;
import com.garroto.sm_parent.Model.Error_Model;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMReasonModel;
import com.garroto.sm_parent.Model.SMStudentleaveModel;
import com.garroto.sm_parent.Model.lov_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Retrofit.General_ApiMethod;
import com.garroto.sm_parent.Utils.BaseClass;
import com.garroto.sm_parent.Utils.DatePicker;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.General_Method;
import com.garroto.sm_parent.Utils.Helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class New_LeaveRequest extends Base_Activity {

    EditText etreqdate, etfrom, etto, etremarks;
    Spinner spleaveunit, spreasontype;
    TextView tvfrom, tvto;
    Button btnsave;

    DatePicker datePicker;

    General_ApiMethod gen;
    ApiGeneric apiGeneric;

    /**
     * from and to are passed to the pickers and selection methods as ids that tell which of the
     * two fields is being set.
     */
    int from = 1;
    int to = 2;
    /**
     * The same patterns are used both to write picked values into the fields and to parse them
     * back, so field text must stay in exactly these formats for the later comparisons to work.
     */
    String dateformat = "dd-MMM-yyyy";
    String timeformat = "hh:mm a";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is placed inside content_frame from the base layout rather than set as the
        // whole content view, so the base activity's header and chrome stay around it.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        LayoutInflater layoutInflater = getLayoutInflater();
        layoutInflater.inflate(R.layout.activity_new_leave_request, frameLayout);

        header(this, getResources().getString(R.string.New_LeaveApplication), true, true, false);
        initcontrols();

    }

    private void initcontrols() {
        etreqdate = findViewById(R.id.etreqdate);
        etfrom = findViewById(R.id.etfrom);
        etto = findViewById(R.id.etto);
        etremarks = findViewById(R.id.etRemarks);
        spleaveunit = findViewById(R.id.spleaveunit);
        spreasontype = findViewById(R.id.spreasontype);
        tvfrom = findViewById(R.id.tvfrom);
        tvto = findViewById(R.id.tvto);
        btnsave = findViewById(R.id.btnsave);

        // Both spinners fill asynchronously. When stdinfo is null the reason spinner is never
        // filled, so saving will always report "Select Reason Type".
        Fill_LeaveUnit();
        if (stdinfo != null) {
            GetReasonType(stdinfo.getEntityid());
        }

        // The request date starts as today and can be changed with its own picker. No rule is
        // applied to it, unlike From and Till.
        etreqdate.setText(Helper.getCurrentTimeStamp(dateformat));
        etreqdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker = new DatePicker();
                datePicker.Date_Control(New_LeaveRequest.this, getSupportFragmentManager(), datePicker.DatePicker,
                        new IReturnDate() {
                            @Override
                            public void GetDate(Date time) {
                                etreqdate.setText(Helper.FormatDateToSQL(time, dateformat));
                            }
                        });
            }
        });
        etfrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open_Picker(etfrom, from, "");
            }
        });
        etto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current From text is passed along so the Till value can be compared with it.
                // An empty From makes the selection methods refuse the Till.
                open_Picker(etto, to, etfrom.getText().toString());
            }
        });
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Validation_BeforeSave();
            }
        });
    }

    private void Fill_LeaveUnit() {
        gen = new General_ApiMethod();
        gen.lov_data(this, GenEnum.lov_type.LVUNT.getLov(), new IReturnAdapter<List<lov_Model>>() {
            @Override
            public void GetData(List<lov_Model> data) {

                General_Method gen = new General_Method();
                gen.Fill_Spinner_Gen(New_LeaveRequest.this, data, spleaveunit, "stxt", R.dimen.layoutsize_35);
                // The listener is attached only after the list arrives, so selections made before
                // loading are not observed.
                spleaveunit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The selected lov_Model is read from the row view's tag rather than from
                        // the adapter. A row without a tag leaves the fields and labels untouched.
                        lov_Model lov_model1 = (lov_Model) view.getTag();
                        if (lov_model1 != null) {
                            // Both fields are cleared on every unit change because a date string
                            // cannot be parsed with the time format, or the reverse, in later
                            // comparisons.
                            etfrom.setText("");
                            etto.setText("");
                            LeaveUnit_Selection(lov_model1.getId());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }

            @Override
            public void GetData(List<lov_Model> data, int id) {

            }
        });
    }

    /**
     * Ids that match neither Days nor Hours leave the labels as they are.
     */
    private void LeaveUnit_Selection(int id) {
        if (id == GenEnum.LeaveUnit.Days.getId()) {
            etfrom.setHint("From Date");
            tvfrom.setText("From Date");
            etto.setHint("Till Date");
            tvto.setText("Till Date");
        }
        if (id == GenEnum.LeaveUnit.Hours.getId()) {
            etfrom.setHint("From Time");
            tvfrom.setText("From Time");
            etto.setHint("Till Time");
            tvto.setText("Till Time");
        }
    }

    /**
     * If no unit is selected, or its id is neither Days nor Hours, no picker opens. The callbacks
     * capture editText, dateid and fromdate as they were when the field was tapped.
     */
    private void open_Picker(EditText editText, int dateid, String fromdate) {
        lov_Model lov_model = (lov_Model) spleaveunit.getSelectedItem();
        if (lov_model != null) {
            if (lov_model.getId() == GenEnum.LeaveUnit.Days.getId()) {
                datePicker = new DatePicker();
                datePicker.Date_Control(this, getSupportFragmentManager(), datePicker.DatePicker,
                        new IReturnDate() {
                            @Override
                            public void GetDate(Date time) {
                                Date_Selection(editText, dateid, fromdate, time);
                            }
                        });
            } else if (lov_model.getId() == GenEnum.LeaveUnit.Hours.getId()) {
                datePicker = new DatePicker();
                datePicker.Date_Control(this, getSupportFragmentManager(), datePicker.TimePicker,
                        new IReturnDate() {
                            @Override
                            public void GetDate(Date time) {
                                Time_Selection(editText, dateid, fromdate, time);
                            }
                        });
            }
        }
    }

    private void Date_Selection(EditText editText, int dateid, String cdate, Date time) {

        // Both dates have their time removed so that a pick on today passes. For example, if today
        // is 10-Jan, a pick of 10-Jan is equal and accepted, 11-Jan is after and accepted, and
        // 9-Jan is cleared with a toast.
        if (dateid == from) {
            Date currentdate = Helper.getCurrentDate();
            Date sdate = Helper.removeTime(null, time);
            Date fdate = Helper.removeTime(null, currentdate);
            if (sdate.equals(fdate) || time.after(Helper.getCurrentDate())) {
                editText.setText(Helper.FormatDateToSQL(time, dateformat));
                // A Till date already picked is checked again against the new From date.
                if (!etto.getText().toString().equals(""))
                    Date_Selection(etto, to, editText.getText().toString(), Helper.ParseDate_new(etto.getText().toString(), dateformat));
            } else {
                editText.setText("");
                Toast.makeText(this, "From date must be greater or equal to current date ", Toast.LENGTH_SHORT).show();
            }
        } else if (dateid == to) {
            // A From of 12-Jan with a Till of 11-Jan is cleared, while a Till of 12-Jan or later
            // is kept. The fromdate null check protects the after() call if the From text fails to
            // parse.
            if (cdate != null && !cdate.equals("")) {
                Date fromdate = Helper.ParseDate_new(cdate, dateformat);
                Date tildate = Helper.removeTime(null, time);
                fromdate = Helper.removeTime(null, fromdate);
                if (tildate.equals(fromdate) || (fromdate != null && time.after(fromdate))) {
                    editText.setText(Helper.FormatDateToSQL(time, dateformat));
                } else {
                    editText.setText("");
                    Toast.makeText(this, "Till date must be greater or equal to From date ", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The Till field keeps its previous text here. Only the toast signals the refusal.
                Toast.makeText(this, "Select From date before Till date", Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void Time_Selection(EditText editText, int timeid, String cdate, Date time) {
        if (timeid == from) {
            // A From time is accepted as chosen, with no check against the current time; a Till
            // time already picked is checked again against it.
            editText.setText(Helper.DateTime_Convert(time));
            if (!etto.getText().toString().equals(""))
                Time_Selection(etto, to, editText.getText().toString(), Helper.ParseDate_new(etto.getText().toString(), timeformat));
        } else if (timeid == to) {
            if (cdate != null && !cdate.equals("")) {
                // Both values are passed as formatted strings, and checktimings parses them back.
                // A Till that is not strictly later than the From, including an equal time, is
                // cleared.
                boolean status = checktimings(cdate, Helper.DateTime_Convert(time));
                if (status) editText.setText(Helper.DateTime_Convert(time));
                else {
                    editText.setText("");
                    Toast.makeText(this, "Till time must be greater or equal to From time ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Select From time before Till time", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void Validation_BeforeSave() {
        // All errors are collected and shown together, so the user sees every missing field at
        // once. Save runs only when the list is empty.
        List<Error_Model> error = new ArrayList<>();

        if (spreasontype.getSelectedItem() == null) {
            error.add(new Error_Model("Select Reason Type", 0));
        }
        if (spleaveunit.getSelectedItem() == null) {
            error.add(new Error_Model("Select Leave Unit", 0));
        }
        // Only emptiness is checked here. The order of From and Till was already enforced when
        // each value was picked (a new From checks the Till again).
        if (etfrom.getText().toString().trim().equals("")) {
            // The label text is reused in the message, so it reads "Select From Date" or "Select
            // From Time" depending on the unit last chosen.
            error.add(new Error_Model("Select " + tvfrom.getText().toString(), 0));
        }
        if (etto.getText().toString().trim().equals("")) {
            error.add(new Error_Model("Select " + tvto.getText().toString(), 0));
        }
        if (error.size() > 0) {
            BaseClass.showError(this, error);
        } else {
            Save_Request();
        }
    }

    //<editor-fold desc="get_reasontype">
    private void GetReasonType(int entityid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> lp = new LinkedHashMap<>();
        // The reason list is looked up per entity, keyed by the student's entityid.
        lp.put("entityid", String.valueOf(entityid));
        apiGeneric.Get_Data(Api_Call.SMReason, lp, false, this, false, new TypeToken<List<SMReasonModel>>() {
        }.getType(), new IApiClient<List<SMReasonModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMReasonModel>> response) {
                General_Method gen = new General_Method();
                // The response data is handed to the spinner filler as received, with no null or
                // empty check here.
                List<SMReasonModel> data = response.getData();
                gen.Fill_Spinner_Gen(New_LeaveRequest.this, data, spreasontype, "stxt", R.dimen.layoutsize_35);
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="check_timings">
    private boolean checktimings(String fromtime, String totime) {
        boolean status;
        // Both strings are parsed with the hh:mm a pattern in the US locale, so they become times
        // on the same default day and only the clock time is compared. For example, "09:30 AM"
        // against "11:00 AM" gives true, and "11:00 AM" against "11:00 AM" gives false.
        SimpleDateFormat currentformat = new SimpleDateFormat(timeformat, Locale.US);
        try {
            Date fromtimedate = currentformat.parse(fromtime);
            Date tildatetime = currentformat.parse(totime);
            status = fromtimedate.before(tildatetime);
            if (status) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure also returns false, so an unreadable value makes the Till be refused.
        return false;
    }
    //</editor-fold>

    //<editor-fold desc="Save_Leave">
    private void Save_Request() {
        SMStudentleaveModel smStudentleaveModel = new SMStudentleaveModel();
        // The field text is sent exactly as displayed, as dd-MMM-yyyy dates or hh:mm a times
        // depending on the unit. The leave unit id sent below tells the two apart.
        smStudentleaveModel.setFromdate(etfrom.getText().toString());
        smStudentleaveModel.setTilldate(etto.getText().toString());
        smStudentleaveModel.setStxt(etremarks.getText().toString());

        // Without stdinfo, the entity and student ids are left at the model's defaults.
        if (stdinfo != null) {
            smStudentleaveModel.setEntityid(stdinfo.getEntityid());
            smStudentleaveModel.setStudentid(stdinfo.getId());
        }
        if (spleaveunit.getSelectedItem() != null) {
            lov_Model lov_model = (lov_Model) spleaveunit.getSelectedItem();
            if (lov_model != null) {
                smStudentleaveModel.setLeaveunitid(lov_model.getId());
            }
        }

        if (spreasontype.getSelectedItem() != null) {
            SMReasonModel smReasonModel = (SMReasonModel) spreasontype.getSelectedItem();
            if (smReasonModel != null) smStudentleaveModel.setReasonid(smReasonModel.getId());
        }

        JsonConvert_Model<SMStudentleaveModel> jsonConvert_model = new JsonConvert_Model<>();
        jsonConvert_model.setData(smStudentleaveModel);
        // The success path below depends on the response carrying the saved model. A null response
        // or null data shows nothing and leaves the screen open.
        jsonConvert_model.setReturnObject(true);
        apiGeneric = new ApiGeneric();
        apiGeneric.Post_Data(Api_Call.Post_SMStudentleave, jsonConvert_model, false, this, true,
                new TypeToken<SMStudentleaveModel>() {
                }.getType(), new IApiClient<SMStudentleaveModel>() {
                    @Override
                    public void GetResponse(JsonConvert_Model<SMStudentleaveModel> response) {
                        if (response != null) {
                            SMStudentleaveModel smStudentleaveModel1 = response.getData();
                            if (smStudentleaveModel1 != null) {
                                BaseClass.showDialog(New_LeaveRequest.this,
                                        getResources().getString(R.string.app_name),
                                        "Record successfully saved",
                                        new DialogButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // An empty result intent with RESULT_OK is set
                                                // before finish, so the calling screen receives the
                                                // success code only after the user confirms the
                                                // dialog.
                                                Intent intent = new Intent();
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }
                                        }), null).show();
                            }
                        }
                    }
                });
    }
    //</editor-fold>
}
