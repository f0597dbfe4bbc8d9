/*
 * Answers the app's HTTP calls from one process. The constructor fills a map from path to handler,
 * one section per area. serve looks up the path and runs its handler while holding the server's
 * lock, so the shared maps and lists are read and changed by one request at a time, then wraps the
 * result or failure in the reply. File paths (work packages, media, pictures, tracks, APKs,
 * uploads) have their own contexts and answer with raw bytes instead of that wrapper. Each group/
 * handler registered before the loop at the end of group() is wrapped so that waiting group
 * creations are reviewed before it runs.
 */
package loopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the Loop app's backend (the app's HTTP layer, com.bradetro.frame.moudle.httplayer).
 * Every request is a POST of a JSON object to a path; every reply is {"code":0,"msg":"...","data":...}
 * (code 0 success, another code a logic failure with its message). The logged-in user comes from
 * the "token" header. All state is in memory: accounts (phone, password hash, SMS codes it issues
 * and prints, tokens, profiles, third-party bindings), joined courses, rope and training records
 * with the ranks, statistics and achievements computed from them, groups, members, applications,
 * invite codes, competitions, teams and invites, schedule reminders, messages and red points, and
 * the Alipay sport binding (paths under alisport/, answered in that service's form). The
 * catalogue (courses, course types, achievements, music, adverts, app version, net config) is read
 * from seed.json beside this file; each course's work package is a zip built from it, and each track
 * of the music list downloads from files/music/ as placeholder audio.
 * Start alone: java loopserver.LoopServer [port] [seed file]  (defaults 8086, stubs/server/seed.json).
 */
public class LoopServer {

    /** A logic failure: its code and message go to the client. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters and the user of its token. */
    class Req {
        final JSONObject body;
        final String token;

        Req(JSONObject body, String token) {
            this.body = body;
            this.token = token;
        }

        String str(String key) {
            return body.getString(key);
        }

        int num(String key, int def) {
            Integer value = body.getInteger(key);
            return value == null ? def : value;
        }

        JSONObject user() {
            String uid = tokens.get(token);
            if (uid == null) {
                throw new Fail(401, "please log in");
            }
            return users.get(uid);
        }

        String uid() {
            return user().getString("uid");
        }
    }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer server;
    private final JSONObject seed;
    private final Random random = new Random();
    private int nextId = 1000;
    private long clockOffset;

    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> aliSportBound = new HashSet<>();
    final Map<String, Set<String>> joinedCourses = new HashMap<>();
    final List<JSONObject> records = new ArrayList<>();
    final Map<String, Map<String, Long>> earned = new HashMap<>();
    final Map<String, JSONObject> groups = new LinkedHashMap<>();
    final List<JSONObject> applications = new ArrayList<>();
    final List<JSONObject> creations = new ArrayList<>();
    final Map<String, JSONObject> competitions = new LinkedHashMap<>();
    final List<JSONObject> messages = new ArrayList<>();
    public final List<JSONObject> reports = new ArrayList<>();
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final OssStorage oss = new OssStorage();

    public LoopServer(int port, String seedFile) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.createContext("/upload", exchange -> storage(exchange, exchange.getRequestURI().getPath().substring(1)));
        server.createContext("/uploads/", exchange -> storage(exchange, exchange.getRequestURI().getPath().substring(1)));
        account();
        courses();
        rope();
        statistics();
        competition();
        group();
        message();
        schedule();
        app();
    }

    public void start() {
        server.start();
        oss.start();
    }

    public void stop() {
        server.stop(0);
        oss.stop();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8086;
        LoopServer server = new LoopServer(port, args.length > 1 ? args[1] : "stubs/server/seed.json");
        server.start();
        System.out.println("[stand-in server] listening on http://localhost:" + port + "/");
        System.out.println("[stand-in server] OSS upload storage at " + server.oss.endpoint());
    }

    /** While true the server takes each request and closes it unanswered, as a server that is down. */
    public volatile boolean down;

    private void serve(HttpExchange exchange) throws IOException {
        if (down) {
            exchange.close();
            return;
        }
        JSONObject reply = new JSONObject();
        String path = exchange.getRequestURI().getPath().substring(1);
        Handler handler = handlers.get(path);
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
            if (handler == null) {
                throw new Fail(404, "no such path: " + path);
            }
            Object data;
            synchronized (this) {
                data = handler.handle(new Req(body, exchange.getRequestHeaders().getFirst("token")));
            }
            if (path.startsWith("alisport/")) {
                // The Alipay sport service's own form: {"code":200, ...the fields of its data}.
                reply.put("code", 200);
                if (data != null) {
                    reply.putAll((JSONObject) data);
                }
            } else {
                reply.put("code", 0);
                reply.put("msg", "ok");
                reply.put("data", data);
            }
        } catch (Fail fail) {
            reply.put("code", fail.code);
            reply.put("msg", fail.getMessage());
        } catch (Exception e) {
            reply.put("code", 500);
            reply.put("msg", String.valueOf(e));
        }
        byte[] bytes = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- helpers ----

    private String newId() {
        return String.valueOf(++nextId);
    }

    /** The server's clock, in seconds; passTime moves it on. */
    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    /** Lets the server's clock run on by seconds, as a wait of hours would (competitions end). */
    public synchronized void passTime(long seconds) {
        clockOffset += seconds;
    }

    private static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(("loop:" + text).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private List<JSONObject> seedList(String key) {
        return seed.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private JSONObject find(Map<String, JSONObject> map, String id, String what) {
        JSONObject o = map.get(id);
        if (o == null) {
            throw new Fail(404, "no such " + what);
        }
        return o;
    }

    private void checkSmsCode(String mobile, Integer code) {
        String issued = smsCodes.get(mobile);
        // The app sends the code as a number, so leading zeros are gone.
        if (issued == null || code == null || Integer.parseInt(issued) != code) {
            throw new Fail(1002, "wrong SMS code");
        }
        smsCodes.remove(mobile);
    }

    private JSONObject userByMobile(String mobile) {
        return users.values().stream().filter(u -> mobile != null && mobile.equals(u.getString("mobile"))).findFirst().orElse(null);
    }

    private JSONObject newUser(String mobile, String nickname) {
        String uid = newId();
        JSONObject user = obj("uid", uid, "mobile", mobile, "nickname", nickname, "avatar", "files/avatars/Loop.png", "sex", "",
                "height", "", "weight", "", "bindings", new JSONObject());
        users.put(uid, user);
        for (JSONObject m : seedList("welcome_messages")) {
            message(uid, 4, m.getString("title"), m.getString("content"), m.getString("path"));
        }
        return user;
    }

    /** The login reply: the profile with a new token. */
    private JSONObject loginReply(JSONObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.getString("uid"));
        JSONObject reply = obj("token", token);
        for (String key : new String[]{"uid", "mobile", "nickname", "avatar", "sex", "height", "weight"}) {
            reply.put(key, user.get(key));
        }
        return reply;
    }

    private void message(String uid, int type, String title, String content) {
        message(uid, type, title, content, "");
    }

    /** A message to the user; a path is a link the app opens instead of the message's detail. */
    private void message(String uid, int type, String title, String content, String path) {
        messages.add(obj("message_id", newId(), "uid", uid, "type", type, "title", title, "content", content,
                "pic_url", "", "path", path, "send_time", String.valueOf(now()), "is_read", "0"));
    }

    private List<JSONObject> recordsOf(String uid) {
        return records.stream().filter(r -> uid.equals(r.getString("uid"))).collect(Collectors.toList());
    }

    /** [from, to) in seconds of a period given as digits: yyyyMM, yyyyMMdd, or two yyyyMMdd; null: all time. */
    private static long[] period(String text) throws Exception {
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        if (digits.length() == 6) {
            Date start = day.parse(digits + "01");
            java.util.Calendar end = java.util.Calendar.getInstance();
            end.setTime(start);
            end.add(java.util.Calendar.MONTH, 1);
            return new long[]{start.getTime() / 1000, end.getTimeInMillis() / 1000};
        } else if (digits.length() == 8) {
            long start = day.parse(digits).getTime() / 1000;
            return new long[]{start, start + 86400};
        } else if (digits.length() == 16) {
            return new long[]{day.parse(digits.substring(0, 8)).getTime() / 1000, day.parse(digits.substring(8)).getTime() / 1000 + 86400};
        }
        return null;
    }

    private static boolean within(JSONObject record, long[] period) {
        long end = record.getLongValue("end_time");
        return period == null || (end >= period[0] && end < period[1]);
    }

    /** Places of users by the sum of a record field over records that pass: rank, uid, number. */
    private List<JSONObject> rank(List<JSONObject> pool, String field) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JSONObject r : pool) {
            sums.merge(r.getString("uid"), r.getIntValue(field), Integer::sum);
        }
        List<JSONObject> places = new ArrayList<>();
        sums.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> {
            JSONObject user = users.get(e.getKey());
            places.add(obj("rank", places.size() + 1, "uid", e.getKey(), "number", e.getValue(),
                    "name", user.getString("nickname"), "avatarUrl", user.getString("avatar")));
        });
        return places;
    }

    private JSONObject rankReply(Req req, List<JSONObject> pool, String field) throws Exception {
        List<JSONObject> list = rank(pool, field);
        String uid = req.uid();
        JSONObject my = list.stream().filter(p -> uid.equals(p.getString("uid"))).findFirst()
                .orElse(obj("rank", 0, "uid", uid, "number", 0));
        return obj("list", list, "my", my, "pic_url", "");
    }

    /** The achievements as the user stands: each with is_achieved, achieved_time and finish_count. */
    private List<JSONObject> achievementsOf(String uid) {
        Map<String, Long> mine = earned.getOrDefault(uid, new HashMap<>());
        int best = recordsOf(uid).stream().mapToInt(r -> r.getIntValue("turn_count")).max().orElse(0);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : seedList("achievements")) {
            JSONObject copy = (JSONObject) a.clone();
            Long time = mine.get(a.getString("achievement_id"));
            copy.put("is_achieved", time == null ? 0 : 1);
            copy.put("achieved_time", time == null ? 0 : time);
            copy.put("finish_count", Math.min(best, a.getIntValue("count_condition")));
            list.add(copy);
        }
        return list;
    }

    private JSONObject courseFields(JSONObject c) {
        JSONObject copy = (JSONObject) c.clone();
        copy.remove("actions");
        copy.put("workpackage_url", base() + "course/package/" + c.getString("course_id") + ".zip");
        return copy;
    }

    private String base() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private JSONObject courseOf(Req req, JSONObject c) {
        JSONObject copy = courseFields(c);
        String id = c.getString("course_id");
        copy.put("join_num", String.valueOf(joinedCourses.values().stream().filter(s -> s.contains(id)).count()));
        String uid = tokens.get(req.token);
        copy.put("is_join", uid != null && joinedCourses.getOrDefault(uid, new HashSet<>()).contains(id) ? 1 : 0);
        return copy;
    }

    private JSONObject course(String id) {
        return seedList("courses").stream().filter(c -> id.equals(c.getString("course_id"))).findFirst()
                .orElseThrow(() -> new Fail(404, "no such course"));
    }

    private JSONObject record(String id) {
        return records.stream().filter(r -> id != null && id.equals(r.getString("log_id"))).findFirst()
                .orElseThrow(() -> new Fail(404, "no such record"));
    }

    // ---- account ----

    private void account() {
        handlers.put("account/sms_code", req -> {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(req.str("mobile"), code);
            System.out.println("[stand-in server] SMS code for " + req.str("mobile") + ": " + code);
            return null;
        });
        handlers.put("account/register", req -> {
            if (userByMobile(req.str("mobile")) != null) {
                throw new Fail(1001, "this phone number is already registered");
            }
            checkSmsCode(req.str("mobile"), req.body.getInteger("code"));
            JSONObject user = newUser(req.str("mobile"), req.str("mobile"));
            user.put("password", hash(req.str("password")));
            return user.getString("uid");
        });
        handlers.put("account/login", req -> {
            JSONObject user = userByMobile(req.str("mobile"));
            if (user == null || !hash(req.str("password")).equals(user.getString("password"))) {
                throw new Fail(1003, "wrong phone number or password");
            }
            return loginReply(user);
        });
        handlers.put("account/reset_password", req -> {
            JSONObject user = userByMobile(req.str("mobile"));
            if (user == null) {
                throw new Fail(1004, "this phone number is not registered");
            }
            checkSmsCode(req.str("mobile"), req.body.getInteger("code"));
            user.put("password", hash(req.str("password")));
            return null;
        });
        handlers.put("account/bind_mobile", req -> {
            JSONObject user = req.user();
            if (userByMobile(req.str("mobile")) != null) {
                throw new Fail(1001, "this phone number is already registered");
            }
            checkSmsCode(req.str("mobile"), req.body.getInteger("code"));
            user.put("mobile", req.str("mobile"));
            user.put("password", hash(req.str("password")));
            return null;
        });
        handlers.put("account/third_login", req -> {
            String platform = req.str("platform");
            String unionid = req.str("unionid");
            JSONObject user = users.values().stream()
                    .filter(u -> unionid != null && unionid.equals(u.getJSONObject("bindings").getString(platform)))
                    .findFirst().orElse(null);
            if (user == null) {
                JSONObject info = req.body.getJSONObject("user_info");
                user = newUser("", info == null ? platform : info.getString("nickname"));
                if (info != null) {
                    user.put("avatar", info.getString("avatarUrl"));
                    user.put("sex", String.valueOf(info.getIntValue("gender")));
                }
                user.getJSONObject("bindings").put(platform, unionid);
            }
            return loginReply(user);
        });
        handlers.put("account/modify_password", req -> {
            JSONObject user = req.user();
            if (!hash(req.str("old_password")).equals(user.getString("password"))) {
                throw new Fail(1005, "wrong old password");
            }
            user.put("password", hash(req.str("password")));
            return null;
        });
        handlers.put("account/update", req -> {
            JSONObject user = req.user();
            for (String key : new String[]{"nickname", "avatar", "sex", "height", "weight"}) {
                if (req.str(key) != null) {
                    user.put(key, req.str(key));
                }
            }
            return null;
        });
        handlers.put("account/bind_list", req -> {
            JSONObject user = req.user();
            JSONObject bindings = user.getJSONObject("bindings");
            return obj("mobile", user.getString("mobile"), "qq", bindings.getOrDefault("qq", ""),
                    "weixin", bindings.getOrDefault("weixin", ""), "sina", bindings.getOrDefault("sina", ""));
        });
        handlers.put("account/bind", req -> {
            JSONObject user = req.user();
            String platform = req.str("platform");
            String unionid = req.str("unionid");
            boolean taken = users.values().stream()
                    .anyMatch(u -> u != user && unionid.equals(u.getJSONObject("bindings").getString(platform)));
            if (taken) {
                throw new Fail(1006, "this account is bound to another user");
            }
            user.getJSONObject("bindings").put(platform, unionid);
            return null;
        });
        handlers.put("account/unbind", req -> {
            JSONObject bindings = req.user().getJSONObject("bindings");
            if (!req.str("unionid").equals(bindings.getString(req.str("platform")))) {
                throw new Fail(1007, "this account is not bound");
            }
            bindings.remove(req.str("platform"));
            return null;
        });
        handlers.put("account/logout", req -> {
            tokens.remove(req.str("token") != null ? req.str("token") : req.token);
            return null;
        });
        // The Alipay sport binding (AccountManageActivity through loginshare.Http): the auth info
        // string for the Alipay SDK, the bind with the auth code it gives, the state, the unbind.
        handlers.put("alisport/infoStr", req -> obj("infoStr",
                "apiname=com.alipay.account.auth&auth_type=AUTHACCOUNT&scope=kuaijie&target_id=" + newId()));
        handlers.put("alisport/oauth", req -> {
            if (req.str("auth_code") == null || req.str("auth_code").isEmpty() || !users.containsKey(req.str("uid"))) {
                throw new Fail(159, "Alipay authorization refused");
            }
            aliSportBound.add(req.str("uid"));
            return null;
        });
        handlers.put("alisport/isBindAlisport", req -> {
            if (!aliSportBound.contains(req.str("uid"))) {
                throw new Fail(160, "not bound");
            }
            return null;
        });
        handlers.put("alisport/unbind", req -> {
            aliSportBound.remove(req.str("uid"));
            return null;
        });
        handlers.put("user/guide", req -> {
            req.user().put("guide_seen", 1);
            return "1";
        });
        // the user's figures, with the latest three achievements the user has earned
        handlers.put("user/me", req -> {
            String uid = req.uid();
            List<JSONObject> mine = recordsOf(uid);
            List<JSONObject> achieved = achievementsOf(uid).stream().filter(a -> a.getIntValue("is_achieved") == 1)
                    .collect(Collectors.toList());
            List<JSONObject> heart = achieved.stream().filter(a -> "1".equals(a.getString("type"))).collect(Collectors.toList());
            int[] places = competitionPlaces(uid);
            return obj("training", stat(mine),
                    "sh", obj("count", heart.size(), "total_level", seedList("achievements").stream()
                            .filter(a -> "1".equals(a.getString("type"))).count(), "achieved", heart.isEmpty() ? obj("achievement_id", "0") : heart.get(heart.size() - 1)),
                    "competition", obj("team", String.valueOf(places[3]), "first", String.valueOf(places[0]),
                            "second", String.valueOf(places[1]), "third", String.valueOf(places[2]), "invalid", new JSONArray()),
                    "achievement", achieved.stream().sorted(Comparator.comparingLong(a -> -a.getLongValue("achieved_time")))
                            .limit(3).collect(Collectors.toList()));
        });
        handlers.put("experience/key", req -> {
            JSONObject user = req.user();
            if (req.body.get("mobile_info") != null && user.getString("experience_key") == null) {
                user.put("experience_key", String.format("%07d", random.nextInt(10000000)));
            }
            return user.getString("experience_key");
        });
        handlers.put("feedback/submit", req -> {
            JSONObject feedback = req.body.getJSONObject("feedback");
            feedback.put("uid", req.uid());
            feedback.put("feedback_id", newId());
            reports.add(feedback);
            return feedback.getString("feedback_id");
        });
    }

    // ---- courses ----

    private void courses() {
        handlers.put("course/preview", req -> seedList("courses").stream().map(this::courseFields).collect(Collectors.toList()));
        handlers.put("course/list", req -> {
            String type = req.str("type");
            String difficulty = req.str("difficulty");
            String order = req.str("order");
            List<JSONObject> list = seedList("courses").stream()
                    .filter(c -> type == null || type.isEmpty() || type.equals(c.getString("course_type")))
                    .filter(c -> difficulty == null || difficulty.isEmpty() || difficulty.equals(c.getString("difficulty")))
                    .map(c -> courseOf(req, c)).collect(Collectors.toList());
            // order "1": newest first, "2": most joined first
            if ("1".equals(order) || "2".equals(order)) {
                String key = "1".equals(order) ? "add_time" : "join_num";
                list.sort(Comparator.comparing((JSONObject c) -> c.getDoubleValue(key)).reversed());
            }
            return list;
        });
        handlers.put("course/new", req -> {
            List<JSONObject> list = seedList("courses").stream().map(c -> courseOf(req, c)).collect(Collectors.toList());
            list.sort(Comparator.comparing((JSONObject c) -> c.getLongValue("add_time")).reversed());
            return page(list, 1, 3);
        });
        handlers.put("course/detail", req -> {
            JSONObject c = course(req.str("course_id"));
            JSONObject detail = courseOf(req, c);
            List<JSONObject> actions = c.getJSONArray("actions").toJavaList(JSONObject.class);
            actions.forEach(a -> a.put("video", obj("url", base() + "course/media/" + a.getString("action_id") + ".mp4")));
            detail.put("actions", actions);
            String uid = tokens.get(req.token);
            detail.put("finish_times", String.valueOf(uid == null ? 0 : recordsOf(uid).stream()
                    .filter(r -> c.getString("course_id").equals(r.getString("lesson_id"))).count()));
            return detail;
        });
        handlers.put("course/join", req -> {
            course(req.str("course_id"));
            joinedCourses.computeIfAbsent(req.uid(), k -> new HashSet<>()).add(req.str("course_id"));
            return req.str("course_id");
        });
        // The work package: a zip of course.json (each action's seconds, rest after it and voice)
        // with placeholder media: <action_id>.mp4, <action_id>.mp3 and the music <course_id>.mp3.
        server.createContext("/course/package/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/course/package/".length());
            JSONObject c;
            synchronized (this) {
                c = seedList("courses").stream().filter(o -> name.equals(o.getString("course_id") + ".zip")).findFirst().orElse(null);
            }
            if (c == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                List<JSONObject> timeline = new ArrayList<>();
                for (JSONObject a : c.getJSONArray("actions").toJavaList(JSONObject.class)) {
                    String id = a.getString("action_id");
                    timeline.add(obj("action_id", id, "duration", a.getIntValue("duration"), "rest", a.getIntValue("rest"), "voice", id + ".mp3"));
                    zipEntry(zip, id + ".mp4", "placeholder video " + id);
                    zipEntry(zip, id + ".mp3", "placeholder voice " + id);
                }
                zipEntry(zip, c.getString("course_id") + ".mp3", "placeholder music");
                zipEntry(zip, "course.json", JSON.toJSONString(obj("actions", timeline)));
            }
            sendFile(exchange, bytes.toByteArray());
        });
        server.createContext("/course/media/", exchange -> sendFile(exchange,
                ("placeholder media " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8)));
        handlers.put("course/quit", req -> {
            course(req.str("course_id"));
            joinedCourses.getOrDefault(req.uid(), new HashSet<>()).remove(req.str("course_id"));
            return req.str("course_id");
        });
        handlers.put("course/types", req -> seedList("course_types").stream().map(t -> {
            JSONObject copy = (JSONObject) t.clone();
            copy.put("total_num", String.valueOf(seedList("courses").stream()
                    .filter(c -> t.getString("course_type").equals(c.getString("course_type"))).count()));
            return copy;
        }).collect(Collectors.toList()));
        handlers.put("course/type_detail", req -> {
            JSONObject type = seedList("course_types").stream().filter(t -> t.getString("course_type").equals(req.str("type_id")))
                    .findFirst().orElseThrow(() -> new Fail(404, "no such course type"));
            return obj("type_id", type.getString("course_type"), "type_name", type.getString("type_name"),
                    "type_cover_url", type.getString("type_cover_url"), "courses", seedList("courses").stream()
                            .filter(c -> type.getString("course_type").equals(c.getString("course_type")))
                            .map(c -> courseOf(req, c)).collect(Collectors.toList()));
        });
        handlers.put("course/my_join", req -> {
            Set<String> mine = joinedCourses.getOrDefault(req.uid(), new HashSet<>());
            JSONObject schedule = scheduleOf(req.uid(), null);
            JSONObject stage = schedule.getJSONArray("stages").toJavaList(JSONObject.class).stream()
                    .filter(st -> st.getIntValue("is_locked") == 0).reduce((a, b) -> b).orElse(null);
            JSONObject summary = obj("schedule_id", schedule.getString("schedule_id"), "schedule_name", schedule.getString("schedule_name"),
                    "cover_url", schedule.getString("cover_url"), "stage_id", stage.getIntValue("stage_id"),
                    "stage_name", stage.getString("stage_name"), "stage_progress_tip", stage.getString("stage_name") + "  "
                            + stage.getString("stage_progress_tip"), "total_lesson", stage.getIntValue("total_lesson"));
            return obj("schedule", Collections.singletonList(summary), "course", seedList("courses").stream()
                    .filter(c -> mine.contains(c.getString("course_id"))).map(c -> courseOf(req, c)).collect(Collectors.toList()));
        });
        handlers.put("achievement/list", req -> {
            List<JSONObject> mine = achievementsOf(req.uid());
            List<JSONObject> categories = new ArrayList<>();
            for (JSONObject category : seedList("achievement_categories")) {
                List<JSONObject> list = mine.stream().filter(a -> category.getString("type").equals(a.getString("type")))
                        .collect(Collectors.toList());
                categories.add(obj("name", category.getString("name"), "category", category.getIntValue("type"),
                        "pic_url", "", "list", list, "achieved", list.stream().filter(a -> a.getIntValue("is_achieved") == 1)
                                .reduce((a, b) -> b).orElse(null)));
            }
            return categories;
        });
        handlers.put("achievement/strong_heart", req -> {
            String uid = req.uid();
            List<JSONObject> list = achievementsOf(uid).stream().filter(a -> "1".equals(a.getString("type")))
                    .collect(Collectors.toList());
            List<JSONObject> achieved = list.stream().filter(a -> a.getIntValue("is_achieved") == 1).collect(Collectors.toList());
            return obj("avg_speed", (int) recordsOf(uid).stream().mapToInt(r -> r.getIntValue("avg_speed")).average().orElse(0),
                    "count", achieved.size(), "total_level", list.size(), "list", list,
                    "achieved", achieved.isEmpty() ? null : achieved.get(achieved.size() - 1));
        });
        handlers.put("music/list", req -> seedList("music"));
        server.createContext("/files/music/", this::serveTrack);
    }

    /**
     * A track of the music list, downloaded by its url: placeholder audio, eight silent MP3 frames
     * (MPEG-1 layer III, 128 kbit/s, 44.1 kHz). A name not on the list is 404.
     */
    private void serveTrack(HttpExchange exchange) throws IOException {
        String url = exchange.getRequestURI().getPath();
        boolean listed = seedList("music").stream().anyMatch(m -> m.getString("url").endsWith(url));
        byte[] track = new byte[8 * 417];
        for (int i = 0; i < track.length; i += 417) {
            track[i] = (byte) 0xFF;
            track[i + 1] = (byte) 0xFB;
            track[i + 2] = (byte) 0x90;
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(listed ? 200 : 404, listed && !head ? track.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (listed && !head) {
                out.write(track);
            }
        }
    }

    private static void zipEntry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static void sendFile(HttpExchange exchange, byte[] bytes) throws IOException {
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- rope records ----

    private JSONObject stat(List<JSONObject> mine) {
        Set<String> days = new HashSet<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        for (JSONObject r : mine) {
            days.add(day.format(new Date(r.getLongValue("end_time") * 1000)));
        }
        long last = mine.stream().mapToLong(r -> r.getLongValue("end_time")).max().orElse(0);
        return obj("finished_duration", mine.stream().mapToInt(r -> r.getIntValue("finished_duration")).sum(),
                "finished_num", mine.size(), "calorie", mine.stream().mapToInt(r -> r.getIntValue("calorie")).sum(),
                "day_num", days.size(), "last_time", last, "turn_count", mine.stream().mapToInt(r -> r.getIntValue("turn_count")).sum());
    }

    private static Object list(Object jsonText) {
        return jsonText instanceof String && !((String) jsonText).isEmpty() ? JSON.parse((String) jsonText) : jsonText;
    }

    private void rope() {
        handlers.put("rope/upload", req -> {
            String uid = req.uid();
            JSONArray uploaded = req.body.getJSONArray("records");
            String logId = null;
            boolean finishedLesson = false;
            for (int i = 0; i < uploaded.size(); i++) {
                JSONObject r = uploaded.getJSONObject(i);
                logId = newId();
                r.put("uid", uid);
                r.put("log_id", logId);
                r.put("add_time", now());
                records.add(r);
                String lesson = r.getString("lesson_id");
                if (lesson != null && !lesson.isEmpty()) {
                    joinedCourses.computeIfAbsent(uid, k -> new HashSet<>()).add(lesson);
                    finishedLesson |= r.getIntValue("is_deserted") == 0;
                }
            }
            List<JSONObject> newlyEarned = new ArrayList<>();
            Map<String, Long> mine = earned.computeIfAbsent(uid, k -> new HashMap<>());
            for (JSONObject a : achievementsOf(uid)) {
                if (a.getIntValue("is_achieved") == 0 && a.getIntValue("finish_count") >= a.getIntValue("count_condition")) {
                    mine.put(a.getString("achievement_id"), now());
                    a.put("is_achieved", 1);
                    a.put("achieved_time", now());
                    newlyEarned.add(a);
                }
            }
            return obj("record_id", logId, "log_id", logId, "training_id", logId, "is_finished_lesson", finishedLesson ? 1 : 0,
                    "achievement", newlyEarned);
        });
        handlers.put("rope/history", req -> {
            String achievement = req.str("achievement_id");
            List<JSONObject> list = recordsOf(req.uid()).stream()
                    .filter(r -> achievement == null || achievement.equals(r.getString("achievement_id")))
                    .sorted(Comparator.comparing((JSONObject r) -> r.getLongValue("end_time")).reversed())
                    .map(this::historyEntry).collect(Collectors.toList());
            JSONObject best = list.stream().max(Comparator.comparing(h -> h.getJSONObject("jump_record").getIntValue("turn_count"))).orElse(null);
            return obj("best", best, "list", page(list, req.num("page", 1), req.num("count", 20)));
        });
        handlers.put("rope/history_detail", req -> historyEntry(record(req.str("record_id"))));
        handlers.put("rope/single", req -> {
            JSONObject r = (JSONObject) record(req.str("log_id")).clone();
            r.put("continue_list", list(r.get("continue_list")));
            r.put("speed_list", list(r.get("speed_list")));
            JSONObject music = seedList("music").stream().filter(m -> m.getString("music_id").equals(r.getString("music_id")))
                    .findFirst().orElse(null);
            if (music != null) {
                r.put("music_name", music.getString("name"));
                r.put("music_url", music.getString("url"));
                r.put("music_bpm", music.getString("bpm"));
            }
            return r;
        });
        handlers.put("rope/rank", req -> {
            long[] period = period(req.str("rank_time"));
            return rankReply(req, records.stream().filter(r -> within(r, period)).collect(Collectors.toList()), "turn_count");
        });
        handlers.put("rope/ble_exception", req -> {
            reports.add(obj("uid", tokens.get(req.token), "ble_exceptions", list(req.str("exceptions"))));
            return String.valueOf(reports.size());
        });
        handlers.put("rope/my_stat", req -> stat(recordsOf(req.uid())));
    }

    private JSONObject historyEntry(JSONObject r) {
        return obj("log_id", r.getString("log_id"), "add_time", r.getLongValue("add_time"), "level", r.getIntValue("level"),
                "avg_speed", r.getIntValue("avg_speed"), "jump_record", obj("turn_count", r.getIntValue("turn_count"),
                        "finished_duration", r.getIntValue("finished_duration"), "start_time", r.getLongValue("start_time"),
                        "end_time", r.getLongValue("end_time")),
                "music", seedList("music").stream().filter(m -> m.getString("music_id").equals(r.getString("music_id")))
                        .findFirst().orElse(null));
    }

    // ---- statistics and group boards ----

    private List<JSONObject> memberRecords(JSONObject group, long[] period) {
        Set<String> members = group.getJSONObject("members").keySet();
        return records.stream().filter(r -> members.contains(r.getString("uid")) && within(r, period)).collect(Collectors.toList());
    }

    /** Rank type 1: turns; 2: time jumped. */
    private List<JSONObject> groupPlaces(JSONObject group, int rankType, long[] period) {
        List<JSONObject> places = rank(memberRecords(group, period), rankType == 2 ? "finished_duration" : "turn_count");
        return places.stream().map(p -> obj("uid", p.getString("uid"), "nickname", memberName(group, p.getString("uid")),
                "avatar", p.getString("avatarUrl"), "order", p.getIntValue("rank"), "score", p.getIntValue("number")))
                .collect(Collectors.toList());
    }

    private String memberName(JSONObject group, String uid) {
        String nickname = group.getJSONObject("members").getJSONObject(uid) == null ? null
                : group.getJSONObject("members").getJSONObject(uid).getString("nickname");
        return nickname != null && !nickname.isEmpty() ? nickname : users.get(uid).getString("nickname");
    }

    private void statistics() {
        handlers.put("statistic/single_train", req -> {
            JSONObject r = record(req.str("record_id"));
            JSONObject c = course(r.getString("lesson_id"));
            return obj("course_id", c.getString("course_id"), "course_name", c.getString("name"), "order", 0,
                    "finished_duration", r.getIntValue("finished_duration"), "finished_action_num", c.getIntValue("action_num"),
                    "finished_time", r.getLongValue("end_time"), "calorie", r.getIntValue("calorie"), "add_time", r.getLongValue("add_time"));
        });
        handlers.put("statistic/group_board", req -> {
            JSONObject group = find(groups, req.str("group_id"), "group");
            long[] period = period(req.str("day"));
            List<JSONObject> boards = new ArrayList<>();
            for (int type = 1; type <= 2; type++) {
                boards.add(obj("rank_type", type, "rank_desc", type == 1 ? "turns jumped" : "time jumped",
                        "list", page(groupPlaces(group, type, period), 1, 3)));
            }
            return boards;
        });
        handlers.put("statistic/group_board_detail", req -> {
            JSONObject group = find(groups, req.str("group_id"), "group");
            int type = req.num("rank_type", 1);
            List<JSONObject> list = groupPlaces(group, type, period(req.str("day")));
            String uid = req.uid();
            JSONObject my = list.stream().filter(p -> uid.equals(p.getString("uid"))).findFirst()
                    .orElse(obj("uid", uid, "order", 0, "score", 0));
            String day = req.str("day") == null ? "" : req.str("day").replaceAll("[^0-9]", "");
            return obj("rank_type", type, "month_num", day.length() >= 6 ? day.substring(0, 6) : "", "list", list, "my", my);
        });
        handlers.put("statistic/group", req -> {
            JSONObject group = find(groups, req.str("group_id"), "group");
            long[] period = {req.body.getLongValue("from"), req.body.getLongValue("to")};
            List<JSONObject> pool = memberRecords(group, period);
            List<JSONObject> uidGroups = new ArrayList<>();
            for (String uid : group.getJSONObject("members").keySet()) {
                List<JSONObject> mine = pool.stream().filter(r -> uid.equals(r.getString("uid"))).collect(Collectors.toList());
                uidGroups.add(obj("uid", uid, "nickname", memberName(group, uid), "avatar", users.get(uid).getString("avatar"),
                        "turn_count", mine.stream().mapToInt(r -> r.getIntValue("turn_count")).sum(),
                        "finished_duration", mine.stream().mapToInt(r -> r.getIntValue("finished_duration")).sum()));
            }
            long trained = uidGroups.stream().filter(u -> u.getIntValue("finished_duration") > 0).count();
            return obj("train_count", trained, "no_train_count", uidGroups.size() - trained, "uid_groups", uidGroups);
        });
        handlers.put("statistic/train_rank", req -> {
            long[] period = period(req.str("rank_time"));
            return rankReply(req, records.stream().filter(r -> within(r, period) && r.getString("lesson_id") != null)
                    .collect(Collectors.toList()), "finished_duration");
        });
        handlers.put("statistic/finish_users", req -> {
            String courseId = req.str("course_id");
            Map<String, JSONObject> finishers = new LinkedHashMap<>();
            records.stream().filter(r -> courseId.equals(r.getString("lesson_id")) && r.getIntValue("is_deserted") == 0)
                    .forEach(r -> finishers.put(r.getString("uid"), obj("uid", r.getString("uid"),
                            "nickname", users.get(r.getString("uid")).getString("nickname"),
                            "avatar", users.get(r.getString("uid")).getString("avatar"), "finish_time", r.getString("end_time"))));
            return obj("total", String.valueOf(finishers.size()), "list", new ArrayList<>(finishers.values()));
        });
        handlers.put("statistic/boards", req -> List.of(obj("board_id", "rope", "name", "rope rank", "pic_url", "", "path", "rope/rank"),
                obj("board_id", "training", "name", "training rank", "pic_url", "", "path", "statistic/train_rank")));
        handlers.put("statistic/detail", req -> {
            String uid = req.uid();
            String type = req.str("type");
            long from = req.body.getLongValue("from");
            long to = req.body.getLongValue("to");
            List<JSONObject> all = recordsOf(uid);
            List<JSONObject> mine = all.stream().filter(r -> r.getLongValue("end_time") >= from && r.getLongValue("end_time") <= to)
                    .sorted(Comparator.comparing((JSONObject r) -> r.getLongValue("end_time")).reversed()).collect(Collectors.toList());
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat keyFormat = new SimpleDateFormat("t".equals(type) ? "yyyy" : "yyyyMMdd");
            Map<String, Integer> seconds = new java.util.TreeMap<>();
            for (JSONObject r : mine) {
                seconds.merge(keyFormat.format(new Date(r.getLongValue("end_time") * 1000)), r.getIntValue("finished_duration"), Integer::sum);
            }
            List<String> years = new ArrayList<>();
            List<Integer> durations = new ArrayList<>();
            if ("t".equals(type)) {
                years.addAll(seconds.isEmpty() ? List.of(keyFormat.format(new Date())) : seconds.keySet());
                years.forEach(y -> durations.add(seconds.getOrDefault(y, 0)));
            } else if (!"d".equals(type)) {
                for (java.util.Calendar day = calendarAt(from); day.getTimeInMillis() / 1000 <= to; day.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
                    durations.add(seconds.getOrDefault(dayFormat.format(day.getTime()), 0));
                }
            }
            // The longest run of days in a row with training, over all time.
            java.util.TreeSet<Long> days = new java.util.TreeSet<>();
            for (JSONObject r : all) {
                long midnight = calendarAt(r.getLongValue("end_time")).getTimeInMillis();
                days.add((midnight + java.util.TimeZone.getDefault().getOffset(midnight)) / 86400000);
            }
            int run = 0;
            int longest = 0;
            Long last = null;
            for (Long day : days) {
                run = last != null && day == last + 1 ? run + 1 : 1;
                longest = Math.max(longest, run);
                last = day;
            }
            Map<String, Long> mineEarned = earned.getOrDefault(uid, new HashMap<>());
            List<JSONObject> heart = seedList("achievements").stream().filter(a -> "2".equals(a.getString("type"))
                    && mineEarned.containsKey(a.getString("achievement_id"))
                    && mineEarned.get(a.getString("achievement_id")) >= from && mineEarned.get(a.getString("achievement_id")) <= to)
                    .collect(Collectors.toList());
            List<JSONObject> list = page(mine, req.num("page", 1), req.num("count", 20)).stream().map(r -> {
                boolean course = r.getString("lesson_id") != null && !r.getString("lesson_id").isEmpty();
                return obj("item_id", r.getString("log_id"), "type", course ? "train" : "jump", "jump_type", r.getString("type"),
                        "name", course ? course(r.getString("lesson_id")).getString("name") : "", "turn_count", r.getIntValue("turn_count"),
                        "finished_duration", r.getIntValue("finished_duration"), "calorie", r.getIntValue("calorie"),
                        "end_time", r.getLongValue("end_time"));
            }).collect(Collectors.toList());
            return obj("detail", stat(mine), "sh_count", heart.size(), "sh_stars", heart.stream().mapToInt(a -> a.getIntValue("level")).sum(),
                    "continue_days", longest, "first_time", all.stream().mapToLong(r -> r.getLongValue("end_time")).min().orElse(0),
                    "years", years, "durations", durations, "list", list);
        });
    }

    // ---- competitions ----

    /**
     * 1 not started, 2 started, 3 invalid (ended without two entrants, or with a team empty), 4
     * ended.
     */
    private String status(JSONObject c) {
        long now = now();
        if (now < c.getLongValue("start_time")) {
            return "1";
        }
        if (now < c.getLongValue("end_time")) {
            return "2";
        }
        JSONObject entrants = c.getJSONObject("entrants");
        boolean valid = "2".equals(c.getString("group_type"))
                ? entrants.containsValue("1") && entrants.containsValue("2") : entrants.size() > 1;
        return valid ? "4" : "3";
    }

    /** A count competition (item type 1) is won by the time to its turns, a timed one by the turns. */
    private static boolean byTime(JSONObject c) {
        return "1".equals(c.getString("item_type"));
    }

    /** An entrant's best over the records made for the competition. */
    private JSONObject entrant(JSONObject c, String uid) {
        List<JSONObject> mine = records.stream().filter(r -> uid.equals(r.getString("uid"))
                && c.getString("competition_id").equals(r.getString("competition_id"))).collect(Collectors.toList());
        // a count competition's attempt counts once its turns are done
        JSONObject best = byTime(c)
                ? mine.stream().filter(r -> r.getIntValue("turn_count") >= c.getIntValue("turn_count"))
                .min(Comparator.comparingInt(r -> r.getIntValue("finished_duration"))).orElse(null)
                : mine.stream().max(Comparator.comparingInt(r -> r.getIntValue("turn_count"))).orElse(null);
        JSONObject user = users.get(uid);
        return obj("uid", uid, "nickname", user.getString("nickname"), "avatar", user.getString("avatar"),
                "team", c.getJSONObject("entrants").getString(uid), "attempts", mine.size(),
                "turn_count", best == null ? 0 : best.getIntValue("turn_count"),
                "finished_duration", best == null ? 0 : best.getIntValue("finished_duration"), "has_result", best != null);
    }

    private List<JSONObject> standings(JSONObject c) {
        Comparator<JSONObject> better = byTime(c) ? Comparator.comparingInt(e -> e.getIntValue("finished_duration"))
                : Comparator.comparingInt((JSONObject e) -> e.getIntValue("turn_count")).reversed();
        List<JSONObject> list = c.getJSONObject("entrants").keySet().stream().map(uid -> entrant(c, uid))
                .sorted(Comparator.comparing((JSONObject e) -> !e.getBooleanValue("has_result")).thenComparing(better))
                .collect(Collectors.toList());
        for (int i = 0; i < list.size(); i++) {
            list.get(i).put("order", list.get(i).getBooleanValue("has_result") ? i + 1 : 0);
        }
        return list;
    }

    /** Places 1, 2, 3 in ended competitions of one entrant, and the team wins. */
    private int[] competitionPlaces(String uid) {
        int[] places = new int[4];
        for (JSONObject c : competitions.values()) {
            if (!"4".equals(status(c)) || !c.getJSONObject("entrants").containsKey(uid)) {
                continue;
            }
            JSONObject me = standings(c).stream().filter(e -> uid.equals(e.getString("uid"))).findFirst().get();
            if ("2".equals(c.getString("group_type"))) {
                places[3] += winner(c).equals(teamName(me.getString("team"))) ? 1 : 0;
            } else if (me.getIntValue("order") >= 1 && me.getIntValue("order") <= 3) {
                places[me.getIntValue("order") - 1]++;
            }
        }
        return places;
    }

    private static String teamName(String team) {
        return "1".equals(team) ? "red" : "2".equals(team) ? "blue" : "";
    }

    /** "red" or "blue" of an ended team competition, "" for a draw or before the end. */
    private String winner(JSONObject c) {
        if (!"4".equals(status(c)) || !"2".equals(c.getString("group_type"))) {
            return "";
        }
        int[] totals = new int[3];
        for (JSONObject e : standings(c)) {
            totals[e.getIntValue("team")] += byTime(c) ? e.getIntValue("finished_duration") : e.getIntValue("turn_count");
        }
        if (totals[1] == totals[2]) {
            return "";
        }
        return (totals[1] > totals[2]) != byTime(c) ? "red" : "blue";
    }

    /** What the arena's and the history's rows show of a competition. */
    private JSONObject row(JSONObject c, String uid) {
        String rule = byTime(c) ? c.getString("turn_count") + " turns" : c.getString("finished_duration") + " s";
        JSONObject row = obj("competition_id", c.getString("competition_id"), "name", c.getString("name"),
                "group_type", c.getString("group_type"), "item_type", c.getString("item_type"), "rule", rule,
                "times", c.getString("times"), "nickname", users.get(c.getString("creator")).getString("nickname"),
                "status", status(c), "join_count", String.valueOf(c.getJSONObject("entrants").size()),
                "is_official", c.getString("is_official"), "is_joined", c.getJSONObject("entrants").containsKey(uid) ? 1 : 0);
        if (!"2".equals(status(c)) && !"1".equals(status(c))) {
            JSONObject me = standings(c).stream().filter(e -> uid.equals(e.getString("uid"))).findFirst().orElse(null);
            row.put("order", me == null ? 0 : me.getIntValue("order"));
            row.put("team", me == null ? "" : me.getString("team"));
            row.put("winner", winner(c));
        }
        return row;
    }

    /** The user's competitions that ended (status 4) or became invalid (3), the latest first. */
    private List<JSONObject> ended(String uid, String status) {
        List<JSONObject> list = competitions.values().stream()
                .filter(c -> c.getJSONObject("entrants").containsKey(uid) && status.equals(status(c)))
                .map(c -> row(c, uid)).collect(Collectors.toList());
        java.util.Collections.reverse(list);
        return list;
    }

    private void competition() {
        handlers.put("competition/main", req -> {
            String uid = req.uid();
            // 0 invited, 1 joined, 2 official, 3 open; ended ones are in the history
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : competitions.values()) {
                String status = status(c);
                if (!"1".equals(status) && !"2".equals(status)) {
                    continue;
                }
                JSONObject row = row(c, uid);
                boolean joined = c.getJSONObject("entrants").containsKey(uid);
                row.put("category", joined ? 1 : c.getJSONArray("invited").contains(uid) ? 0 : "1".equals(c.getString("is_official")) ? 2 : 3);
                row.put("invite_code", c.getString("invite_code"));
                list.add(row);
            }
            list.sort(Comparator.comparingInt(r -> r.getIntValue("category")));
            List<JSONObject> rows = page(list, req.num("page", 1), req.num("size", 10));
            long now = now();
            List<JSONObject> banner = seedList("adverts").stream().filter(a -> "arena".equals(a.getString("place"))
                    && (a.getLongValue("end_time") == 0 || a.getLongValue("end_time") > now)).collect(Collectors.toList());
            // the arena is open to those who have jumped with the rope
            return obj("count", rows.size(), "qualified", !recordsOf(uid).isEmpty(), "banner", banner, "list", rows);
        });
        handlers.put("competition/create", req -> {
            JSONObject c = req.body.getJSONObject("competition");
            String id = newId();
            c.put("competition_id", id);
            c.put("creator", req.uid());
            c.put("invite_code", c.getString("invite_code") == null ? "" : c.getString("invite_code").toUpperCase());
            c.put("finished_duration", c.getIntValue("finish_duration"));
            c.put("is_official", "0");
            c.put("entrants", new JSONObject());
            c.put("invited", new JSONArray());
            c.put("unlocked", new JSONArray());
            competitions.put(id, c);
            return id;
        });
        handlers.put("competition/detail", req -> {
            JSONObject c = find(competitions, req.str("competition_id"), "competition");
            String uid = req.uid();
            List<JSONObject> list = standings(c);
            JSONObject me = list.stream().filter(e -> uid.equals(e.getString("uid"))).findFirst().orElse(null);
            JSONObject detail = obj("competition_id", c.getString("competition_id"), "status", status(c), "winner", winner(c),
                    "is_joined", me == null ? 0 : 1, "is_creator", uid.equals(c.getString("creator")) ? 1 : 0,
                    "nickname", users.get(c.getString("creator")).getString("nickname"),
                    "remain_times", Math.max(0, c.getIntValue("times") - (me == null ? 0 : me.getIntValue("attempts"))),
                    "group_id", me == null ? "" : me.getString("team"), "my", me,
                    "time_label", timeLabel(c), "desc", byTime(c) ? c.getString("turn_count") + " turns, the fastest wins"
                            : c.getString("finished_duration") + " s, the most turns win",
                    "rule", c.getIntValue("times") == 0 ? "no limit on attempts" : c.getString("times") + " attempts");
            for (String key : new String[]{"name", "prize", "start_time", "end_time", "invite_code",
                    "is_official", "group_type", "group_value", "item_type", "times", "finished_duration", "turn_count"}) {
                detail.put(key, c.get(key) == null ? "" : String.valueOf(c.get(key)));
            }
            for (JSONObject e : list) {
                e.put("is_mine", uid.equals(e.getString("uid")) ? 1 : 0);
            }
            List<JSONObject> red = list.stream().filter(e -> "1".equals(e.getString("team"))).collect(Collectors.toList());
            List<JSONObject> blue = list.stream().filter(e -> "2".equals(e.getString("team"))).collect(Collectors.toList());
            detail.put("join_list", obj("all", list, "red", red, "blue", blue));
            detail.put("total", obj("red", obj("turn_count", red.stream().mapToInt(e -> e.getIntValue("turn_count")).sum(),
                    "finished_duration", red.stream().mapToInt(e -> e.getIntValue("finished_duration")).sum()),
                    "blue", obj("turn_count", blue.stream().mapToInt(e -> e.getIntValue("turn_count")).sum(),
                            "finished_duration", blue.stream().mapToInt(e -> e.getIntValue("finished_duration")).sum())));
            return detail;
        });
        handlers.put("competition/join", req -> {
            JSONObject c = find(competitions, req.str("competition_id"), "competition");
            if (!"1".equals(status(c))) {
                throw new Fail(2001, "the competition has begun");
            }
            String uid = req.uid();
            if (!c.getString("invite_code").isEmpty() && !uid.equals(c.getString("creator"))
                    && !c.getJSONArray("unlocked").contains(uid) && !c.getJSONObject("entrants").containsKey(uid)) {
                throw new Fail(2005, "this competition is joined with its invite code");
            }
            JSONObject entrants = c.getJSONObject("entrants");
            String team = req.str("team");
            if ("2".equals(c.getString("group_type"))) {
                long size = entrants.values().stream().filter(team::equals).count();
                if (size >= c.getIntValue("group_value") && !team.equals(entrants.getString(uid))) {
                    throw new Fail(2002, "this team is full");
                }
            }
            entrants.put(uid, team);
            return c.getString("competition_id");
        });
        handlers.put("competition/exit", req -> {
            JSONObject c = find(competitions, req.str("competition_id"), "competition");
            if (!"1".equals(status(c))) {
                throw new Fail(2006, "the competition has begun");
            }
            c.getJSONObject("entrants").remove(req.uid());
            return req.str("competition_id");
        });
        handlers.put("competition/start", req -> {
            JSONObject c = find(competitions, req.str("competition_id"), "competition");
            if (!req.uid().equals(c.getString("creator"))) {
                throw new Fail(2003, "only the creator can start the competition");
            }
            long length = c.getLongValue("end_time") - c.getLongValue("start_time");
            c.put("start_time", now());
            c.put("end_time", now() + Math.max(length, 3600));
            return c.getString("competition_id");
        });
        handlers.put("competition/join_by_code", req -> {
            String code = req.str("invite_code");
            JSONObject c = competitions.values().stream()
                    .filter(x -> !x.getString("invite_code").isEmpty() && x.getString("invite_code").equalsIgnoreCase(code))
                    .findFirst().orElseThrow(() -> new Fail(2004, "no competition has the invite code " + code));
            // the code opens the competition to join; the side is chosen on its screen
            if (!c.getJSONArray("unlocked").contains(req.uid())) {
                c.getJSONArray("unlocked").add(req.uid());
            }
            return obj("competition_id", c.getString("competition_id"));
        });
        handlers.put("competition/random_join", req -> {
            String uid = req.uid();
            JSONObject c = competitions.values().stream().filter(x -> "1".equals(status(x)) && x.getString("invite_code").isEmpty()
                    && !x.getJSONObject("entrants").containsKey(uid)).findFirst()
                    .orElseThrow(() -> new Fail(2007, "no competition is open to join now"));
            return obj("competition_id", c.getString("competition_id"));
        });
        handlers.put("competition/recommend_invites", req -> {
            String uid = req.uid();
            return users.keySet().stream().filter(u -> !u.equals(uid)).map(u -> obj("uid", u,
                    "nickname", users.get(u).getString("nickname"), "avatar", users.get(u).getString("avatar"),
                    "avg_speed", (int) recordsOf(u).stream().mapToInt(r -> r.getIntValue("avg_speed")).average().orElse(0)))
                    .sorted((a, b) -> b.getIntValue("avg_speed") - a.getIntValue("avg_speed")).collect(Collectors.toList());
        });
        handlers.put("competition/search_user", req -> {
            String keyword = req.str("keyword");
            return users.values().stream().filter(u -> !u.getString("uid").equals(req.uid())
                    && (u.getString("uid").contains(keyword) || u.getString("nickname").contains(keyword)))
                    .map(u -> obj("uid", u.getString("uid"), "nickname", u.getString("nickname"), "avatar", u.getString("avatar")))
                    .collect(Collectors.toList());
        });
        handlers.put("competition/invite", req -> {
            JSONObject c = find(competitions, req.str("competition_id"), "competition");
            String invitee = req.str("uid");
            find(users, invitee, "user");
            if (!c.getJSONArray("invited").contains(invitee)) {
                c.getJSONArray("invited").add(invitee);
            }
            if (!c.getJSONArray("unlocked").contains(invitee)) {
                c.getJSONArray("unlocked").add(invitee);
            }
            message(invitee, 1, "competition invite", req.user().getString("nickname") + " invites you to "
                    + c.getString("name") + (c.getString("invite_code").isEmpty() ? "" : ", invite code " + c.getString("invite_code")));
            return invitee;
        });
        handlers.put("competition/history", req -> {
            String uid = req.uid();
            int[] places = competitionPlaces(uid);
            return obj("team", places[3], "first", places[0], "second", places[1], "third", places[2],
                    "finish", page(ended(uid, "4"), req.num("page", 1), req.num("size", 10)), "invalid", ended(uid, "3"));
        });
        handlers.put("competition/group_records", req -> page(ended(req.uid(), "4").stream()
                .filter(r -> "2".equals(r.getString("group_type"))).collect(Collectors.toList()), req.num("page", 1), req.num("size", 10)));
        handlers.put("competition/personal_records", req -> page(ended(req.uid(), "4").stream()
                .filter(r -> "1".equals(r.getString("group_type")) && r.getIntValue("order") == req.num("place", 1))
                .collect(Collectors.toList()), req.num("page", 1), req.num("size", 10)));
    }

    /** A picture of this size: its name (files/adverts/NAME.png, files/avatars/NAME.png, files/badges/NAME.png) on a plain colour. */
    private void servePicture(HttpExchange exchange, int width, int height, int colour) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "").replace('_', ' ');
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(new java.awt.Color(colour));
        g.fillRect(0, 0, width, height);
        g.setColor(java.awt.Color.WHITE);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, height / 5));
        g.drawString(name, width / 15, height * 4 / 7);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        sendFile(exchange, png.toByteArray());
    }

    /** The time to the start ("Starts-in 20:15"), to the end ("Ends-in 23:59"), or "Ended". */
    private String timeLabel(JSONObject c) {
        String status = status(c);
        long left = ("1".equals(status) ? c.getLongValue("start_time") : c.getLongValue("end_time")) - now();
        String time = String.format("%d:%02d", left / 3600, left % 3600 / 60);
        return "1".equals(status) ? "Starts-in " + time : "2".equals(status) ? "Ends-in " + time : "Ended";
    }

    // ---- groups ----

    private JSONObject groupBean(JSONObject g) {
        JSONObject bean = obj("user_count", String.valueOf(g.getJSONObject("members").size()));
        for (String key : new String[]{"group_id", "name", "desc", "province_id", "city_id", "type", "province", "city",
                "invite_code", "is_leaf", "is_sh_school"}) {
            bean.put(key, g.getString(key));
        }
        return bean;
    }

    private JSONObject administered(Req req, String groupId) {
        JSONObject g = find(groups, groupId, "group");
        JSONObject me = g.getJSONObject("members").getJSONObject(req.uid());
        if (me == null || !"1".equals(me.getString("is_administrator"))) {
            throw new Fail(3001, "only the group's administrator can do this");
        }
        return g;
    }

    private static List<List<Integer>> spans(String text, String keyword) {
        List<List<Integer>> spans = new ArrayList<>();
        for (int at = text == null ? -1 : text.indexOf(keyword); at >= 0; at = text.indexOf(keyword, at + keyword.length())) {
            spans.add(List.of(at, keyword.length()));
        }
        return spans;
    }

    private void group() {
        handlers.put("group/create", req -> {
            JSONObject form = req.body.getJSONObject("group");
            JSONObject creation = obj("apply_id", newId(), "uid", req.uid(), "status", "0", "time", now());
            for (String key : new String[]{"name", "desc", "province_id", "city_id", "size", "type", "create_name", "create_mobile"}) {
                creation.put(key, form.getString(key));
            }
            creations.add(creation);
            return creation.getString("apply_id");
        });
        handlers.put("group/members", req -> {
            JSONObject g = find(groups, req.str("group_id"), "group");
            List<JSONObject> list = g.getJSONObject("members").entrySet().stream().map(e -> obj("uid", e.getKey(),
                    "nickname", memberName(g, e.getKey()), "platform_nickname", users.get(e.getKey()).getString("nickname"),
                    "avatar", users.get(e.getKey()).getString("avatar"),
                    "is_administrator", ((JSONObject) e.getValue()).getString("is_administrator"))).collect(Collectors.toList());
            return page(list, req.num("page", 1), req.num("size", 20));
        });
        handlers.put("group/delete_member", req -> {
            JSONObject g = administered(req, req.str("group_id"));
            if (g.getJSONObject("members").remove(req.str("uid")) == null) {
                throw new Fail(3002, "not a member of this group");
            }
            message(req.str("uid"), 3, "group", "you were removed from " + g.getString("name"));
            return req.str("uid");
        });
        handlers.put("group/my_list", req -> {
            String uid = req.uid();
            return page(groups.values().stream().filter(g -> g.getJSONObject("members").containsKey(uid))
                    .map(this::groupBean).collect(Collectors.toList()), req.num("page", 1), req.num("size", 20));
        });
        handlers.put("group/apply_count", req -> {
            String uid = req.uid();
            return String.valueOf(creations.stream().filter(c -> uid.equals(c.getString("uid")) && "0".equals(c.getString("status"))).count());
        });
        handlers.put("group/update", req -> {
            JSONObject g = administered(req, req.str("group_id"));
            g.put("name", req.str("name"));
            g.put("desc", req.str("desc"));
            return g.getString("group_id");
        });
        handlers.put("group/member_nickname", req -> {
            JSONObject g = find(groups, req.str("group_id"), "group");
            if (!req.uid().equals(req.str("uid"))) {
                administered(req, req.str("group_id"));
            }
            JSONObject member = g.getJSONObject("members").getJSONObject(req.str("uid"));
            if (member == null) {
                throw new Fail(3002, "not a member of this group");
            }
            member.put("nickname", req.str("nickname"));
            return req.str("nickname");
        });
        handlers.put("group/quit", req -> {
            JSONObject g = find(groups, req.str("group_id"), "group");
            if (g.getJSONObject("members").remove(req.uid()) == null) {
                throw new Fail(3002, "not a member of this group");
            }
            return g.getString("group_id");
        });
        handlers.put("group/join", req -> {
            JSONObject g = find(groups, req.str("group_id"), "group");
            String uid = req.uid();
            String code = req.str("invite_code");
            if (g.getJSONObject("members").containsKey(uid)) {
                throw new Fail(3004, "you are already in this group");
            }
            if (pending(g.getString("group_id"), uid) != null) {
                throw new Fail(3006, "you have applied to this group already");
            }
            if (code != null) {
                if (!code.equalsIgnoreCase(g.getString("invite_code"))) {
                    throw new Fail(3003, "wrong invite code");
                }
                g.getJSONObject("members").put(uid, obj("nickname", "", "is_administrator", "0"));
            } else {
                applications.add(obj("apply_id", newId(), "group_id", g.getString("group_id"), "uid", uid, "content", req.str("content"), "status", "0"));
                g.getJSONObject("members").forEach((member, info) -> {
                    if ("1".equals(((JSONObject) info).getString("is_administrator"))) {
                        message(member, 3, "group application", users.get(uid).getString("nickname") + " asks to join "
                                + g.getString("name") + ": " + req.str("content"), "loop://app/group_manage?group_id=" + g.getString("group_id"));
                        messages.get(messages.size() - 1).put("group_id", g.getString("group_id"));
                    }
                });
            }
            return g.getString("group_id");
        });
        handlers.put("group/search", req -> {
            String keyword = req.str("keyword");
            return groups.values().stream().filter(g -> g.getString("name").contains(keyword)
                    || (g.getString("city") != null && g.getString("city").contains(keyword))).map(g -> {
                JSONObject bean = groupBean(g);
                bean.put("name_pos", spans(g.getString("name"), keyword));
                bean.put("city_pos", spans(g.getString("city"), keyword));
                return bean;
            }).collect(Collectors.toList());
        });
        handlers.put("group/create_config", req -> seed.getJSONObject("group_config"));
        handlers.put("group/detail", req -> {
            JSONObject g = find(groups, req.str("group_id"), "group");
            String uid = req.uid();
            JSONObject me = g.getJSONObject("members").getJSONObject(uid);
            JSONObject detail = groupBean(g);
            detail.put("add_time", g.getString("add_time"));
            detail.put("user_status", me != null ? 2 : pending(g.getString("group_id"), uid) != null ? 1 : 0);
            detail.put("is_administrator", me != null && "1".equals(me.getString("is_administrator")) ? 1 : 0);
            detail.put("my_group_nickname", me == null ? "" : me.getString("nickname"));
            detail.put("banner", new JSONArray());
            return detail;
        });
        handlers.put("group/train", req -> {
            JSONObject g = find(groups, req.str("group_id"), "group");
            List<JSONObject> today = memberRecords(g, period(new SimpleDateFormat("yyyyMMdd").format(new Date())));
            List<JSONObject> train = new ArrayList<>();
            for (String uid : g.getJSONObject("members").keySet()) {
                List<JSONObject> mine = today.stream().filter(r -> uid.equals(r.getString("uid"))).collect(Collectors.toList());
                if (!mine.isEmpty()) {
                    train.add(obj("avatar", users.get(uid).getString("avatar"), "nick_name", memberName(g, uid),
                            "finished_duration", mine.stream().mapToInt(r -> r.getIntValue("finished_duration")).sum(),
                            "turn_count", mine.stream().mapToInt(r -> r.getIntValue("turn_count")).sum()));
                }
            }
            train.sort((a, b) -> b.getIntValue("finished_duration") - a.getIntValue("finished_duration"));
            return obj("train_count", train.size(), "train_rate", train.size() * 100 / g.getJSONObject("members").size(),
                    "jump_count", today.stream().mapToInt(r -> r.getIntValue("turn_count")).sum(),
                    "train_time", today.stream().mapToInt(r -> r.getIntValue("finished_duration")).sum(), "train", train);
        });
        handlers.put("group/info", req -> {
            JSONObject g = administered(req, req.str("group_id"));
            JSONObject info = groupBean(g);
            info.put("apply_count", applications.stream().filter(a -> g.getString("group_id").equals(a.getString("group_id"))
                    && "0".equals(a.getString("status"))).count());
            return info;
        });
        handlers.put("group/dissolve", req -> {
            JSONObject g = administered(req, req.str("group_id"));
            groups.remove(g.getString("group_id"));
            applications.removeIf(a -> g.getString("group_id").equals(a.getString("group_id")));
            for (String member : g.getJSONObject("members").keySet()) {
                message(member, 3, "group", g.getString("name") + " was dissolved");
            }
            return g.getString("group_id");
        });
        handlers.put("group/applications", req -> {
            JSONObject g = administered(req, req.str("group_id"));
            return applications.stream().filter(a -> g.getString("group_id").equals(a.getString("group_id")) && "0".equals(a.getString("status")))
                    .map(a -> obj("apply_id", a.getString("apply_id"), "uid", a.getString("uid"), "nickname", users.get(a.getString("uid")).getString("nickname"),
                            "avatar", users.get(a.getString("uid")).getString("avatar"), "content", a.getString("content"))).collect(Collectors.toList());
        });
        handlers.put("group/answer_apply", req -> {
            JSONObject a = applications.stream().filter(x -> x.getString("apply_id").equals(req.str("apply_id")) && "0".equals(x.getString("status")))
                    .findFirst().orElseThrow(() -> new Fail(404, "no such application"));
            JSONObject g = administered(req, a.getString("group_id"));
            boolean consent = req.num("consent", 0) == 1;
            a.put("status", consent ? "1" : "2");
            if (consent) {
                g.getJSONObject("members").put(a.getString("uid"), obj("nickname", "", "is_administrator", "0"));
                message(a.getString("uid"), 3, "group", "you joined " + g.getString("name"), "loop://app/group_detail?group_id=" + g.getString("group_id"));
            }
            return a.getString("apply_id");
        });
        // The stand-in's review of the applications to create a group: group_review_seconds after
        // one is made, the next group request approves it, unless a group of that name exists.
        for (String path : new ArrayList<>(handlers.keySet())) {
            if (path.startsWith("group/")) {
                Handler handler = handlers.get(path);
                handlers.put(path, req -> {
                    review();
                    return handler.handle(req);
                });
            }
        }
    }

    private JSONObject pending(String groupId, String uid) {
        return applications.stream().filter(a -> groupId.equals(a.getString("group_id")) && uid.equals(a.getString("uid"))
                && "0".equals(a.getString("status"))).findFirst().orElse(null);
    }

    private void review() {
        for (JSONObject c : creations) {
            if (!"0".equals(c.getString("status")) || now() - c.getLongValue("time") < seed.getIntValue("group_review_seconds")) {
                continue;
            }
            String name = c.getString("name");
            if (groups.values().stream().anyMatch(g -> g.getString("name").equals(name))) {
                c.put("status", "2");
                message(c.getString("uid"), 3, "group", "your group " + name + " was not approved: a group of that name exists");
                continue;
            }
            c.put("status", "1");
            String id = newId();
            JSONObject g = obj("group_id", id, "invite_code", String.format("%06d", random.nextInt(1000000)), "add_time", String.valueOf(now()),
                    "is_leaf", "1", "is_sh_school", "0", "members", new JSONObject());
            for (String key : new String[]{"name", "desc", "province_id", "city_id", "size", "type", "create_name", "create_mobile"}) {
                g.put(key, c.getString(key));
            }
            JSONObject province = seedList("regions").stream().filter(p -> p.getString("id").equals(c.getString("province_id"))).findFirst().orElse(new JSONObject());
            g.put("province", province.getString("name"));
            g.put("city", province.getJSONArray("cities") == null ? null : province.getJSONArray("cities").toJavaList(JSONObject.class).stream()
                    .filter(city -> city.getString("id").equals(c.getString("city_id"))).map(city -> city.getString("name")).findFirst().orElse(null));
            g.getJSONObject("members").put(c.getString("uid"), obj("nickname", c.getString("create_name"), "is_administrator", "1"));
            groups.put(id, g);
            message(c.getString("uid"), 3, "group", "your group " + name + " was approved", "loop://app/group_detail?group_id=" + id);
        }
    }

    // ---- messages ----

    private JSONObject myMessage(Req req) {
        String uid = req.uid();
        return messages.stream().filter(m -> uid.equals(m.getString("uid")) && m.getString("message_id").equals(req.str("message_id")))
                .findFirst().orElseThrow(() -> new Fail(404, "no such message"));
    }

    private void message() {
        handlers.put("message/list", req -> {
            String uid = req.uid();
            List<JSONObject> mine = messages.stream().filter(m -> uid.equals(m.getString("uid"))).collect(Collectors.toList());
            java.util.Collections.reverse(mine);
            return page(mine, req.num("page", 1), req.num("size", 20));
        });
        handlers.put("message/read", req -> {
            myMessage(req).put("is_read", "1");
            return req.str("message_id");
        });
        handlers.put("message/delete", req -> {
            messages.remove(myMessage(req));
            return req.str("message_id");
        });
        handlers.put("message/red_points", req -> {
            String uid = req.uid();
            Map<Integer, JSONObject> points = new LinkedHashMap<>();
            for (JSONObject m : messages) {
                if (uid.equals(m.getString("uid"))) {
                    JSONObject point = points.computeIfAbsent(m.getIntValue("type"), t -> obj("type", t, "viewed", true));
                    point.put("latest_time", m.getString("send_time"));
                    if (m.containsKey("group_id")) {
                        point.put("group_id", m.getString("group_id"));
                    }
                    point.put("viewed", point.getBooleanValue("viewed") && "1".equals(m.getString("is_read")));
                }
            }
            return new ArrayList<>(points.values());
        });
    }

    // ---- schedule ----

    /**
     * The schedule a user follows (the seeded one): its lessons are done in order, one by each of
     * the user's rope sessions, oldest first; the lesson after the last done is the current one and
     * those after it are locked. A stage is locked while its first lesson is.
     */
    private JSONObject scheduleOf(String uid, String scheduleId) {
        JSONObject schedule = seedList("schedules").stream()
                .filter(s -> scheduleId == null || scheduleId.isEmpty() || scheduleId.equals(s.getString("schedule_id")))
                .findFirst().orElseThrow(() -> new Fail(404, "no such schedule"));
        List<JSONObject> sessions = recordsOf(uid).stream().sorted(Comparator.comparing(r -> r.getLongValue("end_time")))
                .collect(Collectors.toList());
        SimpleDateFormat date = new SimpleDateFormat("MM.dd");
        int total = 0, all = 0;
        for (Object s : schedule.getJSONArray("stages")) {
            all += ((JSONObject) s).getJSONArray("lessons").size();
        }
        int stageOrder = 0;
        for (Object s : schedule.getJSONArray("stages")) {
            JSONObject stage = (JSONObject) s;
            JSONArray lessons = stage.getJSONArray("lessons");
            stage.put("order", ++stageOrder);
            stage.put("total_lesson", lessons.size());
            int done = 0;
            for (int i = 0; i < lessons.size(); i++) {
                JSONObject lesson = lessons.getJSONObject(i);
                JSONObject session = total < sessions.size() ? sessions.get(total) : null;
                boolean current = total == sessions.size();
                lesson.put("order", i + 1);
                lesson.put("is_current", current ? 1 : 0);
                lesson.put("is_locked", total > sessions.size() ? 1 : 0);
                lesson.put("complete_date", session == null ? "" : date.format(new Date(session.getLongValue("end_time") * 1000)));
                lesson.put("lesson_progress_tip", (session == null ? 0 : 1) + "/1");
                lesson.put("lesson_percent", Math.min(sessions.size(), all) * 100 / all);
                if (session != null) {
                    done++;
                    lesson.put("list", obj("finished_duration", session.getIntValue("finished_duration"), "calorie",
                            session.getIntValue("calorie") / 1000, "day_list", Collections.singletonList(obj("item_id",
                                    session.getString("item_id"), "type", session.getString("type"), "name", lesson.getString("lesson_name"),
                                    "finished_duration", session.getIntValue("finished_duration"), "calorie", session.getIntValue("calorie") / 1000,
                                    "turn_count", session.getIntValue("turn_count"),
                                    "grade", session.getIntValue("avg_speed") >= lesson.getIntValue("lesson_bpm") ? 2 : 1))));
                }
                total++;
            }
            stage.put("stage_progress_tip", done + "/" + lessons.size());
            stage.put("is_locked", lessons.getJSONObject(0).getIntValue("is_locked"));
        }
        return schedule;
    }

    /** The overview of a schedule, and the user's reminder of it. */
    private JSONObject overview(String uid, String scheduleId) {
        JSONObject user = users.get(uid);
        JSONObject schedule = scheduleOf(uid, scheduleId);
        List<JSONObject> stages = new ArrayList<>();
        for (Object s : schedule.getJSONArray("stages")) {
            JSONObject stage = (JSONObject) s;
            List<JSONObject> lessons = stage.getJSONArray("lessons").toJavaList(JSONObject.class).stream()
                    .map(l -> obj("lesson_id", l.getString("lesson_id"), "name", l.getString("lesson_name"), "content", l.getString("content")))
                    .collect(Collectors.toList());
            stages.add(obj("stage_id", stage.getString("stage_id"), "name", stage.getString("stage_name"),
                    "instruction", stage.getString("instruction"), "object", stage.getString("object"),
                    "is_locked", stage.getIntValue("is_locked"), "lessons", lessons));
        }
        List<JSONObject> mine = recordsOf(uid);
        int best = mine.stream().mapToInt(r -> r.getIntValue("turn_count")).max().orElse(0);
        return obj("is_accept_warn", user.getOrDefault("is_accept_warn", "0"), "warn_time", user.getOrDefault("warn_time", "20:00:00"),
                "stages", stages, "text", obj("head_title1", "your best", "head_title2", best + " turns in one go", "head_title3",
                        mine.size() + " sessions so far", "object_count", best, "lesson_tip", "one lesson a day, each a rope session",
                        "schedule_content", schedule.getString("schedule_name") + ": " + schedule.getString("desc"),
                        "stage_tip", stages.size() + " stages open one after another"));
    }

    private void schedule() {
        handlers.put("schedule/detail", req -> scheduleOf(req.uid(), req.str("schedule_id")));
        handlers.put("schedule/overview", req -> overview(req.uid(), req.str("schedule_id")));
        handlers.put("schedule/stage_suggest", req -> {
            JSONObject stage = scheduleOf(req.uid(), req.str("schedule_id")).getJSONArray("stages").toJavaList(JSONObject.class).stream()
                    .filter(st -> st.getString("stage_id").equals(req.str("stage_id"))).findFirst()
                    .orElseThrow(() -> new Fail(404, "no such stage"));
            int target = stage.getJSONArray("lessons").getJSONObject(0).getIntValue("lesson_bpm");
            List<JSONObject> mine = recordsOf(req.uid()).stream().sorted(Comparator.comparing(r -> r.getLongValue("end_time")))
                    .collect(Collectors.toList());
            List<Integer> speeds = mine.stream().map(r -> r.getIntValue("turn_count") * 60 / Math.max(1, r.getIntValue("finished_duration")))
                    .collect(Collectors.toList());
            List<Integer> breaks = new ArrayList<>();
            for (JSONObject r : mine) {
                Object segments = list(r.get("continue_list"));
                breaks.add(segments instanceof List ? Math.max(0, ((List<?>) segments).size() - 1) : 0);
            }
            SimpleDateFormat date = new SimpleDateFormat("MM.dd");
            String start = mine.isEmpty() ? "" : date.format(new Date(mine.get(0).getLongValue("end_time") * 1000));
            String end = mine.isEmpty() ? "" : date.format(new Date(mine.get(mine.size() - 1).getLongValue("end_time") * 1000));
            int avg = (int) speeds.stream().mapToInt(Integer::intValue).average().orElse(0);
            int behind = speeds.isEmpty() || avg >= target ? 0 : (target - avg + 9) / 10;
            JSONObject slowest = seedList("courses").stream().min(Comparator.comparing(c -> c.getIntValue("difficulty"))).orElse(null);
            return obj("advice", stage.getString("stage_name") + ": your average is <b>" + avg + " BPM</b>, the stage asks for " + target
                            + " BPM", "next_object", stage.getString("object"), "delay_day", behind,
                    "trend_bpm", obj("title", "Speed per session (BPM)", "stage_bpm", target, "object", target + " BPM", "data", speeds,
                            "start_date", start, "end_date", end),
                    "trend_break", obj("title", "Rope breaks per session", "stage_bpm", 1, "object", "1", "data", breaks,
                            "start_date", start, "end_date", end),
                    "rope_break", obj("count", breaks.stream().mapToInt(Integer::intValue).sum(), "advice", "keep the rhythm: land softly on the balls of your feet",
                            "course", slowest == null ? null : obj("course_id", slowest.getString("course_id"), "cover_url", slowest.getString("cover_url"))));
        });
        handlers.put("schedule/warn", req -> {
            JSONObject user = req.user();
            user.put("is_accept_warn", req.str("is_accept_warn"));
            user.put("warn_time", req.str("warn_time"));
            return req.str("schedule_id");
        });
    }

    // ---- app, adverts, config ----

    private void app() {
        handlers.put("advert/list", req -> {
            long now = now();
            List<JSONObject> live = seedList("adverts").stream().filter(a -> a.getLongValue("end_time") == 0 || a.getLongValue("end_time") > now)
                    .collect(Collectors.toList());
            return obj("first", live.stream().filter(a -> "first".equals(a.getString("place"))).collect(Collectors.toList()),
                    "opening", live.stream().filter(a -> "opening".equals(a.getString("place"))).collect(Collectors.toList()));
        });
        server.createContext("/files/adverts/", exchange -> servePicture(exchange, 720, 280, 0xFF6A3D));
        // every new account's avatar until the user picks one
        server.createContext("/files/avatars/", exchange -> servePicture(exchange, 160, 160, 0x3D7BFF));
        // an achievement's picture: Earned, gold, and Not_yet, grey
        server.createContext("/files/badges/", exchange -> servePicture(exchange, 160, 160,
                exchange.getRequestURI().getPath().endsWith("Earned.png") ? 0xE0A000 : 0x9E9E9E));
        handlers.put("app/version", req -> seed.getJSONObject("app_version"));
        server.createContext("/files/apk/", this::serveApk);
        handlers.put("app/channel", req -> {
            reports.add(obj("uid", tokens.get(req.token), "channel", req.str("channel")));
            return req.str("channel");
        });
        handlers.put("app/info", req -> {
            req.user().put("client_info", req.body.get("client_info"));
            return null;
        });
        handlers.put("config/net", req -> seed.getJSONObject("net_config"));
        handlers.put("config/phone", req -> {
            reports.add(obj("uid", tokens.get(req.token), "client_info", req.body.get("client_info")));
            return null;
        });
        handlers.put("config/state", req -> {
            req.user().put("last_seen", now());
            return null;
        });
    }

    /**
     * Publishes a new version of the app (version_name, version_code, update_info, is_force), as
     * its makers would: app/version tells it from now on, and its APK is served at apk_url.
     */
    public synchronized void releaseVersion(JSONObject version) {
        version.put("apk_url", "http://localhost:" + server.getAddress().getPort() + "/files/apk/loop-"
                + version.getString("version_name") + ".apk");
        seed.put("app_version", version);
    }

    /** The APK of the version app/version tells of: placeholder bytes; any other name is 404. */
    private void serveApk(HttpExchange exchange) throws IOException {
        String url;
        synchronized (this) {
            url = seed.getJSONObject("app_version").getString("apk_url");
        }
        boolean current = url != null && url.endsWith(exchange.getRequestURI().getPath());
        byte[] apk = new byte[64 * 1024];
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(current ? 200 : 404, current ? apk.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (current) {
                out.write(apk);
            }
        }
    }
    /**
     * The picture storage (UPYun's part): POST upload stores the multipart part "file" and answers
     * {"url","image-width","image-height"}, the url relative to this server; GET uploads/... gives
     * the stored file back.
     */
    private void storage(HttpExchange exchange, String path) throws IOException {
        if (down) {
            exchange.close();
            return;
        }
        byte[] bytes;
        int status = 200;
        if (path.equals("upload")) {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            }
            byte[] file = null;
            String name = null;
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"file\"")) {
                    java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(part);
                    name = fileName.find() ? fileName.group(1) : "file";
                    file = part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            JSONObject answer = new JSONObject(true);
            if (file == null) {
                status = 400;
                answer.put("message", "no part named file");
            } else {
                String url;
                java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file));
                synchronized (this) {
                    url = "uploads/" + newId() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
                    uploads.put(url, file);
                }
                answer.put("url", url);
                answer.put("image-width", image == null ? 0 : image.getWidth());
                answer.put("image-height", image == null ? 0 : image.getHeight());
            }
            bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            synchronized (this) {
                bytes = uploads.get(path);
            }
            if (bytes == null) {
                status = 404;
                bytes = new byte[0];
            }
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Midnight of the day of a time in seconds. */
    private static java.util.Calendar calendarAt(long seconds) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(seconds * 1000);
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        return day;
    }
}
