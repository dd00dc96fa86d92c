// Part of the API server stand-in (see ApiServer): the JSON the app's models read for a profile and a
// post, computed from the store for the account that asks (relation, counts, its own emotion).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import java.util.Objects;

public final class Views {
    private Views() {
    }

    /** An absolute address on this server for a stored path (files/NAME); absolute ones pass. */
    public static String url(Call call, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) {
            return path;
        }
        return call.server.baseUrl() + path.replaceAll("^/+", "");
    }

    /** "F" when both are friends, "R" when the viewer asked, "C" when the other asked, else "N" (the app's Relation.RelationShip). */
    public static String friendship(Store store, String viewer, String other) {
        for (JsonObject row : store.where("friendships", row -> pair(row, viewer, other))) {
            if ("friends".equals(Store.str(row, "state"))) {
                return "F";
            }
            return viewer.equals(Store.str(row, "from")) ? "R" : "C";
        }
        return "N";
    }

    public static boolean friends(Store store, String a, String b) {
        return a != null && (a.equals(b) || "F".equals(friendship(store, a, b)));
    }

    /** Whether a row of the table links from to to (follows, favorites, blocks). */
    public static boolean links(Store store, String table, String from, String to) {
        return store.count(table, row -> Objects.equals(from, Store.str(row, "from")) && Objects.equals(to, Store.str(row, "to"))) > 0;
    }

    /** Adds the row {from, to}, with the time it is made, to the table unless it holds it already. */
    public static void link(Store store, String table, String from, String to) {
        if (!links(store, table, from, to)) {
            JsonObject row = new JsonObject();
            row.addProperty("from", from);
            row.addProperty("to", to);
            row.addProperty("created_at", Store.now());
            store.insert(table, row);
        }
    }

    /** Removes the row {from, to} from the table. */
    public static void unlink(Store store, String table, String from, String to) {
        store.removeWhere(table, row -> from.equals(Store.str(row, "from")) && to.equals(Store.str(row, "to")));
    }

    private static boolean pair(JsonObject row, String a, String b) {
        String from = Store.str(row, "from");
        String to = Store.str(row, "to");
        return a.equals(from) && b.equals(to) || a.equals(to) && b.equals(from);
    }

    public static int friendCount(Store store, String id) {
        return store.count("friendships", row -> "friends".equals(Store.str(row, "state"))
                && (id.equals(Store.str(row, "from")) || id.equals(Store.str(row, "to"))));
    }

    /** MutualFriendInfoModel: the words for the friends the two share, none ("") where they share none. */
    public static JsonObject mutualFriend(Store store, String viewer, String other) {
        int count = FriendRoutes.mutualCount(store, viewer, other);
        JsonObject mutual = new JsonObject();
        mutual.addProperty("message", count == 0 ? "" : count + (count == 1 ? " mutual friend" : " mutual friends"));
        return mutual;
    }

    /** A profile as ProfileModel reads it, with counts and the viewer's relation; null for no such profile. */
    public static JsonObject profile(Call call, String id) {
        JsonObject row = call.store.get("profiles", id);
        if (row == null) {
            return null;
        }
        JsonObject json = row.deepCopy();
        json.addProperty("id", Integer.parseInt(id));
        if (!json.has("type")) {
            json.addProperty("type", ""); // a plain profile (ProfileModel.Type.PLAIN)
        }
        for (String field : new String[] {"profile_image_url", "profile_thumbnail_url", "bg_image_url",
                "profile_video_url_square", "profile_video_url_square_small", "profile_video_url_square_micro_small"}) {
            String value = url(call, Store.str(row, field));
            if (value != null) { // no field rather than null, which the app's optString reads as "null"
                json.addProperty(field, value);
            }
        }
        String status = Store.str(row, "status_message");
        if (status != null && !status.isEmpty()) {
            JsonObject text = new JsonObject();
            text.addProperty("object_type", "text");
            text.addProperty("message", status);
            com.google.gson.JsonArray statusObjects = new com.google.gson.JsonArray();
            statusObjects.add(text);
            json.add("status_objects", statusObjects);
        }
        json.addProperty("friend_count", friendCount(call.store, id));
        json.addProperty("follower_count", call.store.count("follows", f -> id.equals(Store.str(f, "to"))));
        json.addProperty("activity_count", call.store.count("activities", a -> id.equals(Store.str(a, "actor_id"))
                && readable(call.store, a, call.account)));
        SettingRoutes.applyToProfile(call.store, id, call.account, json);
        if (call.account != null) {
            JsonObject relation = new JsonObject();
            relation.addProperty("self", id.equals(call.account));
            relation.addProperty("friend", id.equals(call.account) ? "N" : friendship(call.store, call.account, id));
            boolean follows = links(call.store, "follows", call.account, id);
            boolean followed = links(call.store, "follows", id, call.account);
            relation.addProperty("follow", follows && followed ? "FEFR" : follows ? "FE" : followed ? "FR" : "N");
            relation.addProperty("favorite", links(call.store, "favorites", call.account, id));
            relation.addProperty("feed_blocked", links(call.store, "feed_blocks", call.account, id));
            boolean blocks = links(call.store, "blocks", call.account, id);
            boolean blocked = links(call.store, "blocks", id, call.account);
            relation.addProperty("ban", blocks && blocked ? "B" : blocks ? "A" : blocked ? "P" : "N");
            relation.addProperty("foaf", !id.equals(call.account) && FriendRoutes.mutualCount(call.store, call.account, id) > 0);
            json.add("relation", relation);
        }
        return json;
    }

    /** Whether the viewer may read the post under its permission: A all, F friends, P the friends it names, M only the writer. */
    public static boolean readable(Store store, JsonObject activity, String viewer) {
        String actor = Store.str(activity, "actor_id");
        String permission = Objects.toString(Store.str(activity, "permission"), "A");
        if (actor.equals(viewer)) {
            return true;
        }
        switch (permission) {
            case "M":
                return false;
            case "P":
                return viewer != null && friends(store, viewer, actor) && activity.has("allowed_profile_ids")
                        && activity.getAsJsonArray("allowed_profile_ids").asList().stream().anyMatch(id -> viewer.equals(id.getAsString()));
            case "F":
                return viewer != null && friends(store, viewer, actor);
            default:
                return true;
        }
    }

    /** A post as ActivityModel reads it: the stored fields, its writer, counts and the viewer's own marks. */
    public static JsonObject activity(Call call, JsonObject row) {
        String id = Store.str(row, "id");
        JsonObject json = row.deepCopy();
        json.remove("actor_id");
        json.add("actor", profile(call, Store.str(row, "actor_id")));
        if (!json.has("content_decorators") && Store.str(row, "content") != null) {
            // A post written as plain text is drawn from one text decorator.
            JsonObject text = new JsonObject();
            text.addProperty("type", "text");
            text.addProperty("text", Store.str(row, "content"));
            com.google.gson.JsonArray decorators = new com.google.gson.JsonArray();
            decorators.add(text);
            json.add("content_decorators", decorators);
        }
        if (!json.has("verb")) {
            json.addProperty("verb", "post");
        }
        // The post's address on the site (this server, as the app's site host points at it), in the form of the
        // app's own post links (activities/{id}); its summary is its text and that address, as a share sends them.
        String permalink = url(call, "activities/" + id);
        String text = Objects.toString(Store.str(row, "content"), "");
        json.addProperty("permalink", permalink);
        json.addProperty("summary", text.isEmpty() ? permalink : text + "\n" + permalink);
        if (json.has("media")) {
            for (com.google.gson.JsonElement media : json.getAsJsonArray("media")) {
                JsonObject item = media.getAsJsonObject();
                for (String field : new String[] {"origin_url", "url2", "thumbnail_url2", "sq_url", "url", "url_hq", "thumbnail_url", "preview_url"}) {
                    if (item.has(field)) {
                        item.addProperty(field, url(call, Store.str(item, field)));
                    }
                }
            }
        }
        if (json.has("application")) { // the app the post came from, its icon at this server
            json.getAsJsonObject("application").addProperty("icon", url(call, Store.str(json.getAsJsonObject("application"), "icon")));
        }
        if (row.has("with_tags")) {
            // The with-tagged ids as the feed reads them: their count, the first tagged profiles, the viewer among them.
            JsonArray tags = row.getAsJsonArray("with_tags");
            json.remove("with_tags");
            json.addProperty("with_tag_count", tags.size());
            JsonArray closest = new JsonArray();
            boolean withMe = false;
            for (com.google.gson.JsonElement tagged : tags) {
                JsonObject profile = profile(call, tagged.getAsString());
                JsonObject tag = new JsonObject();
                for (String field : new String[] {"id", "display_name", "profile_thumbnail_url"}) {
                    tag.add(field, profile.get(field));
                }
                if (closest.size() < 3) {
                    closest.add(tag);
                }
                withMe |= tagged.getAsString().equals(call.account);
            }
            json.add("closest_with_tags", closest);
            json.addProperty("with_me", withMe);
        }
        if (row.has("allowed_profile_ids")) {
            json.addProperty("allowed_friends_count", row.getAsJsonArray("allowed_profile_ids").size());
        }
        List<JsonObject> comments = CommentRoutes.of(call.store, id);
        json.addProperty("comment_count", comments.size());
        // The newest comment, as the feed row shows it under the post.
        JsonArray latest = new JsonArray();
        if (!comments.isEmpty()) {
            latest.add(CommentRoutes.comment(call, comments.get(comments.size() - 1)));
        }
        json.add("latest_comments", latest);
        json.addProperty("like_count", call.store.count("likes", l -> id.equals(Store.str(l, "activity_id"))));
        // share_count counts the shares and the ups together, as the app takes ups out of it for its shares.
        int ups = call.store.count("ups", u -> id.equals(Store.str(u, "activity_id")));
        json.addProperty("share_count", call.store.count("activities", a -> id.equals(Store.str(a, "shared_id"))) + ups);
        json.addProperty("sympathy_count", ups);
        boolean mine = Store.str(row, "actor_id").equals(call.account);
        json.addProperty("modifiable", mine);
        json.addProperty("deletable", mine);
        json.addProperty("sharable", "A".equals(Objects.toString(Store.str(row, "permission"), "A")));
        if (call.account != null) {
            for (JsonObject like : call.store.where("likes", l -> id.equals(Store.str(l, "activity_id"))
                    && call.account.equals(Store.str(l, "actor_id")))) {
                json.addProperty("liked", true);
                json.addProperty("liked_emotion", Store.str(like, "emotion"));
            }
            json.addProperty("bookmarked", call.store.count("bookmarks", b -> id.equals(Store.str(b, "activity_id"))
                    && call.account.equals(Store.str(b, "account_id"))) > 0);
            json.addProperty("push_mute", call.store.count("push_mutes", m -> id.equals(Store.str(m, "activity_id"))
                    && call.account.equals(Store.str(m, "account_id"))) > 0);
            json.addProperty("sympathized", call.store.count("ups", u -> id.equals(Store.str(u, "activity_id"))
                    && call.account.equals(Store.str(u, "account_id"))) > 0);
        }
        // A share carries the post it shares as its object.
        String sharedId = Store.str(row, "shared_id");
        if (sharedId != null) {
            JsonObject shared = call.store.get("activities", sharedId);
            JsonObject object = new JsonObject();
            if (shared != null && readable(call.store, shared, call.account)) {
                object = activity(call, shared);
            } else {
                object.addProperty("id", sharedId);
                object.addProperty("deleted", true);
                // the app shows the content: a gone original's (message_deleted_source_article), or one the viewer
                // may not read (error_message_for_not_exist_article)
                object.addProperty("content", shared == null ? "The original post was deleted." : "This post has been deleted or can't be seen.");
            }
            object.addProperty("object_type", "activity");
            if (row.has("timehop")) { // a shared memory: its timehop rides on the post it shares
                object.add("timehop", json.remove("timehop"));
            }
            json.add("object", object);
        }
        if (json.has("object") && json.getAsJsonObject("object").has("album_image")) {
            JsonObject object = json.getAsJsonObject("object");
            object.addProperty("album_image", url(call, Store.str(object, "album_image")));
        }
        return json;
    }

    /** Up to size posts after the one with id "since" (from the first without one), as the app reads them. */
    public static JsonArray page(Call call, List<JsonObject> posts, String since, int size) {
        int start = 0;
        for (int i = 0; since != null && i < posts.size(); i++) {
            if (since.equals(Store.str(posts.get(i), "id"))) {
                start = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        posts.subList(Math.min(start, posts.size()), Math.min(start + size, posts.size()))
                .forEach(a -> page.add(activity(call, a)));
        return page;
    }

    /** Text as it stands in an HTML or XML document: its markup characters escaped. */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
