// Part of the API server stand-in (see ApiServer): profiles (one's own and others'), their posts page by
// page, the relation buttons of a profile home and the profile's own settings (settings/profile...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

final class ProfileRoutes implements ApiServer.Routes {
    static final int PAGE = 10;

    @Override
    public void register(ApiServer server) {
        // The login reads this answer as the account (flat fields), the profile home as its "profile".
        server.get("profiles/me", call -> {
            if (call.store.get("profiles", call.me()) == null) {
                // A signed-in account without a story profile is not a story user yet (first run).
                throw ApiServer.Reply.error(500, -1, "not a story user");
            }
            JsonObject home = profileHome(call, call.me());
            JsonObject answer = account(call, call.me());
            home.entrySet().forEach(entry -> answer.add(entry.getKey(), entry.getValue()));
            return endOfStream(call, call.me(), answer);
        });
        server.get("profiles/search", call -> {
            String id = call.arg("account_id");
            if (id == null) {
                String uri = call.arg("profile_uri");
                id = call.store.where("profiles", p -> uri != null && uri.equalsIgnoreCase(Store.str(p, "profile_uri")))
                        .stream().map(p -> Store.str(p, "id")).findFirst().orElse(null);
            }
            return endOfStream(call, id, profileHome(call, id));
        });
        server.get("profiles/{id}/activities", call -> activities(call, call.param("id")));
        server.get("profiles/{id}", call -> endOfStream(call, call.param("id"), profileHome(call, call.param("id"))));

        // The relation buttons of another's home (follow, friend request) are FriendRoutes'.

        // The profile's own settings (settings/profile itself and its gender: SettingRoutes).
        server.put("settings/profile/status_message", call -> {
            String message = call.arg("status_message");
            call.store.get("profiles", call.me()).addProperty("status_message", message == null ? "" : message);
            return account(call, call.me());
        });
        server.post("settings/profile/name/check", call -> {
            String name = call.arg("name");
            if (name == null || name.trim().isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "a name is needed");
            }
            return check("Change your name to '" + name.trim() + "'?", 0);
        });
        server.post("settings/profile/name", call -> {
            String name = call.arg("name");
            if (name == null || name.trim().isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "a name is needed");
            }
            JsonObject row = call.store.get("profiles", call.me());
            row.addProperty("name", name.trim());
            row.addProperty("display_name", name.trim());
            return account(call, call.me());
        });
        // A story id taken by another profile is refused (status 1, shown as a notice); a free one
        // is offered for confirmation (status 0) and then saved.
        server.get("settings/profile/story_id/check", call -> {
            String me = call.me();
            String id = String.valueOf(call.arg("story_id")).trim();
            if (takenStoryId(call.store, me, id)) {
                return check("'" + id + "' is already in use.", 1);
            }
            return check("Use '" + id + "' as your story id?", 0);
        });
        server.post("settings/profile/story_id", call -> {
            String me = call.me();
            String id = String.valueOf(call.arg("story_id")).trim();
            if (takenStoryId(call.store, me, id)) {
                throw ApiServer.Reply.error(400, -400, "'" + id + "' is already in use.");
            }
            call.store.get("profiles", me).addProperty("profile_uri", id);
            return account(call, me);
        });
        server.put("settings/profile/story_id", call -> {
            call.store.get("profiles", call.me()).addProperty("uri_searchable", Boolean.parseBoolean(call.arg("searchable")));
            return account(call, call.me()).toString();
        });
        // The profile photo: the path the upload host answered ("files/NAME?width=..."), its address kept.
        server.put("settings/profile/image/profile", call -> {
            String path = call.arg("image_path");
            if (path == null || path.isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "no image");
            }
            path = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
            JsonObject row = call.store.get("profiles", call.me());
            row.addProperty("profile_image_url", path);
            row.addProperty("profile_thumbnail_url", path);
            return account(call, call.me());
        });
        server.put("settings/profile/birthday", call -> {
            call.store.get("profiles", call.me()).addProperty("birthday", call.arg("birth"));
            return account(call, call.me());
        });
    }

    static boolean takenStoryId(Store store, String me, String id) {
        return store.count("profiles", p -> !me.equals(Store.str(p, "id")) && id.equalsIgnoreCase(Store.str(p, "profile_uri"))) > 0;
    }

    static JsonObject check(String message, int status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.addProperty("status", status);
        return answer;
    }

    static String existing(Call call, String id) {
        if (id == null || call.store.get("profiles", id) == null) {
            throw ApiServer.Reply.error(404, -1000, "no such profile");
        }
        return id;
    }

    /** The account as AccountModel reads it: the profile's fields flat, its birthday as "birth". */
    static JsonObject account(Call call, String id) {
        JsonObject account = Views.profile(call, id);
        account.addProperty("birth", Store.str(account, "birthday"));
        return account;
    }

    /** ProfileWithExtraModel: the profile with its counts and the viewer's relation, and what "with" asks for. */
    static JsonObject profileHome(Call call, String id) {
        JsonObject profile = id == null ? null : Views.profile(call, id);
        if (profile == null) {
            throw ApiServer.Reply.error(404, -1000, "no such profile");
        }
        JsonObject answer = new JsonObject();
        answer.add("profile", profile);
        String with = String.valueOf(call.arg("with"));
        if (with.contains("activities")) {
            answer.add("activities", page(call, id, null));
        }
        if (with.contains("highlight")) {
            answer.add("highlight", highlight(call, id));
        }
        return answer;
    }

    /** A home answer with its first page of posts: X-EOS tells whether that page holds them all. */
    static Object endOfStream(Call call, String id, JsonObject answer) {
        if (!answer.has("activities")) {
            return answer;
        }
        return ApiServer.Reply.json(answer, "X-EOS", String.valueOf(posts(call, id).size() <= PAGE));
    }

    /** The profile's posts the viewer may read, newest first. */
    static List<JsonObject> posts(Call call, String id) {
        return call.store.all("activities").stream()
                .filter(a -> id.equals(Store.str(a, "actor_id")))
                .filter(a -> Views.readable(call.store, a, call.account))
                .sorted(Store.newestFirst("created_at"))
                .collect(Collectors.toList());
    }

    /** PAGE posts after the one given as "since" (from the first without it). */
    static JsonArray page(Call call, String id, String since) {
        return Views.page(call, posts(call, id), since, PAGE);
    }

    /** The next page of a profile's posts; X-EOS marks the last one. */
    static Object activities(Call call, String id) {
        existing(call, id);
        String since = call.arg("since");
        JsonArray page = page(call, id, since == null || since.isEmpty() ? null : since);
        List<JsonObject> posts = posts(call, id);
        boolean last = page.size() == 0 || Store.str(posts.get(posts.size() - 1), "id")
                .equals(Store.str(page.get(page.size() - 1).getAsJsonObject(), "id"));
        return ApiServer.Reply.json(page, "X-EOS", String.valueOf(last));
    }

    /** The highlight rows of a home: counts, and the photo and video sections. */
    static JsonArray highlight(Call call, String id) {
        List<JsonObject> posts = posts(call, id);
        JsonArray highlight = new JsonArray();
        JsonObject counts = new JsonObject();
        counts.addProperty("activity_count", posts.size());
        counts.addProperty("friend_count", Views.friendCount(call.store, id));
        counts.addProperty("bookmark_count", call.store.count("bookmarks", b -> id.equals(Store.str(b, "account_id"))));
        counts.addProperty("up_count", call.store.count("ups", u -> id.equals(Store.str(u, "account_id"))));
        highlight.add(row("counts", counts));
        JsonArray sections = new JsonArray();
        for (String type : new String[] {"photos", "videos"}) {
            String media = type.equals("photos") ? "image" : "video";
            List<JsonObject> with = posts.stream().filter(a -> media.equals(Store.str(a, "media_type"))).collect(Collectors.toList());
            JsonObject section = new JsonObject();
            section.addProperty("type", type);
            section.addProperty("count", with.size());
            if (!with.isEmpty() && with.get(0).has("media")) {
                JsonObject first = with.get(0).getAsJsonArray("media").get(0).getAsJsonObject();
                section.addProperty("media_url", Views.url(call, Store.str(first, "thumbnail_url2")));
            }
            sections.add(section);
        }
        JsonObject sectionsObject = new JsonObject();
        sectionsObject.add("items", sections);
        highlight.add(row("sections", sectionsObject));
        return highlight;
    }

    static JsonObject row(String type, JsonObject object) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type.toLowerCase(Locale.ROOT));
        row.add("object", object);
        return row;
    }
}
