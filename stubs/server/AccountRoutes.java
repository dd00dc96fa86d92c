// Part of the API server stand-in (see ApiServer): the account's story profile as the sign-up makes it,
// the service agreements, the release version, the token the account pages are opened with, those pages
// (the account host), and the withdrawal that removes the account's data.
package server;

import com.google.gson.JsonObject;

import java.net.URI;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.Objects;

final class AccountRoutes implements ApiServer.Routes {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(ApiServer server) {
        // Sign-up: the story profile of the signed-in account, with its name and agreements.
        server.post("profiles", call -> {
            String me = call.me();
            if (call.store.get("profiles", me) != null) {
                throw ApiServer.Reply.error(500, -2, "the profile already exists");
            }
            String name = call.arg("name");
            if (name == null || name.trim().isEmpty()) {
                throw ApiServer.Reply.error(400, -205, "a name is needed");
            }
            if (!"true".equals(call.arg("terms_agreement")) || !"true".equals(call.arg("privacy_agreement"))) {
                throw ApiServer.Reply.error(500, -3, "the terms and privacy policy must be agreed to");
            }
            JsonObject profile = new JsonObject();
            profile.addProperty("id", me);
            profile.addProperty("name", name);
            profile.addProperty("display_name", name);
            String image = call.arg("profile_image_url");
            if (image != null) {
                profile.addProperty("profile_image_url", image);
                profile.addProperty("profile_thumbnail_url", image);
            }
            SettingRoutes.agreements(call.store, me).addProperty("allow_events_agreed", "true".equals(call.arg("allow_events_agreement")));
            profile.addProperty("created_at", Store.now());
            call.store.insert("profiles", profile);
            JsonObject answer = new JsonObject();
            answer.add("profile", Views.profile(call, me));
            answer.addProperty("select_category", false);
            return answer;
        });
        // The sign-up's check of the name it shows: refused as the sign-up above refuses a blank one; a form with no name yet
        // (a sign-up left half done) sends none, and nothing is refused.
        server.post("settings/profile/name/validity", call -> {
            String name = call.arg("name");
            if (name != null && name.trim().isEmpty()) {
                throw ApiServer.Reply.error(400, -205, "a name is needed");
            }
            return null;
        });
        // MyAccountModel: the name as nickname, and whether the image is the default one; an account with no story
        // profile yet (a sign-up left half done) is its id, no nickname and the default image.
        server.get("profiles/my_account", call -> {
            JsonObject profile = call.store.get("profiles", call.me());
            JsonObject account = new JsonObject();
            account.addProperty("id", Integer.parseInt(call.me()));
            account.addProperty("display_name", Store.str(profile, "display_name"));
            account.addProperty("nickname", Store.str(profile, "name"));
            account.addProperty("nickname_validity", true);
            account.addProperty("birthday", Store.str(profile, "birthday"));
            String image = Store.str(profile, "profile_image_url");
            account.addProperty("is_default_profile_image", image == null);
            account.addProperty("profile_image_url", Views.url(call, image));
            account.addProperty("profile_thumbnail_url", Views.url(call, Store.str(profile, "profile_thumbnail_url")));
            return account;
        });
        // A session token the account pages are opened with; a withdrawal confirms with it.
        server.post("accounts/sso-token", call -> {
            String me = call.me();
            byte[] bytes = new byte[24];
            RANDOM.nextBytes(bytes);
            JsonObject token = new JsonObject();
            token.addProperty("account_id", me);
            token.addProperty("token", Base64.getUrlEncoder().withoutPadding().encodeToString(bytes));
            token.addProperty("expires_at", Instant.now().plusSeconds(600).toString());
            call.store.insert("sso_tokens", token);
            JsonObject answer = new JsonObject();
            answer.addProperty("accountId", Long.parseLong(me));
            answer.addProperty("token", Store.str(token, "token"));
            answer.addProperty("expiresAt", Store.str(token, "expires_at"));
            return answer;
        });
        // The account host (story.account.base_url), part of the sign-in stand-in: the token login opens the
        // account page that its continue address names, for the account of a session token given above; it
        // signs no one in. Each page hands back through the app's "kakaoaccount" links: the password check
        // gives the session token as the withdrawal's confirm token, the other pages close.
        server.post("weblogin/token_login", call -> {
            String given = call.arg("token");
            JsonObject session = call.store.where("sso_tokens", t -> Objects.equals(given, Store.str(t, "token"))
                    && Instant.parse(Store.str(t, "expires_at")).isAfter(Instant.now())).stream().findFirst()
                    .orElseThrow(() -> ApiServer.Reply.error(401, -401, "the session token is unknown or expired"));
            JsonObject profile = call.store.get("profiles", Store.str(session, "account_id"));
            String page = URI.create(String.valueOf(call.arg("continue"))).getPath().replaceAll("^/+", "");
            StringBuilder body = new StringBuilder("<p>").append(Views.escape(Store.str(profile, "display_name"))).append("</p>");
            switch (page) {
                case "check_password":
                    return WebRoutes.page("Confirm it's you", body.append("<a href=\"kakaoaccount://check_password?token=")
                            .append(Views.escape(given)).append("\">Confirm</a>"));
                case "gender":
                case "birthday":
                    body.append("<p>").append(Views.escape(String.valueOf(Store.str(profile, page)))).append("</p>");
                    break;
                case "agreements":
                    SettingRoutes.agreementState(call.store, Store.str(session, "account_id")).entrySet().forEach(entry ->
                            body.append("<p>").append(entry.getKey()).append(": ").append(entry.getValue()).append("</p>"));
                    break;
                default:
                    throw ApiServer.Reply.error(404, -404, "no account page " + page);
            }
            return WebRoutes.page(page, body.append("<a href=\"kakaoaccount://close\">Close</a>"));
        });
        // What the withdrawal screens show (AccountRetireResponse).
        server.get("profiles/retire_message", call -> {
            storyProfile(call);
            JsonObject text = call.store.get("configs", "retire");
            JsonObject retire = new JsonObject();
            retire.addProperty("will_retire", false);
            retire.addProperty("msg_for_complete", Store.str(text, "msg_for_complete"));
            retire.addProperty("confirm_title", Store.str(text, "confirm_title"));
            // The sign-in account stays after the story profile goes (will_retire false): OK opens the page that says so.
            retire.addProperty("retire_url", Views.url(call, Store.str(text, "retire_url") + "?account_id=" + call.me()));
            JsonObject answer = new JsonObject();
            answer.addProperty("message", Store.str(text, "message"));
            answer.add("account_retire", retire);
            return answer;
        });
        // Withdrawal: with a token this account was given, its profile and everything it wrote go.
        server.delete("profiles/me", call -> {
            String me = call.me();
            storyProfile(call);
            String confirm = call.arg("confirm_token");
            if (confirm == null || call.store.count("sso_tokens", t -> me.equals(Store.str(t, "account_id"))
                    && confirm.equals(Store.str(t, "token")) && Instant.parse(Store.str(t, "expires_at")).isAfter(Instant.now())) == 0) {
                throw ApiServer.Reply.error(400, -400, "the confirm token doesn't match the account");
            }
            call.store.remove("profiles", me);
            call.store.removeWhere("activities", a -> me.equals(Store.str(a, "actor_id")));
            call.store.removeWhere("comments", c -> me.equals(Store.str(c, "writer_id")));
            call.store.removeWhere("likes", l -> me.equals(Store.str(l, "actor_id")));
            call.store.removeWhere("friendships", f -> me.equals(Store.str(f, "from")) || me.equals(Store.str(f, "to")));
            call.store.removeWhere("follows", f -> me.equals(Store.str(f, "from")) || me.equals(Store.str(f, "to")));
            call.store.removeWhere("push_tokens", t -> me.equals(Store.str(t, "account_id")));
            call.store.removeWhere("sso_tokens", t -> me.equals(Store.str(t, "account_id")));
            return null;
        });
    }

    /** The caller's story profile; an account without one is not a story user (NOT_STORY_USER). */
    private static JsonObject storyProfile(Call call) {
        JsonObject profile = call.store.get("profiles", call.me());
        if (profile == null) {
            throw ApiServer.Reply.error(500, -1, "not a story user");
        }
        return profile;
    }

}
