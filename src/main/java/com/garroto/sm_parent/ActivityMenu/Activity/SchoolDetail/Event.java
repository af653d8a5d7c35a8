/*
 * Shows school events month by month in two tabs, a calendar and a list. Get_Month() fetches the
 * academic period list and picks the period that contains today. Fill_Data() then wires the period
 * navigator, and each navigator selection calls GetEvent() for that month. Each event response is
 * stored in the static list_event, and Tab() rebuilds the pager with fresh calendar and list
 * fragments. The static fields keep the period list, the selected index and the month's events
 * reachable without an activity instance, and Pick_Event() turns the events into one slot per day
 * of a month.
 */
package com.garroto.sm_parent.ActivityMenu.Activity.SchoolDetail;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Event.Frag_EventCalender;
import com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Event.Frag_EventList;
import com.garroto.sm_parent.ActivityMenu.Main_Classes.Base_Activity;
import com.garroto.sm_parent.Adapter.ViewPagerAdapter;
import com.garroto.sm_parent.Interface.IApiClient;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.EventDetailModel;
import com.garroto.sm_parent.Model.JsonConvert_Model;
import com.garroto.sm_parent.Model.OrgEventtypeModel;
import com.garroto.sm_parent.Model.SMAcademicYearModel;
import com.garroto.sm_parent.Model.SMYearlyholdtlModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Retrofit.ApiGeneric;
import com.garroto.sm_parent.Retrofit.Api_Call;
import com.garroto.sm_parent.Utils.Helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class Event extends Base_Activity implements IReturnAdapter {
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter adapter;
    ApiGeneric apiGeneric;
    /**
     * Index into acadyearlist of the period currently shown; it is updated by every navigator
     * callback.
     */
    public static int currentindex;
    public static List<SMAcademicYearModel> acadyearlist = new ArrayList<>();
    public static List<SMYearlyholdtlModel> list_event = new ArrayList<>();
    TextView tvdate;
    ImageView ivnext, ivprevious;
    /**
     * Not read anywhere in this class.
     */
    int next = 1, previous = 2;
    View lldate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_event, contentFrameLayout);
        header(Event.this, getResources().getString(R.string.Event), true, false, false);

        initcontrols();
    }

    private void initcontrols() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.maintab);
        lldate = findViewById(R.id.lldate);

        Get_Month();
    }

    /**
     * setupViewPager() adds exactly two fragments, so tabs 0 and 1 exist when their titles are
     * set.
     */
    private void Tab() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Calendar");
        tabLayout.getTabAt(1).setText("List");
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        Frag_EventCalender frag_eventcalender = new Frag_EventCalender();
        adapter.addFrag(frag_eventcalender, "Calendar");
        Frag_EventList frag_eventlist = new Frag_EventList();
        adapter.addFrag(frag_eventlist, "List");
        viewPager.setAdapter(adapter);
    }

    private void Get_Month() {
        apiGeneric = new ApiGeneric();
        LinkedHashMap<String, String> param = new LinkedHashMap<>();

        apiGeneric.Get_Data(Api_Call.AcademicYearPeriodList, param, false, Event.this, true, new TypeToken<List<SMAcademicYearModel>>() {
        }.getType(), new IApiClient<List<SMAcademicYearModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMAcademicYearModel>> returnjson) {
                // The period request sends no parameters.
                acadyearlist = returnjson.getData();
                if (acadyearlist != null && acadyearlist.size() > 0) {
                    for (int i = 0; i < acadyearlist.size(); i++) {
                        // The first period whose range holds the current moment is used. The two
                        // equality checks also match when today, with the time removed, equals the
                        // period's start or end date, which the range check on the current instant
                        // can miss. If no period matches, Fill_Data() is never called and no
                        // events load.
                        if (Helper.isDateInBetweenIncludingEndPoints(Helper.Retdate_(acadyearlist.get(i).getStartdate()), Helper.Retdate_(acadyearlist.get(i).getEnddate()), new Date())
                                || (Helper.removeTime(null, new Date()).equals(Helper.Retdate_(acadyearlist.get(i).getStartdate())))
                                || (Helper.removeTime(null, new Date()).equals(Helper.Retdate_(acadyearlist.get(i).getEnddate())))) {
                            Fill_Data(i);
                            break;
                        }
                    }
                }
            }
        });
    }

    public void Fill_Data(int index) {
        currentindex = index;
        // The navigator is given the list, the display fields "periodstxt" and "year", and the
        // starting index. It reports each chosen index back through GetData(list, index), which
        // triggers the month's event load.
        Navigator_Header(lldate,acadyearlist, new String[]{"periodstxt", "year"}, currentindex, new IReturnAdapter<List<SMAcademicYearModel>>() {
            @Override
            public void GetData(List<SMAcademicYearModel> returnlist, int returnindex) {
                currentindex = returnindex;
                if (stdinfo != null) {
                    GetEvent(stdinfo.getEntityid(), returnlist.get(currentindex).getMonthid(), returnlist.get(currentindex).getYear());
                }
            }

            @Override
            public void GetData(List<SMAcademicYearModel> returnlist) {

            }
        });
    }

    /**
     * Sends the entity, month id and year id to the Calendar endpoint. Each response replaces
     * list_event and rebuilds both tabs.
     */
    public void GetEvent(int entityId, int monthId, int year) {
        apiGeneric = new ApiGeneric();

        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("entityid", String.valueOf(entityId));
        param.put("monthId", String.valueOf(monthId));
        param.put("yearId", String.valueOf(year));

        apiGeneric.Get_Data(Api_Call.Calendar, param, false, Event.this, true, new TypeToken<List<SMYearlyholdtlModel>>() {
        }.getType(), new IApiClient<List<SMYearlyholdtlModel>>() {
            @Override
            public void GetResponse(JsonConvert_Model<List<SMYearlyholdtlModel>> returnjson) {
                // A month without data leaves list_event null, which the fragments show as a month
                // without events; the next load replaces it.
                if (returnjson != null) {
                    list_event = returnjson.getData();
                    // Tab() creates a new adapter and new fragments on every response, so the
                    // fragments always start from the latest list_event.
                    Tab();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static period list, because static fields outlive the activity instance.
        acadyearlist = null;
    }

    /**
     * Returns one slot per day of the selected date's month; days without an event stay null.
     * Days of an event that fall in another month are left out.
     */
    public static EventDetailModel[] Pick_Event(List<SMYearlyholdtlModel> yearlyholdtlModels, Date selecteddate) {
        Calendar c = Calendar.getInstance();
        c.setTime(selecteddate);
        // The array length is the number of days in the selected date's month; for example, a
        // 29-day month gives indexes 0 to 28.
        EventDetailModel eventDetailModels[] = new EventDetailModel[c.getActualMaximum(Calendar.DAY_OF_MONTH)];

        if (yearlyholdtlModels != null) {
            for (int i = 0; i < yearlyholdtlModels.size(); i++) {
                List<Date> getdate = Helper.getDates(yearlyholdtlModels.get(i).getStartdate(), yearlyholdtlModels.get(i).getEnddate());
                if (getdate != null) {
                    for (int j = 0; j < getdate.size(); j++) {
                        // Month and year are compared as "MM-yyyy" strings, so only dates in the
                        // selected month fill a slot.
                        if (!Helper.FormatDateToSQL(getdate.get(j), "MM-yyyy").equals(Helper.FormatDateToSQL(selecteddate, "MM-yyyy"))) continue;

                        EventDetailModel eventDetailModel = new EventDetailModel();
                        // An event without an event type still fills its day, with only the date
                        // set.
                        if (yearlyholdtlModels.get(i).getOrgEventtype() != null) {
                            OrgEventtypeModel model = yearlyholdtlModels.get(i).getOrgEventtype();
                            eventDetailModel.setEvent(model.getStxt());
                            if (model.getTMColor() != null)
                                eventDetailModel.setColorcode(model.getTMColor().getCode());
                            else
                                eventDetailModel.setColorcode("");
                        }
                        eventDetailModel.setDate(Helper.FormatDateToSQL(getdate.get(j), "dd-MM-yyyy"));
                        // The day of month gives the slot, so day 15 goes to index 14. A later
                        // event on the same day overwrites an earlier one.
                        int index = Integer.parseInt(Helper.FormatDateToSQL(getdate.get(j), "d"));
                        eventDetailModels[index - 1] = eventDetailModel;
                    }
                }
            }
        }
        return eventDetailModels;
    }


    /**
     * Adapter callback for choosing a period by index. It passes the index to SetData() with the
     * same callback as Fill_Data(), so a choice here also reloads that month's events.
     */
    @Override
    public void GetData(Object data, int index) {
        SetData(acadyearlist, index, new String[]{"periodstxt", "year"}, new IReturnAdapter<List<SMAcademicYearModel>>() {
            @Override
            public void GetData(List<SMAcademicYearModel> returnlist, int returnindex) {
                currentindex = returnindex;
                if (stdinfo != null) {
                    GetEvent(stdinfo.getEntityid(), returnlist.get(currentindex).getMonthid(), returnlist.get(currentindex).getYear());
                }
            }

            @Override
            public void GetData(List<SMAcademicYearModel> returnlist) {

            }
        });
    }

    @Override
    public void GetData(Object data) {

    }
}
