// Stand-in for the school's messages to a student (part of the school-server stand-in, see
// SchoolServer): the "messages" table, statusid GenEnum.MsgStatus (392 read, 393 unread).
package schoolserver;

import static schoolserver.SchoolServer.eq;

class MessageRoutes {

    static void register(SchoolServer s) {
        // The student's messages of one type (GenEnum.SMMessage_TypeID).
        s.route("SMMessage", r -> s.where("messages", row -> eq("msgtypeid", r.param("msgtypeid")).test(row)
                && eq("typerefenceid", r.param("typerefenceid")).test(row)));
    }
}
