// Stand-in for the school's own endpoints (part of the school-server stand-in, see SchoolServer): its
// contact details, the months of the academic session, the events calendar, the photo gallery by month
// and the gallery's photos (files under stubs/gallery/).
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static schoolserver.SchoolServer.eq;

class SchoolRoutes {

    static void register(SchoolServer s) {
        // A school with no record answers null.
        s.route("SchoolDetail", r -> s.find("schools", eq("id", r.param("entityid"))));
        // One period per month of each session, from the first to the last day of the month.
        s.route("AcademicYearPeriodList", r -> {
            JsonArray periods = new JsonArray();
            for (JsonElement session : dated(s, "academicsessions")) {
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
            for (JsonElement event : dated(s, "schoolevents")) {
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
            for (JsonElement event : dated(s, "galleryevents")) {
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
        s.files("/gallery/", r -> {
            try {
                return new SchoolServer.Raw("image/png", Files.readAllBytes(Paths.get("stubs/gallery", Paths.get(r.param("path")).getFileName().toString())));
            } catch (IOException e) {
                throw new SchoolServer.ApiError(404, "No such file.");
            }
        });
    }

    private static final Pattern MONTH = Pattern.compile("\\{month([+-]\\d+)?}");

    /** The table's rows with "{month}", "{month+N}" and "{month-N}" read as this month, N months on or
     *  N months back ("yyyy-MM"), so that the school's dates stay around today. */
    static JsonArray dated(SchoolServer s, String table) {
        Matcher m = MONTH.matcher(s.gson.toJson(s.table(table)));
        StringBuffer rows = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(rows, YearMonth.now().plusMonths(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))).toString());
        }
        m.appendTail(rows);
        return JsonParser.parseString(rows.toString()).getAsJsonArray();
    }

    private static YearMonth month(JsonElement row, String field) {
        return YearMonth.parse(row.getAsJsonObject().get(field).getAsString().substring(0, 7));
    }
}
