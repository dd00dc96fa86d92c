// Part of the API server stand-in (see ApiServer): a post's comments (list, write, edit, delete) and
// the likes on a comment. A comment row: {id, activity_id, writer_id, text, decorators, created_at,
// updated_at}; a comment like: {activity_id, comment_id, actor_id, created_at} in "comment_likes".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

final class CommentRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        // "desc" pages back: the PAGE comments before "since"; "asc" pages on: the PAGE after it.
        // Either page is in the order they were written. A since of -1 (or none) starts at the
        // newest (desc) or the oldest (asc).
        server.get("activities/{id}/comments", call -> {
            List<JsonObject> comments = of(call.store, Store.str(ActivityRoutes.readable(call), "id"));
            long since = call.arg("since") == null ? -1 : Long.parseLong(call.arg("since"));
            List<JsonObject> page;
            if ("asc".equals(call.arg("order"))) {
                page = comments.stream().filter(c -> since < 0 || Store.idNumber(Store.str(c, "id")) > since)
                        .limit(ActivityRoutes.PAGE).collect(Collectors.toList());
            } else {
                List<JsonObject> before = comments.stream().filter(c -> since < 0 || Store.idNumber(Store.str(c, "id")) < since)
                        .collect(Collectors.toList());
                page = before.subList(Math.max(0, before.size() - ActivityRoutes.PAGE), before.size());
            }
            JsonArray answer = new JsonArray();
            page.forEach(c -> answer.add(comment(call, c)));
            return answer;
        });
        // Answers the post with the new comment as its only listed comment.
        server.post("activities/{id}/comments", call -> {
            String me = call.me();
            JsonObject activity = ActivityRoutes.readable(call);
            String text = call.arg("text");
            if (text == null || text.trim().isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "a comment needs text");
            }
            JsonObject row = new JsonObject();
            row.addProperty("activity_id", Store.str(activity, "id"));
            row.addProperty("writer_id", me);
            row.addProperty("text", text);
            row.add("decorators", decorators(call));
            row.addProperty("created_at", Store.now());
            call.store.insert("comments", row);
            JsonObject answer = Views.activity(call, activity);
            JsonArray comments = new JsonArray();
            comments.add(comment(call, row));
            answer.add("comments", comments);
            return answer;
        });
        server.get("activities/{id}/comments/{comment_id}/content", call -> comment(call, commentOf(call)));
        server.put("activities/{id}/comments/{comment_id}/content", call -> {
            JsonObject row = commentOf(call);
            if (!call.me().equals(Store.str(row, "writer_id"))) {
                throw ApiServer.Reply.error(403, -403, "not your comment");
            }
            String text = call.arg("text");
            if (text == null || text.trim().isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "a comment needs text");
            }
            row.addProperty("text", text);
            row.add("decorators", decorators(call));
            row.addProperty("updated_at", Store.now());
            return comment(call, row);
        });
        // The writer of the comment or of the post may delete it; answers the post.
        server.delete("activities/{id}/comments/{comment_id}", call -> {
            String me = call.me();
            JsonObject activity = ActivityRoutes.readable(call);
            JsonObject row = commentOf(call);
            if (!me.equals(Store.str(row, "writer_id")) && !me.equals(Store.str(activity, "actor_id"))) {
                throw ApiServer.Reply.error(403, -403, "not your comment");
            }
            String commentId = Store.str(row, "id");
            call.store.remove("comments", commentId);
            call.store.removeWhere("comment_likes", l -> commentId.equals(Store.str(l, "comment_id")));
            return Views.activity(call, activity);
        });

        server.post("activities/{id}/comments/{comment_id}/likes", call -> {
            JsonObject row = commentOf(call);
            String me = call.me();
            String commentId = Store.str(row, "id");
            if (call.store.count("comment_likes", l -> commentId.equals(Store.str(l, "comment_id")) && me.equals(Store.str(l, "actor_id"))) == 0) {
                JsonObject like = new JsonObject();
                like.addProperty("activity_id", Store.str(row, "activity_id"));
                like.addProperty("comment_id", commentId);
                like.addProperty("actor_id", me);
                like.addProperty("created_at", Store.now());
                call.store.insert("comment_likes", like);
            }
            return comment(call, row);
        });
        server.delete("activities/{id}/comments/{comment_id}/likes", call -> {
            JsonObject row = commentOf(call);
            String me = call.me();
            String commentId = Store.str(row, "id");
            call.store.removeWhere("comment_likes", l -> commentId.equals(Store.str(l, "comment_id")) && me.equals(Store.str(l, "actor_id")));
            return comment(call, row);
        });
        server.get("activities/{id}/comments/{comment_id}/likes", call -> {
            String commentId = Store.str(commentOf(call), "id");
            List<JsonObject> likes = call.store.where("comment_likes", l -> commentId.equals(Store.str(l, "comment_id"))).stream()
                    .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
            return ActivityRoutes.page(call, likes, ActivityRoutes.PAGE, like -> {
                JsonObject json = new JsonObject();
                json.addProperty("id", Long.parseLong(Store.str(like, "id")));
                json.add("actor", Views.profile(call, Store.str(like, "actor_id")));
                json.addProperty("emotion", "like");
                json.addProperty("created_at", Store.str(like, "created_at"));
                return json;
            });
        });
    }

    /** The post's comments in the order they were written. */
    static List<JsonObject> of(Store store, String activityId) {
        return store.where("comments", c -> activityId.equals(Store.str(c, "activity_id"))).stream()
                .sorted(Comparator.comparingLong(c -> Store.idNumber(Store.str(c, "id"))))
                .collect(Collectors.toList());
    }

    /** The comment of the path's {comment_id} on the readable post {id}; 404 for none. */
    private static JsonObject commentOf(Call call) {
        String activityId = Store.str(ActivityRoutes.readable(call), "id");
        JsonObject row = call.store.get("comments", call.param("comment_id"));
        if (row == null || !activityId.equals(Store.str(row, "activity_id"))) {
            throw ApiServer.Reply.error(404, -404, "no such comment");
        }
        return row;
    }

    /** The form's "decorators" (a JSON array as text), with an image's stored path given as its media. */
    private static JsonArray decorators(Call call) {
        String text = call.arg("decorators");
        JsonArray decorators = text == null || text.isEmpty() ? new JsonArray() : JsonParser.parseString(text).getAsJsonArray();
        for (JsonElement element : decorators) {
            JsonObject decorator = element.getAsJsonObject();
            String path = Store.str(decorator, "media_path");
            if ("image".equals(Store.str(decorator, "type")) && path != null) {
                JsonObject media = new JsonObject();
                for (String field : new String[] {"origin_url", "url2", "thumbnail_url2"}) {
                    media.addProperty(field, path.replaceAll("\\?.*", ""));
                }
                decorator.add("media", media);
            }
        }
        return decorators;
    }

    /** A comment as CommentModel reads it: its writer, like count and whether the caller liked it. */
    static JsonObject comment(Call call, JsonObject row) {
        String id = Store.str(row, "id");
        JsonObject json = new JsonObject();
        json.addProperty("id", Long.parseLong(id));
        json.addProperty("activity_id", Store.str(row, "activity_id"));
        json.add("writer", Views.profile(call, Store.str(row, "writer_id")));
        json.addProperty("text", Store.str(row, "text"));
        if (row.has("decorators")) {
            JsonArray decorators = row.getAsJsonArray("decorators").deepCopy();
            for (JsonElement element : decorators) {
                JsonObject media = element.getAsJsonObject().getAsJsonObject("media");
                if (media != null) {
                    media.keySet().forEach(field -> media.addProperty(field, Views.url(call, Store.str(media, field))));
                }
            }
            json.add("decorators", decorators);
        }
        json.addProperty("like_count", call.store.count("comment_likes", l -> id.equals(Store.str(l, "comment_id"))));
        json.addProperty("liked", call.account != null && call.store.count("comment_likes",
                l -> id.equals(Store.str(l, "comment_id")) && call.account.equals(Store.str(l, "actor_id"))) > 0);
        json.addProperty("created_at", Store.str(row, "created_at"));
        if (row.has("updated_at")) {
            json.addProperty("updated_at", Store.str(row, "updated_at"));
        }
        return json;
    }
}
