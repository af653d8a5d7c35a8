// Stand-in for the sign-in service and the guardian's own endpoints (part of the school-server stand-in,
// see SchoolServer): sign-up, the one-time password, login, the guardian, the device id, the children
// and the unread-message count.
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

import static schoolserver.SchoolServer.eq;

class SignInRoutes {

    private static final Random random = new Random();

    static void register(SchoolServer s) {
        // A guardian the school has on file (by contact number) gets a sign-in user; an existing one is
        // returned as it is.
        s.openRoute("SignUpGuardian", r -> {
            JsonObject signup = r.data();
            String contactno = signup.get("contactno").getAsString();
            JsonObject guardian = s.find("guardians", eq("guardianno", contactno));
            if (guardian == null) throw new SchoolServer.ApiError(400, "No guardian is registered with this number.");
            JsonObject user = s.find("users", eq("username", contactno));
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userid", s.nextId("users", "userid"));
                user.addProperty("username", contactno);
                user.addProperty("userclientid", signup.get("clientid").getAsInt());
                user.addProperty("empid", guardian.get("id").getAsInt());
                user.addProperty("rolecode", signup.get("rolecode").getAsString());
                s.table("users").add(user);
            }
            return utuser(user);
        });
        // Issues a one-time password to a user of the client and "sends" it by printing it; it stays valid
        // until the next request.
        s.openRoute("RequestOTP", r -> {
            JsonObject user = user(s, r.data().getAsJsonObject("user"));
            String otp = String.format("%04d", random.nextInt(10000));
            user.addProperty("otp", otp);
            System.out.println("[school server] OTP for " + user.get("username").getAsString() + ": " + otp);
            return "OTP sent to " + user.get("username").getAsString();
        });
        // Accepts the user's password or the last one-time password as otppassword.
        s.openRoute("Login", r -> {
            JsonObject sent = r.data().getAsJsonObject("user");
            JsonObject user = s.find("users", eq("username", sent.get("username").getAsString()));
            String password = sent.has("otppassword") && !sent.get("otppassword").isJsonNull() ? sent.get("otppassword").getAsString() : "";
            if (user == null || password.isEmpty()
                    || !(password.equals(text(user, "password")) || password.equals(text(user, "otp")))) {
                throw new SchoolServer.ApiError(401, "Invalid user name or password.");
            }
            String token = UUID.randomUUID().toString();
            s.tokens.put(token, user.get("userid").getAsInt());

            JsonObject login = new JsonObject();
            JsonObject loginUser = new JsonObject();
            loginUser.addProperty("userid", user.get("userid").getAsInt());
            loginUser.addProperty("username", user.get("username").getAsString());
            loginUser.add("utuser", utuser(user));
            loginUser.add("utrole", s.find("roles", eq("rolecode", user.get("rolecode").getAsString())));
            login.add("user", loginUser);
            JsonObject session = new JsonObject();
            session.addProperty("token", token);
            login.add("session", session);
            login.add("apps", s.table("apps"));
            return login;
        });
        s.route("PutFirebaseId", r -> {
            JsonObject sent = r.data();
            JsonObject user = s.find("users", eq("userid", s.user(r)));
            user.add("firebaseid", sent.get("firebaseid"));
            return utuser(user);
        });
        s.route("GuardianDetail", r -> {
            JsonObject guardian = s.find("guardians", eq("id", r.param("id")));
            if (guardian == null) throw new SchoolServer.ApiError(404, "Guardian not found.");
            return guardian;
        });
        s.route("GuardianStudents", r -> s.where("students", eq("guardianid", r.param("guardianid"))));
        // One entry per message type with the student's unread messages: id is the type, count how many.
        s.route("SMMessage_pendingCount", r -> {
            JsonArray counts = new JsonArray();
            for (JsonElement m : s.where("messages", eq("typerefenceid", r.param("typerefenceid")))) {
                JsonObject message = m.getAsJsonObject();
                if (message.get("statusid").getAsInt() != UNREAD) continue;
                JsonObject count = null;
                for (JsonElement c : counts) {
                    if (c.getAsJsonObject().get("id").getAsInt() == message.get("msgtypeid").getAsInt()) count = c.getAsJsonObject();
                }
                if (count == null) {
                    count = new JsonObject();
                    count.addProperty("id", message.get("msgtypeid").getAsInt());
                    count.addProperty("count", 0);
                    counts.add(count);
                }
                count.addProperty("count", count.get("count").getAsInt() + 1);
            }
            return counts;
        });
    }

    /** GenEnum.MsgStatus.Unread. */
    static final int UNREAD = 393;

    private static JsonObject user(SchoolServer s, JsonObject sent) {
        JsonObject user = s.find("users", row -> eq("username", sent.get("username").getAsString()).test(row)
                && eq("userclientid", sent.get("userclientid").getAsInt()).test(row));
        if (user == null) throw new SchoolServer.ApiError(400, "No user is registered with this number.");
        return user;
    }

    private static JsonObject utuser(JsonObject user) {
        JsonObject utuser = new JsonObject();
        utuser.addProperty("userid", user.get("userid").getAsInt());
        utuser.addProperty("empid", user.get("empid").getAsInt());
        utuser.add("firebaseid", user.get("firebaseid"));
        return utuser;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }
}
