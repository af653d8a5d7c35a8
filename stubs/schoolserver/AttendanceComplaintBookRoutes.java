// Stand-in for the school API's attendance, complaint and book endpoints (part of the school-server
// stand-in, see SchoolServer): a student's recorded days ("attendance"), a guardian's complaints
// ("complaints", a lodged one starts Pending) and the books of a class with their chapters ("books").
package schoolserver;

import com.google.gson.JsonObject;

import static schoolserver.SchoolServer.eq;

class AttendanceComplaintBookRoutes {

    /** GenEnum.CompStatus.Pending. */
    static final int PENDING = 77;

    static void register(SchoolServer s) {
        s.route("SMAttendance", r -> s.where("attendance", eq("studentid", r.param("studentid"))));
        s.route("SMComplaint", r -> s.where("complaints", eq("guardianid", r.param("guardianid"))));
        s.route("Post_SMComplaint", r -> {
            JsonObject complaint = r.data();
            complaint.addProperty("id", s.nextId("complaints", "id"));
            complaint.addProperty("statusid", PENDING);
            s.table("complaints").add(complaint);
            return complaint;
        });
        s.route("SMBook", r -> s.where("books", row -> eq("entityid", r.param("entityid")).test(row) && eq("courseid", r.param("courseid")).test(row)));
    }
}
