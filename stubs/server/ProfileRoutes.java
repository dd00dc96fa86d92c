// Part of the API server stand-in (see ApiServer): profiles (one's own and others'), their posts page by
// page, the relation buttons of a profile home and the profile's own settings (settings/profile...).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

final class ProfileRoutes implements ApiServer.Routes {
    static final int PAGE = 10;

    @Override
    public void register(ApiServer server) {
        // The login reads this answer as the account (flat fields), the profile home as its "profile".
        server.get("profiles/me", call -> {
            if (call.store.get("profiles", call.me()) == null) {
                // A signed-in account without a story profile is not a story user yet (first run).
                throw ApiServer.Reply.error(500, -1, "not a story user");
            }
            JsonObject home = profileHome(call, call.me());
            JsonObject answer = account(call, call.me());
            home.entrySet().forEach(entry -> answer.add(entry.getKey(), entry.getValue()));
            return endOfStream(call, call.me(), answer);
        });
        server.get("profiles/search", call -> {
            String id = call.arg("account_id");
            if (id == null) {
                String uri = call.arg("profile_uri");
                id = call.store.where("profiles", p -> uri != null && uri.equalsIgnoreCase(Store.str(p, "profile_uri")))
                        .stream().map(p -> Store.str(p, "id")).findFirst().orElse(null);
            }
            visit(call, id);
            return endOfStream(call, id, profileHome(call, id));
        });
        server.get("profiles/{id}/activities", call -> activities(call, call.param("id")));
        server.get("profiles/{id}", call -> {
            visit(call, call.param("id"));
            return endOfStream(call, call.param("id"), profileHome(call, call.param("id")));
        });

        // The relation buttons of another's home (follow, friend request) are FriendRoutes'.

        // Business info: one row per profile in "biz_infos" (the fields as BizInfoModel names them).
        server.get("profiles/{id}/biz_info", call -> {
            String id = existing(call, call.param("id"));
            JsonObject row = call.store.get("biz_infos", id);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", id);
            }
            return bizInfo(row);
        });
        // Whether the account may show business info: a seller is of age (19) by the birthday it gave.
        server.post("settings/profile/biz_info/check", call -> {
            String birthday = Store.str(call.store.get("profiles", call.me()), "birthday");
            if (birthday != null && birthday.matches("\\d{8}") && java.time.LocalDate.parse(birthday,
                    java.time.format.DateTimeFormatter.BASIC_ISO_DATE).plusYears(19).isAfter(java.time.LocalDate.now())) {
                throw ApiServer.Reply.error(403, -403, "business info is for sellers of 19 or older");
            }
            return null;
        });
        // Saving shows the info on the profile (biz_info_active); deleting hides it.
        server.post("settings/profile/biz_info", call -> {
            JsonObject row = saveBizInfo(call);
            call.store.get("profiles", call.me()).addProperty("biz_info_active", true);
            return bizInfo(row);
        });
        server.put("settings/profile/biz_info", call -> {
            saveBizInfo(call);
            return null;
        });
        server.delete("settings/profile/biz_info", call -> {
            JsonObject row = call.store.get("biz_infos", call.me());
            call.store.get("profiles", call.me()).addProperty("biz_info_active", false);
            return row == null ? new JsonObject() : bizInfo(row);
        });

        // The date search of one's own posts: counts per year and month, and the posts of a month on (newest
        // first), or PAGE posts older ("desc") or newer ("asc") than "since", grouped by year and month.
        server.get("activities/navigate/month_count", call -> {
            JsonObject years = new JsonObject();
            for (JsonObject post : posts(call, call.me())) {
                String[] date = Store.str(post, "created_at").split("-");
                if (!years.has(date[0])) {
                    years.add(date[0], new JsonObject());
                }
                JsonObject months = years.getAsJsonObject(date[0]);
                String month = String.valueOf(Integer.parseInt(date[1]));
                months.addProperty(month, months.has(month) ? months.get(month).getAsInt() + 1 : 1);
            }
            return years;
        });
        server.get("activities/navigate", call -> {
            List<JsonObject> posts = posts(call, call.me());
            List<JsonObject> page;
            String since = call.arg("since");
            if ("month".equals(call.arg("start_type"))) {
                String month = String.valueOf(call.arg("month"));
                String start = month.length() < 6 ? "" : month.substring(0, 4) + "-" + month.substring(4, 6);
                List<JsonObject> from = posts.stream().filter(a -> Store.str(a, "created_at").substring(0, 7).compareTo(start) <= 0)
                        .collect(Collectors.toList());
                page = from.subList(0, Math.min(PAGE, from.size()));
            } else if ("asc".equals(call.arg("order"))) {
                List<JsonObject> newer = posts.subList(0, Math.max(0, posts.indexOf(post(posts, since))));
                page = newer.subList(Math.max(0, newer.size() - PAGE), newer.size());
            } else {
                page = after(posts, since);
            }
            JsonObject years = new JsonObject();
            for (JsonObject post : page) {
                String[] date = Store.str(post, "created_at").split("-");
                String month = String.valueOf(Integer.parseInt(date[1]));
                if (!years.has(date[0])) {
                    years.add(date[0], new JsonObject());
                }
                JsonObject months = years.getAsJsonObject(date[0]);
                if (!months.has(month)) {
                    JsonObject group = new JsonObject();
                    group.addProperty("count", posts.stream().filter(a -> Store.str(a, "created_at").startsWith(date[0] + "-" + date[1])).count());
                    group.add("activities", new JsonArray());
                    months.add(month, group);
                }
                months.getAsJsonObject(month).getAsJsonArray("activities").add(Views.activity(call, post));
            }
            boolean last = page.isEmpty() || page.get(page.size() - 1) == posts.get(posts.size() - 1);
            return ApiServer.Reply.json(years, "X-EOS", String.valueOf(last));
        });

        // The home's sections, each a page after "since" (the last row's id) with X-EOS on the last.
        // Others see them only as far as the owner's expose setting lets them (BLOCKED_BY_PERMISSION otherwise).
        server.get("profiles/{id}/sections/bookmark", call -> section(call, "bookmarks", "bookmarks", true, "expose_bookmark_permission"));
        server.get("profiles/{id}/sections/up", call -> section(call, "ups", "up_activities", true, "expose_up_permission"));
        server.get("profiles/{id}/sections/tagged_activities", call -> {
            String id = existing(call, call.param("id"));
            return section(call, "tagged_activities", false, posts(call, a -> a.has("with_tags")
                    && a.getAsJsonArray("with_tags").contains(new com.google.gson.JsonPrimitive(id))));
        });
        server.get("profiles/{id}/sections/locations", call -> {
            String id = existing(call, call.param("id"));
            JsonArray page = new JsonArray();
            List<JsonObject> posts = posts(call, id).stream().filter(a -> a.has("location_tag")).collect(Collectors.toList());
            // "nearest": by distance from the given point; "visit": the places posted from most often first; else newest first.
            String order = String.valueOf(call.arg("order_type"));
            if (order.equals("nearest")) {
                double lat = Double.parseDouble(String.valueOf(call.arg("latitude"))), lon = Double.parseDouble(String.valueOf(call.arg("longitude")));
                posts.sort(java.util.Comparator.comparingDouble(a -> Math.hypot(place(a, "latitude") - lat, place(a, "longitude") - lon)));
            } else if (order.equals("visit")) {
                java.util.Map<String, Long> visits = posts.stream().collect(Collectors.groupingBy(a -> placeId(a), Collectors.counting()));
                posts.sort(java.util.Comparator.comparing((JsonObject a) -> -visits.get(placeId(a))));
            }
            List<JsonObject> rows = after(posts, call.arg("since"));
            rows.forEach(a -> page.add(Views.activity(call, a)));
            JsonObject answer = new JsonObject();
            answer.add("activities", page);
            answer.add("section_info", sectionInfo(call, id, posts.size()));
            return ApiServer.Reply.json(answer, "X-EOS", String.valueOf(rows.isEmpty() || rows.get(rows.size() - 1) == posts.get(posts.size() - 1)));
        });

        // The music section: the profile's posts with a music object, newest first, with the profile.
        server.get("profiles/{id}/sections/music", call -> {
            String id = existing(call, call.param("id"));
            List<JsonObject> posts = posts(call, id).stream().filter(ProfileRoutes::music).collect(Collectors.toList());
            List<JsonObject> rows = after(posts, call.arg("since"));
            JsonArray page = new JsonArray();
            rows.forEach(a -> page.add(Views.activity(call, a)));
            JsonArray profiles = new JsonArray();
            profiles.add(Views.profile(call, id));
            JsonObject answer = new JsonObject();
            answer.add("profiles", profiles);
            answer.add("activities", page);
            answer.add("section_info", sectionInfo(call, id, posts.size()));
            return ApiServer.Reply.json(answer, "X-EOS", String.valueOf(rows.isEmpty() || rows.get(rows.size() - 1) == posts.get(posts.size() - 1)));
        });

        // The profile's own settings (settings/profile itself and its gender: SettingRoutes).
        server.put("settings/profile/status_message", call -> {
            String message = call.arg("status_message");
            call.store.get("profiles", call.me()).addProperty("status_message", message == null ? "" : message);
            return account(call, call.me());
        });
        server.post("settings/profile/name/check", call -> {
            String name = call.arg("name");
            if (name == null || name.trim().isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "a name is needed");
            }
            return check("Change your name to '" + name.trim() + "'?", 0);
        });
        server.post("settings/profile/name", call -> {
            String name = call.arg("name");
            if (name == null || name.trim().isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "a name is needed");
            }
            JsonObject row = call.store.get("profiles", call.me());
            row.addProperty("name", name.trim());
            row.addProperty("display_name", name.trim());
            return account(call, call.me());
        });
        // A story id taken by another profile is refused (status 1, shown as a notice); a free one
        // is offered for confirmation (status 0) and then saved.
        server.get("settings/profile/story_id/check", call -> {
            String me = call.me();
            String id = String.valueOf(call.arg("story_id")).trim();
            if (takenStoryId(call.store, me, id)) {
                return check("'" + id + "' is already in use.", 1);
            }
            return check("Use '" + id + "' as your story id?", 0);
        });
        server.post("settings/profile/story_id", call -> {
            String me = call.me();
            String id = String.valueOf(call.arg("story_id")).trim();
            if (takenStoryId(call.store, me, id)) {
                throw ApiServer.Reply.error(400, -400, "'" + id + "' is already in use.");
            }
            call.store.get("profiles", me).addProperty("profile_uri", id);
            return account(call, me);
        });
        server.put("settings/profile/story_id", call -> {
            call.store.get("profiles", call.me()).addProperty("uri_searchable", Boolean.parseBoolean(call.arg("searchable")));
            return account(call, call.me()).toString();
        });
        // The profile photo: the path the upload host answered ("files/NAME?width=..."), its address kept.
        server.put("settings/profile/image/profile", call -> {
            String path = imagePath(call);
            if (path == null || path.isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "no image");
            }
            // A profile video or GIF comes as its still, "files/NAME/img.jpg?&video=1": NAME plays on the home.
            String video = path.contains("video=1") ? path.replaceAll("/img\\.jpg\\?.*$", "") : null;
            path = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
            JsonObject row = call.store.get("profiles", call.me());
            row.addProperty("profile_image_url", path);
            row.addProperty("profile_thumbnail_url", path);
            for (String field : new String[] {"profile_video_url_square", "profile_video_url_square_small", "profile_video_url_square_micro_small"}) {
                if (video == null) {
                    row.remove(field);
                } else {
                    row.addProperty(field, video);
                }
            }
            return account(call, call.me());
        });
        // The default images offered for the photo (with "include_image") and for the cover.
        server.get("settings/profile/default_images", call -> defaultImages(call, "profile").toString());
        server.get("settings/profile/default_bg_images", call -> defaultImages(call, "background"));
        // The cover: the path the upload host answered, a default image or a photo of one's own post (activity_id, image_index).
        server.put("settings/profile/image/background", call -> {
            String path = imagePath(call);
            if (path == null || path.isEmpty()) {
                throw ApiServer.Reply.error(400, -400, "no image");
            }
            call.store.get("profiles", call.me()).addProperty("bg_image_url", path.contains("?") ? path.substring(0, path.indexOf('?')) : path);
            return account(call, call.me());
        });
        // The cover back to a default one: the one named, else ("-1") the basic one, the first default cover.
        server.delete("settings/profile/image/background", call -> {
            JsonObject image = defaultImage(call, "background");
            call.store.get("profiles", call.me()).addProperty("bg_image_url", Store.str(image, "url"));
            return account(call, call.me());
        });
        // The photo back to a default one: the one named, else the basic one, the first default photo.
        server.delete("settings/profile/image/profile", call -> {
            JsonObject image = defaultImage(call, "profile");
            JsonObject row = call.store.get("profiles", call.me());
            row.addProperty("profile_image_url", Store.str(image, "url"));
            row.addProperty("profile_thumbnail_url", Store.str(image, "url"));
            for (String field : new String[] {"profile_video_url_square", "profile_video_url_square_small", "profile_video_url_square_micro_small"}) {
                row.remove(field);
            }
            return account(call, call.me());
        });
        server.put("settings/profile/birthday", call -> {
            call.store.get("profiles", call.me()).addProperty("birthday", call.arg("birth"));
            return account(call, call.me());
        });
    }

    /** A section kept as rows of a table (account_id, activity_id, created_at): the profile's rows, newest first. */
    static Object section(Call call, String table, String field, boolean wrapped, String permission) {
        String id = existing(call, call.param("id"));
        if (!SettingRoutes.permits(call.store, id, call.account, permission)) {
            throw ApiServer.Reply.error(403, -37507, "this list is not open to you");
        }
        List<JsonObject> rows = call.store.where(table, r -> id.equals(Store.str(r, "account_id"))).stream()
                .filter(r -> call.store.get("activities", Store.str(r, "activity_id")) != null
                        && Views.readable(call.store, call.store.get("activities", Store.str(r, "activity_id")), call.account))
                .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
        return section(call, field, wrapped, rows);
    }

    /** A page of rows after "since", each as {id, created_at, activity}; the count and relation as section_info. */
    static Object section(Call call, String field, boolean wrapped, List<JsonObject> rows) {
        String id = call.param("id");
        List<JsonObject> page = after(rows, call.arg("since"));
        JsonArray items = new JsonArray();
        for (JsonObject row : page) {
            JsonObject activity = wrapped ? call.store.get("activities", Store.str(row, "activity_id")) : row;
            JsonObject item = new JsonObject();
            item.addProperty("id", Store.str(row, "id"));
            item.addProperty("created_at", Store.str(row, "created_at"));
            item.add("activity", Views.activity(call, activity));
            items.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add(field, items);
        answer.add("section_info", sectionInfo(call, id, rows.size()));
        return ApiServer.Reply.json(answer, "X-EOS", String.valueOf(page.isEmpty() || page.get(page.size() - 1) == rows.get(rows.size() - 1)));
    }

    static JsonObject sectionInfo(Call call, String id, int count) {
        JsonObject info = new JsonObject();
        info.add("relation", Views.profile(call, id).get("relation"));
        info.addProperty("count", count);
        return info;
    }

    /** PAGE rows after the one with id "since" (from the first without it). */
    static List<JsonObject> after(List<JsonObject> rows, String since) {
        int start = 0;
        for (int i = 0; since != null && i < rows.size(); i++) {
            if (since.equals(Store.str(rows.get(i), "id"))) {
                start = i + 1;
            }
        }
        return rows.subList(Math.min(start, rows.size()), Math.min(start + PAGE, rows.size()));
    }

    static final String[] BIZ_FIELDS = {"agreement_outlink", "biz_number", "owner_name", "address", "phone",
            "seller_type", "biz_name", "report_no", "email", "biz_number_link"};

    /** The caller's business info with the fields given changed. */
    static JsonObject saveBizInfo(Call call) {
        String me = call.me();
        JsonObject row = call.store.get("biz_infos", me);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", me);
            call.store.insert("biz_infos", row);
        }
        for (String field : BIZ_FIELDS) {
            String value = call.arg(field);
            // A seller type of -1 is the app's "none given" (BizInfoModel), sent with every one-field update.
            if (value != null && !(field.equals("seller_type") && value.equals("-1"))) {
                row.addProperty(field, value);
            }
        }
        return row;
    }

    /** The business info with every text field the app reads, empty where the account didn't fill it. */
    static JsonObject bizInfo(JsonObject row) {
        JsonObject info = row.deepCopy();
        for (String field : BIZ_FIELDS) {
            if (!info.has(field) && !field.equals("seller_type")) {
                info.addProperty(field, "");
            }
        }
        info.remove("id");
        info.addProperty("profile_id", Integer.parseInt(Store.str(row, "id")));
        if (row.has("seller_type")) {
            info.addProperty("seller_type", Integer.parseInt(Store.str(row, "seller_type")));
        }
        return info;
    }

    /** The image a photo or cover change names: an uploaded path, a default image's id or a post's photo. */
    static String imagePath(Call call) {
        String path = call.arg("image_path");
        String id = call.arg("activity_id");
        if ((path == null || path.isEmpty()) && id != null) {
            JsonObject image = call.store.get("default_images", id);
            if (image != null) {
                return Store.str(image, "url");
            }
            JsonObject post = call.store.get("activities", id);
            if (post == null || !call.me().equals(Store.str(post, "actor_id")) || !post.has("media")) {
                throw ApiServer.Reply.error(404, -1000, "no such photo");
            }
            int index = call.arg("image_index") == null ? 0 : Integer.parseInt(call.arg("image_index"));
            return Store.str(post.getAsJsonArray("media").get(index).getAsJsonObject(), "url");
        }
        return path;
    }

    /** The default image of the kind that "default_image_id" names, else the basic one, the first of that kind. */
    static JsonObject defaultImage(Call call, String kind) {
        List<JsonObject> images = call.store.where("default_images", r -> kind.equals(Store.str(r, "kind")));
        JsonObject image = images.stream().filter(r -> Store.str(r, "id").equals(call.arg("default_image_id"))).findFirst()
                .orElse(images.isEmpty() ? null : images.get(0));
        if (image == null) {
            throw ApiServer.Reply.error(404, -1000, "no default " + kind + " image");
        }
        return image;
    }

    static JsonArray defaultImages(Call call, String kind) {
        JsonArray images = new JsonArray();
        for (JsonObject row : call.store.where("default_images", r -> kind.equals(Store.str(r, "kind")))) {
            JsonObject media = new JsonObject();
            String url = Views.url(call, Store.str(row, "url"));
            for (String field : new String[] {"url", "origin_url", "sq_url", "thumbnail_url"}) {
                media.addProperty(field, url);
            }
            JsonObject image = new JsonObject();
            image.addProperty("id", Store.str(row, "id"));
            image.addProperty("media_type", "image");
            image.add("media", media);
            images.add(image);
        }
        return images;
    }

    static double place(JsonObject activity, String field) {
        JsonObject tag = activity.getAsJsonObject("location_tag");
        return tag.has(field) ? tag.get(field).getAsDouble() : 0;
    }

    static String placeId(JsonObject activity) {
        return String.valueOf(Store.str(activity.getAsJsonObject("location_tag"), "location_id"));
    }

    static JsonObject post(List<JsonObject> posts, String id) {
        return posts.stream().filter(a -> Objects.equals(id, Store.str(a, "id"))).findFirst().orElse(null);
    }

    /** The posts the viewer may read that match, newest first. */
    static List<JsonObject> posts(Call call, java.util.function.Predicate<JsonObject> match) {
        return call.store.all("activities").stream().filter(match)
                .filter(a -> Views.readable(call.store, a, call.account))
                .sorted(Store.newestFirst("created_at"))
                .collect(Collectors.toList());
    }

    /** A post with a music object (as the music app posts it). */
    static boolean music(JsonObject post) {
        return post.has("object") && post.get("object").isJsonObject() && "music".equals(Store.str(post.getAsJsonObject("object"), "object_type"));
    }

    static boolean takenStoryId(Store store, String me, String id) {
        return store.count("profiles", p -> !me.equals(Store.str(p, "id")) && id.equalsIgnoreCase(Store.str(p, "profile_uri"))) > 0;
    }

    static JsonObject check(String message, int status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        answer.addProperty("status", status);
        return answer;
    }

    static String existing(Call call, String id) {
        if (id == null || call.store.get("profiles", id) == null) {
            throw ApiServer.Reply.error(404, -1000, "no such profile");
        }
        return id;
    }

    /** The account as AccountModel reads it: the profile's fields and settings flat (SettingRoutes), its birthday as "birth". */
    static JsonObject account(Call call, String id) {
        JsonObject account = SettingRoutes.account(call, id);
        account.addProperty("birth", Store.str(account, "birthday"));
        return account;
    }

    /** ProfileWithExtraModel: the profile with its counts and the viewer's relation, and what "with" asks for. */
    static JsonObject profileHome(Call call, String id) {
        JsonObject profile = id == null ? null : Views.profile(call, id);
        if (profile == null) {
            throw ApiServer.Reply.error(404, -1000, "no such profile");
        }
        JsonObject answer = new JsonObject();
        answer.add("profile", profile);
        if (call.account != null && !id.equals(call.account)) {
            answer.add("mutual_friend", Views.mutualFriend(call.store, call.account, id));
        }
        String with = String.valueOf(call.arg("with"));
        if (with.contains("activities")) {
            answer.add("activities", page(call, id, null));
        }
        if (with.contains("highlight")) {
            answer.add("highlight", highlight(call, id));
        }
        return answer;
    }

    /** A home answer with its first page of posts: X-EOS tells whether that page holds them all. */
    static Object endOfStream(Call call, String id, JsonObject answer) {
        if (!answer.has("activities")) {
            return answer;
        }
        return ApiServer.Reply.json(answer, "X-EOS", String.valueOf(posts(call, id).size() <= PAGE));
    }

    /** The profile's posts the viewer may read, newest first. */
    static List<JsonObject> posts(Call call, String id) {
        return call.store.all("activities").stream()
                .filter(a -> id.equals(Store.str(a, "actor_id")))
                .filter(a -> Views.readable(call.store, a, call.account))
                .sorted(Store.newestFirst("created_at"))
                .collect(Collectors.toList());
    }

    /** PAGE posts after the one given as "since" (from the first without it). */
    static JsonArray page(Call call, String id, String since) {
        return Views.page(call, posts(call, id), since, PAGE);
    }

    /** The next page of a profile's posts; X-EOS marks the last one. */
    static Object activities(Call call, String id) {
        existing(call, id);
        String since = call.arg("since");
        JsonArray page = page(call, id, since == null || since.isEmpty() ? null : since);
        List<JsonObject> posts = posts(call, id);
        boolean last = page.size() == 0 || Store.str(posts.get(posts.size() - 1), "id")
                .equals(Store.str(page.get(page.size() - 1).getAsJsonObject(), "id"));
        return ApiServer.Reply.json(page, "X-EOS", String.valueOf(last));
    }

    /** The highlight rows of a home: counts, and the photo, video, music and places sections. */
    static JsonArray highlight(Call call, String id) {
        List<JsonObject> posts = posts(call, id);
        JsonArray highlight = new JsonArray();
        JsonObject counts = new JsonObject();
        counts.addProperty("activity_count", posts.size());
        counts.addProperty("friend_count", Views.friendCount(call.store, id));
        counts.addProperty("bookmark_count", call.store.count("bookmarks", b -> id.equals(Store.str(b, "account_id"))));
        counts.addProperty("up_count", call.store.count("ups", u -> id.equals(Store.str(u, "account_id"))));
        highlight.add(row("counts", counts));
        JsonArray sections = new JsonArray();
        for (String type : new String[] {"photos", "videos", "music", "locations"}) {
            String media = type.equals("photos") ? "image" : "video";
            List<JsonObject> with = posts.stream().filter(a -> type.equals("music") ? music(a) : type.equals("locations") ? a.has("location_tag")
                    : media.equals(Store.str(a, "media_type"))).collect(Collectors.toList());
            JsonObject section = new JsonObject();
            section.addProperty("type", type);
            section.addProperty("count", with.size());
            if (!with.isEmpty() && type.equals("music")) {
                section.addProperty("media_url", Views.url(call, Store.str(with.get(0).getAsJsonObject("object"), "album_image")));
            } else if (!with.isEmpty() && with.get(0).has("media") && with.get(0).getAsJsonArray("media").size() > 0) {
                JsonObject first = with.get(0).getAsJsonArray("media").get(0).getAsJsonObject();
                section.addProperty("media_url", Views.url(call, Store.str(first, first.has("thumbnail_url2") ? "thumbnail_url2" : "thumbnail_url")));
            }
            sections.add(section);
        }
        JsonObject sectionsObject = new JsonObject();
        sectionsObject.add("items", sections);
        highlight.add(row("sections", sectionsObject));
        if (Views.friends(call.store, id, call.account)) {
            JsonArray friends = new JsonArray();
            for (JsonObject row : call.store.where("friendships", f -> "friends".equals(Store.str(f, "state"))
                    && (id.equals(Store.str(f, "from")) || id.equals(Store.str(f, "to"))))) {
                JsonObject friend = Views.profile(call, id.equals(Store.str(row, "from")) ? Store.str(row, "to") : Store.str(row, "from"));
                JsonObject item = new JsonObject();
                for (String field : new String[] {"id", "display_name", "profile_image_url", "profile_thumbnail_url"}) {
                    item.add(field, friend.get(field));
                }
                friends.add(item);
            }
            JsonObject friendList = new JsonObject();
            friendList.add("items", friends);
            highlight.add(row("friend_list", friendList));
        }
        // The date search (one's own): the posts' count, the month of the first, and the months posted in, newest first.
        if (id.equals(call.account) && !posts.isEmpty()) {
            String[] first = Store.str(posts.get(posts.size() - 1), "created_at").split("-");
            JsonObject histories = new JsonObject();
            histories.addProperty("first_year", Integer.parseInt(first[0]));
            histories.addProperty("first_month", Integer.parseInt(first[1]));
            histories.addProperty("activity_count", posts.size());
            JsonArray months = new JsonArray();
            for (JsonObject post : posts) {
                String[] date = Store.str(post, "created_at").split("-");
                JsonObject last = months.isEmpty() ? null : months.get(months.size() - 1).getAsJsonObject();
                if (last == null || last.get("year").getAsInt() != Integer.parseInt(date[0]) || last.get("month").getAsInt() != Integer.parseInt(date[1])) {
                    last = new JsonObject();
                    last.addProperty("year", Integer.parseInt(date[0]));
                    last.addProperty("month", Integer.parseInt(date[1]));
                    months.add(last);
                }
                if (!last.has("media_url") && post.has("media") && post.getAsJsonArray("media").size() > 0) {
                    last.addProperty("media_url", Views.url(call, Store.str(post.getAsJsonArray("media").get(0).getAsJsonObject(), "thumbnail_url2")));
                }
            }
            histories.add("items", months);
            highlight.add(row("histories", histories));
        }
        JsonObject profile = call.store.get("profiles", id);
        if (profile.has("biz_info_active") && profile.get("biz_info_active").getAsBoolean()) {
            JsonObject biz = new JsonObject();
            biz.addProperty("biz_info_active", true);
            highlight.add(row("biz_info", biz));
        }
        JsonObject settings = SettingRoutes.effective(call.store, id);
        String permission = Store.str(settings, "highlight_visit_counter_permission");
        boolean visible = id.equals(call.account) || "A".equals(permission)
                || "F".equals(permission) && call.account != null && Views.friends(call.store, id, call.account);
        if (settings.get("show_highlight_visit_counter").getAsBoolean() && visible) {
            highlight.add(row("visit_counter", visitCounter(call.store, id)));
        }
        return highlight;
    }

    static final int VISIT_DAYS = 7;

    /** A home opened by another signed-in account counts as a visit of that profile. */
    static void visit(Call call, String id) {
        if (call.account != null && id != null && !id.equals(call.account) && call.store.get("profiles", id) != null) {
            JsonObject visit = new JsonObject();
            visit.addProperty("account_id", id);
            visit.addProperty("visitor_id", call.account);
            visit.addProperty("created_at", Store.now());
            call.store.insert("visits", visit);
        }
    }

    /** The profile's visits per day over the last VISIT_DAYS days (today last, each labelled MM.dd), and today's and the total count. */
    static JsonObject visitCounter(Store store, String id) {
        List<JsonObject> visits = store.where("visits", v -> id.equals(Store.str(v, "account_id")));
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        JsonArray items = new JsonArray();
        for (int back = VISIT_DAYS - 1; back >= 0; back--) {
            String day = today.minusDays(back).toString();
            JsonObject item = new JsonObject();
            // The graph draws the label as sent, under its point: the app's short date (MM.dd).
            item.addProperty("date", day.substring(5).replace('-', '.'));
            item.addProperty("count", visits.stream().filter(v -> Store.str(v, "created_at").startsWith(day)).count());
            items.add(item);
        }
        JsonObject counter = new JsonObject();
        counter.add("items", items);
        counter.addProperty("today", items.get(VISIT_DAYS - 1).getAsJsonObject().get("count").getAsInt());
        counter.addProperty("total", visits.size());
        return counter;
    }

    static JsonObject row(String type, JsonObject object) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type.toLowerCase(Locale.ROOT));
        row.add("object", object);
        return row;
    }
}
