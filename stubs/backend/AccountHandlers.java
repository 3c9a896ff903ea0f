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

@SuppressWarnings("unchecked")
final class AccountHandlers {
    private AccountHandlers() {
    }

    /** MessageModel for a call that did what it was asked. */
    static Map<String, Object> ok(String desc) {
        return obj("code", 200, "desc", desc, "message", desc);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void register(Map<String, BackendServer.Handler> routes, Store s) {
        // ---- guest and sign-in ----
        routes.put("user.auto_register", r -> {
            String device = r.str("device_id", "");
            if (device.isEmpty()) device = r.device;
            for (Store.User u : s.users.values()) {
                if (!device.isEmpty() && device.equals(u.deviceId) && u.email.isEmpty() && u.sns.isEmpty()) return s.auth(u);
            }
            Store.User u = s.newUser("");
            u.nick = "Guest " + u.id;
            u.deviceId = device;
            return s.auth(u);
        });
        routes.put("user.send_email", r -> {
            String email = email(r, "email");
            String type = r.str("send_type", "login");
            Store.User owner = byEmail(s, email);
            if ((type.equals("reset_pass") || type.equals("retrieve_pass")) && owner == null) {
                throw new ApiError(400, Store.EMAIL_NOT_BOUND, "This e-mail is not bound to any account");
            }
            if ((type.equals("bind") || type.equals("reset_email")) && owner != null) {
                throw new ApiError(400, Store.BAD_REQUEST, "This e-mail is already bound to an account");
            }
            String code = s.newEmailCode();
            s.emailCodes.put(email, code);
            System.out.println("backend stand-in: e-mail code for " + email + " (" + type + "): " + code);
            return ok("The verification code has been sent");
        });
        routes.put("user.check_emailcode", r -> {
            checkCode(s, email(r, "email"), r.str("email_code", ""), false);
            return ok("The code is correct");
        });
        routes.put("user.emailCodeLogin", r -> {
            String email = email(r, "email");
            checkCode(s, email, r.str("email_code", ""), true);
            Store.User u = byEmail(s, email);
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
            if (r.str("password", "").length() < 6) throw new ApiError(400, Store.BAD_REQUEST, "The password needs at least 6 characters");
            return s.auth(u);
        });
        routes.put("user.set_email", r -> {
            Store.User u = r.user();
            String email = email(r, "user_email");
            Store.User owner = byEmail(s, email);
            if (owner != null && owner != u) throw new ApiError(400, Store.BAD_REQUEST, "This e-mail is already bound to an account");
            checkCode(s, email, r.str("email_code", ""), true);
            u.email = email;
            return ok("The e-mail is bound");
        });
        routes.put("user.sns", r -> {
            String platform = r.str("sns_platform", "");
            String token = snsToken(r);
            for (Store.User u : s.users.values()) if (token.equals(u.sns.get(platform))) return s.auth(u);
            Store.User u = s.newUser("");
            u.nick = platform.isEmpty() ? u.nick : platform + " reader " + u.id;
            u.sns.put(platform, token);
            return s.auth(u);
        });
        routes.put("user.bindsns", r -> {
            Store.User me = r.user();
            String platform = r.str("sns_platform", "");
            String token = snsToken(r);
            for (Store.User u : s.users.values()) {
                if (u != me && token.equals(u.sns.get(platform))) throw new ApiError(400, Store.BAD_REQUEST, "This account is already bound to another user");
            }
            me.sns.put(platform, token);
            return ok("Bound");
        });
        routes.put("user.snsdetail", r -> {
            Store.User u = r.user();
            List<Object> accounts = new ArrayList<>();
            for (String p : u.sns.keySet()) accounts.add(obj("other_user_nick", u.nick, "other_site", p));
            return obj("accounts", accounts);
        });
        routes.put("user.snscancel", r -> {
            r.user().sns.remove(r.str("sns_platform", ""));
            return ok("Unbound");
        });
        routes.put("user.bind_device_number", r -> {
            Store.User u = r.user();
            u.deviceId = r.str("new-device-uuid", u.deviceId);
            return obj("status", true, "token", s.issueToken(u));
        });

        // ---- the user ----
        routes.put("user.info", r -> s.userModel(r.user()));
        routes.put("user.surplus", r -> Store.balance(r.user()));
        routes.put("user.nick", r -> {
            String nick = r.str("nickname", "").trim();
            if (nick.isEmpty() || nick.length() > 30) throw new ApiError(400, Store.BAD_REQUEST, "The nickname needs 1 to 30 characters");
            r.user().nick = nick;
            return ok("Nickname changed");
        });
        routes.put("user.upload_avatar", r -> {
            Store.User u = r.user();
            u.avatar = s.baseUrl + "covers/avatar-" + u.id + ".png";
            return obj("code", 200, "desc", "ok", "data", obj("avatar_url", u.avatar));
        });
        routes.put("month_ticket.user_balance", r -> {
            r.user();
            return obj("month_ticket_number", 0);
        });
        routes.put("notification.usercenter", r -> {
            r.user();
            Map<String, Object> none = obj("show", false, "message", "", "multiparty", false, "unread_num", 0);
            return obj("pay", none, "feedback", none, "task_daily", none, "message_center", none, "event_center", none, "prize_center", none, "user_premium", none);
        });

        // ---- daily check-in: once a day, rewards from the seed's sign_rewards, a streak of days in a row ----
        routes.put("sign.continued2", r -> {
            Store.User u = r.user();
            LocalDate today = LocalDate.now();
            if (today.equals(u.lastSign)) {
                return obj("result", obj("code", 201, "desc", "Already checked in today", "message", "Already checked in today", "coin", 0, "premium", 0),
                        "is_first", false, "sign_tips", "Checked in " + u.streak + " day(s) in a row", "prize_list", new ArrayList<>());
            }
            u.streak = today.minusDays(1).equals(u.lastSign) ? u.streak + 1 : 1;
            u.lastSign = today;
            int reward = reward(s, u.streak);
            u.premium += reward;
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
            int done = signedToday || today.minusDays(1).equals(u.lastSign) ? u.streak : 0;
            int first = signedToday ? done - 1 : done;  // day index (0-based) of today in the 7-day row
            int start = first - first % 7;
            List<Object> days = new ArrayList<>();
            for (int d = 0; d < 7; d++) {
                int n = start + d + 1;
                days.add(obj("signed_day", n, "premium", reward(s, n), "final_premium", reward(s, n), "status", n <= done ? "1" : "0",
                        "icon_url", "", "isActivity", false, "date", today.plusDays(start + d - first).toString()));
            }
            return obj("list", days, "background_url", "", "today_premium", String.valueOf(reward(s, first + 1)),
                    "tomorrow_premium", String.valueOf(reward(s, first + 2)), "today_date", today.toString());
        });
        routes.put("user.premium", r -> page(r.user().premiums, r.num("offset", 0), r.num("limit", 20)));
        routes.put("welfare.daily_new", r -> obj("welfare_list", new ArrayList<>(), "once_welfare_list", new ArrayList<>(), "reuse_welfare_list", new ArrayList<>()));

        // ---- bookshelf ----
        routes.put("bookshelf.pull", r -> {
            Store.User u = r.user();
            return obj("is_first_pull", u.shelf.isEmpty() && u.folders.isEmpty(), "list", shelf(s, u));
        });
        routes.put("bookshelf.sync", r -> {
            Store.User u = r.user();
            if (!(r.json instanceof Map)) throw new ApiError(400, Store.BAD_REQUEST, "The shelf is missing");
            if (!Boolean.TRUE.equals(((Map<?, ?>) r.json).get("is_first_push"))) {
                u.shelf.clear();
                u.folders.clear();
            }
            for (Object o : list(r.json, "list")) {
                Map<String, Object> e = (Map<String, Object>) o;
                if (e.containsKey("items")) {
                    String tid = s(e, "tid");
                    u.folders.put(tid, obj("tid", tid, "name", e.containsKey("name") ? s(e, "name") : tid, "order", num(e, "order"), "top", i(e, "top")));
                    for (Object b : list(e, "items")) putShelf(s, u, (Map<String, Object>) b, tid);
                } else {
                    putShelf(s, u, e, "");
                }
            }
            return shelf(s, u);
        });
        routes.put("bookshelf.save", r -> {
            Store.User u = r.user();
            int tid = r.num("tid", 0);
            if (r.num("status", 1) == 0) {
                u.shelf.remove(tid);
                return ok("Removed from the shelf");
            }
            s.book(tid);
            s.addToShelf(u, tid, r.str("parent_tid", "").equals("0") ? "" : r.str("parent_tid", ""));
            Map<String, Object> e = u.shelf.get(tid);
            e.put("top", r.num("top", 0));
            e.put("order", Double.parseDouble(r.str("order", String.valueOf(e.get("order")))));
            e.put("order_file", Double.parseDouble(r.str("order_file", "0")));
            return ok("Added to the shelf");
        });
        routes.put("bookshelf.gradeBook", r -> {
            Store.User u = r.user();
            List<Object> books = new ArrayList<>();
            for (Map<String, Object> b : s.books.values()) {
                int id = i(b, "book_id");
                if (!u.shelf.containsKey(id) && !u.dislikes.contains(id) && books.size() < 6) {
                    books.add(obj("book_id", id, "book_name", s(b, "book_name"), "section_id", i(b, "section_id"), "book_cover", s.cover(id),
                            "badge_text", "", "badge_color", "", "group_id", 1));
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
                String[] p = key.split("_");
                if (p.length < 2) continue;
                int book = Integer.parseInt(p[0]), chapter = Integer.parseInt(p[1]);
                if (!s.books.containsKey(book) || !s.chapters.containsKey(chapter)) continue;
                u.readLog.remove(book);
                u.readLog.put(book, obj("book_id", book, "chapter_id", chapter, "readtime", p.length > 2 ? Long.parseLong(p[2]) : now(),
                        "position", p.length > 3 ? Integer.parseInt(p[3]) : 0));
            }
            return ok("Saved");
        });
        routes.put("readlog.delete", r -> {
            Store.User u = r.user();
            for (String id : r.strings("book_id")) u.readLog.remove(Integer.parseInt(id.trim()));
            return ok("Deleted");
        });
        routes.put("readlog.get", r -> {
            Store.User u = r.user();
            int book = r.num("book_id", 0);
            s.book(book);
            Map<String, Object> e = u.readLog.get(book);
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
                all.add(0, obj("book_id", e.get("book_id"), "book_name", s(b, "book_name"), "chapter_id", e.get("chapter_id"),
                        "chapter_title", s(c, "title"), "chapter_code", cs.indexOf(c) + 1, "position", e.get("position"),
                        "readtime", e.get("readtime"), "book_cover", s.cover(i(b, "book_id")), "section_id", i(b, "section_id"),
                        "book_update", b.get("book_update"), "last_chapter_code", cs.size(), "class_name", s(b, "class_name"),
                        "subclass_name", s(b, "subclass_name")));
            }
            int offset = r.num("next_offset", 0), limit = r.num("limit", 20);
            List<Object> data = page(all, offset, limit);
            return obj("data", data, "total", all.size(), "next_offset", offset + data.size() < all.size() ? offset + data.size() : null);
        });
        routes.put("report.reading", r -> {
            r.user();
            return obj("next_time", now() + 300, "premium", 0, "message", "", "new_remind", false, "finish_ids", new ArrayList<>());
        });

        // ---- payments: orders are created; a purchase is verified only with a token issued for a paid purchase ----
        routes.put("channel.list", r -> obj("data", List.of(obj("channel_code", "googleplay", "channel_id", 1, "channel_name", "Google Play",
                "channel_scale", 100, "currency_code", "USD", "payment_type", "google", "payment_logo", "", "country_code", "",
                "badge_color", "", "badge_text", "", "opc_id", 0)), "is_review", false));
        routes.put("charge.list", r -> {
            List<Object> out = new ArrayList<>();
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
            String id = "ord" + (s.nextOrderId++);
            Map<String, Object> order = obj("order_coin", i(p, "coin_num"), "order_premium", i(p, "premium_num"), "order_fee", i(p, "priceValue") / 100.0,
                    "order_create", now(), "order_id", id, "order_status", 0, "order_status_desc", "Unpaid", "expiry_time", now() + 3600,
                    "product_id", s(p, "id"), "channel_code", r.str("channel_code", ""), "paypal_url", "");
            s.orders.put(id, order);
            order.put("user_id", u.id);
            Map<String, Object> shown = new LinkedHashMap<>(order);
            shown.remove("user_id");
            return shown;
        });
        BackendServer.Handler verify = r -> {
            Store.User u = r.user();
            String token = r.str("purchase_token", "");
            Map<String, Object> p = product(s, r.str("product_id", ""));
            if (!s.paidPurchaseTokens.remove(token)) {
                throw new ApiError(400, Store.PURCHASE_NOT_VERIFIED, "The purchase could not be verified");
            }
            Map<String, Object> order = s.orders.get(r.str("order_id", ""));
            if (order != null) {
                order.put("order_status", 1);
                order.put("order_status_desc", "Paid");
            }
            u.coin += i(p, "coin_num");
            u.premium += i(p, "premium_num");
            u.charges.add(0, obj("order_fee", i(p, "priceValue") / 100.0, "order_coin", i(p, "coin_num"), "order_premium", i(p, "premium_num"),
                    "order_modify", now(), "product_name", s(p, "name"), "channel_name", "Google Play", "currency_code", s(p, "currency")));
            return obj("code", 200, "desc", "Purchase completed", "data", obj("result", obj("code", 200, "desc", "Purchase completed",
                    "message", "", "coin", i(p, "coin_num"), "premium", i(p, "premium_num"), "order_type", 1,
                    "order_fee", String.valueOf(i(p, "priceValue") / 100.0))));
        };
        routes.put("charge.google", verify);
        routes.put("charge.huawei", verify);
        routes.put("user.charge", r -> page(r.user().charges, r.num("offset", 0), r.num("limit", 20)));
        routes.put("user.cost_list", r -> {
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
            for (Map<String, Object> c : r.user().costs) if (i(c, "book_id") == r.num("book_id", 0)) out.add(0, c);
            return page(out, r.num("offset", 0), r.num("limit", 20));
        });
        routes.put("myvip.detail", r -> {
            r.user();
            return obj("desc", "Not a member", "is_open", false, "expiry_time", 0);
        });
        routes.put("charge.vip_list", r -> obj("data", new ArrayList<>(), "is_open", false, "expiry_time", 0));
        routes.put("charge.task_list", r -> obj("data", new ArrayList<>(), "next_id", 0));

        // ---- calls that only report something; the user must still be signed in ----
        for (String path : new String[]{"user.setUserLang", "firebase.upload_id", "report.app_id", "report.ad_convert", "user.syncCostData",
                "task.finish", "welfare.receive", "messagecenter.batchDelete", "report.book_content", "feedback.add_chapter_error",
                "report.error_submit", "user.follow_author"}) {
            routes.put(path, r -> {
                r.user();
                return ok("Received");
            });
        }
        routes.put("messagecenter.listByType", r -> obj("type_list", new ArrayList<>(), "list", new ArrayList<>()));
        routes.put("user.userCenterMotionMenu", r -> new ArrayList<>());
        routes.put("user.getUserPrizeListByPack", r -> new ArrayList<>());
        routes.put("user.batch_detail", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.user().costs) {
                if (i(c, "book_id") == r.num("book_id", 0) && i(c, "is_batch") == 1) {
                    out.add(0, obj("book_id", c.get("book_id"), "chapter_id", c.get("chapter_id"), "cost_time", c.get("cost_time"), "chapter_title", c.get("chapter_title")));
                }
            }
            return page(out, r.num("offset", 0), 20);
        });
        BackendServer.Handler membersOnly = r -> {
            r.user();
            throw new ApiError(403, Store.MEMBERS_ONLY, "The daily bonus is for members");
        };
        routes.put("vip.pick_daily_premium", membersOnly);
        routes.put("vip.pick_daily_premium2", membersOnly);

        // ---- feedback ----
        routes.put("feedback.add", r -> {
            Store.User u = r.user();
            String text = r.str("feed_content", "").trim();
            if (text.isEmpty()) throw new ApiError(400, Store.BAD_REQUEST, "Please describe the problem");
            u.feedback.add(0, obj("feed_id", u.feedback.size() + 1, "user_id", u.id, "user_nick", u.nick, "user_avatar", u.avatar,
                    "feed_content", text, "feed_pubtime", LocalDate.now().toString(), "feed_timeseconds", now(), "feed_type", r.num("feed_class", 0),
                    "feed_type_content", "", "feed_images", new ArrayList<>(), "reply_num", 0, "has_new_reply", false));
            return ok("Thank you for your feedback");
        });
        routes.put("feedback.my_feedback_list", r -> page(r.user().feedback, r.num("offset", 0), r.num("limit", 20)));
        routes.put("feedback.detail", r -> {
            for (Map<String, Object> f : r.user().feedback) if (i(f, "feed_id") == r.num("feed_id", 0)) return List.of(obj("user_feed", f));
            throw new ApiError(404, Store.BAD_REQUEST, "Unknown feedback");
        });

        // ---- ads (group.deny.ad.core.AdsApi): no ad slots are configured; a watched ad's reward is credited as bonus ----
        routes.put("advertis.config", r -> obj("update_time", now(), "list", new LinkedHashMap<>()));
        routes.put("advertis.reward", r -> {
            Store.User u = r.user();
            int value = r.num("value", 0);
            if (value < 0 || value > 100) throw new ApiError(400, Store.BAD_REQUEST, "Bad reward value");
            u.premium += value;
            u.adRewards += value;
            String msg = value > 0 ? "You received " + value + " bonus" : "Thanks for watching";
            return obj("code", 200, "desc", msg, "reward", value, "props_reward", 0, "msg", msg,
                    "is_update_version", false, "advertis_page", "", "show_book_num", 0);
        });

        // ---- device bindings: the push token of a user; the analytics id of an install ----
        routes.put("firebase.upload_id", r -> {
            r.user().pushId = r.str("push_id", "");
            return ok("Saved");
        });
        routes.put("report.app_id", r -> {
            if (r.str("distinct_id", "").isEmpty()) throw new ApiError(400, Store.BAD_REQUEST, "The distinct id is missing");
            return ok("Reported");
        });

        // ---- reading preferences (mc.PreferenceApi) ----
        routes.put("user.save_prefers", r -> {
            Store.User u = r.user();
            Object sel = r.json instanceof Map ? ((Map<?, ?>) r.json).get("select") : null;
            List<Object> select = new ArrayList<>();
            if (sel instanceof List) {
                for (Object o : (List<?>) sel) if (o instanceof Map) select.add(obj("tag_value", s(o, "tag_value"), "tag_type", s(o, "tag_type")));
            }
            u.prefers = obj("select_type", r.num("select_type", 0), "section", r.num("section", 0), "select", select);
            return ok("Your preferences are saved");
        });
        routes.put("user.reading_prefers", r -> {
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
            Map<Integer, String> known = classes(s, new ArrayList<>());
            for (int id : ids) if (!known.containsKey(id)) throw new ApiError(400, Store.BAD_REQUEST, "Unknown class " + id);
            u.readingPrefers.clear();
            u.readingPrefers.addAll(ids);
            return ok("Your reading preferences are saved");
        });

        // ---- operation pop-ups (wc.UserActionApi): none are configured ----
        routes.put("user_action.dialog", r -> obj("expire_time", now() + 3600, "pops", new LinkedHashMap<>()));
        routes.put("user_action.dialog_page", r -> new LinkedHashMap<>());
    }

    /** The books' classes (class_name) in these sections (all when empty), keyed by the genre's group_id, or 1000+n when no genre has that name. */
    private static Map<Integer, String> classes(Store s, List<Integer> sections) {
        Map<String, Integer> ids = new LinkedHashMap<>();
        for (Object g : list(s.seed, "genres")) for (Object it : list(g, "item")) ids.putIfAbsent(s(it, "group_name"), i(it, "group_id"));
        Map<Integer, String> out = new LinkedHashMap<>();
        int n = 1000;
        for (Map<String, Object> b : s.books.values()) {
            String name = s(b, "class_name");
            if (name.isEmpty()) continue;
            if (!ids.containsKey(name)) ids.put(name, ++n);
            if (sections.isEmpty() || sections.contains(i(b, "section_id"))) out.put(ids.get(name), name);
        }
        return out;
    }

    private static String email(BackendServer.Req r, String key) {
        String email = r.str(key, "").trim().toLowerCase();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, Store.BAD_REQUEST, "Please enter a valid e-mail address");
        return email;
    }

    private static void checkCode(Store s, String email, String code, boolean use) {
        String issued = s.emailCodes.get(email);
        if (issued == null) throw new ApiError(400, Store.EMAIL_CODE_EXPIRED, "The verification code has expired, please request a new one");
        if (!issued.equals(code.trim())) throw new ApiError(400, Store.EMAIL_CODE_WRONG, "The verification code is incorrect");
        if (use) s.emailCodes.remove(email);
    }

    private static Store.User byEmail(Store s, String email) {
        for (Store.User u : s.users.values()) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    /** The token a sign-in stand-in handed the app, under whichever name the login flow sends it. */
    private static String snsToken(BackendServer.Req r) {
        for (String k : new String[]{"access_token", "code", "token", "id_token"}) {
            String t = r.str(k, "").trim();
            if (!t.isEmpty()) return t;
        }
        throw new ApiError(400, Store.BAD_REQUEST, "The sign-in token is missing");
    }

    private static int reward(Store s, int day) {
        List<Object> rewards = list(s.seed, "sign_rewards");
        return rewards.isEmpty() ? 10 : ((Number) rewards.get(Math.max(0, day - 1) % rewards.size())).intValue();
    }

    private static Map<String, Object> product(Store s, String id) {
        for (Object o : list(s.seed, "products")) if (s(o, "id").equals(id)) return (Map<String, Object>) o;
        throw new ApiError(400, Store.BAD_REQUEST, "Unknown product: " + id);
    }

    static <T> List<Object> page(List<T> all, int offset, int limit) {
        List<Object> out = new ArrayList<>();
        for (int k = Math.max(0, offset); k < all.size() && out.size() < Math.max(0, limit); k++) out.add(all.get(k));
        return out;
    }

    private static double num(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    private static void putShelf(Store s, Store.User u, Map<String, Object> e, String parent) {
        int id = i(e, "tid");
        if (!s.books.containsKey(id)) return;
        s.addToShelf(u, id, parent);
        Map<String, Object> mine = u.shelf.get(id);
        mine.put("order", num(e, "order"));
        mine.put("order_file", num(e, "order_file"));
        mine.put("top", i(e, "top"));
    }

    /** The shelf as CloudBookModel entries: books at the top level and folders holding theirs. */
    private static List<Object> shelf(Store s, Store.User u) {
        List<Object> out = new ArrayList<>();
        Map<String, List<Object>> inFolder = new LinkedHashMap<>();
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
        for (Map<String, Object> f : u.folders.values()) {
            Map<String, Object> folder = new LinkedHashMap<>(f);
            folder.put("items", inFolder.get(s(f, "tid")));
            out.add(folder);
        }
        return out;
    }
}
