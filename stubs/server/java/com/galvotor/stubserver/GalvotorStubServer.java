/*
 * Answers HTTP calls from an in-memory store of JSON records, plus sessions and raw files, all
 * kept by one instance. start registers a single handler for every path; it runs serve, turns any
 * exception into a 500 JSON error and closes the exchange. serve is synchronized, so requests run
 * one at a time. It settles access first, then handles login, logout, raw files and the database
 * download. Otherwise it maps the path to a collection name and an optional id and reads, deletes
 * or merges records through the static helpers.
 */
package com.galvotor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the Galvotor REST server (not part of the app): a JDK HttpServer on 127.0.0.1 that
 * serves the calls of GalvotorService from a store loaded from a seed JSON file.
 *
 * Seed: {"page_size": n, "collections": {"<path>": [records] or {record}, ...}}. A path is the
 * request path without its "/member" and id parts, e.g. "event" serves /event, /event/member/{id}
 * and /event/rsvp/{id} is "event/rsvp". Users in "user" carry an "email" and "password" for
 * /login/api; passwords are never served.
 *
 * GET lists: records with an "updated_on" later than the "updated" parameter, sorted by
 * updated_on when an *order parameter says "updated...", one page of page_size for the "page" or
 * "*_page" parameter (a page past the end is empty), capped by "limit"; any other parameter
 * filters on the record field of that name. POST/PUT/DELETE create, merge into or remove a record
 * (JSON or form body, plus the query parameters), stamping updated_on (UTC, microseconds, the
 * format the seed should use too). POST /login/api checks the
 * seed's users and returns the user with a "session_id", which later requests send in the
 * X-Session-Id header; writes and the user's own lists need it. /native_app/db/{v} answers with
 * the gzip of the database file the server is given. The seed's "files" ({"<path>": base64}) are
 * served as they are, e.g. map tiles.
 */
public class GalvotorStubServer {
    public static final String SESSION_HEADER = "X-Session-Id";

    private static final Gson GSON = new Gson();
    /** The one format of updated_on the server writes, as the app compares them as text. */
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
            .withZone(ZoneOffset.UTC);
    /**
     * Compared with the exact raw path, without the query; only a POST to one of these passes
     * without a session, and PUT or DELETE always needs one.
     */
    private static final List<String> OPEN_WRITES = Arrays.asList("/login/api", "/user", "/user/reset_password", "/janrain/api");
    /**
     * Matched as prefixes of path + "?" + query. "/user/member?" catches GET /user/member with or
     * without a query, since a missing query gives "?null", but not /user/member/7. "/note" also
     * catches /notes and /note/member/3.
     */
    private static final List<String> PRIVATE_READS = Arrays.asList("/user/member?", "/role/", "/meeting", "/schedule",
            "/note", "/message", "/notification/mine", "/ems", "/exhibitor/home", "/check_in", "/poster/mine",
            "/post/like", "/survey_response", "/janrain/link_accounts");

    /**
     * Maps a collection name to a JsonArray that writes change in place, or to a JsonObject served
     * whole; the seed's elements are kept, not copied, so a JsonObject seed passed in sees every
     * change.
     */
    private final Map<String, JsonElement> store = new HashMap<String, JsonElement>();
    /**
     * Session id to the user's own record in store, the same object; an entry stays until a logout
     * removes it, and each login adds one.
     */
    private final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final int pageSize;
    private final File dbFile;
    private HttpServer server;

    /**
     * dbFile may be null: /native_app/db then answers 404.
     */
    public GalvotorStubServer(File seedFile, File dbFile) throws IOException {
        this(readSeed(seedFile), dbFile);
    }

    /**
     * Serves a seed already parsed, as tests that change the seed file's records hand it in.
     */
    public GalvotorStubServer(JsonObject seed, File dbFile) {
        // page_size defaults to 100; a seed without "collections" throws NullPointerException
        // here.
        pageSize = seed.has("page_size") ? seed.get("page_size").getAsInt() : 100;
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("collections").entrySet()) {
            store.put(entry.getKey(), entry.getValue());
        }
        if (seed.has("files")) {
            for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("files").entrySet()) {
                // Keys gain a leading '/' so they match raw request paths; bad base64 makes the
                // constructor throw IllegalArgumentException.
                files.put("/" + entry.getKey(), Base64.getDecoder().decode(entry.getValue().getAsString()));
            }
        }
        this.dbFile = dbFile;
    }

    public static JsonObject readSeed(File seedFile) throws IOException {
        Reader reader = new FileReader(seedFile);
        try {
            return new JsonParser().parse(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
    }

    /**
     * Listens on 127.0.0.1 (port 0: a free one) and returns the base URL.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Exception e) {
                    send(exchange, 500, error(e.toString()));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        // Calling this before start throws NullPointerException.
        server.stop(0);
    }

    /**
     * Usage: GalvotorStubServer seed.json [port] [database file].
     */
    public static void main(String[] args) throws IOException {
        File db = args.length > 2 ? new File(args[2]) : null;
        String url = new GalvotorStubServer(new File(args[0]), db).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(url);
    }

    //// REQUESTS ////

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parseForm(query);
        JsonObject user = sessions.get(exchange.getRequestHeaders().getFirst(SESSION_HEADER));

        // GET is open unless isPrivateRead says otherwise, and POST only for OPEN_WRITES; PUT,
        // DELETE and any other method always need a session.
        boolean open = method.equals("GET") ? !isPrivateRead(path + "?" + query) : method.equals("POST") && OPEN_WRITES.contains(path);
        if (!open && user == null) {
            send(exchange, 401, error("Not signed in"));
            return;
        }
        // Any method but POST logs out. GET is open and drops the sent session if there is one,
        // while DELETE needs a valid session.
        if (path.equals("/login/api")) {
            if (method.equals("POST")) {
                login(exchange);
            } else {
                sessions.remove(exchange.getRequestHeaders().getFirst(SESSION_HEADER));
                send(exchange, 200, new JsonObject());
            }
            return;
        }
        // Raw files are checked before collections, so a file path shadows a collection of the
        // same name.
        if (files.containsKey(path) && method.equals("GET")) {
            exchange.sendResponseHeaders(200, files.get(path).length);
            exchange.getResponseBody().write(files.get(path));
            return;
        }
        // The version segment is ignored, so every /native_app/db/... GET gets the same file.
        if (path.startsWith("/native_app/db/") && method.equals("GET")) {
            sendDb(exchange);
            return;
        }

        // path -> collection and id: /x/member/{id}, /x/y/{number}, /x/member (a single record)
        List<String> segments = new ArrayList<String>(Arrays.asList(path.substring(1).split("/")));
        String id = null;
        boolean single = false;
        int last = segments.size() - 1;
        // Examples: event/member/12 gives id 12, then the now-last member is dropped, leaving name
        // event and single; event/rsvp/5 gives id 5 and name event/rsvp; user/member gives no id,
        // single and name user.
        if (last > 0 && (segments.get(last - 1).equals("member") || segments.get(last).matches("\\d+"))) {
            id = segments.remove(last);
            last--;
        }
        if (segments.get(last).equals("member")) {
            segments.remove(last);
            single = true;
        }
        String name = join(segments);
        JsonElement collection = store.get(name);
        // A write to an unknown name first creates an empty collection. A DELETE there leaves that
        // empty collection behind and answers 404.
        if (collection == null) {
            if (method.equals("GET")) {
                send(exchange, 404, error("No such resource: " + name));
                return;
            }
            collection = new JsonArray();
            store.put(name, collection);
        }
        // A single-object collection is returned as it is for every method; ids, filters and
        // bodies are ignored.
        if (collection.isJsonObject()) {
            send(exchange, 200, visible(collection.getAsJsonObject()));
            return;
        }
        JsonArray records = collection.getAsJsonArray();

        if (method.equals("GET")) {
            if (id != null || single) {
                JsonObject record = id != null ? find(records, id) : first(filter(records, params));
                send(exchange, record == null ? 404 : 200, record == null ? error("Not found") : visible(record));
            } else {
                list(exchange, records, params);
            }
        } else if (method.equals("DELETE")) {
            // Without an id every record matching the query is removed, which is the whole
            // collection when there is no query; the reply shows only the first removed record.
            List<JsonObject> removed = id != null ? listOf(find(records, id)) : filter(records, params);
            for (JsonObject record : removed) {
                records.remove(record);
            }
            send(exchange, removed.isEmpty() ? 404 : 200, removed.isEmpty() ? error("Not found") : visible(removed.get(0)));
        } else {
            // Query parameters are added after the body, so they win on a shared name, and they
            // are always strings.
            JsonObject fields = readBody(exchange);
            for (Map.Entry<String, String> param : params.entrySet()) {
                fields.addProperty(param.getKey(), param.getValue());
            }
            // A write with an unknown id creates the record under that id, while one without an id
            // always makes a new record numbered by nextId.
            JsonObject record = id != null ? find(records, id) : null;
            if (record == null) {
                record = new JsonObject();
                record.add("id", id != null ? idValue(id) : new JsonPrimitive(nextId(records)));
                records.add(record);
            }
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                // The id is never taken from the fields, so it stays the path id or the generated
                // one.
                if (!field.getKey().equals("id")) {
                    record.add(field.getKey(), field.getValue());
                }
            }
            // Stamped after merging, so an updated_on sent by the client is overwritten.
            record.addProperty("updated_on", STAMP.format(Instant.now()));
            send(exchange, 200, visible(record));
        }
    }

    /**
     * Steps run as field filter, updated cut, sort, page, then limit, so limit counts within the
     * chosen page.
     */
    private void list(HttpExchange exchange, JsonArray records, Map<String, String> params) throws IOException {
        List<JsonObject> result = filter(records, params);
        String updated = params.get("updated");
        if (updated != null) {
            Instant since;
            try {
                since = time(updated);
            } catch (RuntimeException e) {
                send(exchange, 400, error("Bad updated value: " + updated));
                return;
            }
            List<JsonObject> newer = new ArrayList<JsonObject>();
            for (JsonObject record : result) {
                // Once updated is given, records without updated_on are dropped; isAfter also
                // drops a stamp equal to since.
                if (record.has("updated_on") && time(record.get("updated_on").getAsString()).isAfter(since)) {
                    newer.add(record);
                }
            }
            result = newer;
        }
        Integer page = null;
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            // The sort runs when its parameter is met but paging only after the loop, so the
            // parameters' order in the query does not matter. The sort is ascending, and a record
            // lacking updated_on fails with a 500.
            if ((key.equals("order") || key.endsWith("_order")) && param.getValue().startsWith("updated")) {
                Collections.sort(result, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return time(a.get("updated_on").getAsString()).compareTo(time(b.get("updated_on").getAsString()));
                    }
                });
            } else if (key.equals("page") || key.endsWith("_page")) {
                // A non-numeric page answers 500, and among several page parameters the last one
                // wins.
                page = Integer.valueOf(param.getValue());
            }
        }
        if (page != null) {
            // Example with page size 100 and 250 records: page 3 gives from 200 to min(250, 300),
            // so 50 records. Page 4 gives from 250 and an empty page, and page 0 or below clamps
            // to the first page.
            int from = Math.min(result.size(), Math.max(0, (page - 1) * pageSize));
            result = result.subList(from, Math.min(result.size(), from + pageSize));
        }
        if (params.containsKey("limit")) {
            // A negative limit makes subList throw, answered as 500.
            result = result.subList(0, Math.min(result.size(), Integer.parseInt(params.get("limit"))));
        }
        JsonArray body = new JsonArray();
        for (JsonObject record : result) {
            body.add(visible(record));
        }
        send(exchange, 200, body);
    }

    /**
     * The last body field whose key, with ']' removed, ends in email or password supplies the
     * value, so user[email] and plain email both work. The email is compared ignoring case and the
     * password exactly, and a user with no password never matches.
     */
    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = readBody(exchange);
        String email = null;
        String password = null;
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            String key = field.getKey().replace("]", "");
            if (key.endsWith("email")) {
                email = field.getValue().getAsString();
            } else if (key.endsWith("password")) {
                password = field.getValue().getAsString();
            }
        }
        for (JsonElement element : store.get("user").getAsJsonArray()) {
            JsonObject user = element.getAsJsonObject();
            if (email != null && password != null && user.has("password")
                    && email.equalsIgnoreCase(user.get("email").getAsString())
                    && password.equals(user.get("password").getAsString())) {
                String session = UUID.randomUUID().toString();
                sessions.put(session, user);
                JsonObject result = visible(user);
                // The session id goes on the copy from visible, so the stored user record never
                // gains it.
                result.addProperty("session_id", session);
                send(exchange, 200, result);
                return;
            }
        }
        send(exchange, 401, error("Invalid email or password"));
    }

    private void sendDb(HttpExchange exchange) throws IOException {
        if (dbFile == null || !dbFile.exists()) {
            send(exchange, 404, error("No database"));
            return;
        }
        // The whole file is gzipped into memory on every request, so the exact Content-Length is
        // known before the headers go out.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        InputStream in = new FileInputStream(dbFile);
        try {
            copy(in, gzip);
        } finally {
            in.close();
        }
        // Closing writes the gzip trailer, which has to happen before bytes.size() is used as the
        // length.
        gzip.close();
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        exchange.sendResponseHeaders(200, bytes.size());
        exchange.getResponseBody().write(bytes.toByteArray());
    }

    //// HELPERS ////

    private static boolean isPrivateRead(String pathAndQuery) {
        for (String prefix : PRIVATE_READS) {
            if (pathAndQuery.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The records whose fields agree with every parameter naming one of their fields.
     */
    private static List<JsonObject> filter(JsonArray records, Map<String, String> params) {
        List<JsonObject> result = new ArrayList<JsonObject>();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            boolean match = true;
            for (Map.Entry<String, String> param : params.entrySet()) {
                JsonElement value = record.get(param.getKey());
                if (value != null && !param.getKey().equals("updated")
                        && !(value.isJsonPrimitive() && value.getAsString().equals(param.getValue()))) {
                    match = false;
                }
            }
            if (match) {
                result.add(record);
            }
        }
        return result;
    }

    /**
     * Compares as text, so a stored number 12 matches the path id "12"; a matching subdomain also
     * counts, and the first match in array order wins.
     */
    private static JsonObject find(JsonArray records, String id) {
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if ((record.has("id") && record.get("id").getAsString().equals(id))
                    || (record.has("subdomain") && record.get("subdomain").getAsString().equals(id))) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject first(List<JsonObject> records) {
        return records.isEmpty() ? null : records.get(0);
    }

    private static List<JsonObject> listOf(JsonObject record) {
        return record == null ? new ArrayList<JsonObject>() : Collections.singletonList(record);
    }

    /**
     * Example: ids 3, "x" and 7 give 8; ids that are not all digits are skipped, and an empty
     * collection gives 1.
     */
    private static long nextId(JsonArray records) {
        long max = 0;
        for (JsonElement element : records) {
            JsonElement id = element.getAsJsonObject().get("id");
            if (id != null && id.getAsString().matches("\\d+")) {
                max = Math.max(max, id.getAsLong());
            }
        }
        return max + 1;
    }

    private static JsonPrimitive idValue(String id) {
        // A digit-only id becomes a number, as generated ids are, so "007" is stored as 7;
        // anything else stays a string.
        return id.matches("\\d+") ? new JsonPrimitive(Long.valueOf(id)) : new JsonPrimitive(id);
    }

    private static Instant time(String value) {
        // The value needs an offset such as STAMP's trailing Z; a value without one throws
        // DateTimeParseException.
        return OffsetDateTime.parse(value).toInstant();
    }

    /**
     * A copy of the record without its password.
     */
    private static JsonObject visible(JsonObject record) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : record.entrySet()) {
            if (!field.getKey().equals("password")) {
                copy.add(field.getKey(), field.getValue());
            }
        }
        return copy;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(exchange.getRequestBody(), bytes);
        String text = bytes.toString("UTF-8").trim();
        // A body starting with '{' is parsed as JSON; anything else, including an empty body, is
        // read as a form, and an empty body gives an empty object.
        if (text.startsWith("{")) {
            return new JsonParser().parse(text).getAsJsonObject();
        }
        JsonObject fields = new JsonObject();
        for (Map.Entry<String, String> field : parseForm(text).entrySet()) {
            fields.addProperty(field.getKey(), field.getValue());
        }
        return fields;
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (text != null && text.length() > 0) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                // A pair without '=' gets an empty value, and a repeated key keeps its first
                // position but takes the last value.
                fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static String join(List<String> segments) {
        StringBuilder name = new StringBuilder();
        for (String segment : segments) {
            name.append(name.length() > 0 ? "/" : "").append(segment);
        }
        return name.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    private static void send(HttpExchange exchange, int status, JsonElement body) throws IOException {
        // The content length is the UTF-8 byte count rather than the character count, so
        // multi-byte text is not cut off.
        byte[] bytes = GSON.toJson(body).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
