// Stand-in for the school's leave endpoints (part of the school-server stand-in, see SchoolServer): a child's
// leave requests ("leaves", with their reason from "reasons" and their approval status from the lovs of type
// LVAPR), the school's leave reasons, and a new request, which starts Pending.
// The app posts a Days request's dates as "dd-MMM-yyyy" and an Hours request's times as "hh:mm a" (on the
// day it is made); they are kept, and go out, as server dates.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static schoolserver.SchoolServer.eq;

class LeaveRoutes {

    static final int DAYS = 255;
    static final int PENDING = 581;

    private static final DateTimeFormatter SERVER = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static void register(SchoolServer s) {
        s.route("SMStudentleave", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement row : s.where("leaves", eq("studentid", r.param("studentid")))) {
                list.add(joined(s, row.getAsJsonObject()));
            }
            return list;
        });
        s.route("SMReason", r -> s.where("reasons", eq("entityid", r.param("entityid"))));
        s.route("Post_SMStudentleave", r -> {
            JsonObject sent = r.data();
            if (s.find("reasons", eq("id", sent.get("reasonid").getAsInt())) == null) {
                throw new SchoolServer.ApiError(404, "Reason not found.");
            }
            int unit = sent.get("leaveunitid").getAsInt();
            JsonObject leave = new JsonObject();
            leave.addProperty("id", s.nextId("leaves", "id"));
            for (String field : new String[]{"studentid", "entityid", "reasonid", "leaveunitid", "stxt"}) {
                leave.add(field, sent.get(field));
            }
            leave.addProperty("fromdate", serverDate(sent.get("fromdate").getAsString(), unit));
            leave.addProperty("tilldate", serverDate(sent.get("tilldate").getAsString(), unit));
            leave.addProperty("approvalstatusid", PENDING);
            s.table("leaves").add(leave);
            return joined(s, leave);
        });
    }

    private static String serverDate(String text, int unit) {
        if (unit == DAYS) {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US)).atStartOfDay().format(SERVER);
        }
        return LocalDate.now().atTime(LocalTime.parse(text, DateTimeFormatter.ofPattern("hh:mm a", Locale.US))).format(SERVER);
    }

    private static JsonObject joined(SchoolServer s, JsonObject row) {
        JsonObject leave = row.deepCopy();
        leave.add("SMReason", s.find("reasons", eq("id", row.get("reasonid").getAsInt())));
        leave.add("lov1", s.find("lovs", r -> eq("type", "LVAPR").test(r) && eq("id", row.get("approvalstatusid").getAsInt()).test(r)));
        return leave;
    }
}
