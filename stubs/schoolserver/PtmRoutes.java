// Stand-in for the school API's parent-teacher meeting endpoints (part of the school-server stand-in, see
// SchoolServer): the child's meeting requests, the accepted ones as upcoming and past meetings, and the
// parent's attendance comment and feedback.
// The table "ptms" keeps requestdate and ptmdate as days from today, so that upcoming and past hold on
// any day; they go out as "dd-MMM-yyyy", the pattern the PTM screens parse.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static schoolserver.SchoolServer.eq;

class PtmRoutes {

    /** GenEnum.PTM_Status.Accepted. */
    static final int ACCEPTED = 229;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.US);

    static void register(SchoolServer s) {
        s.route("SMPTMrequest", r -> {
            JsonArray requests = new JsonArray();
            for (JsonElement row : s.where("ptms", eq("studentid", r.param("studentid")))) {
                requests.add(dated(row.getAsJsonObject()));
            }
            return requests;
        });
        // The accepted requests: meetings from today on are present, earlier ones past.
        s.route("SMPTMSchedule", r -> {
            JsonArray present = new JsonArray();
            JsonArray past = new JsonArray();
            for (JsonElement e : s.where("ptms", eq("studentid", r.param("studentid")))) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("statusid").getAsInt() != ACCEPTED) continue;
                (row.get("ptmdate").getAsInt() >= 0 ? present : past).add(dated(row));
            }
            JsonObject schedule = new JsonObject();
            schedule.add("present", present);
            schedule.add("past", past);
            return schedule;
        });
        // The parent's comment (who attends, or the feedback's comment) and, when one is sent, the feedback.
        s.route("Updatattendby", r -> {
            JsonObject sent = r.data();
            JsonObject ptm = s.find("ptms", eq("id", sent.get("ptmid").getAsLong()));
            if (ptm == null) throw new SchoolServer.ApiError(404, "Meeting not found.");
            ptm.add("parentscomment", sent.get("parentscomment"));
            if (sent.get("lovfeedbackid").getAsInt() != 0) ptm.add("lovfeedbackid", sent.get("lovfeedbackid"));
            return true;
        });
    }

    private static JsonObject dated(JsonObject row) {
        JsonObject ptm = row.deepCopy();
        ptm.addProperty("requestdate", LocalDate.now().plusDays(row.get("requestdate").getAsInt()).format(DATE));
        ptm.addProperty("ptmdate", LocalDate.now().plusDays(row.get("ptmdate").getAsInt()).format(DATE));
        return ptm;
    }
}
