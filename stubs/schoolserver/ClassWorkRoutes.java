// Stand-in for the school API's class work and subjects (part of the school-server stand-in, see
// SchoolServer): a section's class work (its topics taught so far), a topic's document headings, and a
// student's subjects with topic coverage, attendance and marks, the topics grouped
// by status (the "TPSTS" rows of the table "lovs").
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static schoolserver.SchoolServer.eq;

class ClassWorkRoutes {

    /** GenEnum.TopicStatus. */
    static final int PENDING = 77, INPROCESS = 78, COMPLETE = 79;

    static void register(SchoolServer s) {
        // The topics of the section that are taught or being taught.
        s.route("ClassWork", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : subjects(s, r.param("entityid"), r.param("courseid"))) {
                JsonObject subject = e.getAsJsonObject();
                JsonObject detail = new JsonObject();
                detail.add("subject", subject.get("subject"));
                detail.add("languageid", subject.get("languageid"));
                for (JsonElement t : topics(s, subject, r.param("sectionid"))) {
                    JsonObject topic = t.getAsJsonObject();
                    if (topic.get("lovtopicstatusid").getAsInt() == PENDING) continue;
                    JsonObject row = new JsonObject();
                    row.add("topic", topic.get("topic"));
                    row.add("topicdtlid", topic.get("id"));
                    row.add("subDetail", detail);
                    list.add(row);
                }
            }
            return list;
        });
        s.route("documentHeading", r -> s.where("documentheadings", row -> eq("topicid", r.param("topicid")).test(row)
                && eq("typeid", r.param("typeid")).test(row) && eq("languageid", r.param("languageid")).test(row)));
        s.route("SubjectTopics", r -> {
            JsonObject student = s.find("students", eq("id", r.param("studentid")));
            if (student == null) throw new SchoolServer.ApiError(404, "Student not found.");
            JsonArray list = new JsonArray();
            for (JsonElement e : subjects(s, r.param("entityid"), student.get("courseid"))) {
                list.add(subject(s, e.getAsJsonObject(), student));
            }
            return list;
        });
    }

    private static JsonArray subjects(SchoolServer s, Object entityid, Object courseid) {
        return s.where("subjects", row -> eq("entityid", entityid).test(row) && eq("courseid", courseid).test(row));
    }

    private static JsonArray topics(SchoolServer s, JsonObject subject, Object sectionid) {
        return s.where("topics", row -> eq("subjectid", subject.get("id")).test(row) && eq("sectionid", sectionid).test(row));
    }

    /** One Subject_Model: topic counts and coverage, the student's attendance and marks, the topics by status. */
    private static JsonObject subject(SchoolServer s, JsonObject subject, JsonObject student) {
        JsonArray topics = topics(s, subject, student.get("sectionid"));
        JsonArray groups = new JsonArray();
        int[] counts = new int[3];
        for (JsonElement l : s.where("lovs", eq("type", "TPSTS"))) {
            JsonObject status = l.getAsJsonObject();
            JsonArray data = new JsonArray();
            for (JsonElement t : topics) {
                if (eq("lovtopicstatusid", status.get("id")).test(t.getAsJsonObject())) data.add(t);
            }
            counts[status.get("id").getAsInt() - PENDING] = data.size();
            JsonObject group = new JsonObject();
            group.add("stxt", status.get("stxt"));
            group.add("data", data);
            groups.add(group);
        }
        JsonObject result = s.find("subjectresults", row -> eq("studentid", student.get("id")).test(row)
                && eq("subjectid", subject.get("id")).test(row));
        int attended = result.get("attended").getAsInt(), missed = result.get("missed").getAsInt();
        double max = 0, obtained = 0;
        for (JsonElement m : result.getAsJsonArray("markdetail")) {
            max += m.getAsJsonObject().get("maxmarks").getAsDouble();
            obtained += m.getAsJsonObject().get("obtained").getAsDouble();
        }
        double marks = max == 0 ? 0 : obtained * 100 / max;
        JsonObject row = new JsonObject();
        row.add("subject", subject.get("subject"));
        row.addProperty("count", topics.size());
        row.addProperty("closed", counts[COMPLETE - PENDING]);
        row.addProperty("pending", counts[0]);
        row.addProperty("inProcess", counts[INPROCESS - PENDING]);
        row.addProperty("complete", counts[COMPLETE - PENDING]);
        row.addProperty("attended", attended);
        row.addProperty("missed", missed);
        row.addProperty("atndpercentage", String.valueOf(Math.round(attended * 100.0 / (attended + missed))));
        row.addProperty("mrkspercentage", String.valueOf(Math.round(marks)));
        row.addProperty("percentage", topics.size() == 0 ? 0 : counts[COMPLETE - PENDING] * 100f / topics.size());
        row.addProperty("overallpercentage", marks);
        row.add("markdetail", result.get("markdetail"));
        row.add("topicstatus", groups);
        return row;
    }
}
