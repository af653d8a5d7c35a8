// Stand-in for the school's assessment endpoints (part of the school-server stand-in, see SchoolServer): a
// child's exams with their marks by subject, and the summary over all terms and over the current academic
// year; the child's tests by subject. Percentages, grades (table "gradescales") and results are computed.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static schoolserver.SchoolServer.eq;

class AssessmentRoutes {

    /** An exam is passed from this percentage. */
    static final double PASS_PERCENT = 40;

    static void register(SchoolServer s) {
        // The exams, newest first, each with its subjects' marks as topsubjects; the first
        // also carries the figures over all terms and over the entity's active academic year.
        s.route("AssessmentHistory", r -> {
            JsonObject student = student(s, r);
            JsonObject year = s.find("academicyears", row -> eq("entityid", student.get("entityid")).test(row) && row.get("active").getAsBoolean());
            List<JsonObject> exams = new ArrayList<>();
            for (JsonElement e : s.where("exams", eq("studentid", r.param("studentid")))) exams.add(e.getAsJsonObject());
            exams.sort(Comparator.comparing((JsonObject e) -> e.get("startdate").getAsString()).reversed());
            JsonArray list = new JsonArray();
            JsonArray all = new JsonArray();
            JsonArray current = new JsonArray();
            for (JsonObject e : exams) {
                JsonObject exam = new JsonObject();
                for (String field : new String[]{"examname", "examtype", "startdate", "enddate", "remarks"}) exam.add(field, e.get(field));
                JsonObject marks = summary(e.getAsJsonArray("marks"));
                double total = marks.getAsJsonObject("overalltermsmarks").get("totalmark").getAsDouble();
                double obtained = marks.getAsJsonObject("overalltermsmarks").get("obtmarks").getAsDouble();
                double percent = percent(obtained, total);
                exam.addProperty("total", total);
                exam.addProperty("obtained", obtained);
                exam.addProperty("percent", percent);
                exam.addProperty("gradescale", grade(s, percent));
                exam.addProperty("rsltid", percent >= PASS_PERCENT ? QuestionnaireRoutes.PASS : QuestionnaireRoutes.FAIL);
                exam.add("topsubjects", marks.get("topsubjects"));
                list.add(exam);
                all.addAll(e.getAsJsonArray("marks"));
                if (year != null && eq("acadyearid", year.get("id")).test(e)) current.addAll(e.getAsJsonArray("marks"));
            }
            if (list.size() > 0) {
                JsonObject first = list.get(0).getAsJsonObject();
                JsonObject overall = summary(all);
                first.add("overalltermsmarks", overall.get("overalltermsmarks"));
                first.add("overallpercentages", overall.get("overallpercentages"));
                first.add("currentacademic", summary(current));
            }
            return list;
        });
        // One entry per subject (in the order of the table), with its tests, their percentage and grade.
        s.route("TestAssessment", r -> {
            student(s, r);
            Map<String, JsonArray> subjects = new LinkedHashMap<>();
            for (JsonElement e : s.where("tests", eq("studentid", r.param("studentid")))) {
                JsonObject test = e.getAsJsonObject().deepCopy();
                String subject = test.remove("subjectstxt").getAsString();
                test.remove("studentid");
                double percent = percent(test.get("tstobtainmarks").getAsDouble(), test.get("tsttotalmarks").getAsDouble());
                test.addProperty("tstpercentage", percent);
                JsonObject grade = new JsonObject();
                grade.addProperty("stxt", grade(s, percent));
                test.add("SMGradescale", grade);
                subjects.computeIfAbsent(subject, k -> new JsonArray()).add(test);
            }
            JsonArray list = new JsonArray();
            subjects.forEach((subject, tests) -> {
                JsonObject row = new JsonObject();
                row.addProperty("stxt", subject);
                row.add("testDetails", tests);
                list.add(row);
            });
            return list;
        });
    }

    private static JsonObject student(SchoolServer s, SchoolServer.Request r) {
        JsonObject student = s.find("students", eq("id", r.param("studentid")));
        if (student == null) throw new SchoolServer.ApiError(404, "Student not found.");
        return student;
    }

    /** Marks (subjectstxt, total, obtainedmark) summed: the totals, each subject's marks with its percentage,
     *  and the highest, average and lowest of those percentages. */
    private static JsonObject summary(JsonArray marks) {
        Map<String, double[]> bySubject = new LinkedHashMap<>();
        for (JsonElement e : marks) {
            JsonObject m = e.getAsJsonObject();
            double[] sum = bySubject.computeIfAbsent(m.get("subjectstxt").getAsString(), k -> new double[2]);
            sum[0] += m.get("total").getAsDouble();
            sum[1] += m.get("obtainedmark").getAsDouble();
        }
        JsonArray subjects = new JsonArray();
        double total = 0, obtained = 0, highest = 0, lowest = 100, sumPercent = 0;
        for (Map.Entry<String, double[]> subject : bySubject.entrySet()) {
            double percent = percent(subject.getValue()[1], subject.getValue()[0]);
            JsonObject row = new JsonObject();
            row.addProperty("subjectstxt", subject.getKey());
            row.addProperty("total", subject.getValue()[0]);
            row.addProperty("obtainedmark", subject.getValue()[1]);
            row.addProperty("percent", percent);
            subjects.add(row);
            total += subject.getValue()[0];
            obtained += subject.getValue()[1];
            highest = Math.max(highest, percent);
            lowest = Math.min(lowest, percent);
            sumPercent += percent;
        }
        JsonObject terms = new JsonObject();
        terms.addProperty("totalmark", total);
        terms.addProperty("obtmarks", obtained);
        JsonObject percentages = new JsonObject();
        percentages.addProperty("highestpercentage", subjects.size() == 0 ? 0 : highest);
        percentages.addProperty("averagepercentage", subjects.size() == 0 ? 0 : Math.round(sumPercent / subjects.size() * 100) / 100.0);
        percentages.addProperty("lowestpercentage", subjects.size() == 0 ? 0 : lowest);
        JsonObject summary = new JsonObject();
        summary.add("overalltermsmarks", terms);
        summary.add("overallpercentages", percentages);
        summary.add("topsubjects", subjects);
        return summary;
    }

    /** Obtained out of total in percent, to two decimals. */
    private static double percent(double obtained, double total) {
        return total == 0 ? 0 : Math.round(obtained * 10000 / total) / 100.0;
    }

    /** The grade of the highest "gradescales" row whose minpercent the percentage reaches. */
    private static String grade(SchoolServer s, double percent) {
        String grade = "";
        double reached = -1;
        for (JsonElement e : s.table("gradescales")) {
            double min = e.getAsJsonObject().get("minpercent").getAsDouble();
            if (percent >= min && min > reached) {
                reached = min;
                grade = e.getAsJsonObject().get("stxt").getAsString();
            }
        }
        return grade;
    }
}
