// Stand-in for the school's own endpoints (part of the school-server stand-in, see SchoolServer): its
// contact details, the months of the academic session, the events calendar and the photo gallery by
// month.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static schoolserver.SchoolServer.eq;

class SchoolRoutes {

    static void register(SchoolServer s) {
        // A school with no record answers null.
        s.route("SchoolDetail", r -> s.find("schools", eq("id", r.param("entityid"))));
        // One period per month of each session, from the first to the last day of the month.
        s.route("AcademicYearPeriodList", r -> {
            JsonArray periods = new JsonArray();
            for (JsonElement session : s.table("academicsessions")) {
                for (YearMonth m = month(session, "startdate"); !m.isAfter(month(session, "enddate")); m = m.plusMonths(1)) {
                    JsonObject period = new JsonObject();
                    period.addProperty("id", periods.size() + 1);
                    period.addProperty("startdate", m.atDay(1) + "T00:00:00");
                    period.addProperty("enddate", m.atEndOfMonth() + "T00:00:00");
                    period.addProperty("monthid", m.getMonthValue());
                    period.addProperty("year", m.getYear());
                    period.addProperty("periodstxt", m.getMonth().getDisplayName(TextStyle.FULL, Locale.US));
                    periods.add(period);
                }
            }
            return periods;
        });
        // The school's events that fall in the month, wholly or in part.
        s.route("Calendar", r -> {
            YearMonth m = YearMonth.of(r.intParam("yearId"), r.intParam("monthId"));
            JsonArray events = new JsonArray();
            for (JsonElement event : s.table("schoolevents")) {
                if (eq("entityid", r.param("entityid")).test(event.getAsJsonObject())
                        && !month(event, "startdate").isAfter(m) && !month(event, "enddate").isBefore(m)) {
                    events.add(event);
                }
            }
            return events;
        });
        // The school's gallery events grouped by the month they took place in, the latest month first.
        s.route("MonthWiseGallery", r -> {
            Map<YearMonth, JsonArray> months = new TreeMap<>(Comparator.reverseOrder());
            for (JsonElement event : s.table("galleryevents")) {
                if (eq("entityid", r.param("entityid")).test(event.getAsJsonObject())) {
                    months.computeIfAbsent(month(event, "startdate"), m -> new JsonArray()).add(event);
                }
            }
            JsonArray answer = new JsonArray();
            for (Map.Entry<YearMonth, JsonArray> m : months.entrySet()) {
                JsonObject month = new JsonObject();
                month.addProperty("periodstxt", m.getKey().getMonth().getDisplayName(TextStyle.FULL, Locale.US) + " " + m.getKey().getYear());
                month.add("eventTypes", m.getValue());
                answer.add(month);
            }
            return answer;
        });
    }

    private static YearMonth month(JsonElement row, String field) {
        return YearMonth.parse(row.getAsJsonObject().get(field).getAsString().substring(0, 7));
    }
}
