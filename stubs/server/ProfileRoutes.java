// Part of the API server stand-in (see ApiServer): profiles (one's own and others').
package server;

import com.google.gson.JsonObject;

final class ProfileRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        // The login reads this answer as the account (flat fields), the profile home as its "profile".
        server.get("profiles/me", call -> {
            if (call.store.get("profiles", call.me()) == null) {
                // A signed-in account without a story profile is not a story user yet (first run).
                throw ApiServer.Reply.error(500, -1, "not a story user");
            }
            JsonObject home = profileHome(call, call.me());
            JsonObject answer = home.getAsJsonObject("profile").deepCopy();
            home.entrySet().forEach(entry -> answer.add(entry.getKey(), entry.getValue()));
            return answer;
        });
        server.get("profiles/{id}", call -> profileHome(call, call.param("id")));
    }

    /** ProfileWithExtraModel: the profile with its counts and the viewer's relation. */
    static JsonObject profileHome(Call call, String id) {
        JsonObject profile = Views.profile(call, id);
        if (profile == null) {
            throw ApiServer.Reply.error(404, -1000, "no such profile");
        }
        JsonObject answer = new JsonObject();
        answer.add("profile", profile);
        return answer;
    }
}
