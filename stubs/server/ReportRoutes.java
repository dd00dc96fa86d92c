// Part of the API server stand-in (see ApiServer): abuse reports on a post, a comment, a profile or a message.
// The report categories come from the store ("abuse_report_categories" {id, text, description, type});
// each report is stored in "abuse_reports" with its type (A post, C comment, P profile, M message).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Objects;

final class ReportRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        // The categories for the kind of content ("type": none for posts and comments, "video", "message").
        server.get("abuse_report/categories", call -> {
            call.me();
            String type = call.arg("type");
            JsonArray answer = new JsonArray();
            call.store.where("abuse_report_categories", c -> Objects.equals(type, Store.str(c, "type"))).forEach(c -> {
                JsonObject item = new JsonObject();
                item.addProperty("id", Long.parseLong(Store.str(c, "id")));
                item.addProperty("text", Store.str(c, "text"));
                item.addProperty("description", Store.str(c, "description"));
                answer.add(item);
            });
            return answer;
        });
        // The pages where illegal content, a rights violation or a privacy breach is reported, for a
        // target that exists: a post, a comment (the post's id and "comment_id") or a profile.
        server.post("abuse_report/{type}/{id}/clean", call -> {
            call.me();
            String type = call.param("type");
            String id = call.param("id");
            String key;
            boolean exists;
            switch (type) {
                case "activity":
                    key = "A";
                    exists = call.store.get("activities", id) != null;
                    break;
                case "comment":
                    key = "C";
                    JsonObject comment = call.store.get("comments", call.arg("comment_id"));
                    exists = comment != null && id.equals(Store.str(comment, "activity_id"));
                    break;
                case "profile":
                    key = "P";
                    exists = call.store.get("profiles", id) != null;
                    break;
                default:
                    throw ApiServer.Reply.error(400, -400, "no such report type " + type);
            }
            if (!exists) {
                throw ApiServer.Reply.error(404, -404, "nothing to report");
            }
            String target = call.arg("comment_id") == null ? id : id + "/" + call.arg("comment_id");
            JsonObject answer = new JsonObject();
            answer.addProperty("IF" + key, Views.url(call, "reports/illegal/" + type + "/" + target));
            answer.addProperty("V" + key, Views.url(call, "reports/rights/" + type + "/" + target));
            answer.addProperty("II" + key, Views.url(call, "reports/info/" + type + "/" + target));
            return answer;
        });
        // A report: what it names (notifiable_id), its type and category and the form's other fields.
        server.post("abuse_report", call -> {
            String me = call.me();
            String type = call.arg("type");
            String notifiable = call.arg("notifiable_id");
            if (type == null || notifiable == null || notifiable.isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "a report names its type and target");
            }
            JsonObject report = new JsonObject();
            report.addProperty("reporter_id", me);
            for (String field : new String[] {"notifiable_id", "type", "category", "description", "original_text",
                    "abuser_profile_id", "reject_message_sender", "message_content_id", "message_background_image"}) {
                String value = call.arg(field);
                if (value != null) {
                    report.addProperty(field, value);
                }
            }
            report.addProperty("created_at", Store.now());
            call.store.insert("abuse_reports", report);
            // "Also block this user": the reporter refuses the sender's messages, as messages/rejectees/{id} does.
            if ("true".equals(call.arg("reject_message_sender"))) {
                Views.link(call.store, "message_rejectees", me, call.arg("abuser_profile_id"));
            }
            return null;
        });
    }
}
