// Part of the API server stand-in (see ApiServer): discovery. The action tags (table "action_tags") and
// the suggested posts: public posts of others the caller has not been shown yet, newest first.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

final class DiscoveryRoutes implements ApiServer.Routes {
    static final int PAGE = 10;

    @Override
    public void register(ApiServer server) {
        server.get("actiontags", call -> {
            call.me();
            JsonArray tags = new JsonArray();
            for (JsonObject row : call.store.all("action_tags")) {
                JsonObject tag = row.deepCopy();
                for (String field : new String[] {"thumbnail_url", "icon_url", "medium_url", "origin_url"}) {
                    tag.addProperty(field, Views.url(call, Store.str(row, field)));
                }
                tags.add(tag);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", tags.size());
            answer.add("actiontags", tags);
            return answer;
        });
        // Suggested posts: public posts of others not among exposed_ids, PAGE a page from index "since".
        server.get("suggest_containers", call -> {
            String me = call.me();
            List<String> exposed = Arrays.asList(String.valueOf(call.arg("exposed_ids")).split(","));
            List<JsonObject> posts = call.store.where("activities", a -> !me.equals(Store.str(a, "actor_id"))
                    && "A".equals(Store.str(a, "permission")) && !exposed.contains(Store.str(a, "id"))).stream()
                    .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
            int start = Math.min(call.intArg("since", 0), posts.size());
            JsonArray list = new JsonArray();
            for (int i = start; i < Math.min(start + PAGE, posts.size()); i++) {
                JsonObject post = posts.get(i);
                String id = Store.str(post, "id");
                JsonObject actor = Views.profile(call, Store.str(post, "actor_id"));
                JsonObject item = new JsonObject();
                item.addProperty("suggested_activity_id", i + 1);
                item.addProperty("activity_id", id);
                item.addProperty("actor_id", Integer.parseInt(Store.str(post, "actor_id")));
                item.addProperty("actor_display_name", Store.str(actor, "display_name"));
                item.addProperty("actor_image_url", Store.str(actor, "profile_thumbnail_url"));
                item.addProperty("title", Store.str(actor, "display_name"));
                item.addProperty("activity_content", Store.str(post, "content"));
                item.addProperty("activity_media_type", Store.str(post, "media_type"));
                TagRoutes.tags(Store.str(post, "content")).stream().findFirst().ifPresent(t -> item.addProperty("hashtag", t));
                item.addProperty("like_count", call.store.count("likes", l -> id.equals(Store.str(l, "activity_id"))));
                item.addProperty("comment_count", call.store.count("comments", c -> id.equals(Store.str(c, "activity_id"))));
                list.add(item);
            }
            return list;
        });
    }
}
