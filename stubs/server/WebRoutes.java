// Part of the API server stand-in (see ApiServer): the web pages the app's web views open (host system
// property story.web.base_url): the help page for the caller's os, the notices list with the opened notice,
// the inquiry form, the open source licence notice, the name guide, the notice popups, the policy pages and
// the withdrawal's last page, each a small HTML page from the store's tables; and the note on one's gender and
// birthday (host story.site.base_url).
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class WebRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        server.get("v2/helps", call -> {
            String os = call.arg("os");
            StringBuilder body = new StringBuilder("<h1>Help</h1>");
            for (JsonObject help : call.store.where("helps", h -> Store.str(h, "os").equals(os))) {
                body.append("<h2>").append(Views.escape(Store.str(help, "question"))).append("</h2><p>")
                        .append(Views.escape(Store.str(help, "answer"))).append("</p>");
            }
            return page("Help", body);
        });
        // Newest first; open_id shows that notice's text as well.
        server.get("notices", call -> {
            String open = call.arg("open_id");
            List<JsonObject> notices = call.store.all("notices");
            notices.sort(Store.newestFirst("created_at"));
            StringBuilder body = new StringBuilder("<h1>Notices</h1><ul>");
            for (JsonObject notice : notices) {
                body.append("<li id=\"notice-").append(Views.escape(Store.str(notice, "id"))).append("\">")
                        .append(Views.escape(Store.str(notice, "title")));
                if (Store.str(notice, "id").equals(open)) {
                    body.append("<p>").append(Views.escape(Store.str(notice, "body"))).append("</p>");
                }
                body.append("</li>");
            }
            return page("Notices", body.append("</ul>"));
        });
        // The inquiry form, carrying the device details the app sends in the query.
        server.get("story/android/ask", call -> {
            StringBuilder body = new StringBuilder("<h1>Inquiry</h1><form method=\"post\">");
            for (String field : new String[] {"os", "os_version", "app_version", "model", "locale"}) {
                String value = call.arg(field);
                body.append("<input type=\"hidden\" name=\"").append(field).append("\" value=\"")
                        .append(Views.escape(value == null ? "" : value)).append("\">");
            }
            return page("Inquiry", body.append("<textarea name=\"text\"></textarea></form>"));
        });
        // The name guide (NamingGuideDetailActivity): the rules a profile name follows.
        server.get("name_guide", call -> {
            StringBuilder body = new StringBuilder("<h1>Name guide</h1><ul>");
            for (JsonObject guide : call.store.all("name_guides")) {
                body.append("<li>").append(Views.escape(Store.str(guide, "rule"))).append("</li>");
            }
            return page("Name guide", body.append("</ul>"));
        });
        // A notice popup's page (the url of app/init_data's notice_popup), closed by the app's noticeweb link.
        server.get("notice_popups/{id}", call -> {
            JsonObject popup = call.store.get("notice_popups", call.param("id"));
            if (popup == null) {
                throw ApiServer.Reply.error(404, -404, "no notice popup " + call.param("id"));
            }
            return page(Store.str(popup, "title"), new StringBuilder("<h1>").append(Views.escape(Store.str(popup, "title")))
                    .append("</h1><p>").append(Views.escape(Store.str(popup, "body")))
                    .append("</p><a href=\"kakaostory://noticeweb/close\">Close</a>"));
        });
        // The note on one's gender and birthday (host story.site.base_url), in the language the app asks for.
        server.get("p/myinfo_notice.html", call -> {
            JsonObject notice = call.store.get("configs", "myinfo_notice");
            String lang = call.arg("lang") == null ? "" : call.arg("lang");
            return page(Store.str(notice, "title"), new StringBuilder("<h1 lang=\"").append(Views.escape(lang)).append("\">")
                    .append(Views.escape(Store.str(notice, "title"))).append("</h1><p>").append(Views.escape(Store.str(notice, "text"))).append("</p>"));
        });
        // The policy pages the agreement answer names (policies/terms, policies/privacy, ...), from table "policies".
        server.get("policies/{id}", call -> {
            JsonObject policy = call.store.get("policies", call.param("id"));
            if (policy == null) {
                throw ApiServer.Reply.error(404, -404, "no policy " + call.param("id"));
            }
            return page(Store.str(policy, "title"), new StringBuilder("<h1>").append(Views.escape(Store.str(policy, "title")))
                    .append("</h1><p>").append(Views.escape(Store.str(policy, "body"))).append("</p>"));
        });
        // The page a withdrawal ends on (the retire_url of profiles/retire_message): whether the account's
        // story profile is gone.
        server.get("retired", call -> {
            JsonObject text = call.store.get("configs", "retire");
            boolean gone = call.store.get("profiles", String.valueOf(call.arg("account_id"))) == null;
            return page("Withdrawal", new StringBuilder("<p>").append(Views.escape(gone ? Store.str(text, "msg_for_complete")
                    : "The story account " + call.arg("account_id") + " has not been withdrawn.")).append("</p>"));
        });
        server.get("notice.html", call -> {
            StringBuilder body = new StringBuilder("<h1>Open source licences</h1><ul>");
            for (JsonObject license : call.store.all("open_source_licenses")) {
                body.append("<li>").append(Views.escape(Store.str(license, "name"))).append(": ")
                        .append(Views.escape(Store.str(license, "license"))).append("</li>");
            }
            return page("Open source licences", body.append("</ul>"));
        });
    }

    static ApiServer.Reply page(String title, StringBuilder body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Views.escape(title)
                + "</title></head><body>" + body + "</body></html>";
        return new ApiServer.Reply(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
    }
}
