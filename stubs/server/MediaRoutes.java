// Part of the API server stand-in (see ApiServer): the stored files (seed images and uploads) and a
// profile's photo and video sections.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.stream.Collectors;

final class MediaRoutes implements ApiServer.Routes {
    /** Posts in one page of a media section. */
    static final int PAGE = 30;

    @Override
    public void register(ApiServer server) {
        server.get("files/{name}", call -> {
            String name = call.param("name");
            byte[] bytes = call.store.file(name);
            if (bytes == null) {
                throw ApiServer.Reply.error(404, -404, "no file " + name);
            }
            return new ApiServer.Reply(200, bytes, call.store.fileType(name));
        });
        // The posts of a profile that hold photos ("photos") or videos ("videos"), newest first, paged
        // after "since" (X-EOS on the last page); the section's count is the number of media in all of them.
        server.get("profiles/{profiles}/sections/{keyName}", call -> {
            String id = call.param("profiles");
            String media = "videos".equals(call.param("keyName")) ? "video" : "image";
            List<JsonObject> posts = ProfileRoutes.posts(call, id).stream()
                    .filter(a -> media.equals(Store.str(a, "media_type")) && a.has("media"))
                    .collect(Collectors.toList());
            JsonObject section = new JsonObject();
            section.addProperty("count", posts.stream().mapToInt(a -> a.getAsJsonArray("media").size()).sum());
            JsonArray profiles = new JsonArray();
            profiles.add(Views.profile(call, id));
            JsonObject json = new JsonObject();
            JsonArray page = Views.page(call, posts, call.arg("since"), PAGE);
            json.add("activities", page);
            json.add("section_info", section);
            json.add("profiles", profiles);
            return ApiServer.Reply.json(json, "X-EOS", String.valueOf(page.size() == 0
                    || Store.str(posts.get(posts.size() - 1), "id").equals(Store.str(page.get(page.size() - 1).getAsJsonObject(), "id"))));
        });
    }
}
