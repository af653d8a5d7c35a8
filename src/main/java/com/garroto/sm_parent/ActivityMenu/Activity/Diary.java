/*
 * Serves as an entry point to the child's homework, with two choices. Daily homework opens
 * Homework directly. Vacation homework needs two requests in a row: one finds the campus's active
 * academic year, the other finds the subjects of the child's class and section. Only then does
 * Vacation_Homework_List open, with the subjects, the vacation event, the year id and the starting
 * position. The vacation path does nothing when stdinfo is null.
 */
package com.garroto.sm_parent.ActivityMenu.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Activity.Vacation_Work.Vacation_Homework_List;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.SMAcademicYearModel;
import com.garroto.sm_parent.Model.SMSubjectAllocatehdr_Model;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.BaseClass;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The child's diary: opens the daily homework (Homework), or the vacation homework of the current
 * academic year, one subject of the class at a time (Vacation_Homework_List).
 */
public class Diary extends Base_Activity {

    /** The event type of the school's vacation, whose homework Vacation_Homework_List asks for. */
    static final int VACATION_EVENT = 1039;

    /**
     * Replaced by a new instance on each of the two requests.
     */
    ApiGeneric apiGeneric;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_diary, frameLayout);
        header(this, getResources().getString(R.string.Diary), true, true, false);
        initcontrols();
    }

    private void initcontrols() {
        // Daily homework needs no data here and no stdinfo check, so it opens at once.
        findViewById(R.id.tvdaily).setOnClickListener(view -> startActivity(new Intent(Diary.this, Homework.class)));
        findViewById(R.id.tvvacation).setOnClickListener(view -> {
            // With no child selected, the tap does nothing and shows no message.
            if (stdinfo != null) {
                Call_AcadYear(stdinfo.getEntityid());
            }
        });
    }

    /** The vacation homework is of the active academic year. */
    private void Call_AcadYear(int entityid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("entityid", String.valueOf(entityid));
        // Asks for all academic years of the campus and picks the active one from the reply on the
        // client.
        apiGeneric.Get_Data(Api_Call.AcademicYearDtl, param, false, this, true, new TypeToken<List<SMAcademicYearModel>>() {
        }.getType(), new IApiClient<List<SMAcademicYearModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMAcademicYearModel>> response) {
                List<SMAcademicYearModel> years = response.getData();
                if (years != null) {
                    for (SMAcademicYearModel year : years) {
                        // The first active year found is used, and the early return skips the
                        // error below. A null list, or a list with no active year, ends at that
                        // error.
                        if (year.isActive()) {
                            Call_Subjects(year.getId());
                            return;
                        }
                    }
                }
                BaseClass.showError(Diary.this, "Academic year detail not found");
            }
        });
    }

    /**
     * Reads stdinfo without a check. It was non-null when the vacation tap started this chain.
     */
    private void Call_Subjects(int acadid) {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("entityid", String.valueOf(stdinfo.getEntityid()));
        param.put("courseid", String.valueOf(stdinfo.getCourseid()));
        param.put("sectionid", String.valueOf(stdinfo.getSectionid()));
        apiGeneric.Get_Data(Api_Call.SubjectAllocation, param, false, this, true, new TypeToken<List<SMSubjectAllocatehdr_Model>>() {
        }.getType(), new IApiClient<List<SMSubjectAllocatehdr_Model>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMSubjectAllocatehdr_Model>> response) {
                List<SMSubjectAllocatehdr_Model> subjects = response.getData();
                if (subjects != null && subjects.size() > 0) {
                    // Vacation_Homework_List starts at the first subject; its arrows page through the rest.
                    Intent intent = new Intent(Diary.this, Vacation_Homework_List.class);
                    // List is not itself Serializable, so the cast is what selects the
                    // Serializable overload of putExtra. The list from the reply has to be a
                    // serializable class at run time, or the cast throws ClassCastException.
                    intent.putExtra("response", (Serializable) subjects);
                    intent.putExtra("eventid", VACATION_EVENT);
                    intent.putExtra("acadid", acadid);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                } else {
                    // A null or empty subject list shows the standard "no record" error instead of
                    // opening the list.
                    BaseClass.showError(Diary.this, getResources().getString(R.string.RecordError));
                }
            }
        });
    }
}
