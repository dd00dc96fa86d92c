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
        // first, PAGE at a time after the feed id given as "since".
        server.get("feeds", call -> {
            String me = call.me();
            List<JsonObject> feed = call.store.all("activities").stream()
                    .filter(a -> inFeedOf(call.store, me, Store.str(a, "actor_id")))
                    .filter(a -> Views.readable(call.store, a, me))
                    .filter(a -> !FriendRoutes.blocks(call.store, me, Store.str(a, "actor_id")))
                    .filter(a -> call.store.count("hidden_feeds", h -> me.equals(Store.str(h, "account_id"))
                            && Store.str(a, "id").equals(Store.str(h, "activity_id"))) == 0)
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
            for (JsonObject activity : page) {
                JsonObject json = Views.activity(call, activity);
                json.addProperty("feed_id", Store.str(activity, "id"));
                feeds.add(json);
            }
            JsonObject answer = new JsonObject();
            answer.add("feeds", feeds);
            if (start + PAGE < feed.size()) {
                answer.addProperty("next_since", Store.str(page.get(page.size() - 1), "id"));
            }
            return answer;
        });
    }

    static boolean inFeedOf(Store store, String viewer, String actor) {
        return Views.friends(store, viewer, actor) || store.count("follows",
                f -> viewer.equals(Store.str(f, "from")) && actor.equals(Store.str(f, "to"))) > 0;
    }
}
