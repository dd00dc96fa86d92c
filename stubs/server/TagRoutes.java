// Part of the API server stand-in (see ApiServer): hashtag and place homes and the place search. A post's
// hashtags are the "#word"s of its content (so posts written anywhere count); its place is its
// "location_tag" (location_id, name, latitude, longitude, ...); places live in the "places" table.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class TagRoutes implements ApiServer.Routes {
    static final int PAGE = 10;
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    @Override
    public void register(ApiServer server) {
        // A hashtag home: the readable posts carrying the tag, newest first, PAGE at a time after the
        // post id "since"; the first page also names the other tags those posts carry.
        server.get("hashtags", call -> {
            String me = call.me();
            String tag = String.valueOf(call.arg("tag")).replaceFirst("^#", "");
            List<JsonObject> posts = call.store.where("activities", a -> Views.readable(call.store, a, me)
                    && tags(Store.str(a, "content")).stream().anyMatch(tag::equalsIgnoreCase)).stream()
                    .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
            JsonObject answer = new JsonObject();
            answer.add("feeds", lastPageMarked(call, posts, call.arg("since")));
            if (call.arg("since") == null) {
                Set<String> related = new LinkedHashSet<>();
                posts.forEach(a -> related.addAll(tags(Store.str(a, "content"))));
                related.removeIf(tag::equalsIgnoreCase);
                answer.add("keywords", strings(related));
            }
            return answer;
        });
        // The tags (used in readable posts) that start with the text typed after "#".
        server.get("hashtags/suggestions", call -> {
            String text = String.valueOf(call.arg("text")).replaceFirst("^#", "").toLowerCase(Locale.ROOT);
            List<String> found = tagCounts(call.store, call.me()).keySet().stream()
                    .filter(t -> !text.isEmpty() && t.toLowerCase(Locale.ROOT).startsWith(text)).collect(Collectors.toList());
            JsonObject answer = new JsonObject();
            answer.add("suggestions", strings(found));
            return answer;
        });
        // The place search: places whose name or address holds the text, nearest first when the caller
        // sent where it is; type 1 asks for places abroad. next_page_token is the index to go on from.
        server.post("locationtags/search", call -> {
            call.me();
            boolean overseas = "1".equals(call.arg("type"));
            List<JsonObject> found = places(call, String.valueOf(call.arg("text") == null ? "" : call.arg("text")).trim()).stream()
                    .filter(p -> overseas == (p.has("overseas") && p.get("overseas").getAsBoolean()))
                    .collect(Collectors.toList());
            int start = Math.min(call.intArg("next_page_token", 0), found.size());
            int end = Math.min(start + PAGE, found.size());
            JsonObject answer = new JsonObject();
            answer.addProperty("type", overseas ? "1" : "0");
            answer.add("location_tags", Store.array(found.subList(start, end)));
            if (end < found.size()) {
                answer.addProperty("next_page_token", String.valueOf(end));
            }
            return ApiServer.Reply.json(answer, "X-EOS", String.valueOf(end >= found.size()));
        });
        // The places nearest the given one, closest first.
        server.get("locationtags/{id}/nearby", call -> {
            JsonObject place = place(call);
            double lat = place.get("latitude").getAsDouble();
            double lng = place.get("longitude").getAsDouble();
            List<JsonObject> near = call.store.where("places", p -> !Store.str(p, "id").equals(Store.str(place, "id"))).stream()
                    .sorted(Comparator.comparingDouble(p -> distance(lat, lng, p)))
                    .limit(PAGE).map(p -> withDistance(p, lat, lng)).collect(Collectors.toList());
            near.forEach(p -> p.addProperty("image_url", Views.url(call, Store.str(p, "image_url"))));
            return Store.array(near);
        });
        server.get("locationtags/{id}/activities", call -> lastPageMarked(call, placePosts(call, place(call)), call.arg("since")));
        // A place home: the place with its post count, its posts (newest first), friends' posts and visitors.
        server.get("locationtags/{id}", call -> {
            String me = call.me();
            JsonObject place = place(call);
            List<JsonObject> posts = placePosts(call, place);
            JsonObject tag = place.deepCopy();
            tag.addProperty("activity_count", posts.size());
            Set<String> visitors = new LinkedHashSet<>();
            posts.forEach(a -> visitors.add(Store.str(a, "actor_id")));
            tag.addProperty("visitor_count", visitors.size());
            JsonObject answer = new JsonObject();
            answer.add("location_tag", tag);
            answer.add("feeds", lastPageMarked(call, posts, null));
            answer.add("friends_feeds", page(call, posts.stream().filter(a -> !me.equals(Store.str(a, "actor_id"))
                    && Views.friends(call.store, me, Store.str(a, "actor_id"))).collect(Collectors.toList()), null));
            JsonArray people = new JsonArray();
            visitors.forEach(id -> people.add(Views.profile(call, id)));
            answer.add("visitors", people);
            return answer;
        });
    }

    /** The "#word"s of a text, in order, each once. */
    static Set<String> tags(String content) {
        Set<String> found = new LinkedHashSet<>();
        Matcher matcher = HASHTAG.matcher(content == null ? "" : content);
        while (matcher.find()) {
            found.add(matcher.group(1));
        }
        return found;
    }

    /** Each hashtag of the posts the viewer may read, with the number of those posts carrying it. */
    static Map<String, Integer> tagCounts(Store store, String viewer) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject activity : store.where("activities", a -> Views.readable(store, a, viewer))) {
            tags(Store.str(activity, "content")).forEach(t -> counts.merge(t, 1, Integer::sum));
        }
        return counts;
    }

    /**
     * The places whose name or address holds the text (all of them for none), nearest first with their
     * distance when the call carries a location.
     */
    static List<JsonObject> places(Call call, String text) {
        List<JsonObject> found = call.store.where("places", p -> text.isEmpty()
                || SearchRoutes.contains(Store.str(p, "name"), text) || SearchRoutes.contains(Store.str(p, "address"), text));
        String lat = call.arg("latitude");
        String lng = call.arg("longitude");
        if (lat == null || lng == null) {
            return found;
        }
        double latitude = Double.parseDouble(lat);
        double longitude = Double.parseDouble(lng);
        // The app marks a missing location with Double.MIN_VALUE (or 0,0), as LocationHelper.isInvalidLatLng reads it.
        if (latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE || latitude == 0 && longitude == 0) {
            return found;
        }
        return found.stream().sorted(Comparator.comparingDouble(p -> distance(latitude, longitude, p)))
                .map(p -> withDistance(p, latitude, longitude)).collect(Collectors.toList());
    }

    private static JsonObject place(Call call) {
        JsonObject place = call.store.get("places", call.param("id"));
        if (place == null) {
            throw ApiServer.Reply.error(404, -1000, "no such place");
        }
        return place;
    }

    /** The readable posts tagged with the place, newest first. */
    private static List<JsonObject> placePosts(Call call, JsonObject place) {
        String id = Store.str(place, "id");
        return call.store.where("activities", a -> a.has("location_tag")
                && id.equals(Store.str(a.getAsJsonObject("location_tag"), "location_id"))
                && Views.readable(call.store, a, call.me())).stream()
                .sorted(Store.newestFirst("created_at")).collect(Collectors.toList());
    }

    /** Up to PAGE posts after the one with id "since" (from the start without one), as the app reads them. */
    private static JsonArray page(Call call, List<JsonObject> posts, String since) {
        return Views.page(call, posts, since, PAGE);
    }

    /** The page after "since", with X-EOS telling whether it is the posts' last page. */
    private static JsonArray lastPageMarked(Call call, List<JsonObject> posts, String since) {
        JsonArray page = page(call, posts, since);
        call.replyHeader("X-EOS", String.valueOf(page.isEmpty() || Store.str(page.get(page.size() - 1).getAsJsonObject(), "id")
                .equals(Store.str(posts.get(posts.size() - 1), "id"))));
        return page;
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    /** Metres between a point and a place (haversine). */
    static double distance(double lat, double lng, JsonObject place) {
        double pLat = Math.toRadians(place.get("latitude").getAsDouble());
        double pLng = Math.toRadians(place.get("longitude").getAsDouble());
        double dLat = pLat - Math.toRadians(lat);
        double dLng = pLng - Math.toRadians(lng);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(pLat) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject withDistance(JsonObject place, double lat, double lng) {
        JsonObject copy = place.deepCopy();
        double metres = distance(lat, lng, place);
        copy.addProperty("distance", metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000));
        return copy;
    }
}
