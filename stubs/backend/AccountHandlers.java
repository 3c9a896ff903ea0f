/*
 * Part of the backend stand-in (see BackendServer): accounts and what belongs to one reader:
 * guest registration, e-mail code and social sign-in, user info and balance, daily check-in,
 * bookshelf, read log, orders and purchase verification, and the small per-user calls.
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.i;
import static backend.Store.list;
import static backend.Store.obj;
import static backend.Store.s;

/**
 * Keeps no state of its own: each handler that register adds closes over the Store passed in and
 * reads or changes it, so users, codes, orders and reports all live in Store. The unchecked casts
 * are of seed and request JSON, taken as maps and lists.
 */
@SuppressWarnings("unchecked")
final class AccountHandlers {
    private AccountHandlers() {
    }

    /** MessageModel for a call that did what it was asked. */
    static Map<String, Object> ok(String desc) {
        // desc and message carry the same text, and code 200 marks the call as done.
        return obj("code", 200, "desc", desc, "message", desc);
    }

    static long now() {
        // Unix time in whole seconds, the unit each timestamp here uses; e.g. premium_end of now()
        // + 30L * 86400 is thirty days after the entry is made.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Each route is keyed by its dotted path and maps a request r to a response body of maps and
     * lists; a handler fails by throwing ApiError with an HTTP status, a Store error code and a
     * message. Putting a route under a key already used replaces the earlier handler.
     */
    static void register(Map<String, BackendServer.Handler> routes, Store s) {
        // ---- guest and sign-in ----
        routes.put("user.auto_register", r -> {
            // The device_id parameter wins, and the request's own device is the fallback when it
            // is empty.
            String device = r.str("device_id", "");
            if (device.isEmpty()) device = r.device;
            // A guest is reused only when it has the same non-empty device and no e-mail or social
            // binding, so once a device's user binds either, the next auto-register makes a new
            // guest. With an empty device nothing matches and a new user is always made.
            for (Store.User u : s.users.values()) {
                if (!device.isEmpty() && device.equals(u.deviceId) && u.email.isEmpty() && u.sns.isEmpty()) return s.auth(u);
            }
            // The nickname takes the id newUser gave, e.g. id 42 gives "Guest 42".
            Store.User u = s.newUser("");
            u.nick = "Guest " + u.id;
            u.deviceId = device;
            return s.auth(u);
        });
        routes.put("user.send_email", r -> {
            // email() trims and lower-cases the address and throws 400 when it does not look like
            // one, so codes are stored under the normalised form.
            String email = email(r, "email");
            String type = r.str("send_type", "login");
            Store.User owner = byEmail(s, email);
            // Reset types need an existing owner and binding types need a free address; login and
            // any other type pass either way.
            if ((type.equals("reset_pass") || type.equals("retrieve_pass")) && owner == null) {
                throw new ApiError(400, Store.EMAIL_NOT_BOUND, "This e-mail is not bound to any account");
            }
            if ((type.equals("bind") || type.equals("reset_email")) && owner != null) {
                throw new ApiError(400, Store.BAD_REQUEST, "This e-mail is already bound to an account");
            }
            // The new code replaces any earlier one for the address, so only the latest code
            // checks.
            String code = s.newEmailCode();
            s.emailCodes.put(email, code);
            // The code only goes to standard output; nothing in this handler sends mail.
            System.out.println("backend stand-in: e-mail code for " + email + " (" + type + "): " + code);
            return ok("The verification code has been sent");
        });
        routes.put("user.check_emailcode", r -> {
            // use is false, so the code is checked but kept, and a later call that consumes it can
            // still use it.
            checkCode(s, email(r, "email"), r.str("email_code", ""), false);
            return ok("The code is correct");
        });
        routes.put("user.emailCodeLogin", r -> {
            String email = email(r, "email");
            // This consumes the code, so logging in again with it fails as expired.
            checkCode(s, email, r.str("email_code", ""), true);
            Store.User u = byEmail(s, email);
            // An unknown address signs up here, its nickname the part before the @.
            if (u == null) {
                u = s.newUser(email.substring(0, email.indexOf('@')));
                u.email = email;
            }
            return s.auth(u);
        });
        routes.put("user.email_set_pass", r -> {
            String email = email(r, "email");
            checkCode(s, email, r.str("email_code", ""), true);
            Store.User u = byEmail(s, email);
            if (u == null) throw new ApiError(400, Store.EMAIL_NOT_BOUND, "This e-mail is not bound to any account");
            // The length check comes after the code was consumed, so a too-short password still
            // uses up the code. Neither step stores the password; success returns the same auth as
            // a login.
            if (r.str("password", "").length() < 6) throw new ApiError(400, Store.BAD_REQUEST, "The password needs at least 6 characters");
            return s.auth(u);
        });
        routes.put("user.set_email", r -> {
            Store.User u = r.user();
            String email = email(r, "user_email");
            Store.User owner = byEmail(s, email);
            // This runs before checkCode, so an address owned by someone else fails without using
            // the code; re-binding the user's own address passes.
            if (owner != null && owner != u) throw new ApiError(400, Store.BAD_REQUEST, "This e-mail is already bound to an account");
            checkCode(s, email, r.str("email_code", ""), true);
            u.email = email;
            return ok("The e-mail is bound");
        });
        routes.put("user.sns", r -> {
            String platform = r.str("sns_platform", "");
            String token = snsToken(r);
            // A token already bound for that platform signs its user in; otherwise a new user is
            // made and bound to it.
            for (Store.User u : s.users.values()) if (token.equals(u.sns.get(platform))) return s.auth(u);
            Store.User u = s.newUser("");
            // With no platform the nickname newUser gave is kept.
            u.nick = platform.isEmpty() ? u.nick : platform + " reader " + u.id;
            u.sns.put(platform, token);
            return s.auth(u);
        });
        routes.put("user.bindsns", r -> {
            Store.User me = r.user();
            String platform = r.str("sns_platform", "");
            String token = snsToken(r);
            for (Store.User u : s.users.values()) {
                // A token bound to another user is refused; binding my own token again is allowed,
                // and a new token for the same platform replaces my old one.
                if (u != me && token.equals(u.sns.get(platform))) throw new ApiError(400, Store.BAD_REQUEST, "This account is already bound to another user");
            }
            me.sns.put(platform, token);
            return ok("Bound");
        });
        routes.put("user.snsdetail", r -> {
            Store.User u = r.user();
            List<Object> accounts = new ArrayList<>();
            // One entry per bound platform, each carrying the user's own nickname.
            for (String p : u.sns.keySet()) accounts.add(obj("other_user_nick", u.nick, "other_site", p));
            return obj("accounts", accounts);
        });
        routes.put("user.snscancel", r -> {
            r.user().sns.remove(r.str("sns_platform", ""));
            return ok("Unbound");
        });
        routes.put("user.bind_device_number", r -> {
            Store.User u = r.user();
            // Without new-device-uuid the device stays as it was; a fresh token is issued either
            // way.
            u.deviceId = r.str("new-device-uuid", u.deviceId);
            return obj("status", true, "token", s.issueToken(u));
        });

        // ---- the user ----
        routes.put("user.info", r -> s.userModel(r.user()));
        routes.put("user.surplus", r -> Store.balance(r.user()));
        routes.put("user.nick", r -> {
            String nick = r.str("nickname", "").trim();
            // Trimmed first, so a blank nickname fails; the 30 counts UTF-16 chars.
            if (nick.isEmpty() || nick.length() > 30) throw new ApiError(400, Store.BAD_REQUEST, "The nickname needs 1 to 30 characters");
            r.user().nick = nick;
            return ok("Nickname changed");
        });
        routes.put("user.upload_avatar", r -> {
            Store.User u = r.user();
            // No upload is read here; the URL is built from the user id under the store's covers
            // path.
            u.avatar = s.baseUrl + "covers/avatar-" + u.id + ".png";
            return obj("code", 200, "desc", "ok", "data", obj("avatar_url", u.avatar));
        });
        routes.put("month_ticket.user_balance", r -> {
            // r.user() is called for its sign-in requirement only; the balance sent is always 0.
            r.user();
            return obj("month_ticket_number", 0);
        });
        // The Me tab's badges: unread inbox messages and missions ready to claim; the others have nothing to tell.
        routes.put("notification.usercenter", r -> {
            Store.User u = r.user();
            // One shared map for every badge that has nothing to show.
            Map<String, Object> none = obj("show", false, "message", "", "multiparty", false, "unread_num", 0);
            int unread = unread(u), ready = ready(s, u);
            return obj("pay", none, "feedback", none,
                    "task_daily", obj("show", ready > 0, "message", ready > 0 ? ready + " reward(s) to claim" : "", "multiparty", false, "unread_num", ready),
                    "message_center", obj("show", unread > 0, "message", "", "multiparty", false, "unread_num", unread),
                    "event_center", none, "prize_center", none, "user_premium", none);
        });

        // ---- daily check-in: once a day, rewards from the seed's sign_rewards, a streak of days in a row ----
        routes.put("sign.continued2", r -> {
            Store.User u = r.user();
            LocalDate today = LocalDate.now();
            // A second check-in on the same day answers code 201 inside result with no reward, and
            // leaves streak, date and balance as they were.
            if (today.equals(u.lastSign)) {
                return obj("result", obj("code", 201, "desc", "Already checked in today", "message", "Already checked in today", "coin", 0, "premium", 0),
                        "is_first", false, "sign_tips", "Checked in " + u.streak + " day(s) in a row", "prize_list", new ArrayList<>());
            }
            // The streak grows only when the last check-in was yesterday, else restarts: streak 3
            // last checked yesterday becomes 4, but after a skipped day it becomes 1.
            u.streak = today.minusDays(1).equals(u.lastSign) ? u.streak + 1 : 1;
            u.lastSign = today;
            int reward = reward(s, u.streak);
            u.premium += reward;
            // New entries go to the front; the id is one more than the list size before the add,
            // and the bonus runs out 30 days on.
            u.premiums.add(0, obj("id", u.premiums.size() + 1, "premium_coin", reward, "premium_remain", reward, "premium_create", now(),
                    "premium_end", now() + 30L * 86400, "type", "sign", "status", 1, "desc", "Daily check-in, day " + u.streak,
                    "action_name", "", "action", "", "book_name", ""));
            return obj("result", obj("code", 200, "desc", "Checked in", "message", "You got " + reward + " bonus", "coin", 0, "premium", reward),
                    "is_first", true, "sign_tips", "Checked in " + u.streak + " day(s) in a row",
                    "prize_list", List.of(obj("icon", "", "number", reward, "type", "premium", "valid_day", 30)));
        });
        routes.put("sign.continued_list", r -> {
            Store.User u = r.user();
            LocalDate today = LocalDate.now();
            boolean signedToday = today.equals(u.lastSign);
            // done is the live streak: kept while the last check-in was today or yesterday, else 0
            // as the streak is broken.
            int done = signedToday || today.minusDays(1).equals(u.lastSign) ? u.streak : 0;
            int first = signedToday ? done - 1 : done;  // day index (0-based) of today in the 7-day row
            // start rounds first down to a multiple of 7. E.g. streak 9 checked in today: done 9,
            // first 8, start 7, so the row shows days 8 to 14, days 8 and 9 signed, with day 9
            // dated today.
            int start = first - first % 7;
            List<Object> days = new ArrayList<>();
            for (int d = 0; d < 7; d++) {
                int n = start + d + 1;
                days.add(obj("signed_day", n, "premium", reward(s, n), "final_premium", reward(s, n), "status", n <= done ? "signed" : "unsigned",
                        "icon_url", "", "isActivity", false, "date", today.plusDays(start + d - first).toString()));
            }
            // Today's reward is that of day first + 1 and tomorrow's that of the day after, both
            // sent as strings.
            return obj("list", days, "background_url", "", "today_premium", String.valueOf(reward(s, first + 1)),
                    "tomorrow_premium", String.valueOf(reward(s, first + 2)), "today_date", today.toString());
        });
        routes.put("user.premium", r -> page(r.user().premiums, r.num("offset", 0), r.num("limit", 20)));
        // ---- missions (the seed's daily and advanced ones): done by what the user did, claimed once (daily ones once a day) ----
        routes.put("welfare.daily_new", r -> {
            Store.User u = r.user();
            List<Object> daily = new ArrayList<>(), once = new ArrayList<>();
            // Daily missions come from the seed's missions.daily, advanced ones from
            // missions.advanced, each rendered through mission() for this user.
            for (Object m : list(s.seed.get("missions"), "daily")) daily.add(mission(u, (Map<String, Object>) m, true));
            for (Object m : list(s.seed.get("missions"), "advanced")) once.add(mission(u, (Map<String, Object>) m, false));
            return obj("welfare_list", daily, "once_welfare_list", once, "reuse_welfare_list", new ArrayList<>());
        });
        routes.put("task.finish", r -> {
            Store.User u = r.user();
            Map<String, Object> m = missionById(s, r.num("id", 0));
            // missionById throws for an unknown id; finishing again only moves the date to today,
            // which is what makes a daily "finish" mission ready again.
            u.missionsDone.put(i(m, "id"), LocalDate.now());
            return ok(s(m, "task_name") + ": done");
        });
        routes.put("welfare.receive", r -> {
            Store.User u = r.user();
            // Every id is checked before any is credited, so one unclaimable id leaves the user
            // unchanged.
            List<Integer> ids = r.ints("id");
            if (ids.isEmpty()) throw new ApiError(400, Store.BAD_REQUEST, "No mission given");
            List<Map<String, Object>> claim = new ArrayList<>();
            for (int id : ids) {
                Map<String, Object> m = missionById(s, id);
                // The status comes from the same mission() the list shows, so only a "receive"
                // mission passes.
                String status = s(mission(u, m, isDaily(s, id)), "status_code");
                if (status.equals("already_received")) throw new ApiError(400, Store.BAD_REQUEST, "You have already received this reward");
                if (!status.equals("receive")) throw new ApiError(400, Store.BAD_REQUEST, "Finish the mission first");
                claim.add(m);
            }
            int total = 0;
            for (Map<String, Object> m : claim) {
                // The claim date is what mission() compares: a daily mission can be claimed again
                // the next day, an advanced one never again.
                u.missionsClaimed.put(i(m, "id"), LocalDate.now());
                int value = i(m, "reward_value");
                total += value;
                u.premium += value;
                u.premiums.add(0, obj("id", u.premiums.size() + 1, "premium_coin", value, "premium_remain", value, "premium_create", now(),
                        "premium_end", now() + 30L * 86400, "type", "task", "status", 1, "desc", "Mission: " + s(m, "task_name"),
                        "action_name", "", "action", "", "book_name", ""));
            }
            return ok("You received " + total + " bonus");
        });

        // ---- bookshelf ----
        routes.put("bookshelf.pull", r -> {
            Store.User u = r.user();
            // is_first_pull is true only while the user has neither books nor folders.
            return obj("is_first_pull", u.shelf.isEmpty() && u.folders.isEmpty(), "list", shelf(s, u));
        });
        routes.put("bookshelf.sync", r -> {
            Store.User u = r.user();
            if (!(r.json instanceof Map)) throw new ApiError(400, Store.BAD_REQUEST, "The shelf is missing");
            // Unless is_first_push is true, the push replaces the shelf: every book on it is first
            // put in justRemoved, then books and folders are cleared. A first push merges into
            // what is there.
            if (!Boolean.TRUE.equals(((Map<?, ?>) r.json).get("is_first_push"))) {
                u.justRemoved.clear();
                u.justRemoved.addAll(u.shelf.keySet());
                u.shelf.clear();
                u.folders.clear();
            }
            for (Object o : list(r.json, "list")) {
                Map<String, Object> e = (Map<String, Object>) o;
                if (e.containsKey("items")) {
                    String tid = s(e, "tid");
                    // An entry with items is a folder; its name falls back to its tid and its
                    // order to 0 when not a number.
                    u.folders.put(tid, obj("tid", tid, "name", e.containsKey("name") ? s(e, "name") : tid, "order", num(e, "order"), "top", i(e, "top")));
                    // Books in a folder are stored with the folder's tid as parent; putShelf skips
                    // ids that name no book.
                    for (Object b : list(e, "items")) putShelf(s, u, (Map<String, Object>) b, tid);
                } else {
                    putShelf(s, u, e, "");
                }
            }
            u.justRemoved.removeAll(u.shelf.keySet());  // what the push left off
            return shelf(s, u);
        });
        routes.put("bookshelf.save", r -> {
            Store.User u = r.user();
            int tid = r.num("tid", 0);
            // status 0 removes the book, and justRemoved then holds only it, so gradeBook leaves
            // it out of its picks.
            if (r.num("status", 1) == 0) {
                u.shelf.remove(tid);
                u.justRemoved.clear();
                u.justRemoved.add(tid);
                return ok("Removed from the shelf");
            }
            s.book(tid);
            // A parent_tid of "0" means the top level, stored as an empty parent like a missing
            // one.
            s.addToShelf(u, tid, r.str("parent_tid", "").equals("0") ? "" : r.str("parent_tid", ""));
            Map<String, Object> e = u.shelf.get(tid);
            e.put("top", r.num("top", 0));
            // order keeps its current value when none is sent, while order_file falls back to 0; a
            // value that is not a number throws NumberFormatException.
            e.put("order", Double.parseDouble(r.str("order", String.valueOf(e.get("order")))));
            e.put("order_file", Double.parseDouble(r.str("order_file", "0")));
            return ok("Added to the shelf");
        });
        routes.put("bookshelf.gradeBook", r -> {
            Store.User u = r.user();
            List<Object> books = new ArrayList<>();
            for (Map<String, Object> b : s.books.values()) {
                int id = i(b, "book_id");
                // Up to six books in the store's order that are not shelved, disliked or just
                // removed.
                if (!u.shelf.containsKey(id) && !u.dislikes.contains(id) && !u.justRemoved.contains(id) && books.size() < 6) {
                    books.add(obj("book_id", id, "book_name", s(b, "book_name"), "section_id", i(b, "section_id"), "book_cover", s.cover(id),
                            "badge_text", "Recommended", "badge_color", "#E25C5C", "group_id", 1));
                }
            }
            return obj("list", books);
        });
        routes.put("bookshelf.gradeDislike", r -> {
            int id = r.num("book_id", 0);
            s.book(id);
            r.user().dislikes.add(id);
            return ok("We will show fewer books like this");
        });

        // ---- read log ----
        routes.put("readlog.batchsave", r -> {
            Store.User u = r.user();
            for (String key : r.strings("books")) {
                // Each key is book_chapter with optional readtime and position after further
                // underscores; e.g. 12_345 saves chapter 345 of book 12 read now at position 0. A
                // part that is not a number throws NumberFormatException.
                String[] p = key.split("_");
                if (p.length < 2) continue;
                int book = Integer.parseInt(p[0]), chapter = Integer.parseInt(p[1]);
                // Keys naming an unknown book or chapter are skipped; the chapter is not checked
                // against the book.
                if (!s.books.containsKey(book) || !s.chapters.containsKey(chapter)) continue;
                // Removing before the put makes it a fresh insertion, which moves the book to the
                // end if readLog keeps insertion order; readlog.pull lists entries in the reverse
                // of the log's iteration order.
                u.readLog.remove(book);
                u.readLog.put(book, obj("book_id", book, "chapter_id", chapter, "readtime", p.length > 2 ? Long.parseLong(p[2]) : now(),
                        "position", p.length > 3 ? Integer.parseInt(p[3]) : 0));
            }
            return ok("Saved");
        });
        routes.put("readlog.delete", r -> {
            Store.User u = r.user();
            // Ids are trimmed; one that is not a number throws, and ones not in the log change
            // nothing.
            for (String id : r.strings("book_id")) u.readLog.remove(Integer.parseInt(id.trim()));
            return ok("Deleted");
        });
        routes.put("readlog.get", r -> {
            Store.User u = r.user();
            int book = r.num("book_id", 0);
            s.book(book);
            Map<String, Object> e = u.readLog.get(book);
            // A book never read answers zeros and an empty title rather than an error.
            if (e == null) return obj("book_id", book, "chapter_id", 0, "chapter_title", "", "position", 0, "readtime", 0);
            return obj("book_id", book, "chapter_id", e.get("chapter_id"), "chapter_title", s(s.chapters.get(i(e, "chapter_id")), "title"),
                    "position", e.get("position"), "readtime", e.get("readtime"));
        });
        routes.put("readlog.pull", r -> {
            Store.User u = r.user();
            List<Object> all = new ArrayList<>();
            for (Map<String, Object> e : u.readLog.values()) {
                Map<String, Object> b = s.books.get(i(e, "book_id"));
                Map<String, Object> c = s.chapters.get(i(e, "chapter_id"));
                List<Object> cs = list(b, "chapters");
                // Each entry goes to the front, so the list runs opposite to the log's order;
                // chapter_code is the chapter's 1-based place in the book's list, 0 when indexOf
                // finds it nowhere.
                all.add(0, obj("book_id", e.get("book_id"), "book_name", s(b, "book_name"), "chapter_id", e.get("chapter_id"),
                        "chapter_title", s(c, "title"), "chapter_code", cs.indexOf(c) + 1, "position", e.get("position"),
                        "readtime", e.get("readtime"), "book_cover", s.cover(i(b, "book_id")), "section_id", i(b, "section_id"),
                        "book_update", b.get("book_update"), "last_chapter_code", cs.size(), "class_name", s(b, "class_name"),
                        "subclass_name", s(b, "subclass_name")));
            }
            int offset = r.num("next_offset", 0), limit = r.num("limit", 20);
            List<Object> data = page(all, offset, limit);
            // next_offset is null on the last page: with 25 entries, offset 0 and limit 20 give 20
            // and next_offset 20, then offset 20 gives 5 and null.
            return obj("data", data, "total", all.size(), "next_offset", offset + data.size() < all.size() ? offset + data.size() : null);
        });
        routes.put("report.reading", r -> {   // adds the reported seconds to the user's reading time
            int during = r.num("during", 0);
            // Zero is accepted and adds nothing; only a negative time is refused.
            if (during < 0) throw new ApiError(400, Store.BAD_REQUEST, "Bad reading time");
            r.user().readingSeconds += during;
            return obj("next_time", now() + 300, "premium", 0, "message", "", "new_remind", false, "finish_ids", new ArrayList<>());
        });

        // ---- payments: orders are created; a purchase is verified only with a token issued for a paid purchase ----
        routes.put("channel.list", r -> obj("data", List.of(obj("channel_code", "googleplay", "channel_id", 1, "channel_name", "Google Play",
                "channel_scale", 100, "currency_code", "USD", "payment_type", "google", "payment_logo", "", "country_code", "",
                "badge_color", "", "badge_text", "", "opc_id", 0)), "is_review", false));
        routes.put("charge.list", r -> {
            List<Object> out = new ArrayList<>();
            // One entry per seeded product; the coin and premium counts go out as strings,
            // priceValue as the seed's number.
            for (Object o : list(s.seed, "products")) {
                out.add(obj("id", s(o, "id"), "name", s(o, "name"), "premium", String.valueOf(i(o, "premium_num")), "priceValue", i(o, "priceValue"),
                        "currency", s(o, "currency"), "type", "coin", "coin_num", String.valueOf(i(o, "coin_num")),
                        "premium_num", String.valueOf(i(o, "premium_num")), "current_time", now()));
            }
            return obj("data", out);
        });
        routes.put("order.create", r -> {
            Store.User u = r.user();
            Map<String, Object> p = product(s, r.str("product_id", ""));
            // Ids come from the store's counter, "ord" plus the next number.
            String id = "ord" + (s.nextOrderId++);
            // order_fee is priceValue over 100, e.g. 499 gives 4.99; the order expires an hour
            // after it is made and starts unpaid (status 0).
            Map<String, Object> order = obj("order_coin", i(p, "coin_num"), "order_premium", i(p, "premium_num"), "order_fee", i(p, "priceValue") / 100.0,
                    "order_create", now(), "order_id", id, "order_status", 0, "order_status_desc", "Unpaid", "expiry_time", now() + 3600,
                    "product_id", s(p, "id"), "channel_code", r.str("channel_code", ""), "paypal_url", "");
            s.orders.put(id, order);
            // user_id is kept on the stored order but taken off the copy sent back.
            order.put("user_id", u.id);
            Map<String, Object> shown = new LinkedHashMap<>(order);
            shown.remove("user_id");
            return shown;
        });
        BackendServer.Handler verify = r -> {
            Store.User u = r.user();
            String token = r.str("purchase_token", "");
            Map<String, Object> p = product(s, r.str("product_id", ""));
            // remove both checks and consumes the token, so each paid token completes one
            // purchase; a second try with it fails as not verified.
            if (!s.paidPurchaseTokens.remove(token)) {
                throw new ApiError(400, Store.PURCHASE_NOT_VERIFIED, "The purchase could not be verified");
            }
            // The order is optional: a missing or unknown order_id still credits the purchase, and
            // only a known one is marked paid.
            Map<String, Object> order = s.orders.get(r.str("order_id", ""));
            if (order != null) {
                order.put("order_status", 1);
                order.put("order_status_desc", "Paid");
            }
            u.coin += i(p, "coin_num");
            u.premium += i(p, "premium_num");
            if (i(p, "effective_days") > 0) {
                // Days add on to any time left: 10 days left plus a 30-day plan gives 40 days from
                // now, while a lapsed membership starts from now.
                u.vipExpiry = Math.max(u.vipExpiry, now()) + i(p, "effective_days") * 86400L;
                u.vipPlan = s(p, "id");
            }
            u.charges.add(0, obj("order_fee", i(p, "priceValue") / 100.0, "order_coin", i(p, "coin_num"), "order_premium", i(p, "premium_num"),
                    "order_modify", now(), "product_name", s(p, "name"), "channel_name", "Google Play", "currency_code", s(p, "currency")));
            // order_type is 2 for a plan with days (membership) and 1 for a plain product.
            return obj("code", 200, "desc", "Purchase completed", "data", obj("result", obj("code", 200, "desc", "Purchase completed",
                    "message", "", "coin", i(p, "coin_num"), "premium", i(p, "premium_num"), "order_type", i(p, "effective_days") > 0 ? 2 : 1,
                    "order_fee", String.valueOf(i(p, "priceValue") / 100.0))));
        };
        // Both stores' purchase routes share one handler and the same token check.
        routes.put("charge.google", verify);
        routes.put("charge.huawei", verify);
        routes.put("user.charge", r -> page(r.user().charges, r.num("offset", 0), r.num("limit", 20)));
        routes.put("user.cost_list", r -> {
            // Costs fold into one row per book in the order books first appear: coin, premium and
            // cost_num add up, and cost_time ends as the last cost's time.
            Map<Integer, Map<String, Object>> perBook = new LinkedHashMap<>();
            for (Map<String, Object> c : r.user().costs) {
                int id = i(c, "book_id");
                Map<String, Object> b = s.books.get(id);
                Map<String, Object> e = perBook.computeIfAbsent(id, k -> obj("coin", 0, "premium", 0, "cost_num", 0, "book_id", id,
                        "book_name", s(b, "book_name"), "author_name", s(b, "author_name"), "is_discount", false, "book_cover", s.cover(id),
                        "whole_subscribe", false, "cost_time", 0L, "section_id", i(b, "section_id")));
                e.put("coin", i(e, "coin") + i(c, "coin"));
                e.put("premium", i(e, "premium") + i(c, "premium"));
                e.put("cost_num", i(e, "cost_num") + 1);
                e.put("cost_time", c.get("cost_time"));
            }
            return page(new ArrayList<>(perBook.values()), r.num("offset", 0), r.num("limit", 20));
        });
        routes.put("user.cost_detail", r -> {
            List<Object> out = new ArrayList<>();
            // Only the requested book's costs, each added at the front, so in the reverse of the
            // stored order.
            for (Map<String, Object> c : r.user().costs) if (i(c, "book_id") == r.num("book_id", 0)) out.add(0, c);
            return page(out, r.num("offset", 0), r.num("limit", 20));
        });
        // ---- VIP: the seed's plans; a verified purchase of a plan makes the user a member until its days run out ----
        routes.put("myvip.detail", r -> {
            Store.User u = r.user();
            if (!u.vip()) return obj("desc", "Not a member", "is_open", false, "expiry_time", 0);
            // The date is the first ten characters of the instant's ISO form in UTC, e.g.
            // 2000-01-01.
            return obj("desc", "Member until " + java.time.Instant.ofEpochSecond(u.vipExpiry).toString().substring(0, 10), "is_open", true,
                    "expiry_time", u.vipExpiry, "product_id", u.vipPlan, "platform", "google", "vip_type", 1, "vip_level", 1,
                    "member_desc", s(vipPlan(s, u.vipPlan), "title"));
        });
        routes.put("charge.vip_list", r -> {
            List<Object> plans = new ArrayList<>();
            for (Object p : list(s.seed, "vip_plans")) {
                // r.user is read directly and may be null, so this list answers without a user;
                // is_open marks only the plan a current member holds.
                plans.add(obj("id", s(p, "id"), "title", s(p, "title"), "desc", s(p, "desc"), "desc2", s(p, "price") + " " + s(p, "currency"),
                        "first_month_price", "", "is_first_month", false, "is_open", r.user != null && r.user.vip() && s(p, "id").equals(r.user.vipPlan),
                        "badge_text", s(p, "badge_text"), "badge_color", "", "price", s(p, "price"), "currency", s(p, "currency"),
                        "save_money", i(p, "save_money"), "effective_days", i(p, "effective_days"), "origin_price", s(p, "price"),
                        "order_subject_num", String.valueOf(i(p, "daily_premium"))));
            }
            boolean member = r.user != null && r.user.vip();
            return obj("data", plans, "privilege_info", obj("dedicated_premium", "", "month_dedicated_premium", ""),
                    "is_open", member, "expiry_time", member ? r.user.vipExpiry : 0);
        });
        // The activity centre (ApiService.getChargeTaskList): the seed's events, running or ended by their dates, paged by next_id.
        routes.put("charge.task_list", r -> {
            List<Object> all = new ArrayList<>();
            long day = 86400L, today = now();
            for (Object e : list(s.seed, "events")) {
                // Start and end are now plus the seed's day offsets in seconds; an event is status
                // 1 while its end lies ahead and 2 after, so ends_in_days -1 gives an ended event.
                long start = today + i(e, "starts_in_days") * day, end = today + i(e, "ends_in_days") * day;
                String url = s(e, "url");
                // An event with an h5_page opens through the app's navigator link, its page URL
                // UTF-8 encoded as the url parameter; otherwise the seed's url is used.
                if (!s(e, "h5_page").isEmpty()) {
                    url = "fingerread://navigator/act?url=" + java.net.URLEncoder.encode(s.baseUrl + "h5/" + s(e, "h5_page"), java.nio.charset.StandardCharsets.UTF_8);
                }
                all.add(obj("event_id", i(e, "event_id"), "event_name", s(e, "event_name"), "event_desc", s(e, "event_desc"),
                        "active_time", start, "expiry_time", end, "event_status", end > today ? 1 : 2, "fire_status", 0,
                        "is_need_login", i(e, "is_need_login"), "url", url, "img", s.coverUrl(i(e, "img_book_id"))));
            }
            // An empty next_id starts at 0; next_id is then a plain offset into the event list.
            int from = r.str("next_id", "").isEmpty() ? 0 : r.num("next_id", 0);
            List<Object> part = page(all, from, r.num("limit", 10));
            return obj("data", part, "next_id", from + part.size());   // the app asks from there until a page comes back empty
        });

        // ---- calls that only report something (an ad conversion, a request to sync costs); the user must still be signed in ----
        for (String path : new String[]{"report.ad_convert", "user.syncCostData"}) {
            routes.put(path, r -> {
                r.user();
                return ok("Received");
            });
        }
        // ---- inbox: the user's messages (seeded per user), listed by type; a listed message counts as read ----
        // ---- what a user tells the server: kept on the user (language, followed authors) or in the store's reports ----
        routes.put("user.setUserLang", r -> {
            String lang = r.str("lang", "").trim();
            if (lang.isEmpty()) throw new ApiError(400, Store.BAD_REQUEST, "The language is missing");
            r.user().lang = lang;
            return ok("Language saved");
        });
        routes.put("user.follow_author", r -> {
            Store.User u = r.user();
            int author = r.num("author_user_id", 0);
            if (author <= 0) throw new ApiError(400, Store.BAD_REQUEST, "Unknown author");
            // status 1, also the default, follows; any other value unfollows.
            if (r.num("status", 1) == 1) u.following.add(author); else u.following.remove(author);
            return ok(r.num("status", 1) == 1 ? "Following" : "Unfollowed");
        });
        BackendServer.Handler report = r -> {
            Store.User u = r.user();
            // The book, and the chapter with it, are looked up only when their ids are positive.
            if (r.num("book_id", 0) > 0) s.book(r.num("book_id", 0));
            if (r.num("book_id", 0) > 0 && r.num("chapter_id", 0) > 0) s.chapter(r.num("book_id", 0), r.num("chapter_id", 0));
            // The whole parameter map is copied, with the route path as kind and the user id
            // added, and kept in the store's reports.
            Map<String, Object> rep = new LinkedHashMap<>(r.params);
            rep.put("kind", r.path);
            rep.put("user_id", u.id);
            s.reports.add(rep);
            return ok("Received");
        };
        for (String path : new String[]{"report.book_content", "feedback.add_chapter_error", "report.error_submit"}) routes.put(path, report);
        routes.put("messagecenter.listByType", r -> {
            Store.User u = r.user();
            int type = r.num("type", 2);
            List<Map<String, Object>> ofType = new ArrayList<>();
            for (Map<String, Object> m : u.messages) if (i(m, "type") == type) ofType.add(m);
            List<Object> shown = new ArrayList<>();
            // Copies are taken before the status is set to 1 below, so this page shows each
            // message's earlier status and later listings show it read.
            for (Object m : page(ofType, r.num("offset", 0), r.num("limit", 15))) shown.add(new LinkedHashMap<>((Map<String, Object>) m));
            for (Object m : shown) for (Map<String, Object> x : u.messages) if (i(x, "id") == i(m, "id")) x.put("status", 1);
            List<Object> types = new ArrayList<>();
            // Index 0 is unused so names[t] matches type t; type 5 has a name but the loop lists
            // only types 1 to 4.
            String[] names = {"", "System", "Inbox", "Comments", "Follows", "Writer"};
            // Counted after the page was marked read, so the messages just shown no longer count
            // as unread.
            for (int t = 1; t <= 4; t++) {
                int unread = 0;
                for (Map<String, Object> m : u.messages) if (i(m, "type") == t && i(m, "status") == 0) unread++;
                types.add(obj("type", t, "name", names[t], "show", true, "unread_num", unread, "checked", 0));
            }
            return obj("type_list", types, "list", shown);
        });
        routes.put("messagecenter.batchDelete", r -> {
            Store.User u = r.user();
            List<Integer> ids = r.ints("message_ids");
            int before = u.messages.size();
            u.messages.removeIf(m -> ids.contains(i(m, "id")));
            int gone = before - u.messages.size();
            // Only a delete that matches nothing fails; a mix of known and unknown ids deletes the
            // known ones.
            if (gone == 0) throw new ApiError(400, Store.BAD_REQUEST, "No such message");
            return ok("Deleted " + gone + " message(s)");
        });
        // The Me tab's extra rows: rewards (a red dot while a mission is ready to claim), activity centre, inbox (unread count).
        routes.put("user.userCenterMotionMenu", r -> {
            Store.User u = r.user();
            int unread = unread(u), ready = ready(s, u);
            // Icons come from s.coverUrl with ids 1 to 3; show_type 1 puts a dot on Rewards and 2
            // shows the unread count on Inbox.
            return List.of(
                    obj("id", 1, "title", "Rewards", "deep_link", "fingerread://navigator/lottery", "icon", s.coverUrl(1), "position", "up",
                            "show_type", ready > 0 ? 1 : 0, "show_value", "", "show_color", ""),
                    obj("id", 2, "title", "Activity centre", "deep_link", "fingerread://navigator/actcenter", "icon", s.coverUrl(2), "position", "up",
                            "show_type", 0, "show_value", "", "show_color", ""),
                    obj("id", 3, "title", "Inbox", "deep_link", "fingerread://navigator/notification", "icon", s.coverUrl(3), "position", "down",
                            "show_type", unread > 0 ? 2 : 0, "show_value", unread > 0 ? String.valueOf(unread) : "", "show_color", "#E53935"));
        });
        routes.put("user.getUserPrizeListByPack", r -> new ArrayList<>());
        routes.put("user.batch_detail", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.user().costs) {
                // Only this book's batch costs (is_batch 1), each put at the front; the page size
                // is fixed at 20.
                if (i(c, "book_id") == r.num("book_id", 0) && i(c, "is_batch") == 1) {
                    out.add(0, obj("book_id", c.get("book_id"), "chapter_id", c.get("chapter_id"), "cost_time", c.get("cost_time"), "chapter_title", c.get("chapter_title")));
                }
            }
            return page(out, r.num("offset", 0), 20);
        });
        // A member's daily bonus (the plan's daily_premium), credited once a day; has_received says it was already taken today.
        BackendServer.Handler daily = r -> {
            Store.User u = r.user();
            // Non-members get 403 with MEMBERS_ONLY.
            if (!u.vip()) throw new ApiError(403, Store.MEMBERS_ONLY, "The daily bonus is for members");
            int value = i(vipPlan(s, u.vipPlan), "daily_premium");
            // taken is read before the credit, so the first call of a day credits and answers
            // has_received false, and later calls that day answer true and change nothing.
            boolean taken = LocalDate.now().equals(u.vipDailyPicked);
            if (!taken) {
                u.vipDailyPicked = LocalDate.now();
                u.premium += value;
                u.premiums.add(0, obj("id", u.premiums.size() + 1, "premium_coin", value, "premium_remain", value, "premium_create", now(),
                        "premium_end", now() + 30L * 86400, "type", "vip", "status", 1, "desc", "Member daily bonus",
                        "action_name", "", "action", "", "book_name", ""));
            }
            return obj("reward", String.valueOf(value), "premium_name", "bonus", "has_received", taken,
                    "desc", taken ? "Today's member bonus is already in your balance" : "You received " + value + " bonus");
        };
        routes.put("vip.pick_daily_premium", daily);
        routes.put("vip.pick_daily_premium2", daily);

        // ---- feedback ----
        routes.put("feedback.add", r -> {
            Store.User u = r.user();
            String text = r.str("feed_content", "").trim();
            if (text.isEmpty()) throw new ApiError(400, Store.BAD_REQUEST, "Please describe the problem");
            int parent = r.num("parent_id", 0);
            List<Object> images = new ArrayList<>();   // the pictures sent, served back under their URLs
            // Each file sent under feedback_image[] is stored through s.uploadUrl and its URL
            // kept; none sent gives an empty list.
            for (byte[] b : r.files.getOrDefault("feedback_image[]", new ArrayList<>())) images.add(s.uploadUrl(b));
            if (parent > 0) {   // a reply, kept under its feedback and shown in its detail
                Map<String, Object> f = feedback(r.user(), parent);
                ((List<Object>) f.get("replies")).add(obj("user_feed", obj("feed_id", parent, "user_id", u.id, "user_nick", u.nick, "user_avatar", u.avatar,
                        "feed_content", text, "feed_pubtime", LocalDate.now().toString(), "feed_timeseconds", now(), "feed_type", f.get("feed_type"),
                        "feed_type_content", "", "feed_images", images, "reply_num", 0, "has_new_reply", false)));
                return ok("Your reply is sent");
            }
            // New feedback goes to the front with feed_id one more than the count, and feed_class
            // is stored as feed_type.
            u.feedback.add(0, obj("feed_id", u.feedback.size() + 1, "user_id", u.id, "user_nick", u.nick, "user_avatar", u.avatar,
                    "feed_content", text, "feed_pubtime", LocalDate.now().toString(), "feed_timeseconds", now(), "feed_type", r.num("feed_class", 0),
                    "feed_type_content", "", "feed_images", images, "reply_num", 0, "has_new_reply", false, "replies", new ArrayList<>()));
            return ok("Thank you for your feedback");
        });
        routes.put("feedback.my_feedback_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : r.user().feedback) out.add(feedModel(f));
            return page(out, r.num("offset", 0), r.num("limit", 20));
        });
        routes.put("feedback.detail", r -> {
            Map<String, Object> f = feedback(r.user(), r.num("feed_id", 0));
            List<Object> out = new ArrayList<>();
            out.add(obj("user_feed", feedModel(f)));
            // The feedback itself comes first, then its replies in the order they were added.
            out.addAll((List<Object>) f.get("replies"));
            return out;
        });

        // ---- ads (group.deny.ad.core.AdsApi): the seed's ad slots keyed by page, with the user's views today;
        // a watched rewarded ad (its slot's type and reward) credits the slot's reward as bonus, up to its daily views ----
        routes.put("advertis.config", r -> {
            Map<String, Object> slots = new LinkedHashMap<>();
            for (Object o : list(s.seed, "ad_slots")) {
                // Views are today's rewarded views on that page for a signed-in user, 0 without
                // one.
                int views = r.user == null ? 0 : adViews(r.user).getOrDefault(s(o, "page"), 0);
                // Keyed by page, so of two seeded slots on one page only the later shows.
                slots.put(s(o, "page"), obj("advertis_id", s(o, "unit_id"), "platform", "applovin", "advertis_page", s(o, "page"),
                        "advertis_page_title", s(o, "title"), "advertis_desc", s(o, "desc"), "reward", i(o, "reward"), "show_num", views,
                        "loop_time", i(o, "interval"), "origin_show_num", i(o, "daily_views"), "version_id", 1, "id", i(o, "id"),
                        "show_book_num", 0, "reward_dedicated_premium", 0, "advertis_type", i(o, "type"), "type", i(o, "type"),
                        "next_ad_interval_time", 0, "loop_company", "4", "loop_chapter", 0));
            }
            return obj("update_time", now(), "list", slots);
        });
        routes.put("advertis.reward", r -> {
            Store.User u = r.user();
            int type = r.num("type", 0), value = r.num("value", 0);
            Map<String, Object> slot = null;
            // A slot is matched by type and reward value together; when several match, the last in
            // the seed wins.
            for (Object o : list(s.seed, "ad_slots")) if (i(o, "type") == type && i(o, "reward") == value) slot = (Map<String, Object>) o;
            if (slot == null) throw new ApiError(400, Store.BAD_REQUEST, "No ad slot of type " + type + " gives " + value);
            Map<String, Integer> views = adViews(u);
            int seen = views.getOrDefault(s(slot, "page"), 0);
            // With daily_views 3 the first three rewards of a day credit and the fourth fails;
            // adViews starts the count again the next day.
            if (seen >= i(slot, "daily_views")) throw new ApiError(400, Store.BAD_REQUEST, "No more rewards for this ad today");
            views.put(s(slot, "page"), seen + 1);
            u.premium += value;
            u.adRewards += value;
            // A zero-value slot still counts a view and answers "Thanks for watching", but adds no
            // bonus history entry.
            if (value > 0) {
                u.premiums.add(0, obj("id", u.premiums.size() + 1, "premium_coin", value, "premium_remain", value, "premium_create", now(),
                        "premium_end", now() + 30L * 86400, "type", "ad", "status", 1, "desc", "Watched: " + s(slot, "title"),
                        "action_name", "", "action", "", "book_name", ""));
            }
            String msg = value > 0 ? "You received " + value + " bonus" : "Thanks for watching";
            return obj("code", 200, "desc", msg, "reward", value, "props_reward", 0, "msg", msg,
                    "is_update_version", false, "advertis_page", s(slot, "page"), "show_book_num", 0);
        });

        // ---- device bindings: the push token of a user; the analytics id of an install ----
        routes.put("firebase.upload_id", r -> {
            r.user().pushId = r.str("push_id", "");
            return ok("Saved");
        });
        routes.put("report.app_id", r -> {
            if (r.str("distinct_id", "").isEmpty()) throw new ApiError(400, Store.BAD_REQUEST, "The distinct id is missing");
            // Keyed by distinct_id, so a later report for the same id replaces the earlier one;
            // user_id is 0 when nobody is signed in.
            s.appIds.put(r.str("distinct_id", ""), obj("gaid", r.str("gaid", ""), "oaid", r.str("oaid", ""),
                    "from_channel", r.str("from_channel", ""), "user_id", r.user == null ? 0 : r.user.id));
            return ok("Reported");
        });

        // ---- reading preferences (mc.PreferenceApi) ----
        routes.put("user.save_prefers", r -> {
            Store.User u = r.user();
            // select is read from the JSON body; entries that are not objects are dropped, and of
            // the others only tag_value and tag_type are kept.
            Object sel = r.json instanceof Map ? ((Map<?, ?>) r.json).get("select") : null;
            List<Object> select = new ArrayList<>();
            if (sel instanceof List) {
                for (Object o : (List<?>) sel) if (o instanceof Map) select.add(obj("tag_value", s(o, "tag_value"), "tag_type", s(o, "tag_type")));
            }
            // The preferences are replaced whole on each save.
            u.prefers = obj("select_type", r.num("select_type", 0), "section", r.num("section", 0), "select", select);
            return ok("Your preferences are saved");
        });
        routes.put("user.reading_prefers", r -> {
            // An empty or missing section_ids lists the classes of all sections.
            List<Integer> sections = r.ints("section_ids");
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, String> c : classes(s, sections).entrySet()) {
                boolean checked = r.user != null && r.user.readingPrefers.contains(c.getKey());
                out.add(obj("class_id", c.getKey(), "class_name", c.getValue(), "is_checked", checked ? 1 : 0));
            }
            return obj("list", out);
        });
        routes.put("user.save_reading_prefers", r -> {
            Store.User u = r.user();
            List<Integer> ids = r.ints("class_ids");
            // Known ids come from all sections; one unknown id rejects the save before anything
            // changes.
            Map<Integer, String> known = classes(s, new ArrayList<>());
            for (int id : ids) if (!known.containsKey(id)) throw new ApiError(400, Store.BAD_REQUEST, "Unknown class " + id);
            u.readingPrefers.clear();
            u.readingPrefers.addAll(ids);
            return ok("Your reading preferences are saved");
        });

        // ---- operation pop-ups (wc.UserActionApi): the seed's user_action_pops, page -> event -> pop ----
        routes.put("user_action.dialog", r -> {
            Map<String, Object> pops = new LinkedHashMap<>();
            // Every page in the seed gets runtime false and its actions from popActions.
            Map<String, Object> seeded = (Map<String, Object>) s.seed.getOrDefault("user_action_pops", new LinkedHashMap<>());
            for (String page : seeded.keySet()) pops.put(page, obj("runtime", false, "actions", popActions(s, page)));
            return obj("expire_time", now() + 3600, "pops", pops);
        });
        // An unseeded pop_position answers an empty map.
        routes.put("user_action.dialog_page", r -> popActions(s, r.str("pop_position", "")));
    }

    /** UserActionPopActionDetailModel per event of one page's seeded pop-ups, dated from today. */
    private static Map<String, Object> popActions(Store s, String page) {
        Map<String, Object> out = new LinkedHashMap<>();
        Object seeded = ((Map<String, Object>) s.seed.getOrDefault("user_action_pops", new LinkedHashMap<>())).get(page);
        if (seeded == null) return out;
        // One detail per event key; start and end are now plus the seeded day offsets in seconds,
        // e.g. ends_in_days 7 ends 604800 seconds from now.
        for (Map.Entry<String, Object> e : ((Map<String, Object>) seeded).entrySet()) {
            Object p = e.getValue();
            out.put(e.getKey(), obj("id", i(p, "id"), "title", s(p, "title"), "desc", s(p, "desc"), "action", s(p, "action"),
                    "action_name", s(p, "action_name"), "start_time", now() + i(p, "starts_in_days") * 86400L,
                    "end_time", now() + i(p, "ends_in_days") * 86400L, "update_time", now(), "image", s.coverUrl(i(p, "image_book_id")),
                    "popup_weight", 1, "isLoop", i(p, "isLoop"), "loop_time", i(p, "loop_time"), "show_type", i(p, "show_type"),
                    "books", new ArrayList<>(), "pop_position", page, "action_condition", "", "action_condition_num", "",
                    "event_id", String.valueOf(i(p, "id")), "group_id", ""));
        }
        return out;
    }

    /**
     * Counts messages of every type whose status is 0.
     */
    private static int unread(Store.User u) {
        int n = 0;
        for (Map<String, Object> m : u.messages) if (i(m, "status") == 0) n++;
        return n;
    }

    /** How many of the seed's missions the user can claim now. */
    private static int ready(Store s, Store.User u) {
        int n = 0;
        for (String group : new String[]{"daily", "advanced"}) {
            for (Object m : list(s.seed.get("missions"), group)) {
                if (s(mission(u, (Map<String, Object>) m, group.equals("daily")), "status_code").equals("receive")) n++;
            }
        }
        return n;
    }

    /** BenefitsListModel of a seed mission for this user: claimed, ready to claim ("receive") or still to do. */
    private static Map<String, Object> mission(Store.User u, Map<String, Object> m, boolean daily) {
        int id = i(m, "id");
        LocalDate today = LocalDate.now(), claimed = u.missionsClaimed.get(id), done = u.missionsDone.get(id);
        // A daily claim counts only on its own day; a claim of an advanced mission counts from
        // then on.
        boolean isClaimed = claimed != null && (!daily || claimed.equals(today));
        boolean ready;
        // done_when chooses the condition: always, an e-mail bound, a non-empty shelf, a check-in
        // today, or otherwise a task.finish record, which must be from today for a daily mission.
        switch (s(m, "done_when")) {
            case "always": ready = true; break;
            case "email": ready = !u.email.isEmpty(); break;
            case "shelf": ready = !u.shelf.isEmpty(); break;
            case "check_in": ready = today.equals(u.lastSign); break;
            default: ready = done != null && (!daily || done.equals(today)); break;   // "finish": task.finish
        }
        // Claimed wins over ready, so a claimed mission shows already_received even while its
        // condition still holds.
        return obj("id", id, "unit", "bonus", "reward_value", i(m, "reward_value"),
                "status_code", isClaimed ? "already_received" : ready ? "receive" : "hang_in_the_air", "task_name", s(m, "task_name"),
                "desc", s(m, "desc"), "icon", "", "max", 0, "progress", 0, "progress_unit", "", "action_name", isClaimed ? "" : "Go",
                "action", s(m, "action"), "ad_type", 0, "ad_id", "", "url", "", "deep_link", s(m, "deep_link"), "task_type", daily ? 1 : 2,
                "task_group_id", daily ? 1 : 2, "task_reuse_num", 1, "task_finish_num", isClaimed ? 1 : 0, "task_seconds", 0);
    }

    /**
     * Daily missions are searched before advanced ones; an unknown id throws 400.
     */
    private static Map<String, Object> missionById(Store s, int id) {
        for (String group : new String[]{"daily", "advanced"}) {
            for (Object m : list(s.seed.get("missions"), group)) if (i(m, "id") == id) return (Map<String, Object>) m;
        }
        throw new ApiError(400, Store.BAD_REQUEST, "Unknown mission " + id);
    }

    private static boolean isDaily(Store s, int id) {
        for (Object m : list(s.seed.get("missions"), "daily")) if (i(m, "id") == id) return true;
        return false;
    }

    private static Map<String, Object> vipPlan(Store s, String id) {
        for (Object p : list(s.seed, "vip_plans")) if (s(p, "id").equals(id)) return (Map<String, Object>) p;
        return null;
    }

    /** The user's rewarded ad views per page today (a new day starts at zero). */
    private static Map<String, Integer> adViews(Store.User u) {
        // The reset happens on the first read of a new day, so even listing the config clears old
        // views.
        if (!LocalDate.now().equals(u.adDay)) {
            u.adDay = LocalDate.now();
            u.adViews.clear();
        }
        return u.adViews;
    }

    private static Map<String, Object> feedback(Store.User u, int id) {
        for (Map<String, Object> f : u.feedback) if (i(f, "feed_id") == id) return f;
        // Not found is a 404 but carries the BAD_REQUEST code.
        throw new ApiError(404, Store.BAD_REQUEST, "Unknown feedback");
    }

    /** UserFeedModel of a kept feedback, its reply count from its replies. */
    private static Map<String, Object> feedModel(Map<String, Object> f) {
        // The copy leaves replies out of the response, and reply_num is set from their count,
        // replacing the stored 0.
        Map<String, Object> m = new LinkedHashMap<>(f);
        m.remove("replies");
        m.put("reply_num", ((List<Object>) f.get("replies")).size());
        return m;
    }

    /** The books' classes (class_name) in these sections (all when empty), keyed by the genre's group_id, or 1000+n when no genre has that name. */
    private static Map<Integer, String> classes(Store s, List<Integer> sections) {
        Map<String, Integer> ids = new LinkedHashMap<>();
        // The first genre item with a name fixes that name's id.
        for (Object g : list(s.seed, "genres")) for (Object it : list(g, "item")) ids.putIfAbsent(s(it, "group_name"), i(it, "group_id"));
        Map<Integer, String> out = new LinkedHashMap<>();
        int n = 1000;
        for (Map<String, Object> b : s.books.values()) {
            String name = s(b, "class_name");
            if (name.isEmpty()) continue;
            // Names with no genre get 1001, 1002 and on in book order, before the section filter,
            // so a class keeps the same id whichever sections are asked for.
            if (!ids.containsKey(name)) ids.put(name, ++n);
            if (sections.isEmpty() || sections.contains(i(b, "section_id"))) out.put(ids.get(name), name);
        }
        return out;
    }

    private static String email(BackendServer.Req r, String key) {
        String email = r.str(key, "").trim().toLowerCase();
        // Needs no spaces, exactly one @ with text before it, and after it text, a dot and more
        // text.
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, Store.BAD_REQUEST, "Please enter a valid e-mail address");
        return email;
    }

    private static void checkCode(Store s, String email, String code, boolean use) {
        String issued = s.emailCodes.get(email);
        // No code stored (never sent, or already used) gives EMAIL_CODE_EXPIRED; a wrong code
        // leaves the stored one in place.
        if (issued == null) throw new ApiError(400, Store.EMAIL_CODE_EXPIRED, "The verification code has expired, please request a new one");
        if (!issued.equals(code.trim())) throw new ApiError(400, Store.EMAIL_CODE_WRONG, "The verification code is incorrect");
        if (use) s.emailCodes.remove(email);
    }

    private static Store.User byEmail(Store s, String email) {
        // Addresses match ignoring case; the first matching user in the store's order is returned.
        for (Store.User u : s.users.values()) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    /** The token a sign-in stand-in handed the app, under whichever name the login flow sends it. */
    private static String snsToken(BackendServer.Req r) {
        // The first non-empty value among these keys wins, in this order.
        for (String k : new String[]{"access_token", "code", "token", "id_token"}) {
            String t = r.str(k, "").trim();
            if (!t.isEmpty()) return t;
        }
        throw new ApiError(400, Store.BAD_REQUEST, "The sign-in token is missing");
    }

    private static int reward(Store s, int day) {
        List<Object> rewards = list(s.seed, "sign_rewards");
        // Rewards cycle through the seed list by day, 10 each when it is empty: with 7 rewards,
        // day 9 gives the second, as (9 - 1) % 7 = 1; day 0 counts as day 1.
        return rewards.isEmpty() ? 10 : ((Number) rewards.get(Math.max(0, day - 1) % rewards.size())).intValue();
    }

    private static Map<String, Object> product(Store s, String id) {
        for (Object o : list(s.seed, "products")) if (s(o, "id").equals(id)) return (Map<String, Object>) o;
        Map<String, Object> plan = vipPlan(s, id);   // a VIP plan is bought like a product and gives membership, not coins
        // A plan bought as a product carries its own priceValue, currency and days, with no coins
        // or premium.
        if (plan != null) return obj("id", id, "name", s(plan, "title"), "coin_num", 0, "premium_num", 0, "priceValue", i(plan, "priceValue"),
                "currency", s(plan, "currency"), "effective_days", i(plan, "effective_days"));
        throw new ApiError(400, Store.BAD_REQUEST, "Unknown product: " + id);
    }

    static <T> List<Object> page(List<T> all, int offset, int limit) {
        List<Object> out = new ArrayList<>();
        // A negative offset starts at 0 and a negative limit gives nothing; e.g. 5 items with
        // offset 3 and limit 10 give items 3 and 4.
        for (int k = Math.max(0, offset); k < all.size() && out.size() < Math.max(0, limit); k++) out.add(all.get(k));
        return out;
    }

    private static double num(Map<String, Object> m, String k) {
        Object v = m.get(k);
        // A missing or non-number value counts as 0.
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    private static void putShelf(Store s, Store.User u, Map<String, Object> e, String parent) {
        int id = i(e, "tid");
        if (!s.books.containsKey(id)) return;
        s.addToShelf(u, id, parent);
        Map<String, Object> mine = u.shelf.get(id);
        // The pushed order values overwrite what addToShelf set; missing ones become 0.
        mine.put("order", num(e, "order"));
        mine.put("order_file", num(e, "order_file"));
        mine.put("top", i(e, "top"));
    }

    /** The shelf as CloudBookModel entries: books at the top level and folders holding theirs. */
    private static List<Object> shelf(Store s, Store.User u) {
        List<Object> out = new ArrayList<>();
        Map<String, List<Object>> inFolder = new LinkedHashMap<>();
        // Every folder gets a list first, so a book whose parent_tid names no folder lands at the
        // top level.
        for (String tid : u.folders.keySet()) inFolder.put(tid, new ArrayList<>());
        for (Map<String, Object> e : u.shelf.values()) {
            Map<String, Object> b = s.books.get(i(e, "tid"));
            Map<String, Object> m = s.bookModel(b);
            Map<String, Object> entry = obj("tid", String.valueOf(e.get("tid")), "name", m.get("book_name"), "section_id", m.get("section_id"),
                    "book_status", m.get("book_status"), "book_update", m.get("book_update"), "book_chapters", m.get("book_chapters"),
                    "last_chapter_id", m.get("last_chapter_id"), "last_chapter_title", m.get("last_chapter_title"), "isGive", 0,
                    "book_cover", m.get("book_cover"), "book_score", String.valueOf(m.get("book_score")), "badge_text", "", "badge_color", "",
                    "order", e.get("order"), "order_file", e.get("order_file"), "top", e.get("top"));
            List<Object> folder = inFolder.get(s(e, "parent_tid"));
            (folder != null ? folder : out).add(entry);
        }
        // Folders come after all top-level books, each holding its books in shelf order; an empty
        // folder gets an empty items list.
        for (Map<String, Object> f : u.folders.values()) {
            Map<String, Object> folder = new LinkedHashMap<>(f);
            folder.put("items", inFolder.get(s(f, "tid")));
            out.add(folder);
        }
        return out;
    }
}
