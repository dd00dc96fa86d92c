// Part of the API server stand-in (see ApiServer): the notification centre and its new count, the notice
// popup's seen mark, the login screen's emergency notice and the fortune/chemistry hashtag posts. The
// notifications are not stored on their own: they are the comments, emotions, shares and ups that others
// left on the account's posts, the friend requests sent to it and its requests accepted, its followers, the
// posts that tag it, the comments that mention it and its friends' birthdays today, read from those tables;
// "notifications_read" and "notifications_deleted" keep the account's marks by notification key.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneOffset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public final class NotificationRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        // The whole list, newest first; what it shows counts as seen from then on.
        server.get("notifications", call -> {
            String me = call.me();
            JsonArray answer = new JsonArray();
            for (JsonObject notification : notificationsOf(call, me)) {
                answer.add(notification);
                if (notification.get("is_new").getAsBoolean()) {
                    call.store.insert("notifications_read", mark(me, Store.str(notification, "key")));
                }
            }
            return answer;
        });
        server.delete("notifications/{key}", call -> {
            String me = call.me();
            String key = call.param("key");
            if (notificationsOf(call, me).stream().noneMatch(n -> key.equals(Store.str(n, "key")))) {
                throw ApiServer.Reply.error(404, -404, "no notification " + key);
            }
            call.store.insert("notifications_deleted", mark(me, key));
            return null;
        });
        // The login screen's emergency notice: the last one stored in "emergency_notices" ({id, message, label, url}); with
        // none, or one the device has reported, an answer without a message, which the app reads as no notice.
        server.get("emergency_notice/check", call -> {
            List<JsonObject> notices = call.store.all("emergency_notices");
            return notices.isEmpty() || reported(call, Store.str(notices.get(notices.size() - 1), "id"))
                    ? new JsonObject() : notices.get(notices.size() - 1);
        });
        // The notice's OK (is_confirm true) or cancel on the login screen: the report is kept. The screen shows before
        // sign-in, so the call has no account; it is kept for the device its X-App-DeviceInfo header names.
        server.put("emergency_notice/{id}", call -> {
            String id = call.param("id");
            if (call.store.get("emergency_notices", id) == null) {
                throw ApiServer.Reply.error(404, -404, "no emergency notice " + id);
            }
            if (!reported(call, id)) {
                JsonObject report = new JsonObject();
                report.addProperty("device", device(call));
                report.addProperty("notice_id", id);
                report.addProperty("is_confirm", Boolean.parseBoolean(call.arg("is_confirm")));
                call.store.insert("emergency_notices_reported", report);
            }
            return null;
        });
        // The notice popup's page finished loading in NoticePopupActivity: the account has seen it.
        server.put("notice_popups/{id}", call -> {
            String me = call.me();
            String id = call.param("id");
            if (call.store.get("notice_popups", id) == null) {
                throw ApiServer.Reply.error(404, -404, "no notice popup " + id);
            }
            if (call.store.count("notice_popups_seen", n -> me.equals(Store.str(n, "account_id")) && id.equals(Store.str(n, "notice_id"))) == 0) {
                JsonObject seen = new JsonObject();
                seen.addProperty("account_id", me);
                seen.addProperty("notice_id", id);
                call.store.insert("notice_popups_seen", seen);
            }
            return null;
        });
        // The post FortuneTransparentActivity asks for: today's fortune of the account ("fortunes", one a day
        // picked by account and date), or with type "chemistry" the chemistry with the one friend in with_tags.
        server.post("activities/hashtag", call -> {
            String me = call.me();
            String hashtag = call.arg("hashtag");
            if (hashtag == null || hashtag.isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "no hashtag");
            }
            boolean chemistry = "chemistry".equals(call.arg("type"));
            String text;
            JsonObject row = new JsonObject();
            if (chemistry) {
                String friend = JsonParser.parseString(call.arg("with_tags")).getAsJsonArray().get(0).getAsString();
                JsonObject other = call.store.get("profiles", friend);
                if (other == null) {
                    throw ApiServer.Reply.error(404, -404, "no profile " + friend);
                }
                JsonArray tags = new JsonArray();
                tags.add(friend);
                row.add("with_tags", tags);
                String pair = Math.min(Integer.parseInt(me), Integer.parseInt(friend)) + ":" + Math.max(Integer.parseInt(me), Integer.parseInt(friend));
                text = Store.str(call.store.get("profiles", me), "display_name") + " and " + Store.str(other, "display_name")
                        + ": " + Math.floorMod(pair.hashCode(), 101) + "% chemistry";
            } else {
                List<JsonObject> fortunes = call.store.all("fortunes");
                text = Store.str(fortunes.get(Math.floorMod((me + LocalDate.now()).hashCode(), fortunes.size())), "text");
            }
            row.addProperty("actor_id", me);
            row.addProperty("id", me + "_" + (call.store.all("activities").stream()
                    .mapToLong(a -> Store.idNumber(Store.str(a, "id"))).max().orElse(0) + 1));
            row.addProperty("content", "#" + hashtag + " " + text);
            row.addProperty("media_type", "text");
            row.addProperty("permission", Objects.toString(call.arg("permission"), "A"));
            row.addProperty("generator_type", "soso_event");
            JsonObject generator = new JsonObject();
            generator.addProperty("name", chemistry ? "chemistry" : "fortune");
            row.add("generator_data", generator);
            row.addProperty("created_at", Store.now());
            return Views.activity(call, call.store.insert("activities", row));
        });
        // The badge counts: the notifications not seen yet, the messages received and not read nor deleted,
        // and the friend requests received after the one of id invitation_since (ids grow as requests are stored);
        // and whether the feed has new posts.
        server.get("notifications/new_count", call -> {
            String me = call.me();
            int unseen = (int) notificationsOf(call, me).stream().filter(n -> n.get("is_new").getAsBoolean()).count();
            JsonObject answer = new JsonObject();
            answer.addProperty("notification_count", unseen);
            answer.addProperty("message_count", call.store.count("messages", m -> me.equals(Store.str(m, "receiver"))
                    && Store.str(m, "read_at") == null && !m.getAsJsonArray("deleted_by").contains(new JsonPrimitive(me))));
            answer.addProperty("has_new_notification", unseen > 0);
            answer.addProperty("received_count", call.store.count("friendships",
                    f -> me.equals(Store.str(f, "to")) && "requested".equals(Store.str(f, "state"))
                    && Store.idNumber(Store.str(f, "id")) > call.intArg("invitation_since", 0)));
            answer.addProperty("mark_new_on_third_tab", unseen > 0);
            JsonObject marks = new JsonObject();
            marks.addProperty("discovery_tab", FeedRoutes.newOnDiscovery(call.store, me));
            answer.add("new_marks", marks);
            // A post of the account's feed, by another account, stored after the feed's first page was last given to it.
            JsonObject given = call.store.get("feed_first_pages", me);
            answer.addProperty("has_new_feed", given != null && call.store.count("activities", a -> !me.equals(Store.str(a, "actor_id"))
                    && FeedRoutes.inFeed(call.store, me, a) && String.valueOf(Store.str(a, "created_at")).compareTo(Store.str(given, "given_at")) > 0) > 0);
            return answer;
        });
    }

    /**
     * The pushes the server sends to the account's registered devices (handed to the app's messaging
     * service): one per comment another account left on its posts, once each ("pushes_sent"), none for
     * a post the account muted ("push_mutes"); the badge counts its comment notifications not seen yet.
     */
    public static List<Map<String, String>> pushesFor(Store store, String me) {
        List<Map<String, String>> pushes = new ArrayList<>();
        if (store.count("push_tokens", t -> me.equals(Store.str(t, "account_id"))) == 0) {
            return pushes;
        }
        List<JsonObject> comments = store.where("comments", c -> !me.equals(Store.str(c, "writer_id"))
                && me.equals(Store.str(store.get("activities", Store.str(c, "activity_id")), "actor_id")));
        int unseen = (int) comments.stream().filter(c -> !marked(store, "notifications_read", me,
                "cmt:" + Store.str(c, "activity_id") + "-" + Store.str(c, "id"))).count();
        for (JsonObject comment : comments) {
            String activityId = Store.str(comment, "activity_id");
            String key = "cmt:" + activityId + "-" + Store.str(comment, "id");
            if (marked(store, "pushes_sent", me, key) || store.count("push_mutes", m -> activityId.equals(Store.str(m, "activity_id"))
                    && me.equals(Store.str(m, "account_id"))) > 0) {
                continue;
            }
            store.insert("pushes_sent", mark(me, key));
            Map<String, String> push = new HashMap<>();
            push.put("msg", Store.str(store.get("profiles", Store.str(comment, "writer_id")), "display_name")
                    + " commented on your post: " + Store.str(comment, "text"));
            push.put("scheme", "kakaostory://activities/" + activityId);
            push.put("msgType", "comment");
            push.put("userId", me);
            push.put("puid2", Store.str(comment, "id"));
            push.put("badge", String.valueOf(unseen));
            pushes.add(push);
        }
        return pushes;
    }

    private static JsonObject mark(String account, String key) {
        JsonObject row = new JsonObject();
        row.addProperty("account_id", account);
        row.addProperty("key", key);
        return row;
    }

    /** The device the call names: the uuid at the head of its X-App-DeviceInfo header ("Android:<uuid>;gcm;<token>"). */
    private static String device(Call call) {
        return String.valueOf(call.header("X-App-DeviceInfo")).replaceFirst("^Android:", "").split(";")[0];
    }

    private static boolean reported(Call call, String id) {
        String device = device(call);
        return call.store.count("emergency_notices_reported", r -> device.equals(Store.str(r, "device")) && id.equals(Store.str(r, "notice_id"))) > 0;
    }

    private static boolean marked(Store store, String table, String account, String key) {
        return store.count(table, m -> account.equals(Store.str(m, "account_id")) && key.equals(Store.str(m, "key"))) > 0;
    }

    /** The account's notifications as NotificationResponse reads them, newest first, less the deleted ones. */
    static List<JsonObject> notificationsOf(Call call, String me) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject activity : call.store.where("activities", a -> me.equals(Store.str(a, "actor_id")))) {
            String activityId = Store.str(activity, "id");
            for (JsonObject comment : call.store.where("comments", c -> activityId.equals(Store.str(c, "activity_id"))
                    && !me.equals(Store.str(c, "writer_id")))) {
                JsonObject n = entry(call, "cmt:" + activityId + "-" + Store.str(comment, "id"), Store.str(comment, "writer_id"),
                        "commented on your post.", comment, activity);
                n.addProperty("content", Store.str(comment, "text"));
                n.addProperty("comment_id", Long.parseLong(Store.str(comment, "id")));
                list.add(n);
            }
            for (JsonObject like : call.store.where("likes", l -> activityId.equals(Store.str(l, "activity_id"))
                    && !me.equals(Store.str(l, "actor_id")))) {
                JsonObject n = entry(call, "like:" + activityId + "-" + Store.str(like, "id"), Store.str(like, "actor_id"),
                        "felt an emotion on your post.", like, activity);
                n.addProperty("emotion", Objects.toString(Store.str(like, "emotion"), "like"));
                list.add(n);
            }
            for (JsonObject share : call.store.where("activities", a -> activityId.equals(Store.str(a, "shared_id"))
                    && !me.equals(Store.str(a, "actor_id")))) {
                list.add(entry(call, "share:" + activityId + "-" + Store.str(share, "id"), Store.str(share, "actor_id"),
                        "shared your post.", share, activity));
            }
            for (JsonObject up : call.store.where("ups", u -> activityId.equals(Store.str(u, "activity_id"))
                    && !me.equals(Store.str(u, "account_id")))) {
                list.add(entry(call, "share:" + activityId + "-up" + Store.str(up, "id"), Store.str(up, "account_id"),
                        "upped your post.", up, activity));
            }
        }
        for (JsonObject tagged : call.store.where("activities", a -> !me.equals(Store.str(a, "actor_id")) && a.has("with_tags")
                && a.getAsJsonArray("with_tags").contains(new JsonPrimitive(me)) && Views.readable(call.store, a, me))) {
            list.add(entry(call, "areq:" + Store.str(tagged, "id"), Store.str(tagged, "actor_id"), "tagged you in a post.", tagged, tagged));
        }
        // A mention is a comment's profile decorator with the account's id, on another's post the account may read.
        for (JsonObject comment : call.store.where("comments", c -> !me.equals(Store.str(c, "writer_id")) && c.has("decorators")
                && c.getAsJsonArray("decorators").asList().stream().anyMatch(d -> "profile".equals(Store.str(d.getAsJsonObject(), "type"))
                && me.equals(Store.str(d.getAsJsonObject(), "id"))))) {
            JsonObject activity = call.store.get("activities", Store.str(comment, "activity_id"));
            if (activity != null && !me.equals(Store.str(activity, "actor_id")) && Views.readable(call.store, activity, me)) {
                JsonObject n = entry(call, "mcmt:" + Store.str(activity, "id") + "-" + Store.str(comment, "id"),
                        Store.str(comment, "writer_id"), "mentioned you in a comment.", comment, activity);
                n.addProperty("content", Store.str(comment, "text"));
                n.addProperty("comment_id", Long.parseLong(Store.str(comment, "id")));
                list.add(n);
            }
        }
        for (JsonObject request : call.store.where("friendships", f -> me.equals(Store.str(f, "to"))
                && "requested".equals(Store.str(f, "state")))) {
            list.add(entry(call, "invt:" + Store.str(request, "from"), Store.str(request, "from"),
                    "sent you a friend request.", request, null));
        }
        for (JsonObject accepted : call.store.where("friendships", f -> me.equals(Store.str(f, "from"))
                && "friends".equals(Store.str(f, "state")))) {
            JsonObject n = entry(call, "acpt:" + Store.str(accepted, "to"), Store.str(accepted, "to"), "accepted your friend request.", accepted, null);
            n.addProperty("created_at", Store.str(accepted, "accepted_at"));
            list.add(n);
        }
        for (JsonObject follow : call.store.where("follows", f -> me.equals(Store.str(f, "to")))) {
            list.add(entry(call, "folw:" + Store.str(follow, "from"), Store.str(follow, "from"), "followed you.", follow, null));
        }
        // Friends whose birthday, as their profile shows it to the account, is today; one notification a year.
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        for (String friend : FriendRoutes.friendIds(call.store, me)) {
            if (birthdayToday(call, friend)) {
                JsonObject day = new JsonObject();
                day.addProperty("id", friend);
                day.addProperty("created_at", today + "T00:00:00Z");
                list.add(entry(call, "fbirt:" + friend + "-" + today.substring(0, 4), friend, "has a birthday today.", day, null));
            }
        }
        return list.stream()
                .filter(n -> !marked(call.store, "notifications_deleted", me, Store.str(n, "key")))
                .peek(n -> n.addProperty("is_new", !marked(call.store, "notifications_read", me, Store.str(n, "key"))))
                .sorted(Store.newestFirst("created_at"))
                .collect(Collectors.toList());
    }

    /** One notification: its key, the other account, the message, the link it opens and the post's thumbnail. */
    private static JsonObject entry(Call call, String key, String actorId, String what, JsonObject source, JsonObject activity) {
        JsonObject actor = Views.profile(call, actorId);
        JsonObject n = new JsonObject();
        n.addProperty("id", Store.idNumber(Store.str(source, "id")));
        n.addProperty("key", key);
        n.add("actor", actor);
        n.addProperty("message", (actor == null ? "" : Store.str(actor, "display_name") + " ") + what);
        n.addProperty("created_at", Store.str(source, "created_at"));
        if (activity == null) {
            n.addProperty("scheme", "kakaostory://profiles/" + actorId);
            return n;
        }
        String activityId = Store.str(activity, "id");
        n.addProperty("scheme", "kakaostory://activities/" + activityId);
        n.addProperty("original_activity_id", activityId);
        n.addProperty("sharable", "A".equals(Objects.toString(Store.str(activity, "permission"), "A")));
        if (activity.has("media") && activity.getAsJsonArray("media").size() > 0) {
            JsonObject first = activity.getAsJsonArray("media").get(0).getAsJsonObject();
            n.addProperty("thumbnail_url", Views.url(call, Store.str(first, first.has("thumbnail_url2") ? "thumbnail_url2" : "thumbnail_url")));
        } else {
            n.addProperty("thumbnail_text", Store.str(activity, "content"));
        }
        return n;
    }

    /** Whether the profile's birthday, as its profile shows it to the caller, is today (UTC). */
    static boolean birthdayToday(Call call, String id) {
        String birthday = Store.str(Views.profile(call, id), "birthday");
        return birthday != null && birthday.length() == 8
                && birthday.substring(4).equals(LocalDate.now(ZoneOffset.UTC).toString().substring(5).replace("-", ""));
    }
}
