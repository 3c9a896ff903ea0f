/*
 * Part of the backend stand-in (see BackendServer): the state it keeps in memory for one run,
 * seeded from stubs/backend/data.json, and the JSON shapes of books, chapters and users that the
 * app's Moshi models read (BookModel, SimpleChapterModel, UserModel, BalanceModel ...).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
final class Store {
    /** The app's own error codes (com.elritix.common.exception.ResolvedErrorException, the reader and the e-mail screens). */
    static final int LOGIN_REQUIRED = 5002, CHAPTER_MISSING = 6003, NO_COIN = 9006, NOT_SUBSCRIBED = 9008,
            EMAIL_CODE_EXPIRED = 9055, EMAIL_CODE_WRONG = 9064, EMAIL_NOT_BOUND = 9066;
    /** Codes the app has no constant for; chosen here. */
    static final int LOGIN_EXPIRED = 5003, BOOK_MISSING = 6001, BAD_REQUEST = 4000, PURCHASE_NOT_VERIFIED = 9101, COMMENT_MISSING = 6101,
            NO_ACTIVITY = 6201, MEMBERS_ONLY = 9201;

    /** user_identity as the app reads it (RepositoryProvider.isMemberUser / isVipUser): a guest, or an account signed in with e-mail or a service. */
    static final int GUEST = 1, SIGNED_IN = 2;

    static final class User {
        int id, coin, premium, streak;
        String nick, email = "", avatar = "", deviceId = "";
        long regTime;
        boolean firstLogin;
        LocalDate lastSign;
        final Set<Integer> unlocked = new HashSet<>();
        final Map<String, String> sns = new LinkedHashMap<>();              // platform -> sign-in token
        final LinkedHashMap<Integer, Map<String, Object>> shelf = new LinkedHashMap<>();   // book id -> entry
        final LinkedHashMap<String, Map<String, Object>> folders = new LinkedHashMap<>();  // tid -> folder
        final LinkedHashMap<Integer, Map<String, Object>> readLog = new LinkedHashMap<>(); // book id -> position
        final List<Map<String, Object>> costs = new ArrayList<>();
        final List<Map<String, Object>> premiums = new ArrayList<>();
        final List<Map<String, Object>> charges = new ArrayList<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();
        final Set<Integer> votes = new HashSet<>();     // comment ids voted for
        final Set<Integer> dislikes = new HashSet<>();  // books not to recommend on the shelf
        final Set<Integer> justRemoved = new HashSet<>();  // books the last shelf change took off: not recommended back onto it
        final Set<Integer> blocked = new HashSet<>();   // users whose comments are hidden
        final Map<Integer, Map<String, Object>> scores = new HashMap<>();
        Map<String, Object> prefers = obj("select_type", 0, "section", 0, "select", new ArrayList<>()); // user.save_prefers
        final Set<Integer> readingPrefers = new java.util.LinkedHashSet<>();                           // class ids
        int adRewards;   // coins credited by advertis.reward
        String pushId = "";   // firebase.upload_id
        final Map<Integer, LocalDate> missionsDone = new HashMap<>();     // mission id -> day task.finish marked it done
        final Map<Integer, LocalDate> missionsClaimed = new HashMap<>();  // mission id -> day its reward was claimed
        final List<Map<String, Object>> messages = new ArrayList<>();      // inbox, newest first
        final Map<String, Integer> adViews = new HashMap<>();             // ad page -> rewarded views today
        LocalDate adDay;
        long vipExpiry;                 // seconds; a member while it lies ahead
        String vipPlan = "";
        String lang = "";
        long readingSeconds;                                              // report.reading                                                 // user.setUserLang
        final Set<Integer> following = new HashSet<>();                   // authors followed (user.follow_author)
        final Map<Integer, Set<Integer>> shielded = new LinkedHashMap<>(); // book id -> chapters complained about (complaint.submit_save)
        LocalDate vipDailyPicked;       // day the member's daily bonus was taken

        boolean vip() {
            return vipExpiry > System.currentTimeMillis() / 1000;
        }
    }

    final Map<String, Object> seed;
    final String baseUrl;
    final boolean base64Content;
    final LinkedHashMap<Integer, Map<String, Object>> books = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> chapters = new HashMap<>();   // chapter id -> chapter (with book_id)
    final LinkedHashMap<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> emailCodes = new HashMap<>();              // email -> code issued last
    final List<Map<String, Object>> comments = new ArrayList<>();
    final List<Map<String, Object>> rewards = new ArrayList<>();                // gifts to books, newest first
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();                // chapter, content and error reports
    final Map<String, Integer> complaints = new HashMap<>();                    // "chapter:<id>" / "comment:<id>" -> complaints
    final Map<String, Map<String, Object>> appIds = new LinkedHashMap<>();      // report.app_id: distinct id -> ids and user
    /** Purchase tokens that a billing stand-in issued for a PAID purchase; the one here never pays, so this stays empty. */
    final Set<String> paidPurchaseTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    final int startTime = (int) (System.currentTimeMillis() / 1000);
    int nextUserId = 20001, nextCommentId = 70001, nextOrderId = 1, nextMessageId = 1;

    Store(Path dataFile, String baseUrl) throws Exception {
        this.baseUrl = baseUrl;
        this.base64Content = "base64".equals(System.getProperty("backend.chapterContent"));
        seed = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        for (Object o : list(seed, "books")) {
            Map<String, Object> b = (Map<String, Object>) o;
            books.put(i(b, "book_id"), b);
            for (Object c : list(b, "chapters")) {
                ((Map<String, Object>) c).put("book_id", b.get("book_id"));
                chapters.put(i(c, "id"), (Map<String, Object>) c);
            }
        }
        for (Object o : list(seed, "users")) {
            Map<String, Object> m = (Map<String, Object>) o;
            User u = new User();
            u.id = i(m, "user_id");
            u.nick = s(m, "user_nick");
            u.email = s(m, "user_email");
            u.coin = i(m, "user_coin");
            u.premium = i(m, "user_premium");
            u.regTime = System.currentTimeMillis() / 1000;
            for (Object b : list(m, "shelf")) addToShelf(u, ((Number) b).intValue(), "");
            users.put(u.id, u);
            if (!s(m, "token").isEmpty()) tokens.put(s(m, "token"), u.id);
            seedMessages(u);
        }
        for (Object o : list(seed, "comments")) {
            Map<String, Object> c = new LinkedHashMap<>((Map<String, Object>) o);
            c.putIfAbsent("parent_id", 0L);
            c.putIfAbsent("vote_num", 0L);
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, i(c, "comment_id") + 1);
        }
    }

    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** The offline H5 package: each of the seed's h5_pages as "<name>.html" in a zip. */
    byte[] h5Package() {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            Map<String, Object> pages = (Map<String, Object>) seed.getOrDefault("h5_pages", new LinkedHashMap<>());
            for (Map.Entry<String, Object> p : pages.entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(p.getKey() + ".html"));
                zip.write(html(s(p.getValue(), "title"), s(p.getValue(), "body")));
                zip.closeEntry();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Finds the seed file: -Dbackend.data, else stubs/backend/data.json in the working directory or one above it. */
    static Path findData() {
        String p = System.getProperty("backend.data");
        if (p != null) return Paths.get(p);
        Path dir = Paths.get("").toAbsolutePath();
        for (; dir != null; dir = dir.getParent()) {
            Path f = dir.resolve("stubs/backend/data.json");
            if (Files.exists(f)) return f;
        }
        throw new IllegalStateException("stubs/backend/data.json not found; set -Dbackend.data=PATH");
    }

    // ---- small readers for the JSON maps ----
    static List<Object> list(Object m, String k) {
        Object v = ((Map<String, Object>) m).get(k);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    static int i(Object m, String k) {
        Object v = ((Map<String, Object>) m).get(k);
        return v instanceof Number ? ((Number) v).intValue() : v == null ? 0 : Integer.parseInt(v.toString());
    }

    static String s(Object m, String k) {
        Object v = ((Map<String, Object>) m).get(k);
        return v == null ? "" : v.toString();
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder("tk_");
        for (byte x : b) t.append(String.format("%02x", x));
        return t.toString();
    }

    String newEmailCode() {
        return String.format("%05d", random.nextInt(100_000));   // the app's code fields take 5 characters
    }

    User newUser(String nick) {
        User u = new User();
        u.id = nextUserId++;
        u.nick = nick.isEmpty() ? "Reader" + u.id : nick;
        u.regTime = System.currentTimeMillis() / 1000;
        u.firstLogin = true;
        users.put(u.id, u);
        seedMessages(u);
        return u;
    }

    /** The seed's inbox messages for this user: those with its user_id and those for everybody (user_id 0). */
    void seedMessages(User u) {
        long now = System.currentTimeMillis() / 1000;
        for (Object o : list(seed, "messages")) {
            if (i(o, "user_id") != 0 && i(o, "user_id") != u.id) continue;
            u.messages.add(obj("id", nextMessageId++, "title", s(o, "title"), "content", s(o, "content"), "status_code", "",
                    "platform", 0, "add_time", now - i(o, "hours_ago") * 3600L, "type", i(o, "type"), "status", 0,
                    "event_id", "", "group_id", ""));
        }
    }

    String issueToken(User u) {
        String t = newToken();
        tokens.put(t, u.id);
        return t;
    }

    // ---- books and chapters ----
    Map<String, Object> book(int id) {
        Map<String, Object> b = books.get(id);
        if (b == null) throw new ApiError(404, BOOK_MISSING, "The book does not exist");
        return b;
    }

    Map<String, Object> chapter(int bookId, int chapterId) {
        Map<String, Object> c = chapters.get(chapterId);
        if (c == null || i(c, "book_id") != bookId) throw new ApiError(404, CHAPTER_MISSING, "The chapter does not exist");
        return c;
    }

    String coverUrl(int bookId) {
        return baseUrl + "covers/" + bookId + ".png";
    }

    /** Pictures sent with a feedback (uploads/{n}.jpg), kept for the run as they were sent. */
    final List<byte[]> uploads = new ArrayList<>();

    /** Keeps [bytes] and gives the URL it is served from, as covers are. */
    String uploadUrl(byte[] bytes) {
        uploads.add(bytes);
        return baseUrl + "uploads/" + uploads.size() + ".jpg";
    }

    /** The kept picture of uploads/{n}.jpg. */
    byte[] upload(String path) {
        String n = path.replaceAll("\\D", "");
        if (n.isEmpty() || Integer.parseInt(n) < 1 || Integer.parseInt(n) > uploads.size()) throw new ApiError(404, 404, "No such picture");
        return uploads.get(Integer.parseInt(n) - 1);
    }

    Map<String, Object> cover(int bookId) {
        return obj("vert", coverUrl(bookId), "horz", coverUrl(bookId));
    }

    int words(Map<String, Object> b) {
        int n = 0;
        for (Object c : list(b, "chapters")) n += s(c, "content").split("\\s+").length;
        return n;
    }

    /** BookModel. */
    Map<String, Object> bookModel(Map<String, Object> b) {
        int id = i(b, "book_id");
        List<Object> cs = list(b, "chapters");
        Object last = cs.isEmpty() ? null : cs.get(cs.size() - 1);
        String intro = s(b, "book_intro");
        Map<String, Object> m = obj("book_id", id, "section_id", i(b, "section_id"), "user_id", i(b, "author_id"),
                "book_name", s(b, "book_name"), "author_name", s(b, "author_name"), "book_label", s(b, "book_tags"),
                "book_intro", intro, "book_short_intro", intro.length() > 80 ? intro.substring(0, 80) + "…" : intro,
                "book_tags", s(b, "book_tags"), "book_update", b.get("book_update"), "book_chapters", cs.size(),
                "last_chapter_id", last == null ? 0 : i(last, "id"), "last_chapter_title", last == null ? "" : s(last, "title"),
                "book_words", words(b), "book_status", i(b, "book_status"), "class_name", s(b, "class_name"),
                "subclass_name", s(b, "subclass_name"), "whole_subscribe", false, "vote_number", i(b, "vote_number"),
                "read_num", i(b, "read_num"), "book_cover", cover(id), "book_score", b.get("book_score"),
                "book_create_time", b.get("book_create_time"), "total_pv", String.valueOf(i(b, "read_num")));
        m.put("author_info", obj("author_name", s(b, "author_name"), "user_id", i(b, "author_id"), "author_avatar", "",
                "fans_number", i(b, "fans_number"), "author_home_link", ""));
        return m;
    }

    List<Object> bookModels(List<Object> ids) {
        List<Object> out = new ArrayList<>();
        for (Object id : ids) {
            Map<String, Object> b = books.get(((Number) id).intValue());
            if (b != null) out.add(bookModel(b));
        }
        return out;
    }

    boolean unlocked(User u, Map<String, Object> c) {
        return i(c, "vip") == 0 || (u != null && u.unlocked.contains(i(c, "id")));
    }

    /**
     * Chapter text goes through the app's ChapterContentCrypto.decrypt(bookId, chapterId, content).
     * It is sent as plain text; -Dbackend.chapterContent=base64 sends Base64 of its UTF-8 bytes instead.
     */
    String encodeContent(String text) {
        return base64Content ? Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) : text;
    }

    /** BalanceModel. */
    static Map<String, Object> balance(User u) {
        return obj("user_id", u.id, "coin", u.coin, "premium", u.premium, "dedicated_premium", 0,
                "gold_total", 0, "gold_remain", 0, "cash_total", 0, "cash_remain", 0);
    }

    /** Takes the price from premium first, then coins; throws 9006 when both together are short. */
    void pay(User u, Map<String, Object> c, int price) {
        if (u.coin + u.premium < price) throw new ApiError(400, NO_COIN, "Not enough coins to unlock this chapter");
        int fromPremium = Math.min(u.premium, price);
        u.premium -= fromPremium;
        u.coin -= price - fromPremium;
        u.unlocked.add(i(c, "id"));
        u.costs.add(obj("id", u.costs.size() + 1, "book_id", c.get("book_id"), "chapter_id", c.get("id"),
                "coin", price - fromPremium, "premium", fromPremium, "cost_time", System.currentTimeMillis() / 1000,
                "chapter_title", s(c, "title"), "reduction_coin", 0, "is_batch", 0));
    }

    /** UserModel. */
    Map<String, Object> userModel(User u) {
        return obj("user_id", u.id, "user_nick", u.nick, "user_avatar", u.avatar, "user_mobile", "",
                "user_email", u.email, "user_email_verify", u.email.isEmpty() ? 0 : 1, "user_reg_time", u.regTime,
                "user_vip_level", u.vip() ? 1 : 0, "user_vip_time", 0, "user_vip_expiry", u.vip() ? u.vipExpiry : 0, "user_coin", u.coin,
                "user_premium", u.premium, "dedicated_premium", 0, "sign_in", LocalDate.now().equals(u.lastSign),
                "vip_state", u.vip(), "follow_author_number", 0, "first_login", u.firstLogin,
                "user_identity", u.email.isEmpty() && u.sns.isEmpty() ? GUEST : SIGNED_IN);
    }

    Map<String, Object> auth(User u) {
        Map<String, Object> m = obj("user", userModel(u), "token", issueToken(u));
        u.firstLogin = false;
        return m;
    }

    void addToShelf(User u, int bookId, String parent) {
        Map<String, Object> e = u.shelf.get(bookId);
        if (e == null) {
            e = obj("tid", bookId, "order", (double) u.shelf.size(), "order_file", 0.0, "top", 0);
            u.shelf.put(bookId, e);
        }
        e.put("parent_tid", parent);
    }
}
