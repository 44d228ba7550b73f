package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Community posts of the shop server replacement: feeds, post pages, posting with pictures and
 * tagged products, comments, likes, reports, blocks and following members. Lists give posts under
 * {@code post_info} (a tag's page of the Community tab under {@code posts}). Outfit ideas (themes of outfits made of catalogue products) and photo contests
 * (the posts tagged with a contest's label while it runs) come from the seed's {@code community}.
 */
final class CommunityApi {
    private static final int SHARE_POINTS = 5;
    private final Store s;
    /** The server's start: contest times are days after (or before) it. */
    private final long start = System.currentTimeMillis();

    CommunityApi(Store s) {
        this.s = s;
    }

    void register(Map<String, ShopServer.Api> r) {
        r.put("patlife/head", c -> {
            // Tag 0 is the tab of all posts.
            JsonArray tags = J.a(J.o("tag_id", 0, "name", "All"));
            s.labels.forEach((id, name) -> tags.add(J.o("tag_id", id, "name", name)));
            return J.o("hash_tag_info", tags, "post_count", visible(c.user()).size(), "outfit_theme", J.o("title", "Outfit ideas",
                    "sub_title", "See all", "themes", J.a(themes().stream().map(t -> themeJson(c, t)).toArray())));
        });
        r.put("patlife/posts", this::tagPosts);
        r.put("patlife_home_list", c -> feed(c, 0));
        r.put("new/patlife_list", c -> feed(c, 0));
        r.put("patLife_singledetail", this::detail);
        r.put("patlife_singledetail/recommend", c -> {
            Store.Post p = post(c.lng("post_id"));
            List<Store.Post> list = visible(c.user());
            list.remove(p);
            return J.o("post_info", postList(c, AccountApi.page(list, c.page(), c.pageSize(10))));
        });
        r.put("patlife/comment_list", this::comments);
        r.put("patLife_accountInfo", this::account);
        r.put("patlife/post/create", this::create);
        r.put("patlife/labels", c -> {
            JsonArray tags = new JsonArray();
            s.labels.forEach((id, name) -> tags.add(J.o("id", id, "title", name, "type", 1)));
            return J.a(J.o("type", 1, "title", "Topics", "content", "Tag your post", "tags", tags));
        });
        r.put("patLife_like", this::like);
        r.put("patlife/comment_like", this::likeComment);
        r.put("patLife_comment", this::comment);
        r.put("patLife_delete", c -> {
            Store.User u = c.member();
            Store.Post p = post(c.lng("post_id"));
            if (p.user != u) {
                throw new ApiError(Call.BAD_REQUEST, "You can only delete your own posts");
            }
            s.posts.remove(p.id);
            return "";
        });
        r.put("comment_delete", this::deleteComment);
        r.put("patlife/report", c -> {
            c.session();
            if ("patlife_post".equals(c.str("scene")) && s.posts.containsKey(c.lng("scene_id"))) {
                s.posts.get(c.lng("scene_id")).reports++;
            }
            return new JsonObject();
        });
        r.put("patlife/block", c -> {
            Store.User u = c.member();
            if (c.lng("block_status") == 1) {
                u.blocked.add(c.lng("blocked_user_id"));
            } else {
                u.blocked.remove(c.lng("blocked_user_id"));
            }
            return new JsonObject();
        });
        r.put("patlife/landing_page", c -> {
            Store.User u = c.user();
            post(c.lng("post_id")).landings.add(u == null ? 0L : u.id);
            return new JsonObject();
        });
        r.put("patlife/notificationlist", c -> {
            JsonArray a = new JsonArray();
            List<Store.Note> notes = new ArrayList<>();
            c.session().notes.stream().filter(n -> n.type == 3).forEach(notes::add);
            for (Store.Note n : AccountApi.page(notes, c.page(), c.pageSize(20))) {
                a.add(J.o("id", String.valueOf(n.id), "type", "3", "title", n.title, "content", n.content,
                        "message", n.content, "action", n.action, "date_timestamp", n.time / 1000, "isread", n.read ? 1 : 0));
                n.read = true;
            }
            return a;
        });
        r.put("account/buygoods", this::boughtGoods);
        r.put("patlife/post/product_list", c -> J.o("product_list", goods(c, post(c.lng("post_id")))));
        r.put("patlife/searches/users", this::searchUsers);
        r.put("patlife/send_share_post_point", this::sharePoints);
        r.put("patlife/follow", this::follow);
        r.put("patlife/follow_user_list", this::followList);
        r.put("patlife_influencer_list", c -> {
            Store.User viewer = c.user();
            JsonArray a = new JsonArray();
            for (Store.User u : AccountApi.page(featured(), c.page(), c.pageSize(20))) {
                int n = followers(u).size();
                a.add(J.o("user_id", u.id, "name", u.name(), "avatar", avatar(c, u),
                        "description", n + (n == 1 ? " follower" : " followers"),
                        "is_follow", viewer != null && viewer.following.contains(u.id) ? 1 : 0));
            }
            return J.o("community_name", "Community", "influencer_title", "Featured members", "influencer_list", a);
        });
        r.put("patlife_influencer_post_recommend", c -> {
            List<Store.User> featured = featured();
            List<Store.Post> list = visible(c.user());
            list.removeIf(p -> !featured.contains(p.user));
            list.sort(Comparator.comparingInt((Store.Post p) -> -(p.seedLikes + p.likes.size())));
            return J.o("post_info", postList(c, AccountApi.page(list, c.page(), c.pageSize(20))));
        });
        r.put("outfit/theme_list", c -> J.o("title", "Outfit ideas", "outfit_themes",
                J.a(AccountApi.page(themes(), c.page(), c.pageSize(20)).stream().map(t -> themeJson(c, t)).toArray())));
        r.put("outfit/outfit_list", c -> {
            JsonObject t = theme(c.lng("theme_id"));
            List<JsonObject> outfits = list(t, "outfits");
            return J.o("theme", themeJson(c, t), "outfits",
                    J.a(AccountApi.page(outfits, c.page(), c.pageSize(20)).stream().map(o -> outfitJson(c, o)).toArray()));
        });
        r.put("outfit/detail", this::outfitDetail);
        r.put("patlife/outfit/product_list", c -> J.o("product_list", goods(c, ids(outfit(c.lng("outfit_id"))), null)));
        r.put("patlife/topic/head", this::contest);
        r.put("patlife/topic/posts", this::contestPosts);
    }

    private Store.Post post(long id) {
        Store.Post p = s.posts.get(id);
        if (p == null) {
            throw new ApiError(Call.NOT_FOUND, "This post was deleted");
        }
        return p;
    }

    /** Posts the viewer may see (not of users they blocked), newest first. */
    private List<Store.Post> visible(Store.User viewer) {
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : s.posts.values()) {
            if (viewer == null || !viewer.blocked.contains(p.user.id)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparingLong((Store.Post p) -> -p.time));
        return list;
    }

    private JsonArray goods(Call c, Store.Post p) {
        return goods(c, p.products, p.id);
    }

    /** The catalogue products of a post or an outfit (postId null). */
    private JsonArray goods(Call c, List<Long> ids, Long postId) {
        JsonArray a = new JsonArray();
        for (long id : ids) {
            Store.Product pr = s.products.get(id);
            if (pr != null) {
                a.add(J.o("product_id", pr.id, "name", pr.name, "price", Store.money(pr.price), "icon", c.img(pr.image(null)),
                        "imageUrl", c.img(pr.image(null)), "post_id", postId,
                        "action", "obmeza://?action=product_detail&product_id=" + pr.id));
            }
        }
        return a;
    }

    private JsonObject commentJson(Call c, Store.Post p, Store.Comment cm, Store.User viewer) {
        return J.o("comment_id", cm.id, "post_id", p.id, "comment_text", cm.text, "comment_fromUserId", cm.user.id,
                "comment_fromUserName", cm.user.name(), "comment_fromUserAvator", avatar(c, cm.user),
                "parent_id", cm.parentId, "likes_count", cm.likes.size(),
                "is_liked", viewer != null && cm.likes.contains(viewer.id) ? 1 : 0,
                "created_at_timestamp", cm.time / 1000, "comment_status", 1);
    }

    private String avatar(Call c, Store.User u) {
        return u.avatar.isEmpty() ? c.img("avatar-" + u.id) : u.avatar;
    }

    private JsonObject postJson(Call c, Store.Post p, Store.User viewer) {
        JsonArray images = new JsonArray();
        for (String i : p.images) {
            images.add(J.o("image_url", i.startsWith("http") ? i : c.img(i), "content_type", "image", "image_width", 300, "image_height", 400));
        }
        JsonArray comments = new JsonArray();
        p.comments.stream().limit(2).forEach(cm -> comments.add(commentJson(c, p, cm, viewer)));
        return J.o("id", p.id, "type", "post", "user_id", p.user.id, "name", p.user.name(), "avatar", avatar(c, p.user),
                "post_title", p.title, "content", p.content, "image_info", images, "comment_count", p.comments.size(),
                "comments_info", comments, "praise_count", p.seedLikes + p.likes.size(),
                "is_liked", viewer != null && p.likes.contains(viewer.id) ? 1 : 0,
                "is_follow", viewer != null && viewer.following.contains(p.user.id) ? 1 : 0, "ispatpat", 0,
                "product_detailInfo", goods(c, p), "is_has_product", p.products.isEmpty() ? 0 : 1,
                "created_at_timestamp", p.time / 1000,
                "view_count", p.landings.size(), "tags", labels(p));
    }

    private JsonArray labels(Store.Post p) {
        JsonArray a = new JsonArray();
        for (long id : p.labels) {
            if (s.labels.containsKey(id)) {
                a.add(J.o("id", id, "title", s.labels.get(id)));
            }
        }
        return a;
    }

    private JsonArray postList(Call c, List<Store.Post> list) {
        Store.User u = c.user();
        JsonArray a = new JsonArray();
        list.forEach(p -> a.add(postJson(c, p, u)));
        return a;
    }

    private Object feed(Call c, long label) {
        List<Store.Post> list = visible(c.user());
        if (label > 0) {
            list.removeIf(p -> !p.labels.contains(label));
        }
        return J.o("post_info", postList(c, AccountApi.page(list, c.page(), c.pageSize(10))), "total", list.size());
    }

    /**
     * A tag's posts (tag 0: all), after the post scan_post_id when it is in the list; the tab of all
     * posts starts from the newest unless it sends how many it shows already (has_show_total).
     */
    private Object tagPosts(Call c) {
        List<Store.Post> list = visible(c.user());
        long label = c.lng("hash_tag_id");
        if (label > 0) {
            list.removeIf(p -> !p.labels.contains(label));
        }
        long after = label > 0 || c.lng("has_show_total") > 0 ? c.lng("scan_post_id") : 0;
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == after) {
                from = i + 1;
            }
        }
        return J.o("posts", postList(c, list.subList(from, Math.min(list.size(), from + c.pageSize(20)))));
    }

    private Object detail(Call c) {
        Store.Post p = post(c.lng("post_id"));
        Store.User u = c.user();
        if (u != null) {
            p.landings.add(u.id);
            RewardsApi.postRead(u);
        }
        // The other posts with a picture, as the detail's recommendations.
        JsonArray recommended = new JsonArray();
        for (Store.Post q : visible(u)) {
            if (q != p && !q.images.isEmpty()) {
                String i = q.images.get(0);
                recommended.add(J.o("postId", q.id, "imageUrl", i.startsWith("http") ? i : c.img(i)));
            }
        }
        return J.o("post_info", postJson(c, p, u), "share_text", "Look at this on our shop: " + p.content,
                "is_today_first_share", u != null && !sharedToday(u) ? 1 : 0, "recommend_info", recommended);
    }

    /** Comments of a post, newest first, with their replies. */
    private Object comments(Call c) {
        Store.Post p = post(c.lng("post_id"));
        Store.User u = c.user();
        List<Store.Comment> top = new ArrayList<>();
        for (Store.Comment cm : p.comments) {
            if (cm.parentId == 0) {
                top.add(cm);
            }
        }
        top.sort(Comparator.comparingLong((Store.Comment cm) -> -cm.time));
        JsonArray list = new JsonArray();
        for (Store.Comment cm : AccountApi.page(top, c.page(), c.pageSize(20))) {
            JsonObject o = commentJson(c, p, cm, u);
            JsonArray replies = new JsonArray();
            for (Store.Comment r : p.comments) {
                if (r.parentId == cm.id) {
                    replies.add(commentJson(c, p, r, u));
                }
            }
            o.add("secondary_comment_list", replies);
            list.add(o);
        }
        return J.o("comment_totalCount", p.comments.size(), "comment_list", list);
    }

    private Object account(Call c) {
        long id = c.lng("post_userId");
        Store.User who = s.users.get(id);
        if (who == null) {
            throw new ApiError(Call.NOT_FOUND, "User not found");
        }
        Store.User viewer = c.user();
        List<Store.Post> mine = new ArrayList<>();
        int praise = 0;
        for (Store.Post p : visible(null)) {
            if (p.user == who) {
                mine.add(p);
                praise += p.seedLikes + p.likes.size();
            }
        }
        return J.o("post_count", mine.size(), "praise_count", praise, "followers_count", followers(who).size(),
                "following_count", who.following.size(),
                "is_follow", viewer != null && viewer.following.contains(who.id) ? 1 : 0, "is_block", viewer != null && viewer.blocked.contains(who.id) ? 1 : 0,
                "user_info", J.o("user_id", who.id, "avatar", avatar(c, who), "first_name", who.firstName,
                        "last_name", who.lastName),
                "post_info", postList(c, mine.subList(0, Math.min(mine.size(), c.pageSize(20)))));
    }

    /** A new post: text or at least one picture, products only from the catalogue. */
    private Object create(Call c) {
        Store.User u = c.member();
        Store.Post p = new Store.Post();
        p.id = s.id();
        p.user = u;
        p.title = c.str("title");
        p.content = c.str("content");
        for (JsonElement e : c.arr("attachments")) {
            JsonObject a = e.getAsJsonObject();
            String url = a.has("image_url") ? a.get("image_url").getAsString() : "";
            if (!url.isEmpty()) {
                p.images.add(url);
            }
        }
        if (p.content.isEmpty() && p.images.isEmpty()) {
            throw new ApiError(Call.BAD_REQUEST, "Write something or add a picture");
        }
        for (JsonElement e : c.arr("product_skus")) {
            long id = e.getAsJsonObject().has("product_id") ? e.getAsJsonObject().get("product_id").getAsLong() : 0;
            if (s.products.containsKey(id) && !p.products.contains(id)) {
                p.products.add(id);
            }
        }
        for (String t : c.str("tag_ids").split(",")) {
            try {
                long id = Long.parseLong(t.trim());
                if (s.labels.containsKey(id)) {
                    p.labels.add(id);
                }
            } catch (NumberFormatException ignored) {
                // not a tag id
            }
        }
        p.time = System.currentTimeMillis();
        s.posts.put(p.id, p);
        return J.o("post_id", p.id, "post_info", postJson(c, p, u));
    }

    /** Likes a post, or takes the like back; the author hears of a new like. */
    private Object like(Call c) {
        Store.User u = c.session();
        Store.Post p = post(c.lng("post_id"));
        boolean liked = !p.likes.remove(u.id);
        if (liked) {
            p.likes.add(u.id);
            if (p.user != u) {
                s.notify(p.user, 3, "New like", u.name() + " liked your post.", "obmeza://?action=post_life&post_id=" + p.id);
            }
        }
        return J.o("likes_count", p.seedLikes + p.likes.size(), "isLiked", liked ? 1 : 0);
    }

    private Store.Comment findComment(long id) {
        for (Store.Post p : s.posts.values()) {
            for (Store.Comment cm : p.comments) {
                if (cm.id == id) {
                    return cm;
                }
            }
        }
        throw new ApiError(Call.NOT_FOUND, "This comment was deleted");
    }

    private Object likeComment(Call c) {
        Store.User u = c.session();
        Store.Comment cm = findComment(c.lng("comment_id"));
        boolean liked = !cm.likes.remove(u.id);
        if (liked) {
            cm.likes.add(u.id);
        }
        return J.o("likes_count", cm.likes.size(), "is_liked", liked ? 1 : 0, "isLiked", liked ? 1 : 0);
    }

    /** A comment, or a reply to one; the post's author (or the one replied to) is told. */
    private Object comment(Call c) {
        Store.User u = c.member();
        Store.Post p = post(c.lng("post_id"));
        String text = c.str("comment_text");
        if (text.isEmpty()) {
            throw new ApiError(Call.BAD_REQUEST, "Write a comment first");
        }
        Store.Comment cm = new Store.Comment();
        cm.id = s.id();
        cm.user = u;
        cm.text = text;
        cm.time = System.currentTimeMillis();
        long parent = c.has("parent_id") ? c.lng("parent_id") : c.lng("comment_id");
        if (parent > 0) {
            Store.Comment to = findComment(parent);
            cm.parentId = to.parentId > 0 ? to.parentId : to.id;
            if (to.user != u) {
                s.notify(to.user, 3, "New reply", u.name() + " replied: " + text, "obmeza://?action=post_life&post_id=" + p.id);
            }
        } else if (p.user != u) {
            s.notify(p.user, 3, "New comment", u.name() + ": " + text, "obmeza://?action=post_life&post_id=" + p.id);
        }
        p.comments.add(cm);
        return J.o("comment_id", cm.id, "comment_totalCount", p.comments.size());
    }

    private Object deleteComment(Call c) {
        Store.User u = c.member();
        Store.Post p = post(c.lng("post_id"));
        Store.Comment cm = findComment(c.lng("comment_id"));
        if (cm.user != u && p.user != u) {
            throw new ApiError(Call.BAD_REQUEST, "You can only delete your own comments");
        }
        p.comments.removeIf(x -> x == cm || x.parentId == cm.id);
        return J.o("comment_totalCount", p.comments.size());
    }

    /** Items the user bought (orders not cancelled), to tag in a post. */
    private Object boughtGoods(Call c) {
        Store.User u = c.member();
        JsonArray a = new JsonArray();
        for (Store.Order o : s.orders.values()) {
            if (o.user == u && !"cancelled".equals(o.status)) {
                for (Store.OrderLine l : o.lines) {
                    a.add(J.o("order_id", o.id, "product_id", l.sku.product.id, "sku_id", l.sku.id,
                            "product_name", l.sku.product.name, "product_price", Store.money(l.price),
                            "icon", c.img(l.sku.product.image(l.sku.color)), "option", Store.options(l.sku),
                            "has_comment", l.reviewId != 0 ? 1 : 0));
                }
            }
        }
        return a;
    }

    private Object searchUsers(Call c) {
        String q = c.str("keyword").toLowerCase(Locale.US);
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (!u.guest && !q.isEmpty() && u.name().toLowerCase(Locale.US).contains(q)) {
                found.add(u);
            }
        }
        return J.o("searched_users", searchedUsers(c, AccountApi.page(found, c.page(), c.pageSize(20))),
                "recommend_users", searchedUsers(c, found.isEmpty() ? featured() : List.of()));
    }

    /** Members as the member search lists them: name, avatar, whether the viewer follows them, their newest posts' pictures. */
    private JsonArray searchedUsers(Call c, List<Store.User> users) {
        Store.User viewer = c.user();
        JsonArray list = new JsonArray();
        for (Store.User u : users) {
            JsonArray posts = new JsonArray();
            visible(viewer).stream().filter(p -> p.user == u && !p.images.isEmpty()).limit(6).forEach(p -> posts.add(J.o("id", p.id,
                    "image", p.images.get(0).startsWith("http") ? p.images.get(0) : c.img(p.images.get(0)))));
            list.add(J.o("id", u.id, "user_name", u.name(), "avatar", avatar(c, u),
                    "is_following", viewer != null && viewer.following.contains(u.id) ? 1 : 0, "posts", posts));
        }
        return list;
    }

    private boolean sharedToday(Store.User u) {
        String key = "shared:" + java.time.LocalDate.now();
        return u.settings.containsKey(key);
    }

    /** The first share of a day earns a few points. */
    private Object sharePoints(Call c) {
        Store.User u = c.member();
        if (sharedToday(u)) {
            return J.o("points", 0, "message", "Thanks for sharing!");
        }
        u.settings.put("shared:" + java.time.LocalDate.now(), 1);
        s.addPoints(u, SHARE_POINTS, "Shared a post");
        return J.o("points", SHARE_POINTS, "message", "+" + SHARE_POINTS + " points for sharing");
    }

    // ---------------------------------------------------------------- following

    /** Members who follow the given user, in the order they joined. */
    private List<Store.User> followers(Store.User u) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User x : s.users.values()) {
            if (x.following.contains(u.id)) {
                list.add(x);
            }
        }
        return list;
    }

    /** Featured members: those who posted, most followed first, then most liked. */
    private List<Store.User> featured() {
        Map<Store.User, Integer> likes = new java.util.LinkedHashMap<>();
        for (Store.Post p : s.posts.values()) {
            likes.merge(p.user, p.seedLikes + p.likes.size(), Integer::sum);
        }
        List<Store.User> list = new ArrayList<>(likes.keySet());
        list.sort(Comparator.comparingInt((Store.User u) -> -followers(u).size()).thenComparingInt(u -> -likes.get(u)));
        return list;
    }

    /** Follows a member, or stops following them; the member hears of a new follower. */
    private Object follow(Call c) {
        Store.User u = c.member();
        Store.User who = s.users.get(c.lng("follow_user_id"));
        if (who == null || who.guest) {
            throw new ApiError(Call.NOT_FOUND, "User not found");
        }
        if (who == u) {
            throw new ApiError(Call.BAD_REQUEST, "You cannot follow yourself");
        }
        boolean follow = !u.following.remove(who.id);
        if (follow) {
            u.following.add(who.id);
            s.notify(who, 3, "New follower", u.name() + " started following you.", null);
        }
        return J.o("is_follow", follow ? 1 : 0, "followers_count", followers(who).size());
    }

    /**
     * Whom a member follows (type 0) or who follows them (type 1); no member named means the
     * session's own lists. Paged by page, or after the member {@code last_id} when it is sent.
     */
    private Object followList(Call c) {
        long id = c.lng("post_user_id");
        Store.User who = id == 0 ? c.session() : s.users.get(id);
        if (who == null) {
            throw new ApiError(Call.NOT_FOUND, "User not found");
        }
        List<Store.User> list = new ArrayList<>();
        if (c.num("type", 0) == 1) {
            list.addAll(followers(who));
        } else {
            who.following.forEach(f -> list.add(s.users.get(f)));
        }
        int from = 0;
        for (int i = 0; c.lng("last_id") > 0 && i < list.size(); i++) {
            if (list.get(i).id == c.lng("last_id")) {
                from = i + 1;
            }
        }
        List<Store.User> page = c.lng("last_id") > 0
                ? list.subList(from, Math.min(list.size(), from + c.pageSize(20)))
                : AccountApi.page(list, c.page(), c.pageSize(20));
        Store.User viewer = c.user();
        JsonArray a = new JsonArray();
        for (Store.User x : page) {
            a.add(J.o("user_id", x.id, "name", x.name(), "avatar", avatar(c, x), "ispatpat", 0,
                    "is_follow", viewer != null && viewer.following.contains(x.id) ? 1 : 0,
                    "followers_count", followers(x).size()));
        }
        return J.o("user_list", a);
    }

    // ---------------------------------------------------------------- outfits

    private static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        o.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private List<JsonObject> themes() {
        return list(s.community, "outfit_themes");
    }

    private JsonObject theme(long id) {
        for (JsonObject t : themes()) {
            if (t.get("id").getAsLong() == id) {
                return t;
            }
        }
        throw new ApiError(Call.NOT_FOUND, "This theme is no longer available");
    }

    private JsonObject outfit(long id) {
        for (JsonObject t : themes()) {
            for (JsonObject o : list(t, "outfits")) {
                if (o.get("id").getAsLong() == id) {
                    return o;
                }
            }
        }
        throw new ApiError(Call.NOT_FOUND, "This outfit is no longer available");
    }

    /** An outfit's products that the catalogue still has. */
    private List<Long> ids(JsonObject outfit) {
        List<Long> ids = new ArrayList<>();
        outfit.getAsJsonArray("products").forEach(e -> {
            if (s.products.containsKey(e.getAsLong())) {
                ids.add(e.getAsLong());
            }
        });
        return ids;
    }

    private JsonObject themeJson(Call c, JsonObject t) {
        long id = t.get("id").getAsLong();
        int n = t.getAsJsonArray("outfits").size();
        return J.o("id", id, "title", t.get("title").getAsString(), "description", t.get("description").getAsString(),
                "image", c.img("outfit-theme-" + id), "image_width", 300, "image_height", 400,
                "count_desc", n + (n == 1 ? " outfit" : " outfits"), "action", "obmeza://?action=outfits_list&theme_id=" + id);
    }

    private JsonObject outfitJson(Call c, JsonObject o) {
        long id = o.get("id").getAsLong();
        int n = ids(o).size();
        String image = c.img("outfit-" + id);
        return J.o("id", id, "title", o.get("title").getAsString(), "description", o.get("description").getAsString(),
                "image", image, "image_width", 300, "image_height", 400,
                "images", J.a(J.o("image", image, "image_width", 300, "image_height", 400)),
                "tags", o.getAsJsonArray("tags"), "product_count", n, "count_desc", n + (n == 1 ? " item" : " items"),
                "action", "obmeza://?action=outfits_detail&outfit_id=" + id,
                "share_action", "obmeza://?action=outfits_detail&outfit_id=" + id);
    }

    private Object outfitDetail(Call c) {
        JsonObject o = outfit(c.lng("outfit_id"));
        Store.User u = c.user();
        JsonArray products = new JsonArray();
        for (long id : AccountApi.page(ids(o), c.page(), c.pageSize(20))) {
            products.add(s.productJson(c, s.products.get(id), u));
        }
        return J.o("outfit", outfitJson(c, o), "products_title", "Shop the look", "products", products);
    }

    // ---------------------------------------------------------------- contests

    private JsonObject contestDef(long id) {
        for (JsonObject d : list(s.community, "contests")) {
            if (d.get("id").getAsLong() == id) {
                return d;
            }
        }
        throw new ApiError(Call.NOT_FOUND, "This contest is no longer available");
    }

    private long startOf(JsonObject d) {
        return start + d.get("start_days").getAsLong() * Store.DAY;
    }

    private long endOf(JsonObject d) {
        return startOf(d) + d.get("days").getAsLong() * Store.DAY;
    }

    /** The contest's entries: visible posts with its label made while it ran, newest first. */
    private List<Store.Post> entries(JsonObject d, Store.User viewer) {
        long label = d.get("label").getAsLong();
        List<Store.Post> list = visible(viewer);
        list.removeIf(p -> !p.labels.contains(label) || p.time < startOf(d) || p.time > endOf(d));
        return list;
    }

    /** A contest's banner: its state (0 upcoming, 1 running, 2 over), entries, prizes and tabs. */
    private Object contest(Call c) {
        JsonObject d = contestDef(c.lng("topic_id"));
        long now = System.currentTimeMillis();
        int status = now < startOf(d) ? 0 : now <= endOf(d) ? 1 : 2;
        List<Store.Post> posts = entries(d, null);
        List<Store.User> people = new ArrayList<>();
        long views = 0;
        for (Store.Post p : posts) {
            if (!people.contains(p.user)) {
                people.add(p.user);
            }
            views += p.landings.size();
        }
        JsonArray avatars = new JsonArray();
        people.stream().limit(5).forEach(u -> avatars.add(avatar(c, u)));
        long id = d.get("id").getAsLong();
        JsonObject picture = J.o("url", c.img("banner-contest-" + id), "width", 750, "height", 360);
        String tag = s.labels.getOrDefault(d.get("label").getAsLong(), "");
        JsonObject banner = J.o("id", id, "title", d.get("title").getAsString(), "content", d.get("content").getAsString(),
                "topic_explain", d.get("content").getAsString(),
                "topic_explain_end", "The contest is over: thank you to everyone who took part!",
                "participant_count", people.size(), "view_count", views, "total_count", posts.size(),
                "start_at", Store.date(startOf(d)), "like_deadline", Store.date(endOf(d)), "banner_status", status,
                "prize", d.getAsJsonArray("prizes"), "avators", avatars, "tag_name", "#" + tag,
                "up_coming_image", picture, "on_going_image", picture, "ranking_image", picture,
                "btns", status == 1 ? J.a(J.o("text", "Join now", "action_url", "obmeza://?action=post_your_life")) : null,
                "share_info", J.o("share_url", "obmeza://?action=topicDetail&topic_id=" + id,
                        "share_document", d.get("title").getAsString(), "share_image", picture));
        return J.o("banner_info", banner, "tab_info", J.a(J.o("type", 0, "value", "Featured"), J.o("type", 1, "value", "New")));
    }

    /** A contest's entries: newest first (type 1) or most liked first, after the post last_id. */
    private Object contestPosts(Call c) {
        List<Store.Post> list = entries(contestDef(c.lng("topic_id")), c.user());
        if (c.num("type", 0) != 1) {
            list.sort(Comparator.comparingInt((Store.Post p) -> -(p.seedLikes + p.likes.size())));
        }
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == c.lng("last_id")) {
                from = i + 1;
            }
        }
        return J.o("post_info", postList(c, list.subList(from, Math.min(list.size(), from + c.pageSize(20)))));
    }
}
