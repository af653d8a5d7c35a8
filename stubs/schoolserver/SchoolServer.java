// Stand-in for the school's server, which can't be had: a small HTTP server on this machine that serves
// both the sign-in service and the school API the app calls (BaseClass.smurl points here). It answers in
// the shape ApiGeneric reads: {"data": ..., "code": 200}, or a non-200 with {"errors": [...], "code": n}.
// Its data is one JSON file (stubs/school-data.json, or the path in the system property "school.data"),
// loaded at start (its dates can be written relative to the day it runs: see dated); what the app posts,
// puts or deletes changes what later reads return.
// Each area's endpoints are in a class beside this one that registers them (SignInRoutes, ...).
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {

    /** The port of the app's server address setting (BaseClass.smurl); tests take a free one. */
    public static final int PORT = 8089;

    /** A refusal: the status code and the message the app shows. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    /** One request as a route sees it. */
    public static class Request {
        public final String method;
        public final Map<String, String> query;
        public final byte[] body;
        public final String contentType;
        public final String token;
        /** The query as sent (decoded), for URLs whose query is not key=value pairs. */
        public String queryString;

        Request(String method, Map<String, String> query, byte[] body, String contentType, String token) {
            this.method = method;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
            this.token = token;
        }

        public String param(String name) {
            String value = query.get(name);
            if (value == null) throw new ApiError(400, "Missing parameter " + name);
            return value;
        }

        public int intParam(String name) {
            return Integer.parseInt(param(name));
        }

        /** The JsonConvert_Model the app sent. */
        public JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** Its "data" object. */
        public JsonObject data() {
            return json().getAsJsonObject("data");
        }
    }

    public interface Route {
        /** Returns the response's data (a JsonElement, or any object Gson writes). */
        Object handle(Request request);
    }

    /** A response that is not JSON (an image, a file, a PDF). */
    public static class Raw {
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static SchoolServer running;

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> openRoutes = new HashMap<>();
    private final Map<String, Route> files = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    public JsonObject db;
    /** Where it listens, e.g. "http://localhost:8089/". */
    public final String url;

    private SchoolServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        url = "http://localhost:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::serve);
        SignInRoutes.register(this);
        PtmRoutes.register(this);
        QuestionnaireRoutes.register(this);
        MessageRoutes.register(this);
        FeeRoutes.register(this);
        SchoolRoutes.register(this);
        TimeTableRoutes.register(this);
        AttendanceComplaintBookRoutes.register(this);
        DiaryRoutes.register(this);
        AssessmentRoutes.register(this);
        LeaveRoutes.register(this);
        ClassWorkRoutes.register(this);
        reset();
        http.start();
    }

    /** Starts the stand-in once per JVM (on a free port: url tells which) and gives it fresh data. */
    public static synchronized SchoolServer start() {
        return start(0);
    }

    public static synchronized SchoolServer start(int port) {
        try {
            if (running == null) running = new SchoolServer(port);
            running.reset();
            return running;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        start(PORT);
        System.out.println("School server stand-in on " + running.url + "api/");
    }

    /** Reloads the data file: forgets what the app changed and every session. */
    public synchronized void reset() {
        try {
            String path = System.getProperty("school.data", "stubs/school-data.json");
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            db = JsonParser.parseString(dated(text.replace("{server}", url))).getAsJsonObject();
            tokens.clear();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern DATED = Pattern.compile("\\{(today|month)([+-]\\d+)?}");

    /** "{today}", "{today+N}", "{today-N}" are that day ("yyyy-MM-dd"), "{month}", "{month+N}", "{month-N}" that
     *  month ("yyyy-MM"), so that the data's dates stay around the day it runs. */
    private static String dated(String text) {
        Matcher m = DATED.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
            m.appendReplacement(out, m.group(1).equals("today") ? LocalDate.now().plusDays(n).toString() : YearMonth.now().plusMonths(n).toString());
        }
        m.appendTail(out);
        return out.toString();
    }

    /** An endpoint of the school API: needs the token that Login issued. */
    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** An endpoint that needs no token (sign-up, OTP, login). */
    public void openRoute(String name, Route route) {
        openRoutes.put(name, route);
    }

    /** Files under a path prefix made on request (e.g. a report), answered with a Raw; stored files are
     *  served from the "files" table. */
    public void files(String prefix, Route route) {
        files.put(prefix, route);
    }

    /** The user id of the request's session, or 401. */
    public int user(Request request) {
        Integer userid = request.token == null ? null : tokens.get(request.token);
        if (userid == null) throw new ApiError(401, "Session expired, please sign in again.");
        return userid;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String table, Predicate<JsonObject> test) {
        for (JsonElement row : table(table)) {
            if (test.test(row.getAsJsonObject())) return row.getAsJsonObject();
        }
        return null;
    }

    public JsonArray where(String table, Predicate<JsonObject> test) {
        JsonArray result = new JsonArray();
        for (JsonElement row : table(table)) {
            if (test.test(row.getAsJsonObject())) result.add(row);
        }
        return result;
    }

    /** A row whose field equals the value (compared as text). */
    public static Predicate<JsonObject> eq(String field, Object value) {
        return row -> row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value));
    }

    /** The next free value of a numeric "id" field in the table. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonElement row : table(table)) {
            JsonElement id = row.getAsJsonObject().get(field);
            if (id != null && !id.isJsonNull()) max = Math.max(max, id.getAsInt());
        }
        return max + 1;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            Request request = new Request(exchange.getRequestMethod(), query(exchange.getRequestURI().getRawQuery()),
                    readAll(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Content-Type"), token(exchange));
            request.queryString = exchange.getRequestURI().getQuery();
            Object data;
            synchronized (this) {
                data = dispatch(path, request);
            }
            if (data instanceof Raw) {
                type = ((Raw) data).contentType;
                out = ((Raw) data).bytes;
            } else {
                JsonObject answer = new JsonObject();
                answer.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
                answer.addProperty("code", 200);
                out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.code;
            out = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 400;
            out = error(400, "Bad request: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private Object dispatch(String path, Request request) {
        for (Map.Entry<String, Route> entry : files.entrySet()) {
            if (path.startsWith(entry.getKey())) {
                request.query.put("path", path.substring(entry.getKey().length()));
                return entry.getValue().handle(request);
            }
        }
        if (!path.startsWith("/api/")) return file(path.substring(1));
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (openRoutes.containsKey(name)) return openRoutes.get(name).handle(request);
        Route route = routes.get(name);
        if (route == null) throw new ApiError(404, "No such endpoint: " + name);
        user(request);
        return route.handle(request);
    }

    /** A file of the "files" table (uploadpath, base64): photos, attachments, uploads. */
    private Raw file(String path) {
        JsonObject file = find("files", eq("uploadpath", path));
        if (file == null) throw new ApiError(404, "No such file.");
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                : path.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new Raw(type, Base64.getDecoder().decode(file.get("base64").getAsString()));
    }

    private byte[] error(int code, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("description", description);
        error.addProperty("code", code);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject answer = new JsonObject();
        answer.add("errors", errors);
        answer.addProperty("code", code);
        return gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    private static String token(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            try {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
