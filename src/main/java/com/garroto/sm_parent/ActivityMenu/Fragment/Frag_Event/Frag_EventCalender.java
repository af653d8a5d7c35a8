/*
 * Draws a six-week month grid for the academic-year entry that the host Event activity has
 * selected, with a seven-cell weekday header above it. onAttach casts the host to IReturnAdapter
 * and Event. onViewCreated then finds the grids, maps vertical swipes to GetData requests, fills
 * the shared weekday lists once, builds 42 cell dates with setUpCalendarAdapter, picks that
 * month's events from Event's static data and binds everything through Fill_Data and Fill_Header.
 * Cells in the shown month carry that day's event text and colour, and today's cell gets a round
 * highlight. viewCalendar is a static helper that tags padded day numbers 1, 2 or 3 for previous,
 * current and next month, and it reads daysPositions, which onViewCreated fills.
 */
package com.garroto.sm_parent.ActivityMenu.Fragment.Frag_Event;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garroto.sm_parent.ActivityMenu.Activity.SchoolDetail.Event;
import com.garroto.sm_parent.Adapter.CustListAdapter;
import com.garroto.sm_parent.Adapter.OnSwipeTouchListener;
import com.garroto.sm_parent.Interface.CustList;
import com.garroto.sm_parent.Interface.IReturnAdapter;
import com.garroto.sm_parent.Model.CalenderModel;
import com.garroto.sm_parent.Model.EventDetailModel;
import com.garroto.sm_parent.R;
import com.garroto.sm_parent.Utils.GenEnum;
import com.garroto.sm_parent.Utils.Helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class Frag_EventCalender extends Fragment {

    /**
     * onViewCreated looks its views up through this field rather than through its view parameter,
     * so onCreateView must run first.
     */
    View root;

    GridView gv_calender, gv_calender_header;
    CustListAdapter adapter, dayadapter;
    LinearLayout llheader;
    Date d;
    /**
     * previous and next are the codes passed to GetData on a downward or upward swipe.
     * MAX_CALENDAR_COLUMN is six weeks of seven days.
     */
    int previous = 2, next = 1, MAX_CALENDAR_COLUMN = 42;
    /**
     * Static, so every instance shares these lists. daysname is filled in the same order as
     * daysPositions, so one index gives a day's Calendar constant and its label, starting from
     * Sunday.
     */
    private static  List<Integer> daysPositions = new LinkedList<>();
    private static List<String> daysname = new ArrayList<>();

    /**
     * Set in onAttach; the swipe handlers call it.
     */
    IReturnAdapter iReturnAdapter;

    Event event;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_eventcalender, null);


        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        gv_calender = root.findViewById(R.id.gv_calender);
        gv_calender_header = root.findViewById(R.id.gv_calender_header);
        llheader = root.findViewById(R.id.llheader);


        // Swiping up asks the host for the next page and swiping down for the previous one. Left
        // and right swipes do nothing.
        gv_calender.setOnTouchListener(new OnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeTop() {
                iReturnAdapter.GetData(null, next);
            }

            @Override
            public void onSwipeBottom() {
                iReturnAdapter.GetData(null, previous);
            }
        });


        // Because the lists are static, this size check stops a second onViewCreated from
        // appending another seven days.
        if (daysPositions == null || daysPositions.size() == 0) {
            daysPositions.add(Calendar.SUNDAY);
            daysname.add(GenEnum.Days.SUN.getDays());

            daysPositions.add(Calendar.MONDAY);
            daysname.add(GenEnum.Days.MON.getDays());

            daysPositions.add(Calendar.TUESDAY);
            daysname.add(GenEnum.Days.TUE.getDays());

            daysPositions.add(Calendar.WEDNESDAY);
            daysname.add(GenEnum.Days.WED.getDays());

            daysPositions.add(Calendar.THURSDAY);
            daysname.add(GenEnum.Days.THU.getDays());

            daysPositions.add(Calendar.FRIDAY);
            daysname.add(GenEnum.Days.FRI.getDays());

            daysPositions.add(Calendar.SATURDAY);
            daysname.add(GenEnum.Days.SAT.getDays());
        }

        // Nothing is drawn unless currentindex falls inside acadyearlist; otherwise both grids
        // stay without adapters.
        if (Event.acadyearlist != null && Event.acadyearlist.size() > Event.currentindex) {
            // The start date of the selected academic entry decides which month the grid shows.
            d = Helper.Retdate_(Event.acadyearlist.get(Event.currentindex).getStartdate());
            List<Date> dayvalue = setUpCalendarAdapter(d);
            // Fill_Data reads this array by day-of-month minus one, so slot 0 holds the event for
            // the 1st.
            EventDetailModel[] eventdetail = Event.Pick_Event(Event.list_event, d);
            Fill_Data(dayvalue, d, eventdetail);
            Fill_Header(daysname);
        }


    }

    /**
     * Returns 42 consecutive dates, starting on the Sunday on or before the 1st of the given
     * date's month.
     */
    private List<Date> setUpCalendarAdapter(Date date) {
        List<Date> cells = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // determine the cell for current month's beginning
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from SUNDAY=1, so this counts the cells before the 1st. For example, a
        // month starting on Wednesday (4) gives 3, and the calendar steps back three days to
        // Sunday.
        int monthBeginningCell = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // move calendar backwards to the beginning of the week
        calendar.add(Calendar.DAY_OF_MONTH, -monthBeginningCell);

        // fill cells (42 days calendar)
        while (cells.size() < MAX_CALENDAR_COLUMN) {
            cells.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return cells;
    }

    // Returns the days of the month, padded with days of the previous and next month
    public static List<CalenderModel> viewCalendar(Date date) {
        Calendar mycal = Calendar.getInstance();
        mycal.setTime(date);


        mycal.set(Calendar.DAY_OF_MONTH, 1);
        int firstDay = mycal.get(Calendar.DAY_OF_WEEK);
        // Week numbers follow the default locale's week rules.
        int startWeek = mycal.get(Calendar.WEEK_OF_YEAR);
        int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);


        mycal.set(Calendar.DAY_OF_MONTH, daysInMonth);
        int lastDay = mycal.get(Calendar.DAY_OF_WEEK);

        int lastWeek = mycal.get(Calendar.WEEK_OF_YEAR);
        // A December whose last days fall in week 1 of the next year would give a negative span.
        // Setting 53 keeps it positive; for example, weeks 49 to 53 gives 5 weeks.
        if (lastWeek < startWeek) {
            lastWeek = 53;
        }


        // roll steps back one month without changing the year, so January reads December of the
        // same year. Both have 31 days.
        mycal.roll(Calendar.MONTH, false);
        int daysInPrevMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);

        int weeks = lastWeek - startWeek + 1;

        Integer[] myArray = new Integer[7 * weeks];
        Integer[] type = new Integer[7 * weeks];

        // filling the array with trailing days from the prev month
        int place = daysPositions.indexOf(firstDay) - 1;

        for (int i = place; i >= 0; i--) {
            myArray[i] = daysInPrevMonth--;
            type[i] = 1;
        }


        // The current month's days fill the slots after the trailing days, each tagged type 2.
        for (int j = 1; j < (daysInMonth + 1); j++) {
            place++;
            myArray[place] = j;
            type[place] = 2;
        }


        // filling the array with heading days from the next month
        int j = 1;
        // The remaining slots get 1, 2, 3 and so on from the next month, tagged type 3.
        place++;
        while (place < myArray.length) {
            myArray[place] = j;
            type[place] = 3;
            place++;
            j++;
        }

        List<CalenderModel> list = new ArrayList<>();
        // Today's day of month, as two digits, is passed to every model.
        String currdate = Helper.FormatDateToSQL(Helper.getCurrentDate(), "dd");
        for (int i = 0; i < myArray.length; i++) {
            list.add(new CalenderModel(myArray[i], type[i], currdate));
        }

        return list;
    }

    /**
     * today is the date whose month is on display, not the current date; the current date is read
     * separately into currdate.
     */
    private void Fill_Data(List<Date> datelist, Date today, final EventDetailModel[] eventdetail) {
        final Calendar currdate = Calendar.getInstance();
        currdate.setTime(new Date());

        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);

        adapter = new CustListAdapter(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inf, List list) {
                ViewHolder holder;
                // A new cell view is inflated only when there is none to recycle; its holder is
                // kept in the tag so recycled views skip findViewById.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inf.inflate(R.layout.view_calender_layout, null);
                    holder.tvdate = convertView.findViewById(R.id.tvdate);
                    holder.tvdetail = convertView.findViewById(R.id.tvdetail);
                    holder.rl_calendar = convertView.findViewById(R.id.rl_calendar);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                try {
                    Date celldate = (Date) list.get(position);
                    Calendar cal2 = Calendar.getInstance();
                    cal2.setTime(celldate);
                    // Calendar.MONTH is zero-based, so one is added to both compared months;
                    // ct_month is left zero-based but is never used.
                    int cr_month = cal2.get(Calendar.MONTH) + 1;
                    int cr_year = cal2.get(Calendar.YEAR);

                    int cr_day = cal2.get(Calendar.DAY_OF_MONTH);

                    int sl_month = calendar.get(Calendar.MONTH) + 1;
                    int sl_year = calendar.get(Calendar.YEAR);
                    final int sl_day = calendar.get(Calendar.DAY_OF_MONTH);

                    int ct_day = currdate.get(Calendar.DAY_OF_MONTH);
                    int ct_month = currdate.get(Calendar.MONTH);
                    int ct_year = currdate.get(Calendar.YEAR);
                    if (celldate != null) {
                        holder.tvdate.setText(Helper.FormatDateToSQL(celldate, "d"));
                    }


                    // Only days of the displayed month get dark text and event data; padding days
                    // from the neighbouring months are drawn in the iron colour.
                    if (cr_month == sl_month && cr_year == sl_year) {
                        holder.tvdate.setTextColor(getResources().getColor(R.color.dark_grey));

                        EventDetailModel dm;
                        // The day number is read back from the text just set. For example, cell
                        // "15" reads eventdetail[14], and a null entry means that day has no
                        // event.
                        dm = eventdetail[Integer.parseInt(holder.tvdate.getText().toString()) - 1];
                        if (dm != null) {
                            holder.tvdetail.setText(dm.getEvent());
                            // The colour string goes through Color.parseColor. A string it cannot
                            // parse throws, which the catch below absorbs, leaving the cell partly
                            // styled.
                            if(dm.getColorcode() != null && !dm.getColorcode().equals("")) {
                                holder.tvdetail.setBackgroundResource(R.drawable.tags_rounded_corners);
                                GradientDrawable drawable = (GradientDrawable) holder.tvdetail.getBackground();
                                drawable.setColor(Color.parseColor(dm.getColorcode()));
                            }
                        }


                        // The dates are compared as yyyy-MM-dd strings so that time of day is
                        // ignored.
                        if (Helper.FormatDateToSQL(currdate.getTime(), "yyyy-MM-dd").equals(Helper.FormatDateToSQL(celldate, "yyyy-MM-dd"))) {
                            holder.tvdate.setBackgroundResource(R.drawable.blue_round);
                            holder.tvdetail.setVisibility(View.VISIBLE);
                            holder.tvdate.setTextColor(getResources().getColor(R.color.white));
                        }

                    } else {
                        holder.tvdate.setTextColor(getResources().getColor(R.color.iron));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
        }, getActivity(), datelist);
        gv_calender.setAdapter(adapter);
    }

    /**
     * One header cell is bound per name in daysname, in Sunday-first order.
     */
    private void Fill_Header(List<String> daysname) {
        dayadapter = new CustListAdapter(new CustList() {
            @Override
            public View getNewView(int position, View convertView, ViewGroup parent, LayoutInflater inf, List list) {
                ViewHolder_New holder;
                if (convertView == null) {
                    holder = new ViewHolder_New();
                    convertView = inf.inflate(R.layout.view_calender_header, null);
                    holder.tvday = convertView.findViewById(R.id.tvday);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder_New) convertView.getTag();
                }

                try {
                    String dd = (String) list.get(position);
                    holder.tvday.setText(String.valueOf(dd));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return convertView;
            }
        }, getActivity(), daysname);
        gv_calender_header.setAdapter(dayadapter);
    }

    class ViewHolder_New {
        TextView tvday;
    }

    class ViewHolder {
        TextView tvdate;
        TextView tvdetail;
        RelativeLayout rl_calendar;
    }

    /**
     * The host must be an Event that also implements IReturnAdapter. If either cast fails, a new
     * ClassCastException with a message naming the host is thrown, which stops the attach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            iReturnAdapter = (IReturnAdapter) activity;
            event = (Event) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }
}
