// Part of the API server stand-in (see ApiServer): messages between accounts (table "messages"
// {sender, receiver, content: the decorators' JSON, object: the background's JSON, reference_id,
// created_at, read_at, deleted_by}) and the accounts one refuses messages from ("message_rejectees"
// {from, to}); who may write follows the receiver's message setting (SettingRoutes' "settings" row).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

final class MessageRoutes implements ApiServer.Routes {
    static final int PAGE = 20;

    @Override
    public void register(ApiServer server) {
        // The caller's messages, sent and received, newest first, PAGE at a time after "since"; X-EOS marks the last page.
        server.get("messages", call -> {
            String me = call.me();
            List<JsonObject> rows = call.store.where("messages", m -> visible(m, me)).stream()
                    .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
            String since = call.arg("since");
            int start = 0;
            for (int i = 0; since != null && i < rows.size(); i++) {
                if (since.equals(Store.str(rows.get(i), "id"))) {
                    start = i + 1;
                }
            }
            call.replyHeader("X-EOS", String.valueOf(start + PAGE >= rows.size()));
            return Store.array(rows.subList(Math.min(start, rows.size()), Math.min(start + PAGE, rows.size())).stream()
                    .map(m -> message(call, m)).collect(Collectors.toList()));
        });
        // One message; the receiver reading it marks it read.
        server.get("messages/{id}", call -> {
            String me = call.me();
            JsonObject row = mine(call, call.param("id"));
            if (me.equals(Store.str(row, "receiver")) && Store.str(row, "read_at") == null) {
                row.addProperty("read_at", Store.now());
            }
            return message(call, row);
        });
        server.post("messages", call -> {
            String me = call.me();
            String receiver = call.arg("receiver_id[]");
            if (receiver == null || call.store.get("profiles", receiver) == null) {
                throw ApiServer.Reply.error(400, -37011, "the receiver does not exist");
            }
            if (!sendable(call.store, me, receiver)) {
                throw ApiServer.Reply.error(403, -37507, "this account doesn't take messages from you");
            }
            String content = Objects.toString(call.arg("content"), "[]");
            JsonObject row = new JsonObject();
            row.addProperty("sender", me);
            row.addProperty("receiver", receiver);
            row.addProperty("content", content);
            row.addProperty("object", call.arg("object"));
            row.addProperty("bomb", "true".equals(call.arg("bomb")));
            row.addProperty("reference_id", call.arg("reference_id"));
            row.addProperty("created_at", Store.now());
            row.add("deleted_by", new JsonArray());
            return message(call, call.store.insert("messages", row));
        });
        server.delete("messages/{id}", call -> {
            delete(call, call.param("id"));
            return null;
        });
        server.delete("messages", call -> {
            for (String id : call.args("message_id[]")) {
                delete(call, id);
            }
            return null;
        });
        server.get("profiles/{id}/message_sendable", call -> {
            String me = call.me();
            String target = call.param("id");
            JsonObject answer = new JsonObject();
            answer.addProperty("message_rejectee", !sendable(call.store, me, target));
            answer.addProperty("message_received_bomb", false);
            return answer;
        });
        server.get("messages/rejectees", call -> {
            String me = call.me();
            return Store.array(call.store.where("message_rejectees", r -> me.equals(Store.str(r, "from"))).stream()
                    .map(r -> Views.profile(call, Store.str(r, "to"))).filter(Objects::nonNull).collect(Collectors.toList()));
        });
        server.post("messages/rejectees/{id}", call -> {
            String me = call.me();
            String target = call.param("id");
            Views.link(call.store, "message_rejectees", me, target);
            return null;
        });
        server.delete("messages/rejectees/{id}", call -> {
            String me = call.me();
            String target = call.param("id");
            Views.unlink(call.store, "message_rejectees", me, target);
            return null;
        });
    }

    /** Whether the receiver takes messages from the sender: its setting (off, or friends only), refusals and blocks. */
    static boolean sendable(Store store, String sender, String receiver) {
        // The settings row (SettingRoutes' "settings", by account id): messages on unless turned off,
        // from friends only unless message_all_sendable is set.
        JsonObject settings = store.get("settings", receiver);
        if ("false".equals(Store.str(settings, "message_active"))) {
            return false;
        }
        if (!"true".equals(Store.str(settings, "message_all_sendable")) && !Views.friends(store, sender, receiver)) {
            return false;
        }
        return !Views.links(store, "message_rejectees", receiver, sender) && !Views.links(store, "blocks", receiver, sender)
                && !Views.links(store, "blocks", sender, receiver);
    }

    private static boolean visible(JsonObject row, String me) {
        return (me.equals(Store.str(row, "sender")) || me.equals(Store.str(row, "receiver")))
                && !row.getAsJsonArray("deleted_by").contains(new com.google.gson.JsonPrimitive(me));
    }

    private static JsonObject mine(Call call, String id) {
        JsonObject row = call.store.get("messages", id);
        if (row == null || !visible(row, call.me())) {
            throw ApiServer.Reply.error(404, -10002, "no such message");
        }
        return row;
    }

    private static void delete(Call call, String id) {
        mine(call, id).getAsJsonArray("deleted_by").add(call.me());
    }

    /** MessageModel: sender, receivers, the decorators and their text, whether an emoticon or sticker is among them, the background object, its type for the viewer. */
    private static JsonObject message(Call call, JsonObject row) {
        JsonObject json = new JsonObject();
        json.addProperty("id", Long.parseLong(Store.str(row, "id")));
        json.add("sender", Views.profile(call, Store.str(row, "sender")));
        JsonArray receivers = new JsonArray();
        receivers.add(Views.profile(call, Store.str(row, "receiver")));
        json.add("receivers", receivers);
        JsonArray decorators = JsonParser.parseString(Store.str(row, "content")).getAsJsonArray();
        StringBuilder text = new StringBuilder();
        boolean emoticon = false;
        for (JsonElement decorator : decorators) {
            text.append(Objects.toString(Store.str(decorator.getAsJsonObject(), "text"), ""));
            emoticon |= List.of("emoticon", "sticon").contains(String.valueOf(Store.str(decorator.getAsJsonObject(), "type")).toLowerCase());
        }
        json.addProperty("content", text.toString());
        json.addProperty("summary", text.toString());
        json.add("content_decorators", decorators);
        json.addProperty("has_emoticon", emoticon);
        String object = Store.str(row, "object");
        if (object != null && !object.isEmpty()) {
            JsonObject parsed = JsonParser.parseString(object).getAsJsonObject();
            json.add("object", parsed);
            JsonObject background = parsed.getAsJsonObject("background");
            boolean image = background != null && "image".equalsIgnoreCase(Store.str(background, "type"));
            if (image) {
                background.addProperty("value", Views.url(call, Store.str(background, "value")));
            }
            json.addProperty("has_background_image", image);
        }
        json.addProperty("bomb", row.get("bomb").getAsBoolean());
        json.addProperty("type", call.me().equals(Store.str(row, "sender")) ? "send" : "receive");
        json.addProperty("created_at", Store.str(row, "created_at"));
        if (Store.str(row, "read_at") != null) {
            json.addProperty("read_at", Store.str(row, "read_at"));
        }
        return json;
    }
}
