// Stand-in for the school's time table and exam endpoints (part of the school-server stand-in, see
// SchoolServer): the school days, the class time table by academic year, the academic years, the exam
// and test schedules and a subject's syllabus.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static schoolserver.SchoolServer.eq;

class TimeTableRoutes {

    static void register(SchoolServer s) {
        // The school's days (lov rows: id is the GenEnum.WeekDays id); Id 0 asks for all of them.
        s.route("SystemDays", r -> s.where("systemdays", row -> eq("entityid", r.param("entityid")).test(row)
                && (r.intParam("Id") == 0 || eq("id", r.param("Id")).test(row))));
        // The class's time table by academic year, in the order of academicyears: each year's days,
        // each with its name and hours (from its first to its last period) beside its periods.
        s.route("TimeTable", r -> {
            JsonArray years = new JsonArray();
            for (JsonElement y : s.where("academicyears", eq("entityid", r.param("entityid")))) {
                JsonArray days = new JsonArray();
                for (JsonElement d : s.where("timetables", row -> eq("acdyearid", y.getAsJsonObject().get("id")).test(row)
                        && eq("entityid", r.param("entityid")).test(row) && eq("courseid", r.param("courseid")).test(row)
                        && eq("sectionid", r.param("sectionid")).test(row))) {
                    JsonObject day = d.getAsJsonObject().deepCopy();
                    JsonArray periods = day.getAsJsonArray("detail");
                    day.addProperty("timeTableStxt", s.find("systemdays", eq("id", day.get("weekdayId"))).get("ltxt").getAsString());
                    day.addProperty("period", timing(periods.get(0), 0) + " - " + timing(periods.get(periods.size() - 1), 1));
                    days.add(day);
                }
                if (days.size() == 0) continue;
                JsonObject year = new JsonObject();
                year.add("acdYear", y.getAsJsonObject().get("stxt"));
                year.add("periods", days);
                years.add(year);
            }
            return years;
        });
        s.route("All_AcademicYear", r -> s.where("academicyears", eq("entityid", r.param("entityid"))));
        // The schedules of the student's class in the year, one entry per category (exam, test);
        // each carries its academic year, unless its row has its own sMAcademicYear.
        s.route("ExamSchedulesv2", r -> {
            JsonObject student = s.find("students", eq("id", r.param("studentid")));
            if (student == null) throw new SchoolServer.ApiError(404, "Student not found.");
            JsonArray categories = new JsonArray();
            for (JsonElement e : s.where("examschedules", row -> eq("entityid", r.param("entityid")).test(row)
                    && eq("courseid", student.get("courseid")).test(row) && eq("acdyearid", r.param("acdyearid")).test(row))) {
                JsonObject schedule = e.getAsJsonObject().deepCopy();
                if (!schedule.has("sMAcademicYear")) schedule.add("sMAcademicYear", s.find("academicyears", eq("id", schedule.get("acdyearid"))));
                JsonObject category = null;
                for (JsonElement c : categories) {
                    if (c.getAsJsonObject().get("lovcategoryid").equals(schedule.get("lovcategoryid"))) category = c.getAsJsonObject();
                }
                if (category == null) {
                    category = new JsonObject();
                    category.add("lovcategoryid", schedule.get("lovcategoryid"));
                    category.add("SMExamSchedulehdr", new JsonArray());
                    categories.add(category);
                }
                category.getAsJsonArray("SMExamSchedulehdr").add(schedule);
            }
            return categories;
        });
        s.route("ExamSyallbusdtl", r -> {
            JsonObject syllabus = s.find("examsyllabus", row -> eq("id", r.param("syllabusid")).test(row)
                    && eq("entityid", r.param("entityid")).test(row));
            if (syllabus == null) throw new SchoolServer.ApiError(404, "Syllabus not found.");
            return syllabus;
        });
    }

    /** A period's start (part 0) or end (part 1) from its timing "08:00 - 08:40". */
    private static String timing(JsonElement period, int part) {
        return period.getAsJsonObject().get("timing").getAsString().split(" - ")[part];
    }
}
