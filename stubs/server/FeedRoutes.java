// Part of the API server stand-in (see ApiServer): the home feed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class FeedRoutes implements ApiServer.Routes {
    static final int PAGE = 10;

    @Override
    public void register(ApiServer server) {
        // The posts of the account, its friends (but those whose posts it hid) and the profiles it follows that it may read, newest
        // first, PAGE at a time after the feed id given as "since"; the last page says so (X-EOS).
        // The first page carries the feature guide and the campaigns that the "feed" config holds,
        // and carries its ad slots.
        server.get("feeds", call -> {
            String me = call.me();
            List<JsonObject> feed = call.store.all("activities").stream()
                    .filter(a -> inFeed(call.store, me, a))
                    .filter(a -> call.store.get("feed_rows", Store.str(a, "id")) == null) // a post a feed row places stands where the row does
                    .sorted(Store.newestFirst("created_at"))
                    .collect(Collectors.toList());
            String since = call.arg("since");
            int start = 0;
            if (since != null && !since.isEmpty()) {
                for (int i = 0; i < feed.size(); i++) {
                    if (since.equals(Store.str(feed.get(i), "id"))) {
                        start = i + 1;
                    }
                }
            }
            List<JsonObject> page = feed.subList(Math.min(start, feed.size()), Math.min(start + PAGE, feed.size()));
            JsonArray feeds = new JsonArray();
            JsonObject config = call.store.get("configs", "feed");
            JsonObject guideRow = null;
            if (start == 0 && config != null && config.has("feature_guide") && !dismissed(call.store, me, guideFeedId(call.store))) {
                JsonObject guide = config.getAsJsonObject("feature_guide").deepCopy();
                guide.addProperty("image_url", Views.url(call, Store.str(guide, "image_url")));
                JsonObject item = new JsonObject();
                item.addProperty("id", guideFeedId(call.store));
                item.addProperty("feed_id", Store.str(item, "id")); // its menu's hide takes it out (feeds/{feed_id})
                item.addProperty("verb", "feature_guide");
                item.add("feature_guide", guide);
                guideRow = item;
            }
            // The guide stands at the position among the page's posts that its config names (the top when none).
            int guideAt = guideRow != null && guideRow.getAsJsonObject("feature_guide").has("position")
                    ? guideRow.getAsJsonObject("feature_guide").get("position").getAsInt() : 0;
            for (JsonObject activity : page) {
                if (feeds.size() == guideAt && guideRow != null) {
                    feeds.add(guideRow);
                }
                JsonObject json = Views.activity(call, activity);
                json.addProperty("feed_id", Store.str(activity, "id"));
                // Any post of the account's feed, a placed one too, may be taken out of it (feeds/{feed_id} below).
                json.addProperty("deletable", true);
                feeds.add(json);
            }
            if (guideRow != null && feeds.size() <= guideAt) {
                feeds.add(guideRow);
            }
            // The first page closes with the stored rows that are no post (suggestions, notices, story boxes,
            // "feed_rows"), each as the app reads it: a row with an actor as a post is, its files at this server; a row
            // with a post's id places that stored post (a shared memory).
            for (JsonObject row : start == 0 ? call.store.all("feed_rows") : List.<JsonObject>of()) {
                JsonObject post = call.store.get("activities", Store.str(row, "id"));
                JsonObject placed = post != null ? post : row;
                if (post != null ? !shown(call.store, me, post) : dismissed(call.store, me, Store.str(row, "id"))
                        || row.has("actor_id") && FriendRoutes.blocks(call.store, me, Store.str(row, "actor_id"))) {
                    continue;
                }
                JsonObject json = placed.has("actor_id") ? Views.activity(call, placed) : row.deepCopy();
                json.addProperty("feed_id", Store.str(row, "id"));
                if (post != null) {
                    json.addProperty("deletable", true);
                }
                JsonElement card = resolve(call, json);
                JsonObject object = card.getAsJsonObject().getAsJsonObject("object"); // a card with nothing to list stays out
                if (object != null && Stream.of("objects", "suggested_objects").anyMatch(list -> object.has(list) && object.getAsJsonArray(list).isEmpty())) {
                    continue;
                }
                feeds.add(card);
            }
            // The ad slots the config places on the first page (position among the rows), each
            // filled on the device by the ad SDK from its unit id.
            if (start == 0 && config != null && config.has("ad_slots")) {
                for (JsonElement element : config.getAsJsonArray("ad_slots")) {
                    JsonObject slot = element.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", "ad_" + Store.str(slot, "ad_unit_id"));
                    item.addProperty("verb", "advertise");
                    item.addProperty("ad_unit_id", Store.str(slot, "ad_unit_id"));
                    JsonArray rows = new JsonArray();
                    int at = Math.min(slot.get("position").getAsInt(), feeds.size());
                    for (int i = 0; i < feeds.size(); i++) {
                        if (i == at) {
                            rows.add(item);
                        }
                        rows.add(feeds.get(i));
                    }
                    if (at == feeds.size()) {
                        rows.add(item);
                    }
                    feeds = rows;
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("feeds", feeds);
            // The campaigns of the config that the account has not clicked or closed yet.
            if (start == 0 && config != null && config.has("campaigns")) {
                JsonArray campaigns = new JsonArray();
                for (JsonElement element : config.getAsJsonArray("campaigns")) {
                    JsonObject campaign = element.getAsJsonObject().deepCopy();
                    String id = Store.str(campaign, "id");
                    if (call.store.count("campaign_clicks", c -> me.equals(Store.str(c, "account_id"))
                            && id.equals(Store.str(c, "campaign_id"))) > 0) {
                        continue;
                    }
                    JsonObject images = campaign.getAsJsonObject("images");
                    if (images != null) {
                        for (String size : images.keySet()) {
                            JsonObject image = images.getAsJsonObject(size);
                            image.addProperty("url", Views.url(call, Store.str(image, "url")));
                        }
                    }
                    campaigns.add(campaign);
                }
                answer.add("campaigns", campaigns);
            }
            if (start + PAGE < feed.size()) {
                answer.addProperty("next_since", Store.str(page.get(page.size() - 1), "id"));
            } else {
                call.replyHeader("X-EOS", "true");
            }
            if (start == 0) { // when the first page was last given to the account (new_count's has_new_feed)
                JsonObject given = new JsonObject();
                given.addProperty("id", me);
                given.addProperty("given_at", Store.now());
                call.store.insert("feed_first_pages", given);
            }
            return answer;
        });
        // Hides a post from the account's feed (type: the reason picked); a followed profile that is
        // no friend is offered for unfollowing.
        server.delete("feeds/{feed_id}", call -> {
            String me = call.me();
            JsonObject activity = call.store.get("activities", call.param("feed_id"));
            JsonObject feedRow = call.store.get("feed_rows", call.param("feed_id"));
            boolean post = activity != null; // else a row that is no post (or the feature guide) leaves the account's feed
            if (post ? !Views.readable(call.store, activity, me) : feedRow == null && !call.param("feed_id").equals(guideFeedId(call.store))) {
                throw ApiServer.Reply.error(404, -404, "no such post");
            }
            JsonObject row = new JsonObject();
            row.addProperty("account_id", me);
            row.addProperty("activity_id", post ? Store.str(activity, "id") : call.param("feed_id"));
            row.addProperty("type", call.arg("type"));
            row.addProperty("created_at", Store.now());
            call.store.insert("hidden_feeds", row);
            String actor = post ? Store.str(activity, "actor_id") : null;
            JsonObject answer = new JsonObject();
            answer.addProperty("unfollowing_alert", post && !Views.friends(call.store, me, actor) && inFeedOf(call.store, me, actor));
            return answer;
        });
        // The account's feedback on a post in its feed; the post leaves the account's feed.
        server.post("feeds/feedback", call -> {
            String me = call.me();
            String id = call.arg("activity_id");
            JsonObject activity = id == null ? null : call.store.get("activities", id);
            if (activity == null || !Views.readable(call.store, activity, me)) {
                throw ApiServer.Reply.error(404, -404, "no such post");
            }
            JsonObject row = new JsonObject();
            row.addProperty("account_id", me);
            row.addProperty("activity_id", id);
            row.addProperty("feedback_type", call.arg("feedback_type"));
            row.addProperty("feed_type", call.arg("feed_type"));
            row.addProperty("created_at", Store.now());
            call.store.insert("feed_feedbacks", row);
            return null;
        });
        // A campaign row clicked (click_type 1) or closed (0): either way it leaves the account's feed.
        server.post("campaigns/{campaign_id}/clicked", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("account_id", call.me());
            row.addProperty("campaign_id", call.param("campaign_id"));
            row.addProperty("click_type", call.intArg("click_type", 0));
            row.addProperty("created_at", Store.now());
            call.store.insert("campaign_clicks", row);
            return null;
        });
        // The account saw the discovery tab's new mark (position "discovery_tab", id: the mark's value).
        server.post("notifications/new_mark", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("account_id", call.me());
            row.addProperty("position", call.arg("position"));
            row.addProperty("mark", Long.parseLong(call.arg("id")));
            call.store.insert("new_marks_seen", row);
            return null;
        });
        // The feature guide row was opened.
        server.get("logs/feature_guide/{id}", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("account_id", call.me());
            row.addProperty("guide_id", call.param("id"));
            row.addProperty("created_at", Store.now());
            call.store.insert("feature_guide_logs", row);
            return null;
        });
        // Popular videos: the public video posts the account may read, most liked first (then newest).
        // A first call names the post opened (shown first, at the media index given); the calls after
        // it name none and get the next PAGE of the ones not yet served to the account.
        server.get("explores/popularvideos", call -> {
            String me = call.me();
            String opened = call.arg("activityId");
            if (opened != null) {
                call.store.removeWhere("popular_videos_served", r -> me.equals(Store.str(r, "account_id")));
            }
            List<String> served = call.store.where("popular_videos_served", r -> me.equals(Store.str(r, "account_id"))).stream()
                    .map(r -> Store.str(r, "activity_id")).collect(Collectors.toList());
            List<JsonObject> videos = call.store.where("activities", a -> "video".equals(Store.str(a, "media_type"))
                            && "A".equals(Store.str(a, "permission")) && Views.readable(call.store, a, me)
                            && !FriendRoutes.blocks(call.store, me, Store.str(a, "actor_id"))
                            && !Store.str(a, "id").equals(opened) && !served.contains(Store.str(a, "id"))).stream()
                    .sorted(Store.newestFirst("created_at"))
                    .sorted(Comparator.comparingInt((JsonObject a) -> -call.store.count("likes",
                            l -> Store.str(a, "id").equals(Store.str(l, "activity_id")))))
                    .collect(Collectors.toList());
            List<JsonObject> page = new ArrayList<>();
            JsonObject first = opened == null ? null : call.store.get("activities", opened);
            if (first != null && Views.readable(call.store, first, me)) {
                page.add(first);
            }
            page.addAll(videos.subList(0, Math.min(PAGE - page.size(), videos.size())));
            JsonArray activities = new JsonArray();
            for (JsonObject activity : page) {
                JsonObject json = Views.activity(call, activity);
                json.addProperty("media_thumbnail_index", activity == first ? call.intArg("mediaThumbnailIndex", 0) : 0);
                activities.add(json);
                JsonObject row = new JsonObject();
                row.addProperty("account_id", me);
                row.addProperty("activity_id", Store.str(activity, "id"));
                call.store.insert("popular_videos_served", row);
            }
            if (videos.size() <= PAGE - (first == null ? 0 : 1)) {
                call.replyHeader("X-EOS", "true");
            }
            JsonObject answer = new JsonObject();
            answer.add("activities", activities);
            return answer;
        });
    }

    /**
     * The discovery tab's new mark: the time (epoch seconds) of the newest public post of another
     * account, when the account has not seen a mark that new yet; else 0.
     */
    static long newOnDiscovery(Store store, String me) {
        long newest = store.where("activities", a -> !me.equals(Store.str(a, "actor_id")) && "A".equals(Store.str(a, "permission")))
                .stream().mapToLong(a -> Instant.parse(Store.str(a, "created_at")).getEpochSecond()).max().orElse(0);
        boolean seen = store.count("new_marks_seen", m -> me.equals(Store.str(m, "account_id"))
                && "discovery_tab".equals(Store.str(m, "position")) && m.get("mark").getAsLong() >= newest) > 0;
        return seen ? 0 : newest;
    }

    /** A feed row's inner parts as the app reads them: files/ paths as addresses here, an "actor_id" as the actor's profile. */
    private static JsonElement resolve(Call call, JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, resolve(call, array.get(i)));
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("actor_id") && object.get("actor_id").isJsonPrimitive() && object.get("actor_id").getAsJsonPrimitive().isString()) {
                object.add("actor", Views.profile(call, Store.str(object, "actor_id")));
                object.remove("actor_id");
            }
            if (object.has("activity_id") && object.has("suggested_activity_id")) { // a suggested post with its likes counted
                String id = Store.str(object, "activity_id");
                object.addProperty("like_count", call.store.count("likes", l -> id.equals(Store.str(l, "activity_id"))));
            }
            String type = Store.str(object, "object_type");
            if ("celebrate".equals(type) || "timehop".equals(type) || "thirdparty_app".equals(type)) { // an aggregated card's posts, worked out now, each with its feed id
                object.add("objects", Store.array(cardPosts(call, type).stream().map(post -> Views.activity(call, post))
                        .peek(post -> post.addProperty("feed_id", Store.str(post, "id"))).collect(Collectors.toList())));
            }
            if ("suggested_friend".equals(type)) { // the friends of the viewer's friends it may be offered, with their mutual friends
                JsonArray friends = new JsonArray();
                for (String id : FriendRoutes.friendsOfFriends(call.store, call.me())) {
                    JsonObject friend = new JsonObject();
                    friend.addProperty("profile_id", id);
                    friend.addProperty("iid", "fof_" + id);
                    friend.add("desc", Views.mutualFriend(call.store, call.me(), id).get("message"));
                    friends.add(friend);
                }
                object.add("suggested_objects", friends);
            }
            if (object.has("profile_id")) { // a suggested friend as the profile it names
                JsonObject profile = Views.profile(call, Store.str(object, "profile_id"));
                object.remove("profile_id");
                profile.keySet().forEach(key -> object.add(key, profile.get(key)));
            }
            if ("hashtag".equals(Store.str(object, "content_type"))) { // a suggested tag with the posts the viewer may read counted
                object.addProperty("activity_count", TagRoutes.tagCounts(call.store, call.me()).getOrDefault(Store.str(object, "hashtag"), 0));
            }
            for (String key : new ArrayList<>(object.keySet())) {
                object.add(key, resolve(call, object.get(key)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("files/")) {
            return new com.google.gson.JsonPrimitive(Views.url(call, element.getAsString()));
        }
        return element;
    }

    /**
     * An aggregated card's posts that the viewer may read, newest first: the newest of each friend whose birthday is today
     * (as the friend's profile shows it to the viewer), its own made on today's month and day in earlier years, or its friends' from an app.
     */
    private static List<JsonObject> cardPosts(Call call, String type) {
        String me = call.me();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        List<String> friends = FriendRoutes.friendIds(call.store, me);
        Set<String> celebrated = new HashSet<>();
        return call.store.where("activities", a -> Views.readable(call.store, a, me)).stream()
                .filter(a -> {
                    String actor = Store.str(a, "actor_id");
                    LocalDate day = LocalDate.ofInstant(Instant.parse(Store.str(a, "created_at")), ZoneOffset.UTC);
                    return "celebrate".equals(type) ? friends.contains(actor) && NotificationRoutes.birthdayToday(call, actor)
                            : "timehop".equals(type) ? me.equals(actor) && MonthDay.from(day).equals(MonthDay.from(today)) && day.getYear() < today.getYear()
                            : friends.contains(actor) && a.has("application");
                })
                .sorted(Store.newestFirst("created_at"))
                .filter(a -> !"celebrate".equals(type) || celebrated.add(Store.str(a, "actor_id"))) // a page a friend, the newest post
                .collect(Collectors.toList());
    }

    /** The feed id of the feature guide that the store's "feed" config holds (null when none). */
    private static String guideFeedId(Store store) {
        JsonObject config = store.get("configs", "feed");
        return config == null || !config.has("feature_guide") ? null
                : "feature_guide_" + Store.str(config.getAsJsonObject("feature_guide"), "id");
    }

    private static boolean dismissed(Store store, String viewer, String activityId) {
        for (String table : new String[] {"hidden_feeds", "feed_feedbacks"}) {
            if (store.count(table, h -> viewer.equals(Store.str(h, "account_id"))
                    && activityId.equals(Store.str(h, "activity_id"))) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Whether the post is in the viewer's feed: by one whose posts it sees there, and shown there. */
    static boolean inFeed(Store store, String me, JsonObject a) {
        return inFeedOf(store, me, Store.str(a, "actor_id")) && shown(store, me, a);
    }

    /** Whether the feed may show the viewer the post (a feed row places one by anyone): readable, not blocked, hidden nor dismissed. */
    static boolean shown(Store store, String me, JsonObject a) {
        return Views.readable(store, a, me)
                && !FriendRoutes.blocks(store, me, Store.str(a, "actor_id"))
                && !Views.links(store, "feed_blocks", me, Store.str(a, "actor_id"))
                && !dismissed(store, me, Store.str(a, "id"));
    }

    static boolean inFeedOf(Store store, String viewer, String actor) {
        return Views.friends(store, viewer, actor) || store.count("follows",
                f -> viewer.equals(Store.str(f, "from")) && actor.equals(Store.str(f, "to"))) > 0;
    }
}
