// Part of the API server stand-in (see ApiServer): friends and friend requests (table "friendships"
// {from, to, state friends|requested}), favourites, follows of profiles and channels ("follows"
// {from, to}), recommendations computed from the relations (friends of friends), hidden
// recommendations ("recommend_ignores") and blocked accounts ("blocks" {from, to}). The other account's
// settings (SettingRoutes) apply: who sees its friends and follows, whether it takes followers, friend
// requests from friends of friends only, and whether it is suggested to others.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

final class FriendRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        // The account's friends by name, with the count of requests it received.
        server.get("friends", call -> {
            String me = call.me();
            JsonObject answer = new JsonObject();
            answer.add("profiles", profiles(call, friendIds(call.store, me)));
            answer.addProperty("invitation_count", call.store.count("friendships", f -> "requested".equals(Store.str(f, "state"))
                    && me.equals(Store.str(f, "to"))));
            return answer;
        });
        server.delete("friends/{id}", call -> {
            String me = call.me();
            String other = call.param("id");
            if (call.store.removeWhere("friendships", f -> "friends".equals(Store.str(f, "state")) && pair(f, me, other)) == 0) {
                throw ApiServer.Reply.error(404, -10002, "not a friend");
            }
            Views.unlink(call.store, "favorites", me, other);
            return null;
        });
        server.post("friends/{id}/favorite", call -> {
            String me = call.me();
            String other = friendOf(call, call.param("id"));
            Views.link(call.store, "favorites", me, other);
            return Views.profile(call, other);
        });
        server.delete("friends/{id}/favorite", call -> {
            String me = call.me();
            String other = friendOf(call, call.param("id"));
            Views.unlink(call.store, "favorites", me, other);
            return Views.profile(call, other);
        });
        // Someone's friends (the caller's mutual ones marked), as the profile's friend list shows them.
        server.get("profiles/{id}/friends", call -> {
            String me = call.me();
            String id = existing(call, call.param("id"));
            List<String> friends = friendIds(call.store, id);
            String status = hidden(call, id, "expose_friend_permission");
            JsonObject answer = new JsonObject();
            answer.addProperty("status", status);
            answer.add("friend_profiles", profiles(call, status.isEmpty() ? friends : List.of()));
            answer.add("mutual_friend_profiles", profiles(call, friends.stream()
                    .filter(f -> !f.equals(me) && Views.friends(call.store, me, f)).collect(Collectors.toList())));
            return answer;
        });
        // The accounts that follow the caller, newest first, a page after the row given as "since" (its id); X-EOS marks
        // the last page.
        server.get("followers", call -> {
            String me = call.me();
            List<JsonObject> rows = call.store.where("follows", f -> me.equals(Store.str(f, "to")));
            Collections.reverse(rows);
            List<JsonObject> page = ProfileRoutes.after(rows, call.arg("since"));
            JsonArray data = new JsonArray();
            for (JsonObject row : page) {
                JsonObject follower = new JsonObject();
                follower.addProperty("id", Long.parseLong(Store.str(row, "id")));
                follower.add("follower_profile", Views.profile(call, Store.str(row, "from")));
                data.add(follower);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("count", rows.size());
            answer.add("data", data);
            return ApiServer.Reply.json(answer, "X-EOS", String.valueOf(page.isEmpty() || page.get(page.size() - 1) == rows.get(rows.size() - 1)));
        });
        // A follower removed: it no longer follows the caller; the answer counts those that still do.
        server.delete("followers/{id}", call -> {
            String me = call.me();
            if (call.store.removeWhere("follows", f -> me.equals(Store.str(f, "to")) && call.param("id").equals(Store.str(f, "from"))) == 0) {
                throw ApiServer.Reply.error(404, -10002, "not a follower");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("follower_count", call.store.count("follows", f -> me.equals(Store.str(f, "to"))));
            return answer;
        });
        server.get("followees", call -> profiles(call, followees(call.store, call.me())));
        server.get("profiles/{id}/followee", call -> {
            call.me();
            String owner = existing(call, call.param("id"));
            String status = hidden(call, owner, "expose_followee_permission");
            List<String> ids = status.isEmpty() ? followees(call.store, owner) : List.of();
            JsonObject answer = new JsonObject();
            answer.addProperty("status", status);
            answer.add("channels", profiles(call, ids.stream().filter(id -> isChannel(call.store, id)).collect(Collectors.toList())));
            answer.add("profiles", profiles(call, ids.stream().filter(id -> !isChannel(call.store, id)).collect(Collectors.toList())));
            return answer;
        });
        server.post("profiles/{id}/follow", call -> {
            String me = call.me();
            String other = existing(call, call.param("id"));
            if (!other.equals(me)) {
                if (!"true".equals(SettingRoutes.setting(call.store, other, "allow_following"))) {
                    throw ApiServer.Reply.error(403, -101, "This account doesn't take followers.");
                }
                Views.link(call.store, "follows", me, other);
            }
            return Views.profile(call, other);
        });
        server.post("profiles/{id}/unfollow", call -> {
            String me = call.me();
            String other = existing(call, call.param("id"));
            Views.unlink(call.store, "follows", me, other);
            return Views.profile(call, other);
        });
        // Hiding a friend's posts ("feed_blocks" {from, to}): they stay out of the caller's feed (FeedRoutes) until shown again.
        server.post("profiles/{id}/feed_block", call -> {
            String me = call.me();
            String other = existing(call, call.param("id"));
            Views.link(call.store, "feed_blocks", me, other);
            return Views.profile(call, other);
        });
        server.delete("profiles/{id}/feed_block", call -> {
            String me = call.me();
            String other = existing(call, call.param("id"));
            Views.unlink(call.store, "feed_blocks", me, other);
            return Views.profile(call, other);
        });

        // Requests: one the caller sent is "sent", one sent to it "received"; accepting makes both friends.
        server.get("invitations", call -> {
            String me = call.me();
            JsonArray answer = new JsonArray();
            for (JsonObject row : call.store.where("friendships", f -> "requested".equals(Store.str(f, "state")))) {
                boolean received = me.equals(Store.str(row, "to"));
                if (!received && !me.equals(Store.str(row, "from"))) {
                    continue;
                }
                JsonObject profile = Views.profile(call, Store.str(row, received ? "from" : "to"));
                JsonObject invitation = new JsonObject();
                invitation.addProperty("id", Long.parseLong(Store.str(row, "id")));
                invitation.addProperty("type", received ? "received" : "sent");
                invitation.add("user_id", profile.get("id"));
                invitation.addProperty("has_profile", true);
                for (String field : new String[] {"display_name", "profile_thumbnail_url", "profile_image_url", "status_objects"}) {
                    invitation.add(field, profile.get(field));
                }
                if (received) {
                    invitation.add("mutual_friend", Views.mutualFriend(call.store, me, Store.str(row, "from")));
                }
                answer.add(invitation);
            }
            return answer;
        });
        server.post("invitations", call -> {
            String me = call.me();
            String other = existing(call, call.arg("friend_id"));
            if (other.equals(me)) {
                throw ApiServer.Reply.error(400, -400, "no request to oneself");
            }
            if (!"N".equals(Views.friendship(call.store, me, other))) {
                throw ApiServer.Reply.error(400, -35001, "already requested or friends");
            }
            if ("FOAF".equals(SettingRoutes.setting(call.store, other, "friend_accept_level")) && mutualCount(call.store, me, other) == 0) {
                throw ApiServer.Reply.error(403, -101, "This account takes friend requests only from friends of friends.");
            }
            JsonObject row = link(me, other);
            row.addProperty("state", "requested");
            row.addProperty("created_at", Store.now());
            call.store.insert("friendships", row);
            return null;
        });
        server.post("invitations/accept", call -> {
            String me = call.me();
            String inviter = call.arg("inviter_id");
            JsonObject request = received(call, inviter);
            request.addProperty("state", "friends");
            request.addProperty("accepted_at", Store.now());
            return null;
        });
        server.post("invitations/ignore", call -> {
            String me = call.me();
            String inviter = Store.str(received(call, call.arg("inviter_id")), "from");
            call.store.removeWhere("friendships", f -> "requested".equals(Store.str(f, "state"))
                    && inviter.equals(Store.str(f, "from")) && me.equals(Store.str(f, "to")));
            return null;
        });
        server.post("invitations/cancel", call -> {
            String me = call.me();
            String other = call.arg("user_id");
            if (call.store.removeWhere("friendships", f -> "requested".equals(Store.str(f, "state"))
                    && me.equals(Store.str(f, "from")) && Objects.equals(other, Store.str(f, "to"))) == 0) {
                throw ApiServer.Reply.error(404, -10002, "no such request");
            }
            return null;
        });

        // Recommendations: friends of friends (the caller's own friends, requests, blocks and
        // hidden ones left out), most mutual friends first; channels the caller doesn't follow.
        server.get("friendship/recommends", call -> {
            String me = call.me();
            JsonObject answer = new JsonObject();
            List<String> people = friendsOfFriends(call.store, me);
            if ("true".equals(call.arg("story"))) {
                answer.add("story", group(call, people));
            }
            if ("true".equals(call.arg("talk"))) {
                answer.add("talk", group(call, people));
            }
            if ("true".equals(call.arg("story_channel"))) {
                answer.add("story_channel", group(call, channels(call.store, me)));
            }
            return answer;
        });
        server.post("friendship/recommends/ignore", call -> {
            String me = call.me();
            String other = existing(call, call.arg("friend_id"));
            call.store.insert("recommend_ignores", link(me, other));
            return null;
        });
        server.get("suggest_friends", call -> {
            String me = call.me();
            JsonArray suggestions = new JsonArray();
            for (String id : friendsOfFriends(call.store, me)) {
                JsonObject profile = Views.profile(call, id);
                profile.addProperty("iid", "fof_" + id);
                profile.addProperty("desc", mutualCount(call.store, me, id) + " mutual friends");
                suggestions.add(profile);
            }
            JsonObject answer = new JsonObject();
            answer.add("suggest_friends", suggestions);
            return answer;
        });
        server.get("profiles/me/talk_friends", call -> talkFriends(call, "zalme_zo", "total_zalme_zo_count"));
        server.get("profiles/me/talk_friends/badged", call -> talkFriends(call, "badged_zalme_zo", "total_badged_zalme_zo_count"));
        server.get("friendship/recommend_channel", call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("type", "editor");
            answer.add("data", recommended(call, channels(call.store, call.me())));
            return answer;
        });
        server.get("profiles/{id}/suggest_channels", call -> {
            String me = call.me();
            String channel = call.param("id");
            JsonObject answer = new JsonObject();
            answer.addProperty("type", "editor");
            answer.add("data", recommended(call, channels(call.store, me).stream()
                    .filter(id -> !id.equals(channel)).collect(Collectors.toList())));
            return answer;
        });

        // The channels of a display category (a story teller category; one not in the table lists all
        // channels), the categories as tabs, paged by channel id after "since".
        server.get("friendship/display_category/channels", call -> {
            call.me();
            String category = call.arg("display_category_id");
            List<String> wanted = call.args("query_category_ids");
            boolean known = call.store.get("story_teller_categories", category) != null;
            List<String> ids = call.store.all("profiles").stream().map(p -> Store.str(p, "id"))
                    .filter(id -> isChannel(call.store, id))
                    .filter(id -> !known || category.equals(Store.str(call.store.get("profiles", id), "story_teller_category")))
                    .filter(id -> wanted.isEmpty() || wanted.contains(Store.str(call.store.get("profiles", id), "story_teller_category")))
                    .filter(id -> call.arg("since") == null || Store.idNumber(id) > Store.idNumber(call.arg("since")))
                    .collect(Collectors.toList());
            int size = call.intArg("lpp", 20);
            JsonArray categories = new JsonArray();
            JsonArray categoryIds = new JsonArray();
            for (JsonObject row : call.store.all("story_teller_categories")) {
                JsonObject tab = new JsonObject();
                tab.addProperty("id", Integer.parseInt(Store.str(row, "id")));
                tab.addProperty("name", Store.str(row, "name"));
                tab.addProperty("section", Store.str(row, "name"));
                categories.add(tab);
                categoryIds.add(Integer.parseInt(Store.str(row, "id")));
            }
            JsonArray items = new JsonArray();
            for (String id : ids.subList(0, Math.min(size, ids.size()))) {
                JsonObject item = new JsonObject();
                JsonArray images = new JsonArray(); // the channel's newest public posts that carry a picture
                call.store.where("activities", a -> id.equals(Store.str(a, "actor_id")) && "A".equals(Store.str(a, "permission"))
                        && a.has("media") && a.getAsJsonArray("media").size() > 0).stream()
                        .sorted(Store.newestFirst("created_at")).limit(3).forEach(a -> {
                            JsonObject image = new JsonObject();
                            image.addProperty("id", Store.str(a, "id"));
                            image.addProperty("image_url", Views.url(call, Store.str(a.getAsJsonArray("media").get(0).getAsJsonObject(), "thumbnail_url")));
                            image.addProperty("type", Store.str(a, "media_type"));
                            images.add(image);
                        });
                item.add("images", images);
                item.add("actor", Views.profile(call, id));
                item.addProperty("iid", "channel_" + id);
                JsonObject channelCategory = call.store.get("story_teller_categories", Store.str(call.store.get("profiles", id), "story_teller_category"));
                item.addProperty("section", channelCategory == null ? "" : Store.str(channelCategory, "name"));
                items.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("displayCategories", categories);
            answer.add("category_ids", categoryIds);
            answer.add("items", items);
            if (ids.size() > size) {
                answer.addProperty("next_since", ids.get(size - 1));
            }
            return ApiServer.Reply.json(answer, "X-EOS", String.valueOf(ids.size() <= size));
        });
        // The friends a post is shared with (its allowed profiles), for its writer and those who may read it.
        server.get("activities/{id}/specific_friends", call -> {
            String me = call.me();
            JsonObject activity = call.store.get("activities", call.param("id"));
            if (activity == null || !Views.readable(call.store, activity, me)) {
                throw ApiServer.Reply.error(404, -10002, "no such activity");
            }
            List<String> ids = new java.util.ArrayList<>();
            if (activity.has("allowed_profile_ids")) {
                activity.getAsJsonArray("allowed_profile_ids").forEach(id -> ids.add(id.getAsString()));
            }
            return profiles(call, ids);
        });

        // Blocking: a blocked account's posts leave the blocker's feed (FeedRoutes).
        server.get("bans", call -> {
            String me = call.me();
            return profiles(call, call.store.where("blocks", b -> me.equals(Store.str(b, "from"))).stream()
                    .map(b -> Store.str(b, "to")).collect(Collectors.toList()));
        });
        server.post("profiles/{id}/ban", call -> {
            String me = call.me();
            String other = existing(call, call.param("id"));
            if (!other.equals(me)) {
                Views.link(call.store, "blocks", me, other);
            }
            return Views.profile(call, other);
        });
        server.delete("profiles/{id}/ban", call -> {
            String me = call.me();
            String other = existing(call, call.param("id"));
            Views.unlink(call.store, "blocks", me, other);
            return Views.profile(call, other);
        });
    }

    /** Whether the account blocked the other one (FeedRoutes leaves the other's posts out). */
    static boolean blocks(Store store, String account, String other) {
        return Views.links(store, "blocks", account, other);
    }

    static List<String> friendIds(Store store, String id) {
        return store.where("friendships", f -> "friends".equals(Store.str(f, "state"))
                        && (id.equals(Store.str(f, "from")) || id.equals(Store.str(f, "to")))).stream()
                .map(f -> id.equals(Store.str(f, "from")) ? Store.str(f, "to") : Store.str(f, "from"))
                .collect(Collectors.toList());
    }

    private static List<String> followees(Store store, String id) {
        return store.where("follows", f -> id.equals(Store.str(f, "from"))).stream()
                .map(f -> Store.str(f, "to")).collect(Collectors.toList());
    }

    private static boolean isChannel(Store store, String id) {
        return "official".equals(Store.str(store.get("profiles", id), "type"));
    }

    private static List<String> channels(Store store, String me) {
        return store.all("profiles").stream().map(p -> Store.str(p, "id"))
                .filter(id -> isChannel(store, id) && !Views.links(store, "follows", me, id)
                        && !Views.links(store, "recommend_ignores", me, id))
                .collect(Collectors.toList());
    }

    static List<String> friendsOfFriends(Store store, String me) {
        Set<String> found = new LinkedHashSet<>();
        for (String friend : friendIds(store, me)) {
            found.addAll(friendIds(store, friend));
        }
        return found.stream()
                .filter(id -> !id.equals(me) && "N".equals(Views.friendship(store, me, id)) && !isChannel(store, id)
                        && !Views.links(store, "recommend_ignores", me, id)
                        && !Views.links(store, "blocks", me, id) && !Views.links(store, "blocks", id, me)
                        && "true".equals(SettingRoutes.setting(store, id, "suggest_friend_expose_active")))
                .sorted(Comparator.comparing((String id) -> -mutualCount(store, me, id)).thenComparing(Store::idNumber))
                .collect(Collectors.toList());
    }

    /**
     * The label of another's friend or follow list where the owner's expose setting hides it from the caller
     * ("forbidden": friends only, "forbidden_meonly": the owner only), or "" where the caller may see it.
     */
    private static String hidden(Call call, String owner, String permission) {
        if (SettingRoutes.permits(call.store, owner, call.account, permission)) {
            return "";
        }
        return "F".equals(SettingRoutes.setting(call.store, owner, permission)) ? "forbidden" : "forbidden_meonly";
    }

    static int mutualCount(Store store, String me, String other) {
        List<String> mine = friendIds(store, me);
        return (int) friendIds(store, other).stream().filter(mine::contains).count();
    }

    private static JsonObject group(Call call, List<String> ids) {
        JsonObject group = new JsonObject();
        group.addProperty("count", ids.size());
        group.addProperty("data", recommended(call, ids).toString());
        return group;
    }

    /** RecommendedFriendModel rows. */
    private static JsonArray recommended(Call call, List<String> ids) {
        JsonArray data = new JsonArray();
        for (String id : ids) {
            JsonObject profile = Views.profile(call, id);
            JsonObject item = new JsonObject();
            item.add("user_id", profile.get("id"));
            item.add("display_name", profile.get("display_name"));
            item.add("profile_image_url", profile.get("profile_image_url"));
            item.add("full_profile_image_url", profile.get("profile_image_url"));
            item.addProperty("has_profile", true);
            item.addProperty("sent", "R".equals(Views.friendship(call.store, call.account, id)));
            item.addProperty("recommend_type", isChannel(call.store, id) ? "channel" : "friend_of_friend");
            item.add("follower_count", profile.get("follower_count"));
            item.addProperty("following", Views.links(call.store, "follows", call.account, id));
            item.addProperty("iid", "rec_" + id);
            item.add("relation", profile.get("relation"));
            data.add(item);
        }
        return data;
    }

    /** The caller's friends of friends as its talk friends list pages them (lpp after since). */
    private static JsonObject talkFriends(Call call, String listName, String countName) {
        List<String> ids = friendsOfFriends(call.store, call.me());
        int start = call.intArg("since", 0);
        int size = call.intArg("lpp", 20);
        JsonArray list = new JsonArray();
        for (String id : ids.subList(Math.min(start, ids.size()), Math.min(start + size, ids.size()))) {
            JsonObject profile = Views.profile(call, id);
            JsonObject friend = new JsonObject();
            friend.add("display_name", profile.get("display_name"));
            friend.add("profile_id", profile.get("id"));
            friend.add("profile_image_url", profile.get("profile_thumbnail_url"));
            list.add(friend);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty(countName, ids.size());
        answer.addProperty("next_since", start + size < ids.size() ? String.valueOf(start + size) : "");
        answer.add(listName, list);
        return answer;
    }

    private static JsonArray profiles(Call call, List<String> ids) {
        return Store.array(ids.stream().map(id -> Views.profile(call, id)).filter(Objects::nonNull)
                .sorted(Comparator.comparing(p -> Store.str(p, "display_name")))
                .collect(Collectors.toList()));
    }

    private static boolean pair(JsonObject row, String a, String b) {
        return a.equals(Store.str(row, "from")) && b.equals(Store.str(row, "to"))
                || b.equals(Store.str(row, "from")) && a.equals(Store.str(row, "to"));
    }

    private static JsonObject link(String from, String to) {
        JsonObject row = new JsonObject();
        row.addProperty("from", from);
        row.addProperty("to", to);
        return row;
    }

    private static String existing(Call call, String id) {
        if (call.store.get("profiles", id) == null) {
            throw ApiServer.Reply.error(404, -31000, "no such profile");
        }
        return id;
    }

    private static String friendOf(Call call, String id) {
        if (!"F".equals(Views.friendship(call.store, call.me(), existing(call, id)))) {
            throw ApiServer.Reply.error(404, -10002, "not a friend");
        }
        return id;
    }

    /** The request the inviter sent to the caller. */
    private static JsonObject received(Call call, String inviter) {
        String me = call.me();
        return call.store.where("friendships", f -> "requested".equals(Store.str(f, "state"))
                        && Objects.equals(inviter, Store.str(f, "from")) && me.equals(Store.str(f, "to"))).stream()
                .findFirst().orElseThrow(() -> ApiServer.Reply.error(404, -10002, "no such request"));
    }
}
