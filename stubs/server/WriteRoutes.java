// Part of the API server stand-in (see ApiServer): writing a post, editing one's own post and
// sharing a post to one's own story, with the form fields the app's posting service sends.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


final class WriteRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        // content holds the post's decorators (JSON); media the uploaded media ({media_type, media: [{media_type, media_path}]}).
        server.post("activities", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("actor_id", call.me());
            write(call, row);
            if (!row.has("content_decorators") && !row.has("media") && !row.has("scrap")) {
                throw ApiServer.Reply.error(400, -400, "an empty post");
            }
            return Views.activity(call, insert(call, row));
        });
        // One's own post as the edit screen loads it.
        server.get("activities/{id}/content", call -> {
            JsonObject row = ActivityRoutes.readable(call);
            if (!call.me().equals(Store.str(row, "actor_id"))) {
                throw ApiServer.Reply.error(403, -403, "not your post");
            }
            return Views.activity(call, row);
        });
        server.put("activities/{id}/content", call -> {
            JsonObject row = ActivityRoutes.readable(call);
            if (!call.me().equals(Store.str(row, "actor_id"))) {
                throw ApiServer.Reply.error(403, -403, "not your post");
            }
            // media lists the post's media after the edit, in order: the kept ones by their address (each the stored
            // media it names) and the added ones.
            JsonArray stored = row.has("media") ? row.getAsJsonArray("media") : new JsonArray();
            JsonArray kept = new JsonArray();
            row.remove("media");
            write(call, row);
            if (row.has("media")) {
                row.getAsJsonArray("media").forEach(m -> {
                    String path = Store.str(m.getAsJsonObject(), "media_path");
                    kept.add(stored.asList().stream().filter(old -> path.endsWith(Store.str(old.getAsJsonObject(), "url")))
                            .findFirst().orElse(m));
                });
            }
            row.add("media", kept);
            row.addProperty("media_type", mediaType(row));
            row.addProperty("content_updated_at", Store.now());
            return ActivityRoutes.detail(call, row);
        });
        // The permission screen's change of one's own post: permission, allowed friends and the share/comment options.
        server.put("activities/{id}", call -> {
            JsonObject row = ActivityRoutes.readable(call);
            if (!call.me().equals(Store.str(row, "actor_id"))) {
                throw ApiServer.Reply.error(403, -403, "not your post");
            }
            write(call, row);
            return null;
        });
        // A web page of the store's "pages" table, for a link a post carries.
        server.get("pages/{id}", call -> {
            JsonObject page = call.store.get("pages", call.param("id"));
            if (page == null) {
                throw ApiServer.Reply.error(404, -404, "no such page");
            }
            String html = "<html><head><title>" + Store.str(page, "title") + "</title><meta property=\"og:description\" content=\""
                    + Store.str(page, "description") + "\"><meta property=\"og:image\" content=\"" + Views.url(call, Store.str(page, "image"))
                    + "\"></head><body>" + Store.str(page, "description") + "</body></html>";
            return new ApiServer.Reply(200, html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        // The scraper host (story.scraper.url): the preview of a link to one of the pages above, read from the page's row.
        server.post("scrap/v6", call -> {
            String url = call.arg("url");
            String prefix = call.server.baseUrl() + "pages/";
            JsonObject page = url == null || !url.startsWith(prefix) ? null : call.store.get("pages", url.substring(prefix.length()));
            if (page == null) {
                throw ApiServer.Reply.error(404, -404, "can't read " + url);
            }
            JsonObject scrap = new JsonObject();
            scrap.addProperty("requested_url", url);
            scrap.addProperty("url", url);
            scrap.addProperty("host", java.net.URI.create(url).getHost());
            scrap.addProperty("type", "website");
            scrap.addProperty("title", Store.str(page, "title"));
            scrap.addProperty("description", Store.str(page, "description"));
            JsonArray images = new JsonArray();
            images.add(Views.url(call, Store.str(page, "image")));
            scrap.add("image", images);
            scrap.addProperty("is_opengraph", true);
            return scrap;
        });
        // A share: a post of the caller's own with the shared post as its object.
        server.post("activities/{id}/share", call -> {
            String me = call.me();
            JsonObject shared = ActivityRoutes.readable(call);
            if (!"A".equals(java.util.Objects.toString(Store.str(shared, "permission"), "A"))) {
                throw ApiServer.Reply.error(403, -403, "this post can't be shared");
            }
            JsonObject row = new JsonObject();
            row.addProperty("actor_id", me);
            row.addProperty("shared_id", Store.str(shared, "id"));
            row.addProperty("verb", "share");
            write(call, row);
            if (!row.has("content")) {
                row.addProperty("content", "");
            }
            return Views.activity(call, insert(call, row));
        });
    }

    private static JsonObject insert(Call call, JsonObject row) {
        row.addProperty("id", row.get("actor_id").getAsString() + "_" + (call.store.all("activities").stream()
                .mapToLong(a -> Store.idNumber(Store.str(a, "id"))).max().orElse(0) + 1));
        row.addProperty("created_at", Store.now());
        return call.store.insert("activities", row);
    }

    /** Copies the form's fields that are present onto the row. */
    private static void write(Call call, JsonObject row) {
        String permission = call.arg("permission");
        if (permission != null && !permission.isEmpty()) {
            row.addProperty("permission", permission);
        } else if (!row.has("permission")) {
            row.addProperty("permission", "A");
        }
        String content = call.arg("content");
        if (content != null) {
            JsonArray decorators = content.isEmpty() ? new JsonArray() : JsonParser.parseString(content).getAsJsonArray();
            StringBuilder text = new StringBuilder();
            decorators.forEach(d -> text.append(java.util.Objects.toString(Store.str(d.getAsJsonObject(), "text"), "")));
            row.addProperty("content", text.toString());
            if (decorators.size() > 0) {
                row.add("content_decorators", decorators);
            } else {
                row.remove("content_decorators");
            }
        }
        String withTags = call.arg("with_tags");
        if (withTags != null) {
            JsonArray ids = new JsonArray();
            JsonParser.parseString(withTags).getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
            row.add("with_tags", ids);
        }
        String location = call.arg("location_tag");
        if (location != null) {
            row.add("location_tag", JsonParser.parseString(location));
        }
        String allowed = call.arg("allowed_profile_ids");
        if (allowed != null) {
            row.add("allowed_profile_ids", JsonParser.parseString(allowed));
        }
        String mustRead = call.arg("is_must_read");
        if (mustRead != null) {
            row.addProperty("is_must_read", Boolean.parseBoolean(mustRead));
        }
        String share = call.arg("enable_share");
        if (share != null) {
            row.addProperty("enable_share", Boolean.parseBoolean(share));
        }
        String commentAll = call.arg("comment_all_writable");
        if (commentAll != null) {
            row.addProperty("comment_all_writable", Boolean.parseBoolean(commentAll));
        }
        String scrap = call.arg("scrap_content");
        if (scrap != null && !scrap.isEmpty()) {
            row.add("scrap", JsonParser.parseString(scrap));
        }
        String media = call.arg("media");
        if (media != null && !media.isEmpty()) {
            JsonArray items = new JsonArray();
            for (JsonElement element : JsonParser.parseString(media).getAsJsonObject().getAsJsonArray("media")) {
                items.add(mediaItem(call.store, element.getAsJsonObject()));
            }
            row.add("media", items);
        }
        row.addProperty("media_type", mediaType(row));
    }

    /** A sent media item ("files/NAME?width=W&height=H..." as the upload answered; a video's size as its upload read it) as the post's media row. */
    private static JsonObject mediaItem(Store store, JsonObject sent) {
        String path = Store.str(sent, "media_path");
        String file = path.replaceAll("\\?.*", "");
        JsonObject item = new JsonObject();
        item.addProperty("type", Store.str(sent, "media_type"));
        // an effect's code and merge (c, m) as the upload answered them stay on the origin address, where the app reads them
        String effect = query(path, "c", null);
        item.addProperty("origin_url", effect == null ? file : file + "?c=" + effect + "&m=" + query(path, "m", "0"));
        item.addProperty("url", file);
        item.addProperty("url2", file);
        JsonObject video = store.get("post_videos", file.replaceAll("^.*/", ""));
        // a video's picture (its thumbnail and its preview) is its first frame's still (UploadRoutes' files/NAME/img.jpg)
        String picture = video == null ? file : file + "/img.jpg";
        item.addProperty("thumbnail_url", picture);
        item.addProperty("thumbnail_url2", picture);
        if (video != null) {
            item.addProperty("preview_url", picture);
        }
        item.addProperty("width", Integer.parseInt(query(path, "width", video == null ? "0" : Store.str(video, "width"))));
        item.addProperty("height", Integer.parseInt(query(path, "height", video == null ? "0" : Store.str(video, "height"))));
        item.addProperty("key", file.replaceAll("^.*/", ""));
        item.addProperty("media_path", file);
        item.addProperty("content_type", store.fileType(file.replaceAll("^.*/", "")));
        if (sent.has("caption") && !sent.get("caption").isJsonNull()) {
            item.add("caption", sent.get("caption"));
        }
        return item;
    }

    private static String query(String path, String name, String fallback) {
        for (String pair : path.replaceAll("^[^?]*\\??", "").split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return fallback;
    }

    /** activity for a share; text (or scrap, with a link) without media; image or video when all media are of that type; mixed otherwise. */
    private static String mediaType(JsonObject row) {
        if (row.has("shared_id")) {
            return "activity";
        }
        if (!row.has("media") || row.getAsJsonArray("media").size() == 0) {
            return row.has("scrap") ? "scrap" : "text";
        }
        String type = null;
        for (JsonElement item : row.getAsJsonArray("media")) {
            // a GIF is an image post (the post's media types have no gif); a seeded item has its content_type alone
            String itemType = java.util.Objects.toString(Store.str(item.getAsJsonObject(), "type"),
                    java.util.Objects.toString(Store.str(item.getAsJsonObject(), "content_type"), "image").replaceAll("/.*", "")).replace("gif", "image");
            type = type == null || type.equals(itemType) ? itemType : "mixed";
        }
        return type;
    }
}
