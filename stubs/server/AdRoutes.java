// Part of the API server stand-in (see ApiServer): the TV player's ads. The VMAP of a clip link of tv_clips
// holds its pre-roll break, whose tag address (with the player's [PLAYTIME] and [CONTENTPLAYHEAD] macros) gives
// the VAST of that break: one Ad per id of the clip's pre_roll list, from the store's ads table. Every
// impression, tracking event and click tracking of it calls "ads/track", which keeps one ad_events row a hit.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class AdRoutes implements ApiServer.Routes {
    /** The Linear events tracked, as the player's AdEventType names them. */
    private static final String[] EVENTS = {"creativeView", "start", "firstQuartile", "midpoint", "thirdQuartile",
            "complete", "mute", "unmute", "pause", "resume", "skip"};

    @Override
    public void register(ApiServer server) {
        server.get("ads/vmap/{linkId}", call -> {
            JsonObject clip = clip(call);
            String tag = Views.url(call, "ads/vast/" + Store.str(clip, "id") + "?playtime=[PLAYTIME]&playhead=[CONTENTPLAYHEAD]");
            return xml("<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
                    + "<vmap:AdBreak timeOffset=\"start\" breakType=\"linear\" breakId=\"preroll\">"
                    + "<vmap:AdSource id=\"preroll\" allowMultipleAds=\"true\" followRedirects=\"true\">"
                    + "<vmap:AdTagURI templateType=\"vast3\">" + Views.escape(tag) + "</vmap:AdTagURI>"
                    + "</vmap:AdSource></vmap:AdBreak></vmap:VMAP>");
        });
        // Ad N of the pod is the clip's Nth pre-roll id; its creative carries the ad's id and place in the pod.
        server.get("ads/vast/{linkId}", call -> {
            StringBuilder vast = new StringBuilder("<VAST version=\"3.0\">");
            int sequence = 0;
            for (JsonElement id : clip(call).getAsJsonArray("pre_roll")) {
                JsonObject ad = call.store.get("ads", id.getAsString());
                String adId = Views.escape(Store.str(ad, "id"));
                vast.append("<Ad id=\"").append(adId).append("\" sequence=\"").append(++sequence).append("\"><InLine>")
                        .append("<AdSystem>server</AdSystem><AdTitle>").append(Views.escape(Store.str(ad, "title"))).append("</AdTitle>")
                        .append("<Impression>").append(track(call, ad, "impression")).append("</Impression>")
                        .append("<Creatives><Creative id=\"").append(adId).append("\" sequence=\"").append(sequence).append("\">")
                        .append(ad.has("skip_offset") ? "<Linear skipoffset=\"" + time(ad.get("skip_offset").getAsInt()) + "\">" : "<Linear>")
                        .append("<Duration>").append(time(ad.get("duration").getAsInt())).append("</Duration><TrackingEvents>");
                for (String event : EVENTS) {
                    vast.append("<Tracking event=\"").append(event).append("\">").append(track(call, ad, event)).append("</Tracking>");
                }
                // The player keeps only video/mp4 media files.
                vast.append("</TrackingEvents><VideoClicks><ClickThrough>").append(Views.escape(Views.url(call, Store.str(ad, "click_through"))))
                        .append("</ClickThrough><ClickTracking>").append(track(call, ad, "click")).append("</ClickTracking></VideoClicks>")
                        .append("<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"").append(ad.get("width").getAsInt())
                        .append("\" height=\"").append(ad.get("height").getAsInt()).append("\">")
                        .append(Views.escape(Views.url(call, Store.str(ad, "media")))).append("</MediaFile></MediaFiles>")
                        .append("</Linear></Creative></Creatives></InLine></Ad>");
            }
            return xml(vast.append("</VAST>").toString());
        });
        // A hit of an ad's tracking address; the player's log calls name their kind in Logger-Prefix.
        server.get("ads/track", call -> {
            if (call.store.get("ads", call.arg("ad")) == null) {
                throw ApiServer.Reply.error(404, -404, "no ad " + call.arg("ad"));
            }
            JsonObject hit = new JsonObject();
            hit.addProperty("ad_id", call.arg("ad"));
            hit.addProperty("event", call.arg("event"));
            hit.addProperty("prefix", call.header("Logger-Prefix"));
            hit.addProperty("created_at", Store.now());
            call.store.insert("ad_events", hit);
            return null;
        });
    }

    /** Whether the clip link has a pre-roll (a non-empty pre_roll list of ad ids). */
    static boolean hasAds(JsonObject clip) {
        return clip != null && clip.has("pre_roll") && clip.getAsJsonArray("pre_roll").size() > 0;
    }

    private static JsonObject clip(Call call) {
        JsonObject clip = call.store.get("tv_clips", call.param("linkId"));
        if (!hasAds(clip)) {
            throw ApiServer.Reply.error(404, -404, "no ads for clip link " + call.param("linkId"));
        }
        return clip;
    }

    private static String track(Call call, JsonObject ad, String event) {
        return Views.escape(Views.url(call, "ads/track?ad=" + Store.str(ad, "id") + "&event=" + event));
    }

    /** Seconds as VAST writes a time: 5 gives "00:00:05". */
    private static String time(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static ApiServer.Reply xml(String body) {
        return new ApiServer.Reply(200, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8),
                "application/xml; charset=utf-8");
    }
}
