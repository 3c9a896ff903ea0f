/*
 * Part of the backend stand-in (see BackendServer): what is read: the store pages, channels,
 * genres and rankings, book details, chapter lists and chapter text (locked until unlocked with
 * enough balance), batch unlocking, search, comments, and the content-side small calls.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static backend.AccountHandlers.now;
import static backend.AccountHandlers.ok;
import static backend.AccountHandlers.page;
import static backend.Store.i;
import static backend.Store.list;
import static backend.Store.obj;
import static backend.Store.s;

@SuppressWarnings("unchecked")
final class BookHandlers {
    private BookHandlers() {
    }

    static void register(Map<String, BackendServer.Handler> routes, Store s) {
        // ---- store pages, channels, genres, rankings ----
        routes.put("recommend.index2", r -> {
            List<Object> out = new ArrayList<>();
            for (Object b : list(s.seed, "recommend")) out.add(block(s, b));
            return out;
        });
        routes.put("recommend.get_more", r -> block(s, blockById(s, r.num("tj_id", 0))));
        routes.put("recommend.discoun_book", r -> {
            Map<String, Object> b = block(s, blockById(s, r.num("id", 0)));
            List<Object> books = (List<Object>) b.get("books");
            int from = r.num("next_id", 0);
            List<Object> part = page(books, from, r.num("limit", 10));
            b.put("books", part);
            b.put("next_id", from + part.size());   // the offset after this page; past the end an empty page, where the app's list ends
            return b;
        });
        routes.put("item_recommend.index", r -> obj("title", s(blockById(s, r.num("id", 0)), "name"), "data", List.of(block(s, blockById(s, r.num("id", 0))))));
        routes.put("recommend.get", r -> {
            List<Object> books = notOnShelf(r, sorted(s, "read_num"));
            return obj("name", "Recommended for you", "data", page(books, 0, r.num("num", 6)), "type", 0, "limit_time", 0, "pos_id", 0);
        });
        routes.put("book.hot_list", r -> {
            int except = r.num("book_id", 0);
            List<Object> books = sorted(s, "read_num");
            books.removeIf(b -> i(b, "book_id") == except);
            return obj("name", "Hot books", "data", page(books, 0, r.num("limit", 6)), "type", 0, "limit_time", 0, "pos_id", 0);
        });
        routes.put("index.guessyoulike", r -> page(notOnShelf(r, sorted(s, "book_score")), r.num("offset", 0), r.num("limit", 10)));
        routes.put("index.updateBookList", r -> obj("title", "Recently updated",
                "list", page(sorted(s, "book_update"), r.num("offset", 0), r.num("limit", 10))));
        routes.put("recommend.tag_group_list", r -> {
            List<Object> groups = new ArrayList<>();
            for (Object g : list(s.seed, "genres")) {
                List<Object> items = new ArrayList<>();
                for (Object it : list(g, "item")) {
                    items.add(obj("group_id", i(it, "group_id"), "group_img", s.coverUrl(i(it, "group_id")), "group_name", s(it, "group_name"), "sort", items.size() + 1));
                }
                groups.add(obj("title", s(g, "title"), "item", items));
            }
            return obj("list", groups);
        });
        routes.put("index.channelList", r -> {
            List<Object> out = new ArrayList<>();
            for (Object c : list(s.seed, "channels")) out.add(obj("channel_id", s(c, "channel_id"), "name", s(c, "name")));
            return obj("list", out);
        });
        routes.put("channel.index", r -> {
            for (Object c : list(s.seed, "channels")) {
                if (!s(c, "channel_id").equals(r.str("channel_id", ""))) continue;
                List<Object> blocks = new ArrayList<>();
                for (Object id : list(c, "recommend")) blocks.add(block(s, blockById(s, ((Number) id).intValue())));
                return obj("title", s(c, "name"), "data", blocks);
            }
            throw new ApiError(404, Store.BAD_REQUEST, "Unknown channel");
        });
        // The channel's banners: one per book of its recommendation blocks.
        routes.put("index.banner", r -> {
            List<Object> out = new ArrayList<>();
            for (Object c : list(s.seed, "channels")) {
                if (!s(c, "channel_id").equals(r.str("channel_id", ""))) continue;
                for (Object id : list(c, "recommend")) for (Object bookId : list(blockById(s, ((Number) id).intValue()), "book_ids")) {
                    Map<String, Object> b = s.book(((Number) bookId).intValue());
                    out.add(obj("banner_id", String.valueOf(i(b, "book_id")), "cover", s.coverUrl(i(b, "book_id")), "type", "book",
                            "book_id", i(b, "book_id"), "url", "", "desc", s(b, "book_name"), "pop_position", ""));
                }
            }
            return out;
        });
        routes.put("bookRank.list", r -> {
            List<Object> out = new ArrayList<>();
            for (Object t : list(s.seed, "rankings")) {
                List<Object> items = new ArrayList<>();
                for (Object it : list(t, "item")) {
                    items.add(obj("data_type", 1, "rank_id", i(it, "rank_id"), "rank_title", s(it, "rank_title"), "icon_url", "", "icon_url_active", "", "rank_type", s(it, "sort")));
                }
                out.add(obj("icon_url", "", "icon_url_active", "", "item", items, "rank_type_id", i(t, "rank_type_id"),
                        "rank_type_title", s(t, "rank_type_title"), "rank_group_id", i(t, "rank_type_id"), "rank_group_title", s(t, "rank_type_title")));
            }
            return obj("list", out);
        });
        routes.put("bookRank.book_list", r -> {
            for (Object t : list(s.seed, "rankings")) {
                if (r.params.containsKey("rank_type_id") && i(t, "rank_type_id") != r.num("rank_type_id", 0)) continue;
                for (Object it : list(t, "item")) {
                    if (!s(it, "rank_id").equals(r.str("rank_id", ""))) continue;
                    int limit = r.num("limit", 20);
                    List<Object> books = page(sorted(s, s(it, "sort")), r.num("page", 0), limit); // "page" carries the offset the app computes
                    for (Object b : books) {
                        ((Map<String, Object>) b).put("rank_group_id", i(t, "rank_type_id"));
                        ((Map<String, Object>) b).put("rank_type", s(it, "sort"));
                    }
                    return obj("list", books, "rank_type_title", s(t, "rank_type_title"));
                }
            }
            throw new ApiError(404, Store.BAD_REQUEST, "Unknown ranking");
        });

        // ---- books ----
        routes.put("book.show", r -> s.bookModel(s.book(r.num("book_id", 0))));
        routes.put("book.batch", r -> {
            List<Object> ids = new ArrayList<>(r.ints("book_id"));
            return s.bookModels(ids);
        });
        routes.put("book.free_info", r -> {
            s.book(r.num("book_id", 0));
            return obj("free_status", 0, "end_time", 0, "remain_time", 0, "prompt", "");
        });
        routes.put("book.extention", r -> {
            Map<String, Object> b = s.book(r.num("book_id", 0));
            long created = ((Number) b.getOrDefault("book_create_time", 0L)).longValue();
            int gifts = 0;
            for (Map<String, Object> g : s.rewards) if (i(g, "book_id") == i(b, "book_id")) gifts += i(g, "num");
            return obj("is_new_book", now() - created < 30L * 86400, "new_book_limit_time", created + 30L * 86400,
                    "vote_number", i(b, "vote_number"), "fuzzy_vote_number", String.valueOf(i(b, "vote_number")),
                    "reward_num", gifts, "fuzzy_reward_num", String.valueOf(gifts), "book_month_ticket", "0");
        });
        routes.put("book.user_score", r -> {
            s.book(r.num("book_id", 0));
            Map<String, Object> mine = r.user == null ? null : r.user.scores.get(r.num("book_id", 0));
            return mine == null ? obj("is_score", false, "score_target", r.num("book_id", 0), "score_time", 0)
                    : obj("is_score", true, "score_target", r.num("book_id", 0), "score_time", mine.get("time"), "score", mine.get("score"));
        });
        routes.put("score.post", r -> {
            Store.User u = r.user();
            int id = r.num("score_target", 0);
            Map<String, Object> b = s.book(id);
            if (u.scores.containsKey(id)) throw new ApiError(400, Store.BAD_REQUEST, "You have already rated this book");
            int q = r.num("translation_quality", 0), d = r.num("story_development", 0);
            // translation quality 0 means "not given" (the comment and end-page ratings send only the story score)
            if (q < 0 || q > 5 || d < 1 || d > 5) throw new ApiError(400, Store.BAD_REQUEST, "Scores go from 1 to 5");
            u.scores.put(id, obj("time", now(), "score", obj("translation_quality", q, "story_development", d, "story_theme", 0)));
            int votes = i(b, "vote_number");
            double avg = ((Number) b.getOrDefault("book_score", 0.0)).doubleValue();
            double given = q == 0 ? 2 * d : q + d;   // the book's 0-10 score; one score given counts double
            b.put("book_score", Math.round((avg * votes + given) / (votes + 1) * 10) / 10.0);
            b.put("vote_number", (long) votes + 1);
            return ok("Thanks for your rating");
        });
        routes.put("book.getBookInfoByBookLastPage", r -> {
            Map<String, Object> b = s.book(r.num("book_id", 0));
            return obj("code", 200, "desc", "", "data", obj("user_id", i(b, "author_id"), "follow_status", r.user != null && r.user.following.contains(i(b, "author_id")) ? 1 : 0, "book_id", i(b, "book_id"), "is_original_book", i(b, "is_original_book")));
        });
        routes.put("recommend.get_with_content", r -> {
            List<Object> others = sorted(s, "read_num");
            others.removeIf(b -> i(b, "book_id") == r.num("book_id", 0));
            if (others.isEmpty()) throw new ApiError(404, Store.BOOK_MISSING, "No more books");
            Map<String, Object> m = (Map<String, Object>) others.get(Math.max(r.num("offset", 0), 0) % others.size());
            Map<String, Object> b = s.book(i(m, "book_id"));
            List<Object> text = new ArrayList<>();
            for (Object c : list(b, "chapters")) {
                if (i(c, "vip") == 0 && text.size() < r.num("chapter_limit", 1)) {
                    text.add(obj("chapter_id", i(c, "id"), "chapter_title", s(c, "title"), "content", s.encodeContent(s(c, "content"))));
                }
            }
            m.put("chapters", text);
            m.put("total_rows", others.size());
            m.put("continue_chapter_id", text.isEmpty() ? 0 : i(text.get(text.size() - 1), "chapter_id"));
            return m;
        });
        // share_type 2 is the app itself (the Me tab, the share mission): the seed's app_share; otherwise the book target_id.
        routes.put("share.info", r -> {
            if (r.num("share_type", 1) == 2) {
                Map<String, Object> a = (Map<String, Object>) s.seed.get("app_share");
                return obj("title", s(a, "title"), "content", s(a, "content"), "img", s.coverUrl(0), "link", s(a, "link"));
            }
            Map<String, Object> b = s.book(r.num("target_id", 0));
            return obj("title", s(b, "book_name"), "content", s(b, "book_intro"), "img", s.coverUrl(i(b, "book_id")), "link", s.baseUrl + "share/book/" + i(b, "book_id"));
        });

        // ---- chapters: free ones for everybody, vip ones for those who unlocked them ----
        routes.put("book/{book_id}/simple_chapters", r -> {
            Map<String, Object> b = s.book(Integer.parseInt(r.parts[1]));
            List<Object> out = new ArrayList<>();
            for (Object c : list(b, "chapters")) {
                out.add(obj("id", i(c, "id"), "title", s(c, "title"), "vip", i(c, "vip"), "price", i(c, "price"), "utime", i(c, "utime")));
            }
            if (r.num("sort", 1) == 2) java.util.Collections.reverse(out);
            return obj("data", out, "total", out.size());
        });
        routes.put("chapter2/{book_id}/{chapter_id}", r -> {
            int bookId = Integer.parseInt(r.parts[1]);
            s.book(bookId);
            Map<String, Object> c = s.chapter(bookId, Integer.parseInt(r.parts[2]));
            Store.User u = r.user;
            int price = i(c, "price");
            int code = 0, thisSubscribe = 0;
            String desc = "";
            if (!s.unlocked(u, c)) {
                if (u == null) {
                    code = Store.LOGIN_REQUIRED;
                    desc = "Please sign in to read this chapter";
                } else if (r.num("auto_subscribe", 0) == 1 && u.coin + u.premium >= price) {
                    s.pay(u, c, price);
                    thisSubscribe = 1;
                } else if (r.num("auto_subscribe", 0) == 1) {
                    code = Store.NO_COIN;
                    desc = "Not enough coins to unlock this chapter";
                } else {
                    code = Store.NOT_SUBSCRIBED;
                    desc = "This chapter is locked";
                }
            }
            Map<String, Object> chapter = chapterDetail(s, c, code == 0 ? s(c, "content")
                    : r.num("is_preview_content", 0) == 1 ? s(c, "content").split("\n")[0] : "");
            Map<String, Object> m = obj("success", code == 0 ? 1 : 0, "code", code == 0 ? 200 : code, "desc", desc, "chapter", chapter,
                    "this_subscribe", thisSubscribe, "subscribe_price", thisSubscribe == 1 ? price : 0);
            if (u != null) m.put("balance", Store.balance(u));
            if (code != 0) m.put("hint", obj("discount", 1.0, "discount_relief", "", "read_tips", "Unlock this chapter for " + price + " coins",
                    "is_new_book", false, "original_price", price, "vip_price", String.valueOf(price), "dedicated_premium", 0,
                    "price", price, "buy_vip_tips", "", "cost_type", 1));
            return m;
        });
        // The same chapter by its id alone (ApiService.getBookComplete): the answer of chapter2 for its book.
        routes.put("chapter.complete", r -> {
            Map<String, Object> c = s.chapters.get(r.num("chapter_id", 0));
            if (c == null) throw new ApiError(404, Store.CHAPTER_MISSING, "The chapter does not exist");
            r.parts = new String[]{"chapter2", String.valueOf(i(c, "book_id")), String.valueOf(i(c, "id"))};
            return routes.get("chapter2/{book_id}/{chapter_id}").handle(r);
        });
        routes.put("chapter.ordered", r -> {
            Store.User u = r.user();
            Map<String, Object> b = s.book(r.num("book_id", 0));
            List<Object> ids = new ArrayList<>();
            for (Object c : list(b, "chapters")) if (i(c, "vip") == 1 && u.unlocked.contains(i(c, "id"))) ids.add(i(c, "id"));
            return obj("chapter_ids", ids, "whole_subscribe", false, "book_vip", 0, "discount", "", "discount_relief", "",
                    "coin", u.coin, "premium", u.premium, "dedicated_premium", 0);
        });
        routes.put("chapter.batch_tips", r -> {
            Store.User u = r.user();
            List<Map<String, Object>> locked = locked(s, u, r.num("book_id", 0), r.ints("chapter_id"));
            int price = 0;
            for (Map<String, Object> c : locked) price += i(c, "price");
            return obj("start_chapter_title", locked.isEmpty() ? "" : s(locked.get(0), "title"),
                    "end_chapter_title", locked.isEmpty() ? "" : s(locked.get(locked.size() - 1), "title"),
                    "count", locked.size(), "origin_price", price, "real_price", price, "dedicated_premium", 0, "discount", 1.0, "discount_relief", "");
        });
        routes.put("chapter.batch2", r -> unlock(s, r.user(), locked(s, r.user(), r.num("book_id", 0), r.ints("chapter_id"))));
        routes.put("chapter.batch3", r -> {
            Store.User u = r.user();
            Map<String, Object> b = s.book(r.num("book_id", 0));
            return unlock(s, u, following(s, u, b, r.num("begin_chapter_id", 0), r.num("chapter_num", 1)));
        });
        routes.put("chapter.download_batch_list", r -> {
            Store.User u = r.user();
            Map<String, Object> b = s.book(r.num("book_id", 0));
            List<Object> options = new ArrayList<>();
            int last = 0;
            for (int n : new int[]{1, 5, 10, Integer.MAX_VALUE}) {
                List<Map<String, Object>> cs = following(s, u, b, r.num("begin_chapter_id", 0), n);
                if (cs.size() <= last) continue;
                last = cs.size();
                int price = 0;
                for (Map<String, Object> c : cs) price += i(c, "price");
                options.add(obj("chapter_num", cs.size(), "chapter_title", s(cs.get(0), "title"), "chapter_code_desc", "", "count", cs.size(),
                        "discount", 1.0, "discount_relief", "", "if_discount_price", 0, "origin_price", price, "real_price", price,
                        "discount_desc", "", "chapter_id", i(cs.get(cs.size() - 1), "id")));   // the app reads the range's last chapter
            }
            return obj("data", options, "whole_subscribe", 0, "dedicated_premium", 0, "default_selected_number", options.isEmpty() ? 0 : 1);
        });

        // ---- search (the app's SearchApi) ----
        BackendServer.Handler search = r -> {
            String word = r.str("keyword", r.str("book_name", "")).trim().toLowerCase(Locale.ROOT);
            String tag = r.str("book_tag", r.str("book_tags", "")).trim().toLowerCase(Locale.ROOT);
            int group = r.num("group_id", 0), status = r.num("status", 0);
            for (Object g : list(s.seed, "genres")) for (Object it : list(g, "item")) if (i(it, "group_id") == group) tag = s(it, "tag").toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (Object b : sorted(s, r.num("order", 0) == 2 ? "book_update" : "read_num")) {
                String tags = "," + s(b, "book_tags").toLowerCase(Locale.ROOT).replace(" ", "") + ",";
                boolean byWord = word.isEmpty() || s(b, "book_name").toLowerCase(Locale.ROOT).contains(word)
                        || s(b, "author_name").toLowerCase(Locale.ROOT).contains(word) || tags.contains("," + word.replace(" ", "") + ",");
                boolean byTag = tag.isEmpty() || tags.contains("," + tag.replace(" ", "") + ",");
                if (byWord && byTag && (status == 0 || i(b, "book_status") == status)) found.add(b);
            }
            int offset = r.num("offset", 0);
            List<Object> data = page(found, offset, r.num("limit", 20));
            // past the end: an empty page with next_offset -1, where the app's lists end
            return obj("data", data, "total", found.size(), "next_offset", data.isEmpty() ? -1 : offset + data.size());
        };
        routes.put("search.book", search);
        routes.put("search.book_name", search);
        routes.put("search.tags", search);
        routes.put("search.filter", r -> {
            Map<String, Integer> tags = new LinkedHashMap<>();
            for (Map<String, Object> b : s.books.values()) for (String t : s(b, "book_tags").split(",")) if (!t.trim().isEmpty()) tags.merge(t.trim(), 1, Integer::sum);
            List<Object> tagList = new ArrayList<>();
            tags.forEach((t, n) -> tagList.add(obj("tag_name", t, "book_num", n)));
            return obj("book_tags", tagList, "book_status", List.of(obj("status", 1, "status_name", "Ongoing"), obj("status", 2, "status_name", "Completed")),
                    "book_filter", List.of(obj("id", 1, "code", "read_num", "name", "Most read"), obj("id", 2, "code", "book_update", "name", "Latest update")));
        });
        routes.put("search.hot_words", r -> list(s.seed, "hot_words")); // SearchService.getHotWords: a plain array
        routes.put("search.hot_words_new", r -> {
            // the seeded hot words, then the tags of the most-read books, without repeats
            LinkedHashSet<String> words = new LinkedHashSet<>();
            for (Object w : list(s.seed, "hot_words")) words.add(w.toString());
            for (Object b : sorted(s, "read_num")) for (String t : s(b, "book_tags").split(",")) if (!t.trim().isEmpty()) words.add(t.trim());
            return obj("words", new ArrayList<>(words).subList(0, Math.min(10, words.size())));
        });
        routes.put("search.hot_book", r -> obj("pos_id", 1, "title", "Hot books", "books", page(sorted(s, "read_num"), 0, 5)));
        routes.put("search.placeholder", r -> {
            List<Object> names = new ArrayList<>();
            for (Object b : page(sorted(s, "read_num"), 0, 3)) names.add(obj("book_name", s(b, "book_name")));
            return obj("list", names);
        });

        // ---- comments (app.comment.CommentApi) ----
        routes.put("comment.list", r -> {
            int target = r.num("comment_target", 0);
            s.book(target);
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> c : s.comments) {
                if (i(c, "book_id") != target || i(c, "parent_id") != 0 || hidden(r, c)) continue;
                if (r.num("chapter_id", 0) > 0 && i(c, "chapter_id") != r.num("chapter_id", 0)) continue;
                if (r.params.containsKey("what_paragraph") && i(c, "what_paragraph") != r.num("what_paragraph", -1)) continue;
                if (r.num("comment_type", 0) > 0 && i(c, "comment_type") != r.num("comment_type", 0)) continue;
                if (i(c, "vote_num") < r.num("limit_vote", 0)) continue;
                top.add(c);
            }
            Comparator<Map<String, Object>> newest = Comparator.comparingLong(c -> -((Number) c.get("time")).longValue());
            top.sort(r.num("order", 1) == 2 ? Comparator.<Map<String, Object>>comparingInt(c -> -i(c, "vote_num")).thenComparing(newest) : newest);
            int offset = r.num("offset", 0);
            List<Object> data = new ArrayList<>();
            for (Object c : page(top, offset, r.num("limit", 15))) data.add(comment(s, r, (Map<String, Object>) c));
            return obj("data", data, "total", top.size(), "next_offset", data.isEmpty() ? -1 : offset + data.size());   // as search: -1 past the end
        });
        routes.put("comment.post", r -> {
            Store.User u = r.user();
            String text = r.str("comment_content", "").trim();
            if (text.isEmpty() || text.length() > 2000) throw new ApiError(400, Store.BAD_REQUEST, "A comment needs 1 to 2000 characters");
            int target = r.num("comment_target", 0);
            Map<String, Object> parent = commentById(s, target);
            if (parent == null) s.book(target);
            while (parent != null && i(parent, "parent_id") != 0) parent = commentById(s, i(parent, "parent_id"));
            int bookId = parent != null ? i(parent, "book_id") : target;
            int chapterId = parent != null ? i(parent, "chapter_id") : r.num("chapter_id", 0);
            if (chapterId > 0) s.chapter(bookId, chapterId);
            int id = s.nextCommentId++;
            s.comments.add(obj("comment_id", (long) id, "book_id", (long) bookId, "chapter_id", (long) chapterId,
                    "what_paragraph", (long) (parent != null ? i(parent, "what_paragraph") : r.num("what_paragraph", 0)),
                    "comment_type", (long) r.num("comment_type", chapterId > 0 ? 2 : 1), "parent_id", (long) (parent != null ? i(parent, "comment_id") : 0),
                    "user_id", (long) u.id, "content", text, "time", now(), "vote_num", 0L));
            return obj("code", 200, "desc", "Posted", "data", obj("comment_id", String.valueOf(id)));
        });
        routes.put("comment.vote2", r -> {
            Store.User u = r.user();
            Map<String, Object> c = commentById(s, r.num("comment_id", 0));
            if (c == null) throw new ApiError(404, Store.COMMENT_MISSING, "The comment does not exist");
            int id = i(c, "comment_id");
            boolean give = !"cancel".equals(r.str("type", "give"));
            if (give ? u.votes.add(id) : u.votes.remove(id)) c.put("vote_num", (long) i(c, "vote_num") + (give ? 1 : -1));
            return ok(give ? "Liked" : "Like removed");
        });
        routes.put("comment.del", r -> {
            Store.User u = r.user();
            Map<String, Object> c = commentById(s, r.num("comment_id", 0));
            if (c == null) throw new ApiError(404, Store.COMMENT_MISSING, "The comment does not exist");
            if (i(c, "user_id") != u.id) throw new ApiError(403, Store.BAD_REQUEST, "You can only delete your own comments");
            int id = i(c, "comment_id");
            s.comments.removeIf(x -> i(x, "comment_id") == id || i(x, "parent_id") == id);
            return ok("Deleted");
        });
        routes.put("comment.whatParagraph", r -> {
            Map<String, Object> counts = new LinkedHashMap<>();
            for (Map<String, Object> c : s.comments) {
                if (i(c, "chapter_id") == r.num("chapter_id", 0) && i(c, "parent_id") == 0 && i(c, "what_paragraph") > 0) {
                    counts.merge(String.valueOf(i(c, "what_paragraph")), 1, (a, b) -> (Integer) a + (Integer) b);
                }
            }
            return counts;
        });
        routes.put("user.block", r -> {
            Store.User u = r.user();
            int other = r.num("block_user_id", 0);
            if (!s.users.containsKey(other)) throw new ApiError(404, Store.BAD_REQUEST, "Unknown user");
            u.blocked.add(other);
            return ok("Blocked");
        });
        // Complaints: a chapter complained about is shielded for that user (complaint.user_shield_list);
        // "number" is how many complaints the chapter or comment has had.
        routes.put("complaint.submit_save", r -> {
            Store.User u = r.user();
            int bookId = r.num("book_id", 0), chapterId = r.num("chapter_id", 0);
            s.chapter(i(s.book(bookId), "book_id"), chapterId);
            u.shielded.computeIfAbsent(bookId, k -> new LinkedHashSet<>()).add(chapterId);
            int n = s.complaints.merge("chapter:" + chapterId, 1, Integer::sum);
            return obj("code", 200, "desc", "Received", "data", obj("number", n, "is_shield", 1, "status", true));
        });
        routes.put("comment.complaint_save", r -> {
            r.user();
            int id = r.num("comment_id", 0);
            if (commentById(s, id) == null) throw new ApiError(404, Store.COMMENT_MISSING, "The comment does not exist");
            int n = s.complaints.merge("comment:" + id, 1, Integer::sum);
            return obj("code", 200, "desc", "Received", "data", obj("number", n, "is_shield", 0, "status", true));
        });

        // ---- content-side calls with nothing to offer on this machine ----
        // The latest release (the seed's app_release); the app compares its version_code with its own.
        routes.put("version.update_tips", r -> {
            Object v = s.seed.getOrDefault("app_release", new LinkedHashMap<>());  // none: version_code 0, no update
            return obj("content", s(v, "content"), "download_url", "", "forced_update", i(v, "forced_update"), "site_name", "", "title", s(v, "title"),
                    "update_version", 0, "version", s(v, "version"), "version_code", i(v, "version_code"));
        });
        routes.put("ads.config", r -> obj("update_time", 0, "ads", new ArrayList<>()));
        // Pop-up acts (Discover's, by pop_position: 1 new reader, 2 older reader) and operation pop-ups by pop_position
        // (17 splash, 18 library, 19 Me, 23 top-up): the seed's popup_acts and adsense, running from their dates.
        routes.put("popup.list", r -> {
            List<Object> out = new ArrayList<>();
            for (Object a : list(s.seed, "popup_acts")) out.add(act(s, a));
            return obj("list", out, "total", out.size());
        });
        routes.put("popup.adsense", r -> {
            List<Object> out = new ArrayList<>();
            for (Object a : list(s.seed, "adsense")) if (i(a, "pop_position") == r.num("pop_position", 0)) out.add(act(s, a));
            return obj("data", out, "total", out.size());
        });
        routes.put("system.warn", r -> new LinkedHashMap<>());
        routes.put("index.quickentry", r -> obj("list", new LinkedHashMap<>()));
        routes.put("complaint.user_shield_list", r -> {
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, Set<Integer>> e : r.user().shielded.entrySet()) out.add(obj("book_id", e.getKey(), "chapter_ids", new ArrayList<>(e.getValue())));
            return obj("shield_list", out);
        });
        // A book's infringement-report reasons (the seed's tort_reasons), each with its report page for this book.
        routes.put("report.tortBookUrl", r -> {
            Map<String, Object> b = s.book(r.num("book_id", 0));
            List<Object> out = new ArrayList<>();
            for (Object t : list(s.seed, "tort_reasons")) {
                out.add(obj("title", s(t, "title"), "intro", s(t, "intro").replace("{book}", s(b, "book_name")), "type", s(t, "type"),
                        "url", s.baseUrl + "h5/report?book_id=" + i(b, "book_id") + "&type=" + s(t, "type")));
            }
            return out;
        });
        BackendServer.Handler noActivity = r -> {
            throw new ApiError(404, Store.NO_ACTIVITY, "There is no reward activity for this book");
        };
        routes.put("event.bookLastPageGetPremiumActivity", noActivity);
        routes.put("event.getBookLastPageGetPremiumPrize", noActivity);

        // ---- rewarding a book with coins (prizes from the seed's reward_prizes) ----
        routes.put("book.reward2", r -> {
            Store.User u = r.user();
            int bookId = i(s.book(r.num("book_id", 0)), "book_id");
            Map<String, Object> prize = null;
            for (Object p : list(s.seed, "reward_prizes")) if (i(p, "prize_id") == r.num("prize_id", 0)) prize = (Map<String, Object>) p;
            if (prize == null) throw new ApiError(400, Store.BAD_REQUEST, "Unknown gift");
            int value = i(prize, "value");
            if (u.coin < value) throw new ApiError(400, Store.NO_COIN, "Not enough coins for this gift");
            u.coin -= value;
            s.rewards.add(0, obj("book_id", bookId, "user_id", u.id, "num", value, "cost_time", now(), "prize_desc", s(prize, "desc")));
            return ok("Thank you for your gift");
        });
        routes.put("reward.history", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> g : s.rewards) {
                if (i(g, "book_id") != r.num("book_id", 0)) continue;
                Map<String, Object> m = new LinkedHashMap<>(g);
                m.remove("book_id");
                putUser(s, m, i(g, "user_id"));
                out.add(m);
            }
            return page(out, r.num("offset", 0), r.num("limit", 20));
        });
        routes.put("reward.ranking", r -> fans(s, r.num("book_id", 0), r.num("limit", 20)));
        routes.put("reward.reward_rank", r -> fans(s, r.num("book_id", 0), 3));
        // The offline H5 package list (app.offline.PackageUpdater), in its own {code, desc, data} envelope: one package, the
        // seed's H5 pages zipped (served at packages/h5.zip), dated by the server's start.
        routes.put("offline_package.top_resource", r -> obj("code", 200, "desc", "", "data", obj("enable", 1,
                "items", List.of(obj("name", "h5", "url", s.baseUrl + "packages/h5.zip", "update_time", s.startTime, "size", s.h5Package().length)))));
    }

    /** PopupActModel / ActOperationModel of a seeded pop-up. */
    private static Map<String, Object> act(Store s, Object a) {
        return obj("id", i(a, "id"), "title", s(a, "title"), "desc", s(a, "desc"), "image", s.coverUrl(i(a, "image_book_id")), "url", s(a, "url"),
                "start_time", now() + i(a, "starts_in_days") * 86400L, "end_time", now() + i(a, "ends_in_days") * 86400L,
                "pop_position", i(a, "pop_position"), "icon", "", "cancel_rect", ((Map<String, Object>) a).getOrDefault("cancel_rect", List.of(0, 0, 0, 0)),
                "confirm_rect", ((Map<String, Object>) a).getOrDefault("confirm_rect", List.of(0, 0, 0, 0)),
                "group_id", 0, "update_time", now(), "pop_type", 0, "pop_relation_id", 0, "type", 0, "event_id", String.valueOf(i(a, "id")));
    }

    /** FanRanksListModel / RewardTopThreeModel: the givers of a book by coins given, most first. */
    private static Map<String, Object> fans(Store s, int bookId, int limit) {
        s.book(bookId);
        Map<Integer, Integer> byUser = new LinkedHashMap<>();
        int total = 0;
        for (Map<String, Object> g : s.rewards) {
            if (i(g, "book_id") != bookId) continue;
            byUser.merge(i(g, "user_id"), i(g, "num"), Integer::sum);
            total += i(g, "num");
        }
        List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(byUser.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : ranked.subList(0, Math.min(limit, ranked.size()))) {
            Map<String, Object> m = obj("user_id", e.getKey(), "num", e.getValue(), "ranking", out.size() + 1);
            putUser(s, m, e.getKey());
            out.add(m);
        }
        return obj("list", out, "reward_num", total, "fuzzy_reward_num", String.valueOf(total));
    }

    private static void putUser(Store s, Map<String, Object> m, int userId) {
        Store.User u = s.users.get(userId);
        m.put("name", u == null ? "Reader" : u.nick);
        m.put("avatar_url", u == null ? "" : u.avatar);
        m.put("user_vip_level", 0);
        m.put("user_vip_type", 0);
    }

    private static Map<String, Object> blockById(Store s, int id) {
        for (Object b : list(s.seed, "recommend")) if (i(b, "pos_id") == id) return (Map<String, Object>) b;
        throw new ApiError(404, Store.BAD_REQUEST, "Unknown recommendation");
    }

    /** StoreRecommendModel for one block of the seed's "recommend" list. */
    private static Map<String, Object> block(Store s, Object b) {
        List<Object> banners = new ArrayList<>();
        for (Object x : list(b, "banners")) {
            banners.add(obj("id", s(x, "id"), "data_type", "1", "title", s(x, "title"), "desc", s(x, "desc"), "app_link", s(x, "app_link"),
                    "img", s.coverUrl(i(x, "img_book_id")), "pop_position", "", "event_id", "", "group_id", String.valueOf(i(b, "pos_id"))));
        }
        boolean more = !list(b, "book_ids").isEmpty();   // a block of books has a more-list page: HomeMoreActivity (/more/{pos_id}) reads recommend.get_more
        return obj("name", s(b, "name"), "title", s(b, "title"), "books", s.bookModels(list(b, "book_ids")), "banners", banners, "type", i(b, "type"),
                "pos_id", i(b, "pos_id"), "pos_name", s(b, "name"), "action_name", more ? "More" : "",
                "action", more ? "fingerread://navigator/more/" + i(b, "pos_id") : "", "show_num", list(b, "book_ids").size(),
                "total_num", list(b, "book_ids").size(), "next_id", 0);
    }

    /** All books as BookModel, most first by the given BookModel field. */
    private static List<Object> sorted(Store s, String key) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : s.books.values()) out.add(s.bookModel(b));
        if (!key.isEmpty()) out.sort(Comparator.comparingDouble(b -> -((Number) ((Map<String, Object>) b).getOrDefault(key, 0)).doubleValue()));
        return out;
    }

    /** The books a signed-in reader does not have on the shelf yet. */
    private static List<Object> notOnShelf(BackendServer.Req r, List<Object> books) {
        if (r.user != null) books.removeIf(b -> r.user.shelf.containsKey(i(b, "book_id")));
        return books;
    }

    /** ChapterDetailModel with its neighbours (their text left out). */
    private static Map<String, Object> chapterDetail(Store s, Map<String, Object> c, String text) {
        List<Object> cs = list(s.books.get(i(c, "book_id")), "chapters");
        int at = cs.indexOf(c);
        Map<String, Object> m = brief(c, at + 1);
        m.put("content", s.encodeContent(text));
        if (at > 0) m.put("prev_chapter", brief(cs.get(at - 1), at));
        if (at + 1 < cs.size()) m.put("next_chapter", brief(cs.get(at + 1), at + 2));
        return m;
    }

    private static Map<String, Object> brief(Object c, int code) {
        return obj("id", i(c, "id"), "name", s(c, "title"), "vip", i(c, "vip"), "utime", i(c, "utime"), "chapter_code", code);
    }

    /** The locked, not yet unlocked chapters of a book among the given ids (all of them when none are given). */
    private static List<Map<String, Object>> locked(Store s, Store.User u, int bookId, List<Integer> ids) {
        Map<String, Object> b = s.book(bookId);
        Set<Integer> wanted = new LinkedHashSet<>(ids);
        for (Integer id : wanted) s.chapter(bookId, id);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object c : list(b, "chapters")) {
            if ((wanted.isEmpty() || wanted.contains(i(c, "id"))) && !s.unlocked(u, (Map<String, Object>) c)) out.add((Map<String, Object>) c);
        }
        return out;
    }

    /** Up to n locked chapters from the given one on (from the first chapter when it is 0). */
    private static List<Map<String, Object>> following(Store s, Store.User u, Map<String, Object> b, int from, int n) {
        if (from > 0) s.chapter(i(b, "book_id"), from);
        List<Map<String, Object>> out = new ArrayList<>();
        boolean started = from <= 0;
        for (Object c : list(b, "chapters")) {
            started |= i(c, "id") == from;
            if (started && out.size() < n && !s.unlocked(u, (Map<String, Object>) c)) out.add((Map<String, Object>) c);
        }
        return out;
    }

    /** Unlocks all the chapters or none: 9006 when the balance does not cover them together. */
    private static Object unlock(Store s, Store.User u, List<Map<String, Object>> cs) {
        int price = 0;
        for (Map<String, Object> c : cs) price += i(c, "price");
        if (u.coin + u.premium < price) throw new ApiError(400, Store.NO_COIN, "Not enough coins to unlock these chapters");
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> c : cs) {
            s.pay(u, c, i(c, "price"));
            u.costs.get(u.costs.size() - 1).put("is_batch", 1);
            ids.add(i(c, "id"));
        }
        return obj("code", 200, "desc", "Unlocked " + ids.size() + " chapter(s)", "chapter_ids", ids, "cost", price, "balance", Store.balance(u));
    }

    private static Map<String, Object> commentById(Store s, int id) {
        for (Map<String, Object> c : s.comments) if (i(c, "comment_id") == id) return c;
        return null;
    }

    private static boolean hidden(BackendServer.Req r, Map<String, Object> c) {
        return r.user != null && r.user.blocked.contains(i(c, "user_id"));
    }

    /** CommentModel, with its replies. */
    private static Map<String, Object> comment(Store s, BackendServer.Req r, Map<String, Object> c) {
        Store.User author = s.users.get(i(c, "user_id"));
        Map<String, Object> b = s.books.get(i(c, "book_id"));
        long time = ((Number) c.get("time")).longValue();
        Map<String, Object> m = obj("comment_id", i(c, "comment_id"), "comment_type", i(c, "comment_type"), "comment_target", i(c, "book_id"),
                "comment_top", 0, "comment_good", 0, "parent_id", i(c, "parent_id"), "user_id", i(c, "user_id"), "comment_title", "",
                "comment_content", s(c, "content"), "comment_timeseconds", time,
                "comment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(time * 1000)), "comment_sender", 0,
                "vote_num", i(c, "vote_num"), "is_vote", r.user != null && r.user.votes.contains(i(c, "comment_id")) ? 1 : 0,
                "user_nick", author == null ? "Reader" : author.nick, "user_avatar", author == null ? "" : author.avatar, "is_vip", false,
                "is_author", i(b, "author_id") == i(c, "user_id"), "discount_vip", false, "user_vip_level", 0, "user_vip_type", 0);
        if (i(c, "chapter_id") > 0) {
            m.put("chapter", obj("chapter_id", i(c, "chapter_id"), "book_id", i(c, "book_id"), "chapter_title", s(s.chapters.get(i(c, "chapter_id")), "title")));
        }
        List<Object> replies = new ArrayList<>();
        for (Map<String, Object> x : s.comments) {
            if (i(x, "parent_id") == i(c, "comment_id") && !hidden(r, x)) replies.add(comment(s, r, x));
        }
        m.put("reply", replies);
        return m;
    }
}
