// Part of the API server stand-in (see ApiServer): one post as its detail screen reads it, its
// emotions (likes) and their list, shares, ups, with-tags, bookmark, push mute and delete, and the
// one's-own-posts control (several posts' permission changed or deleted at once).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

final class ActivityRoutes implements ApiServer.Routes {
    /** The latest comments a post's detail carries; older ones page in through the comments list. */
    static final int COMMENTS = 30;
    static final int PAGE = 30;
    private static final java.util.Map<String, String> PERMISSION_NAMES = java.util.Map.of("All", "A", "Friend", "F", "Me", "M", "Partial", "P");

    @Override
    public void register(ApiServer server) {
        server.get("activities/{id}", call -> detail(call, readable(call)));
        server.delete("activities/{id}", call -> {
            JsonObject activity = own(call);
            removeActivity(call.store, Store.str(activity, "id"));
            return null;
        });

        // An emotion: one per account and post, a new one replaces the old.
        server.post("activities/{id}/like", call -> {
            String me = call.me();
            JsonObject activity = readable(call);
            String id = Store.str(activity, "id");
            String emotion = call.arg("emotion");
            if (emotion == null || emotion.isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "no emotion");
            }
            call.store.removeWhere("likes", l -> id.equals(Store.str(l, "activity_id")) && me.equals(Store.str(l, "actor_id")));
            JsonObject like = new JsonObject();
            like.addProperty("activity_id", id);
            like.addProperty("actor_id", me);
            like.addProperty("emotion", emotion);
            like.addProperty("created_at", Store.now());
            call.store.insert("likes", like);
            JsonObject answer = detail(call, activity);
            answer.addProperty("feed_id", id); // the feed's id of the post, which the liked row takes over from the answer
            return answer;
        });
        // The like given as "id" (the caller's, or any on the caller's post), else the caller's own.
        server.delete("activities/{id}/like", call -> {
            String me = call.me();
            JsonObject activity = readable(call);
            String id = Store.str(activity, "id");
            String likeId = call.arg("id");
            boolean owner = me.equals(Store.str(activity, "actor_id"));
            call.store.removeWhere("likes", l -> id.equals(Store.str(l, "activity_id")) && (likeId == null || likeId.isEmpty()
                    ? me.equals(Store.str(l, "actor_id"))
                    : likeId.equals(Store.str(l, "id")) && (owner || me.equals(Store.str(l, "actor_id")))));
            return detail(call, activity);
        });
        // Newest first, lpp at a time after the like id given as "since".
        server.get("activities/{id}/likes", call -> {
            String id = Store.str(readable(call), "id");
            List<JsonObject> likes = call.store.where("likes", l -> id.equals(Store.str(l, "activity_id"))).stream()
                    .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
            return page(call, likes, call.intArg("lpp", PAGE), like -> {
                JsonObject json = new JsonObject();
                json.addProperty("id", Long.parseLong(Store.str(like, "id")));
                json.add("actor", Views.profile(call, Store.str(like, "actor_id")));
                json.addProperty("emotion", Store.str(like, "emotion"));
                json.addProperty("created_at", Store.str(like, "created_at"));
                return json;
            });
        });
        // The readable posts that share this one, newest first.
        server.get("activities/{id}/shares", call -> {
            String id = Store.str(readable(call), "id");
            List<JsonObject> shares = call.store.where("activities", a -> id.equals(Store.str(a, "shared_id"))
                    && Views.readable(call.store, a, call.account)).stream()
                    .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
            return page(call, shares, PAGE, share -> {
                JsonObject json = new JsonObject();
                json.addProperty("id", Store.idNumber(Store.str(share, "id")));
                json.add("actor", Views.profile(call, Store.str(share, "actor_id")));
                json.addProperty("created_at", Store.str(share, "created_at"));
                return json;
            });
        });
        // The ups of the post ("ups" rows of the accounts that upped it), newest first.
        server.get("activities/{id}/sympathies", call -> {
            String id = Store.str(readable(call), "id");
            List<JsonObject> ups = call.store.where("ups", u -> id.equals(Store.str(u, "activity_id"))).stream()
                    .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
            return page(call, ups, PAGE, up -> {
                JsonObject json = new JsonObject();
                json.addProperty("id", Store.idNumber(Store.str(up, "id")));
                json.add("actor", Views.profile(call, Store.str(up, "account_id")));
                json.addProperty("created_at", Store.str(up, "created_at"));
                return json;
            });
        });
        // An up: one per account and post (the profile's up section lists them).
        server.post("activities/{id}/sympathy", call -> detail(call, toggle(call, "ups", true)));
        server.delete("activities/{id}/sympathy", call -> detail(call, toggle(call, "ups", false)));
        server.get("activities/{id}/with_tags", call -> {
            JsonArray tags = new JsonArray();
            for (String profileId : withTags(readable(call))) {
                tags.add(withTag(call, profileId));
            }
            return tags;
        });

        server.post("activities/{id}/bookmark", call -> {
            toggle(call, "bookmarks", true);
            return null;
        });
        server.delete("activities/{id}/bookmark", call -> {
            toggle(call, "bookmarks", false);
            return null;
        });
        server.post("activities/{id}/mute_push", call -> detail(call, toggle(call, "push_mutes", true)));
        server.delete("activities/{id}/mute_push", call -> detail(call, toggle(call, "push_mutes", false)));

        // One's own posts, newest first, with the given permission (all when none is given): the app sends
        // its PermissionType's name (All, Friend, Me, Partial) for the post's A, F, M or P.
        server.get("profiles/me/activities", call -> {
            String me = call.me();
            String permission = PERMISSION_NAMES.get(String.valueOf(call.arg("permission")));
            List<JsonObject> mine = call.store.where("activities", a -> me.equals(Store.str(a, "actor_id"))
                    && (permission == null || permission.equals(Store.str(a, "permission")))).stream()
                    .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
            return Views.page(call, mine, call.arg("since"), PAGE);
        });
        // Answers the ids that could not be changed (the app keeps those selected and reports them).
        server.put("activities/permission", call -> {
            String permission = call.arg("permission");
            for (JsonObject activity : ownMany(call)) {
                if (permission != null && !permission.isEmpty()) {
                    activity.addProperty("permission", permission);
                }
                String share = call.arg("enable_share");
                if (share != null) {
                    activity.addProperty("enable_share", Boolean.parseBoolean(share));
                }
                String commentAll = call.arg("comment_all_writable");
                if (commentAll != null) {
                    activity.addProperty("comment_all_writable", Boolean.parseBoolean(commentAll));
                }
            }
            return notOwn(call);
        });
        // Answers the ids that could not be deleted.
        server.delete("activities", call -> {
            JsonArray failed = notOwn(call);
            for (JsonObject activity : ownMany(call)) {
                removeActivity(call.store, Store.str(activity, "id"));
            }
            return failed;
        });
    }

    /** The post of the path's {id} that the caller may read: 404 for none, 403 for one it may not. */
    static JsonObject readable(Call call) {
        JsonObject activity = call.store.get("activities", call.param("id"));
        if (activity == null) {
            throw ApiServer.Reply.error(404, -404, "no such post");
        }
        if (!Views.readable(call.store, activity, call.account)) {
            throw ApiServer.Reply.error(403, -403, "not allowed to read this post");
        }
        return activity;
    }

    private static JsonObject own(Call call) {
        JsonObject activity = readable(call);
        if (!call.me().equals(Store.str(activity, "actor_id"))) {
            throw ApiServer.Reply.error(403, -403, "not your post");
        }
        return activity;
    }

    /** The caller's own posts named by the form's activity_id[] fields. */
    private static List<JsonObject> ownMany(Call call) {
        String me = call.me();
        List<JsonObject> activities = call.args("activity_id[]").stream()
                .map(id -> call.store.get("activities", id))
                .filter(a -> a != null && me.equals(Store.str(a, "actor_id")))
                .collect(Collectors.toList());
        if (activities.isEmpty()) {
            throw ApiServer.Reply.error(400, -400, "no posts of yours named");
        }
        return activities;
    }

    /** The ids of the form's activity_id[] fields that name no post of the caller's. */
    private static JsonArray notOwn(Call call) {
        String me = call.me();
        JsonArray ids = new JsonArray();
        for (String id : call.args("activity_id[]")) {
            JsonObject activity = call.store.get("activities", id);
            if (activity == null || !me.equals(Store.str(activity, "actor_id"))) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static void removeActivity(Store store, String id) {
        store.remove("activities", id);
        store.remove("feed_rows", id); // the feed row that placed it, if any
        for (String table : new String[] {"comments", "likes", "bookmarks", "push_mutes", "comment_likes", "ups"}) {
            store.removeWhere(table, row -> id.equals(Store.str(row, "activity_id")));
        }
    }

    /** Adds (on) or removes the caller's row {activity_id, account_id} in the table; returns the post. */
    private static JsonObject toggle(Call call, String table, boolean on) {
        String me = call.me();
        JsonObject activity = readable(call);
        String id = Store.str(activity, "id");
        call.store.removeWhere(table, row -> id.equals(Store.str(row, "activity_id")) && me.equals(Store.str(row, "account_id")));
        if (on) {
            JsonObject row = new JsonObject();
            row.addProperty("activity_id", id);
            row.addProperty("account_id", me);
            row.addProperty("created_at", Store.now());
            call.store.insert(table, row);
        }
        return activity;
    }

    /** The post as its detail reads it: Views.activity with its latest comments, recent emotions and with-tags. */
    static JsonObject detail(Call call, JsonObject row) {
        JsonObject json = Views.activity(call, row);
        String id = Store.str(row, "id");
        List<JsonObject> comments = CommentRoutes.of(call.store, id);
        JsonArray latest = new JsonArray();
        comments.subList(Math.max(0, comments.size() - COMMENTS), comments.size())
                .forEach(c -> latest.add(CommentRoutes.comment(call, c)));
        json.add("comments", latest);
        JsonArray likes = new JsonArray();
        call.store.where("likes", l -> id.equals(Store.str(l, "activity_id"))).stream()
                .sorted(Store.newestFirst("created_at")).limit(5).forEach(like -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Long.parseLong(Store.str(like, "id")));
                    item.add("actor", Views.profile(call, Store.str(like, "actor_id")));
                    item.addProperty("emotion", Store.str(like, "emotion"));
                    item.addProperty("created_at", Store.str(like, "created_at"));
                    likes.add(item);
                });
        json.add("likes_and_shares", likes);
        Set<String> tags = withTags(row);
        json.remove("with_tags");
        json.addProperty("with_tag_count", tags.size());
        JsonArray closest = new JsonArray();
        tags.stream().limit(3).forEach(profileId -> closest.add(withTag(call, profileId)));
        json.add("closest_with_tags", closest);
        json.addProperty("with_me", call.account != null && tags.contains(call.account));
        return json;
    }

    /** The profile ids the post's writer tagged as being with them ("with_tags" of the post row). */
    private static Set<String> withTags(JsonObject activity) {
        Set<String> ids = new TreeSet<>();
        if (activity.has("with_tags")) {
            activity.getAsJsonArray("with_tags").forEach(id -> ids.add(id.getAsString()));
        }
        return ids;
    }

    private static JsonObject withTag(Call call, String profileId) {
        JsonObject profile = Views.profile(call, profileId);
        JsonObject tag = new JsonObject();
        tag.addProperty("id", Integer.parseInt(profileId));
        tag.addProperty("display_name", Store.str(profile, "display_name"));
        tag.addProperty("profile_thumbnail_url", Store.str(profile, "profile_thumbnail_url"));
        return tag;
    }

    /** A page of rows after the one whose numeric id is "since" (all from the first without it). */
    static JsonArray page(Call call, List<JsonObject> rows, int size, java.util.function.Function<JsonObject, JsonObject> view) {
        String since = call.arg("since");
        int start = 0;
        for (int i = 0; since != null && i < rows.size(); i++) {
            if (Store.idNumber(Store.str(rows.get(i), "id")) == Store.idNumber(since)) {
                start = i + 1;
            }
        }
        JsonArray answer = new JsonArray();
        rows.subList(Math.min(start, rows.size()), Math.min(start + Math.max(size, 1), rows.size()))
                .forEach(row -> answer.add(view.apply(row)));
        return answer;
    }
}
