// Part of the API server stand-in (see ApiServer): discovery. The action tags (table "action_tags"),
// the suggested posts: public posts of others the caller has not been shown yet, newest first, the
// storytellers (profiles whose "classes" hold "story_teller", grouped by their "story_teller_category"
// from table "story_teller_categories") and the favorite categories (table "favorite_categories", the
// caller's choice kept in "favorite_category_choices" under the account id). Explore: the public
// photo and video posts of others, newest first, EXPLORE_PAGE a page after the post id given as "since",
// with banners on the first page: the hashtags most used in readable posts, the storytellers, the posts most liked.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

final class DiscoveryRoutes implements ApiServer.Routes {
    static final int PAGE = 10;
    /** The explore grid's page: nine cells, one of them a video when there are videos. */
    static final int EXPLORE_PAGE = 9;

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
        // The explore grid: a page of the pool split into images (photo and mixed posts) and videos.
        server.get("explores", call -> {
            List<JsonObject> pool = explorePool(call, null);
            JsonArray page = Views.page(call, pool, call.arg("since"), EXPLORE_PAGE);
            JsonArray images = new JsonArray();
            JsonArray videos = new JsonArray();
            for (JsonElement post : page) {
                ("video".equals(Store.str(post.getAsJsonObject(), "media_type")) ? videos : images).add(post);
            }
            JsonObject activities = new JsonObject();
            activities.add("images", images);
            activities.add("videos", videos);
            activities.addProperty("videoActivityRatio", EXPLORE_PAGE);
            JsonObject answer = new JsonObject();
            answer.add("activities", activities);
            answer.add("banner", call.arg("since") == null ? banners(call) : new JsonArray());
            return endOfPage(answer, page, pool, call.arg("since"));
        });
        // One explore post and, after it, the rest of the pool; "since" pages on as above.
        server.get("explores/associations/{activityId}", call -> {
            JsonObject post = call.store.get("activities", call.param("activityId"));
            if (post == null || !Views.readable(call.store, post, call.me())) {
                throw ApiServer.Reply.error(404, -404, "no such post");
            }
            List<JsonObject> posts = new ArrayList<>(List.of(post));
            posts.addAll(explorePool(call, Store.str(post, "id")));
            JsonArray page = Views.page(call, posts, call.arg("since"), EXPLORE_PAGE);
            JsonObject answer = new JsonObject();
            answer.add("activities", page);
            return endOfPage(answer, page, posts, call.arg("since"));
        });
        // Storyteller home: the categories, the storytellers with their newest public posts, and one
        // group of storytellers per category that has any.
        server.get("story_teller/home", call -> {
            call.me();
            JsonArray items = new JsonArray();
            JsonObject group = new JsonObject();
            group.addProperty("type", "category_group");
            group.addProperty("title", "Categories");
            group.add("categories", categories(call));
            items.add(group);
            JsonObject today = new JsonObject();
            today.addProperty("type", "today_storyteller");
            today.addProperty("title", "Storytellers");
            JsonArray cards = new JsonArray();
            for (JsonObject teller : tellers(call, null)) {
                JsonObject card = new JsonObject();
                card.addProperty("iid", Store.str(teller, "id"));
                card.addProperty("title", Store.str(teller, "display_name"));
                card.add("profile", Views.profile(call, Store.str(teller, "id")));
                card.add("activities", activities(call, Store.str(teller, "id")));
                cards.add(card);
            }
            today.add("cards", cards);
            items.add(today);
            for (JsonObject category : call.store.all("story_teller_categories")) {
                List<JsonObject> members = tellers(call, Store.str(category, "id"));
                if (members.isEmpty()) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("type", "category_storyteller");
                item.addProperty("title", Store.str(category, "name"));
                item.addProperty("category_id", Integer.parseInt(Store.str(category, "id")));
                item.add("profiles", Store.array(members.stream().map(t -> Views.profile(call, Store.str(t, "id")))
                        .collect(Collectors.toList())));
                items.add(item);
            }
            return items;
        });
        // The storyteller introduction: the title and the texts of the configs row "story_teller_intro".
        // Open to all: the app asks for it through its client without the account headers.
        server.get("story_teller/intro", call -> {
            JsonObject row = call.store.get("configs", "story_teller_intro");
            JsonObject answer = new JsonObject();
            answer.add("title", Store.array(List.of(decorator(Store.str(row, "title")))));
            JsonArray texts = new JsonArray();
            for (JsonElement text : row.getAsJsonArray("texts")) {
                texts.add(decorator(text.getAsString()));
            }
            answer.add("texts", texts);
            return answer;
        });
        // One category's storytellers as profile cards, with the category group to switch between them.
        server.get("story_teller/category/{category}", call -> {
            call.me();
            JsonObject category = call.store.get("story_teller_categories", call.param("category"));
            if (category == null) {
                throw ApiServer.Reply.error(404, -404, "no such category");
            }
            JsonArray cards = new JsonArray();
            for (JsonObject teller : tellers(call, Store.str(category, "id"))) {
                String id = Store.str(teller, "id");
                JsonArray posts = activities(call, id);
                JsonObject card = new JsonObject();
                card.addProperty("type", "profile");
                card.addProperty("iid", id);
                card.addProperty("title", Store.str(teller, "display_name"));
                card.addProperty("sub_title", Store.str(teller, "status_message"));
                card.add("profile", Views.profile(call, id));
                JsonObject image = new JsonObject();
                image.addProperty("url", Views.url(call, Store.str(teller, "profile_image_url")));
                image.addProperty("origin_url", Views.url(call, Store.str(teller, "profile_image_url")));
                card.add("image", image);
                card.add("activities", posts);
                card.addProperty("public_activity_count", posts.size());
                cards.add(card);
            }
            JsonObject group = new JsonObject();
            group.addProperty("type", "category_group");
            group.addProperty("title", Store.str(category, "name"));
            group.add("categories", categories(call));
            JsonObject answer = new JsonObject();
            answer.add("cards", cards);
            answer.add("category_group", group);
            return answer;
        });
        // The favorite categories, each marked selected when the caller chose it.
        server.get("profiles/favorite_category", call -> {
            JsonObject choice = call.store.get("favorite_category_choices", call.me());
            JsonArray chosen = choice == null ? new JsonArray() : choice.getAsJsonArray("category_ids");
            JsonArray list = new JsonArray();
            for (JsonObject row : call.store.all("favorite_categories")) {
                JsonObject category = new JsonObject();
                int id = Integer.parseInt(Store.str(row, "id"));
                category.addProperty("id", id);
                category.addProperty("name", Store.str(row, "name"));
                category.addProperty("image_url", Views.url(call, Store.str(row, "image_url")));
                category.addProperty("selected", chosen.contains(new JsonPrimitive(id)));
                list.add(category);
            }
            return list;
        });
        // The caller's choice, sent as a JSON array of category ids ("[3,7]"); it replaces the earlier one.
        server.post("profiles/create_favorite_category", call -> {
            String me = call.me();
            JsonArray ids = new JsonArray();
            for (JsonElement id : JsonParser.parseString(String.valueOf(call.arg("favorite_category_list"))).getAsJsonArray()) {
                if (call.store.get("favorite_categories", id.getAsString()) == null) {
                    throw ApiServer.Reply.error(400, -400, "no such category");
                }
                ids.add(id.getAsInt());
            }
            call.store.remove("favorite_category_choices", me);
            JsonObject choice = new JsonObject();
            choice.addProperty("id", me);
            choice.add("category_ids", ids);
            call.store.insert("favorite_category_choices", choice);
            return null;
        });
    }

    /** The public photo and video posts of others than the caller, newest first, but the one left out. */
    private static List<JsonObject> explorePool(Call call, String leftOut) {
        String me = call.me();
        List<String> media = List.of("image", "video", "mixed");
        return call.store.where("activities", a -> !me.equals(Store.str(a, "actor_id"))
                && "A".equals(Store.str(a, "permission")) && media.contains(Store.str(a, "media_type"))
                && !Store.str(a, "id").equals(leftOut)).stream()
                .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
    }

    /**
     * The first page's banners: the hashtags of the posts the caller may read, most used first, each opening
     * its tag home (none while no post carries one); the storytellers, most followed first, each with her
     * four newest public media posts, one for each of the card's four slots (one with fewer has no card); the
     * explore posts most liked first. The storytellers and the posts stand
     * after the grid's first two rows (a video group and a row of photos; each banner before counts as a row).
     */
    private static JsonArray banners(Call call) {
        JsonArray items = new JsonArray();
        TagRoutes.tagCounts(call.store, call.me()).entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue()).limit(PAGE).forEach(tag -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("iid", tag.getKey());
                    item.addProperty("title_text", "#" + tag.getKey());
                    item.addProperty("scheme", "kakaostory://hashtag?id="
                            + java.net.URLEncoder.encode(tag.getKey(), java.nio.charset.StandardCharsets.UTF_8));
                    items.add(item);
                });
        JsonArray banners = new JsonArray();
        if (items.size() > 0) {
            JsonObject banner = new JsonObject();
            banner.addProperty("iid", "hashtags");
            banner.addProperty("type", "hashtag");
            banner.addProperty("index", 0);
            banner.add("item", items);
            banners.add(banner);
        }
        JsonArray tellers = new JsonArray();
        tellers(call, null).stream().map(t -> Views.profile(call, Store.str(t, "id")))
                .sorted((a, b) -> b.get("follower_count").getAsInt() - a.get("follower_count").getAsInt()).forEach(profile -> {
                    String id = profile.get("id").getAsString();
                    JsonObject item = new JsonObject();
                    item.addProperty("iid", id);
                    item.addProperty("id", id);
                    item.addProperty("profile_name", Store.str(profile, "display_name"));
                    item.add("profile", profile);
                    item.addProperty("scheme", "kakaostory://profiles/" + id);
                    JsonArray recent = new JsonArray();
                    call.store.where("activities", a -> id.equals(Store.str(a, "actor_id")) && "A".equals(Store.str(a, "permission"))
                            && a.has("media") && a.getAsJsonArray("media").size() > 0).stream()
                            .sorted(Store.newestFirst("created_at")).limit(4).forEach(a -> {
                                JsonObject media = a.getAsJsonArray("media").get(0).getAsJsonObject();
                                JsonObject post = new JsonObject();
                                post.addProperty("id", Store.str(a, "id"));
                                post.addProperty("thumbnail_url", Views.url(call, Store.str(media,
                                        media.has("thumbnail_url") ? "thumbnail_url" : media.has("preview_url") ? "preview_url" : "url")));
                                recent.add(post);
                            });
                    item.add("recent_media_activities", recent);
                    if (recent.size() == 4) {
                        tellers.add(item);
                    }
                });
        JsonArray posts = new JsonArray();
        explorePool(call, null).stream().sorted((a, b) -> likes(call, b) - likes(call, a)).limit(PAGE).forEach(post -> {
            JsonObject activity = Views.activity(call, post);
            for (JsonElement media : activity.has("media") ? activity.getAsJsonArray("media") : new JsonArray()) {
                if (!media.getAsJsonObject().has("url2")) { // the card draws a photo from its url2
                    media.getAsJsonObject().add("url2", media.getAsJsonObject().get("url"));
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("iid", Store.str(post, "id"));
            item.addProperty("id", Store.str(post, "id"));
            item.add("activity", activity);
            item.add("profile", activity.get("actor"));
            item.addProperty("title_text", Store.str(post, "content"));
            item.addProperty("scheme", "kakaostory://activities/" + Store.str(post, "id"));
            posts.add(item);
        });
        addAfterTwoRows(banners, "storytellers", "today", tellers);
        addAfterTwoRows(banners, "posts", "recommendActivities", posts);
        return banners;
    }

    private static void addAfterTwoRows(JsonArray banners, String iid, String type, JsonArray items) {
        if (items.size() > 0) {
            JsonObject banner = new JsonObject();
            banner.addProperty("iid", iid);
            banner.addProperty("type", type);
            banner.addProperty("index", banners.size() + 2);
            banner.add("item", items);
            banners.add(banner);
        }
    }

    private static int likes(Call call, JsonObject post) {
        return call.store.count("likes", l -> Store.str(post, "id").equals(Store.str(l, "activity_id")));
    }

    /** The answer with the page's last post id as the next "since"; X-EOS marks the pool's last page. */
    private static ApiServer.Reply endOfPage(JsonObject answer, JsonArray page, List<JsonObject> pool, String since) {
        String last = page.size() == 0 ? since
                : Store.str(page.get(page.size() - 1).getAsJsonObject(), "id");
        answer.addProperty("since", last);
        boolean end = pool.isEmpty() || Store.str(pool.get(pool.size() - 1), "id").equals(last);
        return ApiServer.Reply.json(answer, "X-EOS", String.valueOf(end || page.size() == 0));
    }

    /** The storytellers, of one category when category is not null. */
    private static List<JsonObject> tellers(Call call, String category) {
        return call.store.where("profiles", p -> p.has("classes")
                && p.getAsJsonArray("classes").contains(new JsonPrimitive("story_teller"))
                && (category == null || category.equals(Store.str(p, "story_teller_category"))));
    }

    private static JsonArray categories(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject row : call.store.all("story_teller_categories")) {
            list.add(row.deepCopy());
        }
        return list;
    }

    /** A storyteller's public posts, newest first, at most three. */
    private static JsonArray activities(Call call, String actor) {
        return Store.array(call.store.where("activities", a -> actor.equals(Store.str(a, "actor_id"))
                && "A".equals(Store.str(a, "permission"))).stream().sorted(Store.newestFirst("created_at")).limit(3)
                .map(a -> Views.activity(call, a)).collect(Collectors.toList()));
    }

    private static JsonObject decorator(String text) {
        JsonObject decorator = new JsonObject();
        decorator.addProperty("type", "text");
        decorator.addProperty("text", text);
        return decorator;
    }
}
