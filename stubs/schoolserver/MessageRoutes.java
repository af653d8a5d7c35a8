// Stand-in for the school's message endpoints (part of the school-server stand-in, see SchoolServer): a
// student's messages of one type, and a message's status (read/unread), from the "messages" table.
package schoolserver;

import com.google.gson.JsonObject;

import static schoolserver.SchoolServer.eq;

class MessageRoutes {

    static void register(SchoolServer s) {
        s.route("SMMessage", r -> s.where("messages", row -> eq("msgtypeid", r.param("msgtypeid")).test(row)
                && eq("typerefenceid", r.param("typerefenceid")).test(row)));
        // The app puts the message back with its new statusid (GenEnum.MsgStatus).
        s.route("SMMessage_UpdateStatus", r -> {
            JsonObject sent = r.data();
            JsonObject message = s.find("messages", eq("id", sent.get("id").getAsInt()));
            if (message == null) throw new SchoolServer.ApiError(404, "Message not found.");
            message.add("statusid", sent.get("statusid"));
            return message;
        });
    }
}
