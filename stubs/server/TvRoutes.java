// Part of the API server stand-in (see ApiServer): the TV player's clip link calls (host system property
// story.tv.base_url). "ready" opens a view of a clip link of the store's tv_clips table (kept in tv_views: its
// id is the tid, the caller's uuid or a new one) and gives the address of that view's "meta" call, which answers the
// clip's link, title and duration and marks the view as read; "play" of that view (by tid) answers the clip's video
// address and, for a clip with ads, the address of its ad plan (vmapReq, see AdRoutes).
package server;

import com.google.gson.JsonObject;

public final class TvRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        server.get("katz/v3/app/cliplink/{linkId}/ready", call -> {
            JsonObject clip = clip(call);
            JsonObject view = new JsonObject();
            view.addProperty("link_id", Store.str(clip, "id"));
            view.addProperty("section", call.arg("section"));
            view.addProperty("played", false);
            view = call.store.insert("tv_views", view);
            String uuid = call.arg("uuid");
            JsonObject ready = new JsonObject();
            ready.addProperty("linkId", Store.str(clip, "id"));
            ready.addProperty("uuid", uuid == null || uuid.isEmpty() ? "viewer-" + Store.str(view, "id") : uuid);
            ready.addProperty("tid", Store.str(view, "id"));
            ready.addProperty("metaUrl", Views.url(call, "katz/v3/app/cliplink/" + Store.str(clip, "id") + "/meta?tid=" + Store.str(view, "id")));
            return ready;
        });
        server.get("katz/v3/app/cliplink/{linkId}/meta", call -> {
            JsonObject clip = clip(call);
            JsonObject view = view(call, clip);
            view.addProperty("meta_read", true);
            JsonObject meta = new JsonObject();
            meta.addProperty("id", Long.parseLong(Store.str(clip, "clip_id")));
            meta.addProperty("title", Store.str(clip, "title"));
            meta.addProperty("duration", clip.get("duration").getAsLong());
            JsonObject link = new JsonObject();
            link.addProperty("id", Long.parseLong(Store.str(clip, "id")));
            link.addProperty("clipId", Long.parseLong(Store.str(clip, "clip_id")));
            link.addProperty("displayTitle", Store.str(clip, "title"));
            link.add("clip", meta);
            JsonObject result = new JsonObject();
            result.add("clipLink", link);
            result.addProperty("canAutoPlayAtFeed", false);
            return result;
        });
        server.get("katz/v3/app/cliplink/{linkId}/play", call -> {
            JsonObject clip = clip(call);
            JsonObject view = view(call, clip);
            view.addProperty("played", true);
            JsonObject location = new JsonObject();
            location.addProperty("url", Views.url(call, Store.str(clip, "video")));
            location.addProperty("profile", "MAIN");
            JsonObject play = new JsonObject();
            play.add("videoLocation", location);
            play.addProperty("resumeOffset", 0);
            if (AdRoutes.hasAds(clip)) {
                play.addProperty("vmapReq", Views.url(call, "ads/vmap/" + Store.str(clip, "id")));
            }
            return play;
        });
    }

    private static JsonObject clip(Call call) {
        JsonObject clip = call.store.get("tv_clips", call.param("linkId"));
        if (clip == null) {
            throw ApiServer.Reply.error(404, -404, "no clip link " + call.param("linkId"));
        }
        return clip;
    }

    private static JsonObject view(Call call, JsonObject clip) {
        String tid = call.arg("tid");
        JsonObject view = tid == null ? null : call.store.get("tv_views", tid);
        if (view == null || !Store.str(view, "link_id").equals(Store.str(clip, "id"))) {
            throw ApiServer.Reply.error(400, -400, "no ready view " + tid);
        }
        return view;
    }
}
