// Part of the API server stand-in (see ApiServer): the account's settings (privacy, messages, follow
// and friend requests, push, writing defaults), the optional agreements the policy screens change, and
// the version info. Each account's settings are one row of the "settings" table (id = account id) under
// the app's own field names; a field never set reads as its default (DEFAULTS). The agreements are one
// row of "agreements" (id = account id). The recent choices of selected friends are read from the account's posts.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SettingRoutes implements ApiServer.Routes {
    /** The settings the app sends (PUT settings/profile), with the value each has until changed. */
    static final JsonObject DEFAULTS = new JsonObject();
    private static final Set<String> PERMISSIONS = Set.of("A", "F", "M");
    private static final Set<String> AGREEMENTS = Set.of("location", "birth", "allow_events");
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    static {
        for (String field : new String[] {"expose_followee_permission", "expose_bookmark_permission", "expose_up_permission",
                "tagged_activity_view_permission", "gender_permission", "birth_permission", "highlight_visit_counter_permission"}) {
            DEFAULTS.addProperty(field, "A");
        }
        DEFAULTS.addProperty("expose_friend_permission", "F");
        DEFAULTS.addProperty("message_active", true);
        DEFAULTS.addProperty("message_all_sendable", false);
        DEFAULTS.addProperty("allow_following", true);
        DEFAULTS.addProperty("suggest_friend_expose_active", true);
        DEFAULTS.addProperty("friend_accept_level", "A");
        DEFAULTS.addProperty("talk_birthday_active", false);
        DEFAULTS.addProperty("expose_to_talk_friends", true);
        DEFAULTS.addProperty("comment_all_writable", true);
        DEFAULTS.addProperty("sharable", true);
        DEFAULTS.addProperty("sharable_all_publish", true);
        DEFAULTS.addProperty("content_searchable", true);
        DEFAULTS.addProperty("show_highlight_visit_counter", true);
        DEFAULTS.addProperty("push_notification_alert", true);
        for (String field : new String[] {"push_notification_feeling_active", "push_notification_comment_active",
                "push_notification_comment_like_active"}) {
            DEFAULTS.addProperty(field, "F");
        }
        DEFAULTS.addProperty("push_notification_share_active", "A");
        for (String field : new String[] {"push_notification_invite_friend_active", "push_notification_following_active",
                "push_notification_message_active", "push_notification_favorite_user_active",
                "push_notification_birthday_active", "push_notification_suggest_active", "entire_allow_flag"}) {
            DEFAULTS.addProperty(field, true);
        }
    }

    @Override
    public void register(ApiServer server) {
        // The signed-in account as AccountModel reads it: the profile, its settings and agreements.
        server.get("settings/profile", call -> account(call, call.me()));
        // Changes only the fields sent; a field the app doesn't have or a value of the wrong kind is refused.
        server.put("settings/profile", call -> {
            JsonObject changes = new JsonObject();
            for (String field : DEFAULTS.keySet()) {
                String value = call.arg(field);
                if (value != null) {
                    changes.add(field, valueOf(field, value));
                }
            }
            if (changes.size() == 0) {
                throw ApiServer.Reply.error(400, -400, "no setting given");
            }
            JsonObject row = settings(call.store, call.me());
            changes.entrySet().forEach(change -> row.add(change.getKey(), change.getValue()));
            return null;
        });
        // Gender and who may see it: only the fields given change.
        server.put("settings/profile/gender", call -> {
            String me = call.me();
            String gender = call.arg("gender");
            String permission = call.arg("permission");
            if (gender == null && permission == null) {
                throw ApiServer.Reply.error(400, -400, "no gender or permission given");
            }
            if (permission != null) {
                settings(call.store, me).add("gender_permission", valueOf("gender_permission", permission));
            }
            if (gender != null) {
                call.store.get("profiles", me).addProperty("gender", gender);
            }
            return biography(call, me);
        });
        server.get("profiles/me/biography", call -> biography(call, call.me()));
        // Another's biography: the profile as the caller may see it (birthday and gender under their
        // permissions) and the friendship between them.
        server.get("profiles/{id}/biography", call -> {
            JsonObject json = Views.profile(call, call.param("id"));
            if (json == null) {
                throw ApiServer.Reply.error(404, -1000, "no such profile");
            }
            json.addProperty("relationship", Views.friendship(call.store, call.me(), call.param("id")));
            return json;
        });
        server.post("settings/push/allow_flag", call -> {
            String flag = call.arg("entire_allow_flag");
            if (flag == null) {
                throw ApiServer.Reply.error(400, -400, "no entire_allow_flag");
            }
            settings(call.store, call.me()).add("entire_allow_flag", valueOf("entire_allow_flag", flag));
            return null;
        });
        // The writing defaults with the hashtags the account used in its own posts, most used first.
        server.post("settings/activity", call -> {
            String me = call.me();
            JsonObject values = effective(call.store, me);
            JsonObject answer = new JsonObject();
            for (String field : new String[] {"comment_all_writable", "sharable", "sharable_all_publish"}) {
                answer.add(field, values.get(field));
            }
            Map<String, Long> counts = new java.util.HashMap<>();
            Set<String> order = new LinkedHashSet<>();
            call.store.where("activities", a -> me.equals(Store.str(a, "actor_id"))).stream()
                    .sorted(Store.newestFirst("created_at"))
                    .forEach(a -> hashtags(a).stream().filter(tag -> !removedHashtag(call.store, a, tag)).forEach(tag -> {
                        order.add(tag);
                        counts.merge(tag, 1L, Long::sum);
                    }));
            JsonArray hashtags = new JsonArray();
            order.stream().sorted((a, b) -> Long.compare(counts.get(b), counts.get(a))).forEach(hashtags::add);
            answer.add("hashtags", hashtags);
            return answer;
        });
        // Removes one hashtag (type "part", the tag) or all (type "all") from that list: their uses in the account's posts
        // so far ("removed_hashtags" {activity, tag}) no longer count.
        server.delete("settings/activity/hashtag", call -> {
            String me = call.me();
            boolean all = "all".equals(call.arg("type"));
            String tag = call.arg("tag");
            if (!all && tag == null) {
                throw ApiServer.Reply.error(400, -400, "no tag given");
            }
            call.store.where("activities", a -> me.equals(Store.str(a, "actor_id"))).forEach(a -> hashtags(a).stream()
                    .filter(used -> (all || used.equals(tag)) && !removedHashtag(call.store, a, used)).forEach(used -> {
                        JsonObject removed = new JsonObject();
                        removed.addProperty("activity", Store.str(a, "id"));
                        removed.addProperty("tag", used);
                        call.store.insert("removed_hashtags", removed);
                    }));
            return null;
        });
        // The account's recent choices of selected friends: its own posts for selected friends ("P"), newest first, one a
        // set of friends, each as its post's number and the friends' profile ids; one removed (its posts in the
        // "removed_specific_friends" table) is no longer listed.
        server.get("settings/recent_specific_friends", call -> {
            Set<Set<Integer>> listed = new java.util.HashSet<>();
            JsonArray answer = new JsonArray();
            specificFriendPosts(call).stream().sorted(Store.newestFirst("created_at")).forEach(a -> {
                Set<Integer> ids = friendIds(a);
                if (listed.add(ids)) {
                    JsonObject choice = new JsonObject();
                    choice.addProperty("id", Store.idNumber(Store.str(a, "id")));
                    JsonArray profileIds = new JsonArray();
                    ids.forEach(profileIds::add);
                    choice.add("profile_ids", profileIds);
                    answer.add(choice);
                }
            });
            return answer;
        });
        // Removes the choice with that id: every post of the account for the same friends leaves the list.
        server.delete("settings/recent_specific_friends", call -> {
            String id = call.arg("id");
            List<JsonObject> posts = specificFriendPosts(call);
            Set<Integer> ids = posts.stream().filter(a -> String.valueOf(Store.idNumber(Store.str(a, "id"))).equals(id))
                    .findFirst().map(SettingRoutes::friendIds)
                    .orElseThrow(() -> ApiServer.Reply.error(404, -404, "no such choice: " + id));
            posts.stream().filter(a -> friendIds(a).equals(ids)).forEach(a -> {
                JsonObject removed = new JsonObject();
                removed.addProperty("id", Store.str(a, "id"));
                call.store.insert("removed_specific_friends", removed);
            });
            return null;
        });
        // The optional agreements (location, birthday, events), the terms and privacy ones, and the policy pages.
        server.get("agreement", call -> agreement(call, call.me()));
        // The sign-up's event agreement page, as the agreement answer names it (none in a "policies" config without it).
        server.get("agreement_for_join", call -> {
            JsonElement url = agreement(call, call.me()).get("story_optional_event_agreement_url");
            if (url == null) {
                throw ApiServer.Reply.error(404, -404, "no event agreement page");
            }
            JsonObject answer = new JsonObject();
            answer.add("story_optional_event_agreement_url", url);
            return answer;
        });
        server.post("agreement", call -> {
            String me = call.me();
            JsonObject row = agreements(call.store, me);
            boolean any = false;
            for (String name : AGREEMENTS) {
                String value = call.arg(name + "_agreement");
                if (value != null) {
                    row.addProperty(name + "_agreed", Boolean.parseBoolean(value));
                    any = true;
                }
            }
            if (!any) {
                throw ApiServer.Reply.error(400, -400, "no agreement given");
            }
            return agreement(call, me);
        });
        server.delete("agreement/{terms_agreement}", call -> {
            String me = call.me();
            String name = call.param("terms_agreement").replaceAll("_agreement$", "");
            if (!AGREEMENTS.contains(name)) {
                throw ApiServer.Reply.error(400, -400, "no such agreement: " + call.param("terms_agreement"));
            }
            agreements(call.store, me).addProperty(name + "_agreed", false);
            return agreement(call, me);
        });
        // The newest release for the device's system, from the "releases" table.
        server.get("release", call -> {
            String os = call.arg("os");
            JsonObject answer = new JsonObject();
            call.store.where("releases", r -> os == null || os.equalsIgnoreCase(Store.str(r, "os"))).stream()
                    .max((a, b) -> compareVersions(Store.str(a, "version"), Store.str(b, "version")))
                    .ifPresent(r -> answer.addProperty("recent_version", Store.str(r, "version")));
            return answer;
        });
    }

    /** The hashtags of a post's words, in order. */
    private static List<String> hashtags(JsonObject activity) {
        List<String> tags = new java.util.ArrayList<>();
        Matcher matcher = HASHTAG.matcher(String.valueOf(Store.str(activity, "content")));
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags;
    }

    private static boolean removedHashtag(Store store, JsonObject activity, String tag) {
        return store.count("removed_hashtags", r -> tag.equals(Store.str(r, "tag")) && Store.str(activity, "id").equals(Store.str(r, "activity"))) > 0;
    }

    /** The caller's own posts for selected friends whose choice it hasn't removed. */
    private static List<JsonObject> specificFriendPosts(Call call) {
        String me = call.me();
        return call.store.where("activities", a -> me.equals(Store.str(a, "actor_id")) && "P".equals(Store.str(a, "permission"))
                && a.has("allowed_profile_ids") && call.store.get("removed_specific_friends", Store.str(a, "id")) == null);
    }

    /** The friends a post for selected friends is for, in the order its writer chose them. */
    private static Set<Integer> friendIds(JsonObject activity) {
        Set<Integer> ids = new LinkedHashSet<>();
        activity.getAsJsonArray("allowed_profile_ids").forEach(id -> ids.add(id.getAsInt()));
        return ids;
    }

    /** The account's settings row, made on first change. */
    static JsonObject settings(Store store, String account) {
        JsonObject row = store.get("settings", account);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", account);
            store.insert("settings", row);
        }
        return row;
    }

    /** Every setting of the account: the stored value, or the default. */
    static JsonObject effective(Store store, String account) {
        JsonObject values = DEFAULTS.deepCopy();
        JsonObject row = store.get("settings", account);
        if (row != null) {
            row.entrySet().forEach(entry -> values.add(entry.getKey(), entry.getValue()));
            values.remove("id");
        }
        return values;
    }

    /** One setting of the owner as its value text (e.g. "F", "true"). */
    static String setting(Store store, String owner, String field) {
        return effective(store, owner).get(field).getAsString();
    }

    /** Whether the viewer may see what the owner's permission setting (A all, F friends, M only me) covers. */
    static boolean permits(Store store, String owner, String viewer, String permissionField) {
        if (owner.equals(viewer)) {
            return true;
        }
        switch (setting(store, owner, permissionField)) {
            case "A":
                return true;
            case "F":
                return viewer != null && Views.friends(store, owner, viewer);
            default:
                return false;
        }
    }

    /**
     * What others see of the owner's settings on a profile (Views.profile): whether they may follow and
     * ask for friendship, and the birthday and gender only where the owner's permission lets the viewer see them
     * (is_birthday where the birthday so shown is today).
     */
    static void applyToProfile(Store store, String owner, String viewer, JsonObject profile) {
        JsonObject values = effective(store, owner);
        profile.add("allow_following", values.get("allow_following"));
        profile.add("friend_accept_level", values.get("friend_accept_level"));
        if (!permits(store, owner, viewer, "birth_permission")) {
            profile.remove("birthday");
        }
        String birthday = Store.str(profile, "birthday");
        profile.addProperty("is_birthday", birthday != null && birthday.length() == 8
                && birthday.substring(4).equals(java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString().substring(5).replace("-", "")));
        if (!permits(store, owner, viewer, "gender_permission")) {
            profile.remove("gender");
        }
    }

    private static JsonElement valueOf(String field, String value) {
        JsonPrimitive fallback = DEFAULTS.getAsJsonPrimitive(field);
        if (fallback.isBoolean()) {
            if (!"true".equals(value) && !"false".equals(value)) {
                throw ApiServer.Reply.error(400, -400, field + " takes true or false");
            }
            return new JsonPrimitive(Boolean.parseBoolean(value));
        }
        boolean permission = field.endsWith("_permission");
        if (permission && !PERMISSIONS.contains(value)
                || field.equals("friend_accept_level") && !Set.of("A", "FOAF").contains(value)
                || field.startsWith("push_notification_") && !Set.of("A", "F", "N").contains(value)) {
            throw ApiServer.Reply.error(400, -400, "bad value for " + field + ": " + value);
        }
        return new JsonPrimitive(value);
    }

    static JsonObject account(Call call, String me) {
        JsonObject json = Views.profile(call, me);
        if (json == null) {
            throw ApiServer.Reply.error(404, -1000, "no such profile");
        }
        effective(call.store, me).entrySet().forEach(entry -> json.add(entry.getKey(), entry.getValue()));
        agreementState(call.store, me).entrySet().forEach(entry -> json.add(entry.getKey(), entry.getValue()));
        return json;
    }

    /** ProfileBiography: the profile's gender and birthday (also as "birth", none once cleared) with who may see them. */
    private static JsonObject biography(Call call, String me) {
        JsonObject json = Views.profile(call, me);
        String birthday = Store.str(json, "birthday");
        if (birthday != null && !birthday.isEmpty()) {
            json.addProperty("birth", birthday);
        }
        JsonObject values = effective(call.store, me);
        json.add("gender_permission", values.get("gender_permission"));
        json.add("birth_permission", values.get("birth_permission"));
        agreementState(call.store, me).entrySet().forEach(entry -> json.add(entry.getKey(), entry.getValue()));
        return json;
    }

    static JsonObject agreements(Store store, String account) {
        JsonObject row = store.get("agreements", account);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", account);
            store.insert("agreements", row);
        }
        return row;
    }

    static JsonObject agreementState(Store store, String account) {
        JsonObject state = new JsonObject();
        JsonObject row = store.get("agreements", account);
        for (String name : AGREEMENTS) {
            JsonElement value = row == null ? null : row.get(name + "_agreed");
            state.addProperty(name + "_agreed", value != null && value.getAsBoolean());
        }
        return state;
    }

    /**
     * AgreementModel: the account's agreements and the policy pages (from the "policies" config); the terms and privacy
     * policy are agreed with the sign-up, so an account with a story profile has both.
     */
    static JsonObject agreement(Call call, String me) {
        JsonObject json = agreementState(call.store, me);
        boolean storyUser = call.store.get("profiles", me) != null;
        json.addProperty("terms_agreed", storyUser);
        json.addProperty("privacy_agreed", storyUser);
        JsonObject pages = call.store.get("configs", "policies");
        if (pages != null) {
            pages.entrySet().stream().filter(entry -> !entry.getKey().equals("id"))
                    .forEach(entry -> json.addProperty(entry.getKey(), Views.url(call, entry.getValue().getAsString())));
        }
        return json;
    }

    private static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
