// Part of the API server stand-in (see ApiServer): the item store (emoticon sets: the list, a set's detail,
// taking a free set, its pack info) and the item files under dw/ (icons, emoticon pictures, the pack zip),
// made from the "items" table; a set taken is kept in "user_items" for the caller.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ItemRoutes implements ApiServer.Routes {
    /** An emoticon picture of a set: thumbnails and emoticons (the keyboard), previews (the store detail). */
    private static final Pattern PICTURE = Pattern.compile("(?:thum|emot|preview|detail)_0*(\\d+)\\.\\w+");

    @Override
    public void register(ApiServer server) {
        // a page of the store's sets, newest first: emoticons/{offset}/{count}
        server.get("item_store/emoticons/{offset}/{count}", call -> {
            List<JsonObject> items = call.store.all("items");
            items.sort(Store.newestFirst("created_at"));
            int offset = Math.max(0, Integer.parseInt(call.param("offset")));
            int end = Math.min(items.size(), offset + Math.max(0, Integer.parseInt(call.param("count"))));
            JsonArray page = new JsonArray();
            for (JsonObject item : items.subList(Math.min(offset, end), end)) {
                page.add(listed(call, item));
            }
            JsonObject json = new JsonObject();
            json.addProperty("eof", end >= items.size());
            json.addProperty("total", items.size());
            json.add("items", page);
            return json;
        });

        server.get("item_store/emoticon/{id}", call -> {
            JsonObject item = item(call);
            String id = Store.str(item, "id");
            JsonObject json = new JsonObject();
            json.addProperty("title", Store.str(item, "title"));
            json.addProperty("name", Store.str(item, "title"));
            json.addProperty("type", Store.str(item, "type"));
            json.addProperty("price", Store.str(item, "price"));
            json.addProperty("duration", Store.str(item, "duration"));
            json.addProperty("preview_url", "dw/" + id + "/preview_##.png");
            json.addProperty("play_url", "dw/" + id + "/detail_##.png");
            json.addProperty("preview_num", item.get("count").getAsInt());
            json.addProperty("title_image", "dw/" + id + ".icon_on_android.png");
            return json;
        });

        // a free set is taken by the caller (once); a set with a price is bought, not taken
        server.get("item_store/free/{id}", call -> {
            String me = call.me();
            JsonObject item = item(call);
            String id = Store.str(item, "id");
            String price = Store.str(item, "price");
            if (price != null && !price.isEmpty()) {
                throw ApiServer.Reply.error(403, -403, "item " + id + " is not free");
            }
            if (call.store.count("user_items", row -> id.equals(Store.str(row, "item_id"))
                    && me.equals(Store.str(row, "account_id"))) == 0) {
                JsonObject row = new JsonObject();
                row.addProperty("item_id", id);
                row.addProperty("account_id", me);
                row.addProperty("created_at", Store.now());
                call.store.insert("user_items", row);
            }
            return new JsonObject();
        });

        // what a download fetches: the pack's size and number of pictures
        server.get("digital_item/resources/{id}", call -> {
            JsonObject item = item(call);
            JsonObject json = new JsonObject();
            json.addProperty("type", Store.str(item, "type"));
            json.addProperty("version", Store.str(item, "version"));
            json.addProperty("pack_size", pack(call, item).length);
            json.addProperty("count", item.get("count").getAsInt());
            return json;
        });

        // dw/<id>.icon_on_android.png, dw/<id>.icon_off_android.png, dw/<id>.file_pack.zip
        server.get("dw/{name}", call -> {
            String name = call.param("name");
            int dot = name.indexOf('.');
            JsonObject item = dot < 0 ? null : call.store.get("items", name.substring(0, dot));
            if (item == null) {
                throw ApiServer.Reply.error(404, -404, "no item file " + name);
            }
            if (name.endsWith(".file_pack.zip")) {
                return new ApiServer.Reply(200, pack(call, item), "application/zip");
            }
            return picture(call);
        });
        // dw/<id>/preview_01.png (the store detail), dw/<id>/<version>/thum_001.gif (the keyboard, a post)
        server.get("dw/{id}/{file}", call -> picture(call, item(call), call.param("file")));
        server.get("dw/{id}/{version}/{file}", call -> picture(call, item(call), call.param("file")));
    }

    private static JsonObject listed(Call call, JsonObject item) {
        String id = Store.str(item, "id");
        JsonObject json = new JsonObject();
        json.addProperty("item_id", id);
        json.addProperty("title", Store.str(item, "title"));
        json.addProperty("type", Store.str(item, "type"));
        json.addProperty("category", Store.str(item, "category"));
        json.addProperty("description", Store.str(item, "description"));
        json.addProperty("version", Store.str(item, "version"));
        json.addProperty("thumbnail_url", "dw/" + id + ".icon_on_android.png");
        json.addProperty("image_url", Views.url(call, "dw/" + id + ".icon_on_android.png"));
        return json;
    }

    private static JsonObject item(Call call) {
        JsonObject item = call.store.get("items", call.param("id"));
        if (item == null) {
            throw ApiServer.Reply.error(404, -404, "no item " + call.param("id"));
        }
        return item;
    }

    /** An icon: the seed picture. */
    private static ApiServer.Reply picture(Call call) {
        return new ApiServer.Reply(200, call.store.file("seed-1.png"), "image/png");
    }

    /** Picture number N of the set (1..count). */
    private static ApiServer.Reply picture(Call call, JsonObject item, String file) {
        Matcher matcher = PICTURE.matcher(file);
        if (!matcher.matches() || Integer.parseInt(matcher.group(1)) < 1
                || Integer.parseInt(matcher.group(1)) > item.get("count").getAsInt()) {
            if (file.startsWith("icon_") || file.equals("title.png")) {
                return picture(call);
            }
            throw ApiServer.Reply.error(404, -404, "no picture " + file);
        }
        return new ApiServer.Reply(200, call.store.file("seed-2.png"), "image/png");
    }

    /** The set's pack: its pictures emot_001.png .. in one zip. */
    private static byte[] pack(Call call, JsonObject item) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 1; i <= item.get("count").getAsInt(); i++) {
                zip.putNextEntry(new ZipEntry(String.format(Locale.US, "emot_%03d.png", i)));
                zip.write(call.store.file("seed-2.png"));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
