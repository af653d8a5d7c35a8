// Stand-in for the school's homework endpoints (part of the school-server stand-in, see SchoolServer):
// the daily assignments and the vacation work with the student's submission, the class's subjects,
// the academic years, the lists of values, the submission itself (POST, or PUT once it exists), the
// submission's files (a multipart upload, kept and served back at their uploadpath) and their delete.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import static schoolserver.SchoolServer.eq;

class DiaryRoutes {

    /** GenEnum.Submit_Status and CheckType. */
    static final int NOT_SUBMITTED = 1038, UNCHECKED = 1032;
    /** GenEnum.FileServer.internal: the file is on this server, at its uploadpath. */
    static final int INTERNAL = 533;

    static void register(SchoolServer s) {
        s.route("Lov", r -> s.where("lovs", match(r, "type")));
        s.route("AcademicYearDtl", r -> s.where("academicyears", match(r, "entityid")));
        s.route("SubjectAllocation", r -> s.where("subjectallocations", match(r, CLASS)));

        // The class's assignments grouped by subject, each with the submission of the signed-in
        // guardian's child in that class.
        s.route("Assigment", r -> {
            JsonObject student = s.find("students", match(r, CLASS).and(eq("guardianid", s.find("users", eq("userid", s.user(r))).get("empid").getAsInt())));
            if (student == null) throw new SchoolServer.ApiError(404, "No child of yours is in this class.");
            Map<String, JsonArray> bySubject = new LinkedHashMap<>();
            for (JsonElement a : s.where("assignments", match(r, CLASS))) {
                JsonObject assignment = withSubmission(s, a.getAsJsonObject(), "assigmentid", student.get("id").getAsInt());
                bySubject.computeIfAbsent(assignment.get("subjectstxt").getAsString(), subject -> new JsonArray()).add(assignment);
            }
            JsonArray groups = new JsonArray();
            bySubject.forEach((subject, assignments) -> {
                JsonObject group = new JsonObject();
                group.addProperty("subject", subject);
                group.add("Assigment", assignments);
                groups.add(group);
            });
            return groups;
        });
        s.route("VacationWork", r -> {
            JsonArray works = new JsonArray();
            for (JsonElement w : s.where("vacationworks", match(r, "entityid", "acdyearid", "eventtypeid", "subjectid"))) {
                works.add(withSubmission(s, w.getAsJsonObject(), "id", r.intParam("studentid")));
            }
            return works;
        });

        // Daily and vacation work share the submissions (assigmentid is the work's id; the two
        // tables' ids do not overlap).
        s.route("SMAssigmentsubmit", r -> {
            JsonObject sent = r.data();
            JsonObject submission;
            if (r.method.equals("PUT")) {
                submission = s.find("submissions", eq("id", sent.get("id").getAsInt()));
                if (submission == null) throw new SchoolServer.ApiError(404, "Submission not found.");
            } else {
                submission = new JsonObject();
                submission.addProperty("id", s.nextId("submissions", "id"));
                s.table("submissions").add(submission);
            }
            for (String field : new String[]{"assigmentid", "studentid", "remarks", "submitdate", "submittime", "statusid", "submitstatusid"}) {
                submission.add(field, sent.get(field));
            }
            return submission;
        });

        // Multipart: the part "data" is the SMAttachmentModel, the part "file" the file.
        s.route("UploadAttachment", r -> {
            String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9);
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            JsonObject attachment = null;
            byte[] file = null;
            for (String part : body.split(boundary)) {
                int start = part.indexOf("\r\n\r\n");
                if (start < 0) continue;
                String content = part.substring(start + 4, part.length() - 2);
                if (part.contains("name=\"data\"")) attachment = JsonParser.parseString(content).getAsJsonObject();
                if (part.contains("name=\"file\"")) file = content.getBytes(StandardCharsets.ISO_8859_1);
            }
            if (attachment == null || file == null) throw new SchoolServer.ApiError(400, "The upload needs a data and a file part.");
            if (file.length == 0) throw new SchoolServer.ApiError(400, "The file is empty.");
            if (s.find("submissions", eq("id", attachment.get("refdocid").getAsInt())) == null) {
                throw new SchoolServer.ApiError(400, "Submission not found.");
            }
            int id = s.nextId("attachments", "id");
            String path = "Attachments/" + id + "/" + attachment.get("docname").getAsString();
            attachment.addProperty("id", id);
            attachment.addProperty("typeid", INTERNAL);
            attachment.addProperty("uploadpath", path);
            attachment.add("lov", s.find("lovs", eq("type", "DCTYP").and(eq("id", attachment.get("lovreftypeid").getAsInt()))));
            s.table("attachments").add(attachment);
            JsonObject stored = new JsonObject();
            stored.addProperty("uploadpath", path);
            stored.addProperty("base64", Base64.getEncoder().encodeToString(file));
            s.table("files").add(stored);
            return attachment;
        });

        // The body's keyValue is the attachment id; the app reads isSuccess beside data and code.
        s.route("Delete_Attachment", r -> {
            JsonObject attachment = s.find("attachments", eq("id", r.json().get("keyValue").getAsString()));
            if (attachment == null) throw new SchoolServer.ApiError(404, "Attachment not found.");
            s.table("attachments").remove(attachment);
            s.table("files").remove(s.find("files", eq("uploadpath", attachment.get("uploadpath").getAsString())));
            JsonObject answer = new JsonObject();
            answer.add("data", attachment);
            answer.addProperty("code", 200);
            answer.addProperty("isSuccess", true);
            return new SchoolServer.Raw("application/json; charset=utf-8", s.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    private static final String[] CLASS = {"entityid", "courseid", "sectionid"};

    /** Rows whose fields equal the request's parameters of the same names. */
    private static Predicate<JsonObject> match(SchoolServer.Request r, String... keys) {
        Predicate<JsonObject> test = row -> true;
        for (String key : keys) test = test.and(eq(key, r.param(key)));
        return test;
    }

    /** A copy of the work with the student's submission, its marks, remarks and files. */
    private static JsonObject withSubmission(SchoolServer s, JsonObject work, String idField, int studentid) {
        JsonObject out = work.deepCopy();
        JsonObject submission = s.find("submissions", eq("assigmentid", work.get(idField).getAsInt()).and(eq("studentid", studentid)));
        out.addProperty("submit", submission == null ? 0 : 1);
        out.addProperty("submitedid", submission == null ? 0 : submission.get("id").getAsInt());
        out.addProperty("submitstatusid", submission == null ? NOT_SUBMITTED : submission.get("submitstatusid").getAsInt());
        out.addProperty("statusid", submission == null ? UNCHECKED : submission.get("statusid").getAsInt());
        if (submission != null) {
            out.add("studentremarks", submission.get("remarks"));
            out.add("teacherremarks", submission.get("teacherremarks"));
            out.add("assignmentMarks", submission.get("assignmentMarks"));
            out.add("submitAttachments", s.where("attachments", eq("refdocid", submission.get("id").getAsInt())));
        }
        return out;
    }
}
