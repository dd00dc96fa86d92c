// Part of the API server stand-in (see ApiServer): the home feed.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

final class FeedRoutes implements ApiServer.Routes {
    static final int PAGE = 10;

    @Override
    public void register(ApiServer server) {
        // The posts of the account, its friends and the profiles it follows that it may read, newest
        // first, PAGE at a time after the feed id given as "since"; the last page says so (X-EOS).
        // The first page opens with the feature guide and the campaigns that the "feed" config holds.
        server.get("feeds", call -> {
            String me = call.me();
            List<JsonObject> feed = call.store.all("activities").stream()
                    .filter(a -> inFeedOf(call.store, me, Store.str(a, "actor_id")))
                    .filter(a -> Views.readable(call.store, a, me))
                    .filter(a -> !FriendRoutes.blocks(call.store, me, Store.str(a, "actor_id")))
                    .filter(a -> !dismissed(call.store, me, Store.str(a, "id")))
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
            if (start == 0 && config != null && config.has("feature_guide")) {
                JsonObject guide = config.getAsJsonObject("feature_guide").deepCopy();
                guide.addProperty("image_url", Views.url(call, Store.str(guide, "image_url")));
                JsonObject item = new JsonObject();
                item.addProperty("id", "feature_guide_" + Store.str(guide, "id"));
                item.addProperty("verb", "feature_guide");
                item.add("feature_guide", guide);
                feeds.add(item);
            }
            for (JsonObject activity : page) {
                JsonObject json = Views.activity(call, activity);
                json.addProperty("feed_id", Store.str(activity, "id"));
                // Any post of the account's feed may be taken out of it (feeds/{feed_id} below).
                json.addProperty("deletable", true);
                feeds.add(json);
            }
            JsonObject answer = new JsonObject();
            answer.add("feeds", feeds);
            if (start == 0 && config != null && config.has("campaigns")) {
                answer.add("campaigns", config.getAsJsonArray("campaigns"));
            }
            if (start + PAGE < feed.size()) {
                answer.addProperty("next_since", Store.str(page.get(page.size() - 1), "id"));
            } else {
                call.replyHeader("X-EOS", "true");
            }
            return answer;
        });
        // Hides a post from the account's feed (type: the reason picked); a followed profile that is
        // no friend is offered for unfollowing.
        server.delete("feeds/{feed_id}", call -> {
            String me = call.me();
            JsonObject activity = call.store.get("activities", call.param("feed_id"));
            if (activity == null || !Views.readable(call.store, activity, me)) {
                throw ApiServer.Reply.error(404, -404, "no such post");
            }
            JsonObject row = new JsonObject();
            row.addProperty("account_id", me);
            row.addProperty("activity_id", Store.str(activity, "id"));
            row.addProperty("type", call.arg("type"));
            row.addProperty("created_at", Store.now());
            call.store.insert("hidden_feeds", row);
            String actor = Store.str(activity, "actor_id");
            JsonObject answer = new JsonObject();
            answer.addProperty("unfollowing_alert", !Views.friends(call.store, me, actor) && inFeedOf(call.store, me, actor));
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

    static boolean inFeedOf(Store store, String viewer, String actor) {
        return Views.friends(store, viewer, actor) || store.count("follows",
                f -> viewer.equals(Store.str(f, "from")) && actor.equals(Store.str(f, "to"))) > 0;
    }
}
