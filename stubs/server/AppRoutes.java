// Part of the API server stand-in (see ApiServer): app start and configuration, agreements, the app's address of
// a site link, the push token registration and the app's logs.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Set;

final class AppRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        // The notice popup: the newest one this account has not been shown yet.
        server.get("app/init_data", call -> {
            JsonObject answer = new JsonObject();
            String me = call.account;
            call.store.all("notice_popups").stream()
                    .filter(n -> me == null || call.store.count("notice_popups_seen", s -> me.equals(Store.str(s, "account_id"))
                            && Store.str(n, "id").equals(Store.str(s, "notice_id"))) == 0)
                    .reduce((first, second) -> second)
                    .ifPresent(n -> {
                        answer.add("notice_popup", n);
                        if (me != null) {
                            JsonObject seen = new JsonObject();
                            seen.addProperty("account_id", me);
                            seen.addProperty("notice_id", Store.str(n, "id"));
                            call.store.insert("notice_popups_seen", seen);
                        }
                    });
            return answer;
        });
        // The configs with their checksum, so the app stores them only when they changed.
        server.get("app/configs", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("checksum", checksum(call.store));
            answer.add("configs", configs(call.store));
            return answer;
        });
        // Before the agreements page: the account's agreements and the policy pages it links.
        server.get("app/agreements", call -> SettingRoutes.agreement(call, call.me()));
        // A link to the site (the app's site host) as the app's own address: a post or profile the store holds, at its path
        // there (activities/{id}, profiles/{id}); another link has none and is answered as it is, a site link the app opens
        // in its browser.
        server.get("webtoapp2", call -> {
            String[] path = URI.create(String.valueOf(call.arg("url"))).getPath().replaceAll("^/+", "").split("/");
            JsonObject scheme = new JsonObject();
            scheme.addProperty("scheme", path.length < 2 || !Set.of("activities", "profiles").contains(path[0]) || call.store.get(path[0], path[1]) == null
                    ? call.arg("url") : "kakaostory://" + path[0] + "/" + path[1]);
            JsonObject answer = new JsonObject();
            answer.add("response", scheme);
            return answer;
        });
        // The push token from the device header "Android:<uuid>;gcm;<token>", one per device.
        server.get("update_push_token", call -> registerToken(call));
        server.get("check/push_token", call -> registerToken(call));
        server.get("check/app_token", call -> registerToken(call));
        // The app's page, click and impression logs: a JSON array, each log kept as sent, one row each.
        server.post("logs", call -> {
            for (JsonElement log : JsonParser.parseString(call.body).getAsJsonArray()) {
                call.store.insert("page_logs", log.getAsJsonObject());
            }
            return null;
        });
    }

    private static Object registerToken(Call call) {
        call.me();
        if (!rememberDevice(call)) {
            throw ApiServer.Reply.error(400, -400, "no push token");
        }
        return null;
    }

    /** Keeps the push token from the device header "Android:<uuid>;gcm;<token>" for the caller, one per device. */
    static boolean rememberDevice(Call call) {
        String me = call.account;
        String[] device = String.valueOf(call.header("X-App-DeviceInfo")).replaceFirst("^Android:", "").split(";", -1);
        if (me == null || device.length < 3 || device[2].isEmpty() || "null".equals(device[2])) {
            return false;
        }
        call.store.removeWhere("push_tokens", t -> device[0].equals(Store.str(t, "device")));
        JsonObject token = new JsonObject();
        token.addProperty("account_id", me);
        token.addProperty("device", device[0]);
        token.addProperty("token", device[2]);
        String puid = call.arg("puid");
        if (puid != null) {
            token.addProperty("puid", puid);
        }
        call.store.insert("push_tokens", token);
        return true;
    }

    private static JsonObject configs(Store store) {
        JsonObject configs = store.get("configs", "client").deepCopy();
        configs.remove("id");
        JsonObject wrapped = new JsonObject();
        wrapped.add("client", configs);
        return wrapped;
    }

    /** The configs' checksum: each answer carries it (X-App-Config-UUID), and the app fetches the configs when it differs from the one it keeps. */
    static String checksum(Store store) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(configs(store).toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%040x", new BigInteger(1, digest));
    }
}
