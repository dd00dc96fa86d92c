// Part of the API server stand-in (see ApiServer): search. People, hashtags and places matching the
// keyword, posts holding it, and the recommended keywords, all computed from the store. Hashtags are the
// "#word"s of the posts the caller may read (TagRoutes.tags), places the "places" table.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class SearchRoutes implements ApiServer.Routes {
    static final int PAGE = 10;

    @Override
    public void register(ApiServer server) {
        // One form for every tab: the flag sent (united, profile, hashtag, locationtag, profile_uri) picks
        // the kinds of result; united gives them all. An official profile is a channel.
        server.post("search/united", call -> {
            String me = call.me();
            String q = String.valueOf(call.arg("q")).trim();
            boolean united = "true".equals(call.arg("united"));
            JsonArray results = new JsonArray();
            JsonObject answer = new JsonObject();
            if ("true".equals(call.arg("profile_uri"))) {
                answer.addProperty("searchable_id", call.store.count("profiles",
                        p -> q.equalsIgnoreCase(Store.str(p, "story_id"))) > 0);
            }
            if (united || "true".equals(call.arg("profile"))) {
                for (JsonObject row : call.store.where("profiles", p -> !me.equals(Store.str(p, "id"))
                        && contains(Store.str(p, "display_name"), q))) {
                    JsonObject profile = Views.profile(call, Store.str(row, "id"));
                    JsonObject item = item("official".equals(Store.str(row, "type")) ? "channel" : "profile",
                            Store.str(row, "id"), Store.str(row, "display_name"));
                    item.addProperty("object_image_url", Store.str(profile, "profile_thumbnail_url"));
                    item.add("classes", profile.get("classes"));
                    item.addProperty("sub_title1", Store.str(row, "status_message"));
                    item.add("relation", profile.get("relation"));
                    item.add("friend_accept_level", profile.get("friend_accept_level"));
                    results.add(item);
                }
            }
            if (united || "true".equals(call.arg("hashtag"))) {
                for (Map.Entry<String, Integer> tag : TagRoutes.tagCounts(call.store, me).entrySet()) {
                    if (contains(tag.getKey(), q)) {
                        JsonObject item = item("hashtag", tag.getKey(), tag.getKey());
                        item.addProperty("sub_title1", String.valueOf(tag.getValue()));
                        results.add(item);
                    }
                }
            }
            if (united || "true".equals(call.arg("locationtag"))) {
                for (JsonObject place : TagRoutes.places(call, q)) {
                    JsonObject item = item("location", Store.str(place, "id"), Store.str(place, "name"));
                    item.addProperty("sub_title1", Store.str(place, "distance"));
                    item.addProperty("sub_title2", Store.str(place, "address"));
                    results.add(item);
                }
            }
            answer.add("search_results", results);
            return answer;
        });
        // The posts tab: readable posts whose text holds the keyword, newest first, PAGE a page; the last
        // one of the last page is marked is_last.
        server.get("search", call -> {
            String me = call.me();
            String q = String.valueOf(call.arg("q")).trim();
            List<JsonObject> found = call.store.where("activities", a -> contains(Store.str(a, "content"), q)
                    && Views.readable(call.store, a, me)).stream()
                    .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
            int page = Math.max(1, call.intArg("page", 1));
            int from = Math.min((page - 1) * PAGE, found.size());
            int to = Math.min(from + PAGE, found.size());
            JsonArray data = new JsonArray();
            for (JsonObject row : found.subList(from, to)) {
                JsonObject actor = call.store.get("profiles", Store.str(row, "actor_id"));
                JsonObject article = new JsonObject();
                article.addProperty("activity_id", Store.str(row, "id"));
                article.addProperty("actor_id", Long.parseLong(Store.str(row, "actor_id")));
                article.addProperty("actor_display_name", Store.str(actor, "display_name"));
                article.addProperty("created_at", Store.str(row, "created_at"));
                article.addProperty("media_type", Store.str(row, "media_type"));
                int images = row.has("media") ? row.getAsJsonArray("media").size() : 0;
                article.addProperty("image_count", images);
                if (images > 0) {
                    article.addProperty("thumbnail_url", Views.url(call,
                            Store.str(row.getAsJsonArray("media").get(0).getAsJsonObject(), "thumbnail_url2")));
                }
                JsonArray decorators = new JsonArray();
                JsonObject text = new JsonObject();
                text.addProperty("type", "text");
                text.addProperty("text", Store.str(row, "content"));
                decorators.add(text);
                article.add("content_decorators", decorators);
                article.addProperty("is_last", to == found.size() && row == found.get(to - 1));
                data.add(article);
            }
            JsonObject activities = new JsonObject();
            activities.add("data", data);
            JsonObject answer = new JsonObject();
            answer.add("activities", activities);
            answer.addProperty("page", page);
            return answer;
        });
        // The hot tab's recommendations: the hashtags most used in the posts the caller may read, each with the
        // link that opens its tag home.
        server.get("search/recommends", call -> {
            JsonArray data = new JsonArray();
            TagRoutes.tagCounts(call.store, call.me()).entrySet().stream()
                    .sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(PAGE)
                    .forEach(tag -> {
                        JsonObject item = item("hashtag", tag.getKey(), tag.getKey());
                        item.addProperty("score", String.valueOf(tag.getValue()));
                        item.addProperty("scheme", "kakaostory://hashtag?id="
                                + java.net.URLEncoder.encode(tag.getKey(), java.nio.charset.StandardCharsets.UTF_8));
                        data.add(item);
                    });
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });
    }

    private static JsonObject item(String type, String id, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("type", type);
        item.addProperty("object_id", id);
        item.addProperty("name", name);
        return item;
    }

    /** Whether the text holds the keyword, case aside. */
    static boolean contains(String text, String keyword) {
        return text != null && !keyword.isEmpty()
                && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT).replaceFirst("^#", ""));
    }
}
