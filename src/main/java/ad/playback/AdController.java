/*
 * Sequences ad breaks around content playback. With a parsed plan in adResponse, requestAd picks
 * the pre-roll, post-roll or a mid-roll break by currentRequestId and the playhead. playAd then
 * either uses inline creatives or fills the break's URL template and asks the loader for a
 * playlist, whose inner callbacks feed processAdList. processAdList consumes pods from the front
 * of the playlist, publishes view data to adLiveData, tracks through eventHandler and hands one
 * media URL per call to the listener. When nothing playable remains, finishPlayback tells the
 * listener how to resume content. All state sits in public mutable fields shared with the
 * callbacks, and reset clears it between sessions.
 */
package ad.playback;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.MutableLiveData;

import com.kakao.tv.ad.exception.KTVAdException;
import com.kakao.tv.ad.model.ADBanner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import ad.media.ScreenBannerSelector;
import ad.model.AdBreak;
import ad.model.AdCreatives;
import ad.model.AdControllerViewData;
import ad.model.AdCreative;
import ad.model.AdExtension;
import ad.model.AdPodList;
import ad.model.AdResource;
import ad.model.AdSource;
import ad.model.AdSourceText;
import ad.model.AdTrackingList;
import ad.model.BannerAd;
import ad.model.SkipOffset;
import ad.model.VMapModel;
import ad.model.VastAd;
import ad.model.VastMediaFile;
import ad.network.HttpRequest;
import ad.util.AdTimeUtilsKt;



import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class AdController {
    /**
     * Parsed ad plan, set by PlaylistLoadCallback; while null, requestAd only calls
     * finishPlayback. Its pre-roll, post-roll and matched mid-roll extensions are removed as they
     * are taken, so each plays at most once.
     */
    public VMapModel adResponse;
    /**
     * Playlist being consumed; while non-null, requestAd continues it with the next pod instead of
     * choosing a new break. finishPlayback clears it.
     */
    public AdTrackingList currentPlaylist;
    public String currentCreativeId;
    /**
     * When set, the next mid-roll request plays unshown breaks at or before the playhead instead
     * of needing an exact-second match, and the flag is cleared on use.
     */
    public boolean pendingSync;
    /**
     * Passed to playAd only on that catch-up path; it replaces [SEEKFROM] only when greater than
     * zero.
     */
    public long seekOffsetMs;
    public long playheadMs;
    /**
     * Content duration used for [PLAYTIME] in whole seconds; zeroed whenever a media URL is handed
     * to the listener.
     */
    public long durationMs;
    /**
     * Playhead captured when a break starts; finishPlayback resumes mid-roll content from here.
     */
    public long lastPlayheadMs;
    public int impressionCount;
    /**
     * Pod count of the most recently fetched playlist, passed into the view data.
     */
    public int adCount;
    /**
     * True from the playlist request until either callback runs.
     */
    public boolean isRequesting;
    public final PlaybackListener listener;
    public final AdLoader loader;
    public final AdEventHandler eventHandler;
    /**
     * Offsets of mid-roll breaks whose playlist arrived with pods; a break listed here is not
     * picked again by time.
     */
    public final ArrayList shownTimeStamps;
    /**
     * Mid-roll offsets not yet played, filled from the plan; the listener gets the list after each
     * change.
     */
    public final ArrayList pendingAds;
    // 0 = pre-roll, 1 = mid-roll, 2 = post-roll, -1 = none
    public int currentRequestId;
    public final MutableLiveData<AdControllerViewData> adLiveData;
    /**
     * Display size is read once at construction and used to rank media files.
     */
    public final int screenWidth;
    public final int screenHeight;
    /**
     * Compared with mid-roll extension values in requestAd; "none" is the default that reset
     * restores.
     */
    public String requestedId;

    public AdController(Context context, PlaybackListener listener, AdLoaderImpl loader, AdEventHandler eventHandler) {
        this.listener = listener;
        this.loader = loader;
        this.eventHandler = eventHandler;
        shownTimeStamps = new ArrayList<>();
        pendingAds = new ArrayList<>();
        // -1 selects no break type: finishPlayback then does nothing, and requestAd without a
        // current playlist does nothing either.
        currentRequestId = -1;
        adLiveData = new MutableLiveData<>();
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        screenWidth = resources.getDisplayMetrics().widthPixels;
        Resources resources2 = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "context.resources");
        screenHeight = resources2.getDisplayMetrics().heightPixels;
        requestedId = "none";
    }

    /**
     * Restores the constructed state and clears the event handler; the listener is not notified.
     */
    public final void reset() {
        this.isRequesting = false;
        this.currentRequestId = -1;
        this.adResponse = null;
        this.currentPlaylist = null;
        this.durationMs = 0L;
        this.playheadMs = 0L;
        this.lastPlayheadMs = 0L;
        this.pendingSync = false;
        this.adCount = 0;
        this.impressionCount = 0;
        this.currentCreativeId = null;
        this.seekOffsetMs = 0L;
        this.requestedId = "none";
        this.shownTimeStamps.clear();
        this.pendingAds.clear();
        this.eventHandler.clear();
    }

    /**
     * Drops the playlist and resumes content by break type: pre-roll resumes at 0, mid-roll
     * resumes at lastPlayheadMs only if the listener is ready, post-roll reports completion, and
     * -1 does nothing.
     */
    public final void finishPlayback() {
        this.currentPlaylist = null;
        int requestType = this.currentRequestId;
        PlaybackListener listener = this.listener;
        if (requestType != 0) {
            if (requestType != 1) {
                if (requestType == 2) {
                    listener.onComplete();
                }
            } else if (listener.isReady()) {
                listener.onPlaybackTime(this.lastPlayheadMs);
            }
        } else {
            listener.onPlaybackTime(0L);
        }
    }

    /**
     * Inline creatives on the break's source are processed at once; otherwise the source text is
     * used as a URL template, and the playlist request ends in PlaylistCallback or ErrorCallback.
     * A missing or empty template ends playback.
     */
    public final void playAd(AdBreak adBreak, long seekOffset) {
        // Snapshot taken before any request, so a later change to playheadMs does not move the
        // mid-roll resume point.
        this.lastPlayheadMs = this.playheadMs;
        String adSymbol = null;
        AdSource adSource = adBreak.adSource;
        AdCreatives container;
        AdTrackingList adList;
        if (adSource != null && (container = adSource.container) != null) {
            adList = container.creatives;
        } else {
            adList = null;
        }
        if (adList != null) {
            processAdList(adList);
            return;
        }
        long duration = this.durationMs;
        // Whole seconds, truncated, and 0 for a zero or negative duration: 125999 ms gives "125".
        long playtimeSeconds = duration <= 0L ? 0L : duration / 1000;
        if (adSource != null) {
            AdSourceText text = adSource.text;
            if (text != null) {
                String template = text.text;
                if (template != null) {
                    // Case-sensitive replacement; with a seek offset of 0 or less, [SEEKFROM] is
                    // replaced by itself and stays in the URL as written.
                    adSymbol = StringsKt.replace(StringsKt.replace(StringsKt.replace(template, "[PLAYTIME]", String.valueOf(playtimeSeconds), false), "[CONTENTPLAYHEAD]",
                            AdTimeUtilsKt.toTimeString(this.playheadMs), false), "[SEEKFROM]", seekOffset > 0L ? AdTimeUtilsKt.toTimeString(seekOffset) : "[SEEKFROM]", false);
                }
            }
        }
        if (adSymbol != null && adSymbol.length() != 0) {
            this.isRequesting = true;
            // Headers start as an empty map; no defaults are added.
            HashMap headers = new HashMap<>();
            Map defaultHeaders = MapsKt.emptyMap();
            headers.clear();
            headers.putAll(defaultHeaders);
            HttpRequest request = new HttpRequest();
            request.connectTimeout = 5000;
            request.readTimeout = 5000;
            request.headers = headers;
            // The success callback keeps the break so its timeOffset can be marked as shown.
            PlaylistCallback successCallback = new PlaylistCallback(adBreak);
            ErrorCallback errorCallback = new ErrorCallback();
            this.loader.loadPlaylist(adSymbol, request, successCallback, errorCallback);
        } else {
            finishPlayback();
        }
    }

    /**
     * On success for a mid-roll with pods, records the break's offset as shown and drops it from
     * pendingAds, notifying the listener only if it was there; then clears isRequesting, stores
     * the pod count and processes the playlist.
     */
    public final class PlaylistCallback extends Lambda implements Function1 {
        private final AdBreak adBreak;

        public PlaylistCallback(AdBreak adBreak) {
            super(1);
            this.adBreak = adBreak;
        }

        @Override
        public final Object invoke(Object o) {
            AdTrackingList adList = (AdTrackingList) o;
            Intrinsics.checkNotNullParameter(adList, "it");
            AdController controller = AdController.this;
            int requestType = controller.currentRequestId;
            ArrayList pods = adList.pods;
            if (requestType == 1 && pods != null && !pods.isEmpty()) {
                ArrayList shown = controller.shownTimeStamps;
                AdBreak adBreak = this.adBreak;
                // Added even when pendingAds did not hold the offset; a mid-roll whose playlist
                // has no pods is not recorded, so it can be picked again.
                shown.add(adBreak.timeOffset);
                ArrayList pending = controller.pendingAds;
                if (pending.remove(adBreak.timeOffset)) {
                    controller.listener.onPendingChanged(pending);
                }
            }
            controller.isRequesting = false;
            controller.adCount = pods.size();
            controller.processAdList(adList);
            return Unit.INSTANCE;
        }
    }

    /**
     * On failure, clears isRequesting and ends playback unless the listener chooses to retry, in
     * which case the controller state is left as it is.
     */
    public final class ErrorCallback extends Lambda implements Function1 {
        public ErrorCallback() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            KTVAdException exception = (KTVAdException) o;
            Intrinsics.checkNotNullParameter(exception, "it");
            AdController controller = AdController.this;
            controller.isRequesting = false;
            if (!controller.listener.shouldRetry(exception)) {
                controller.finishPlayback();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Consumes pods from the front of the list until one yields a playable media URL, which goes
     * to the listener before returning; the remaining pods stay in currentPlaylist for the next
     * requestAd. If every pod is used up without a URL, playback finishes.
     */
    public final void processAdList(AdTrackingList adList) {
        // Compared with equals; the same list object stays current across calls.
        if (!Intrinsics.areEqual(this.currentPlaylist, adList)) {
            this.currentPlaylist = adList;
        }
        while (!adList.pods.isEmpty()) {
            AdPodList adTrack = (AdPodList) adList.pods.remove(0);
            VastAd vastAd = null;
            BannerAd banner = null;
            PlaybackListener listener;
            // Drains every creative in the pod: each extension's banner is announced in order,
            // vastAd ends as the last creative, and banner ends as the last extension seen in any
            // of them.
            while (true) {
                boolean hasAds = !adTrack.creatives.isEmpty();
                listener = this.listener;
                if (!hasAds) {
                    break;
                }
                vastAd = (VastAd) adTrack.creatives.remove(0);
                while (!vastAd.extensions.isEmpty()) {
                    banner = (BannerAd) vastAd.extensions.remove(0);
                    listener.onAdPrepared(banner.banner);
                }
            }
            AdCreative creative;
            String creativeId;
            if (vastAd != null && (creative = vastAd.creative) != null) {
                creativeId = creative.id;
            } else {
                creativeId = null;
            }
            // Null when the pod had no creatives or the last one has no creative block.
            this.currentCreativeId = creativeId;
            int previousAdCount = this.adCount;
            MutableLiveData<AdControllerViewData> adLiveData = this.adLiveData;
            // A pod with no creatives clears the view data with a posted null.
            if (vastAd == null) {
                adLiveData.postValue(null);
            } else {
                // Request types 0, 1 and 2 pass through as the view state; any other value, such
                // as 5, becomes -1.
                int requestType = this.currentRequestId;
                int newState;
                if (requestType != 0) {
                    if (requestType != 1) {
                        newState = 2;
                        if (requestType != 2) {
                            newState = -1;
                        }
                    } else {
                        newState = 1;
                    }
                } else {
                    newState = 0;
                }
                AdCreative adCreative = vastAd.creative;
                String clickUrl;
                if (adCreative != null) {
                    clickUrl = adCreative.clickThrough;
                } else {
                    clickUrl = null;
                }
                // Clickable only when the creative has a non-empty click-through.
                boolean isClick = !(clickUrl == null || clickUrl.length() == 0);
                ADBanner adBanner;
                String text;
                if (banner != null && (adBanner = banner.banner) != null) {
                    text = adBanner.title;
                } else {
                    text = null;
                }
                // Banner mode only when the banner has a non-empty title.
                boolean isBanner = !(text == null || text.length() == 0);
                String sourceText;
                if (adCreative != null) {
                    ArrayList resources = adCreative.icons;
                    if (resources != null) {
                        // Takes the value of the first icon whose key is exactly "source"; if none
                        // is found, the result is null.
                        Iterator iterator = resources.iterator();
                        Object candidate;
                        do {
                            if (!iterator.hasNext()) {
                                candidate = null;
                                break;
                            }
                            candidate = iterator.next();
                        } while (!Intrinsics.areEqual(((AdResource) candidate).key, "source"));
                        AdResource resource = (AdResource) candidate;
                        if (resource != null) {
                            sourceText = resource.value;
                        } else {
                            sourceText = null;
                        }
                    } else {
                        sourceText = null;
                    }
                } else {
                    sourceText = null;
                }
                ADBanner adBanner2;
                String bannerText;
                if (banner != null && (adBanner2 = banner.banner) != null) {
                    bannerText = adBanner2.title;
                } else {
                    bannerText = null;
                }
                // Pre-increment, so the first creative shown in a session gets 1.
                int impressions = ++this.impressionCount;
                String imageUrl = banner != null ? banner.clickThroughUrl : null;
                long durationMillis = AdTimeUtilsKt.toMillis(adCreative != null ? adCreative.duration : null);
                SkipOffset skipOffset;
                String skipValue;
                if (adCreative != null && (skipOffset = adCreative.skipOffset) != null) {
                    skipValue = skipOffset.offset;
                } else {
                    skipValue = null;
                }
                int skipSeconds = AdTimeUtilsKt.toSeconds(skipValue);
                String creativeClickUrl = adCreative != null ? adCreative.clickThrough : null;
                ADBanner adBanner3;
                String linkUrl;
                if (banner != null && (adBanner3 = banner.banner) != null) {
                    linkUrl = adBanner3.clickThroughUrl;
                } else {
                    linkUrl = null;
                }
                // setValue delivers at once and, as LiveData requires, must run on the main
                // thread, unlike the postValue used for an empty pod.
                adLiveData.setValue(new AdControllerViewData(newState, isClick, isBanner, sourceText, bannerText, previousAdCount, impressions, vastAd.sequence, imageUrl, durationMillis, skipSeconds, creativeClickUrl, linkUrl));
            }
            // Tracking runs for every consumed pod, even one without a creative.
            this.eventHandler.track(adTrack, vastAd, banner);
            if (vastAd != null) {
                AdCreative adCreative2 = vastAd.creative;
                if (adCreative2 != null) {
                    ArrayList mediaFiles = adCreative2.mediaFiles;
                    if (mediaFiles != null) {
                        ScreenBannerSelector selector = new ScreenBannerSelector(this.screenWidth, this.screenHeight);
                        Iterator iterator = mediaFiles.iterator();
                        // Removes files with a null or empty URL from the creative's own list
                        // before choosing.
                        while (iterator.hasNext()) {
                            String url = ((VastMediaFile) iterator.next()).url;
                            if (url != null && url.length() != 0) {
                                continue;
                            }
                            iterator.remove();
                        }
                        VastMediaFile mediaFile;
                        // No files gives no URL; a single file is used without ranking; otherwise
                        // the list is sorted by the screen-size comparator and its first entry
                        // wins.
                        if (mediaFiles.size() == 0) {
                            mediaFile = null;
                        } else if (mediaFiles.size() == 1) {
                            mediaFile = (VastMediaFile) mediaFiles.get(0);
                        } else {
                            Collections.sort(mediaFiles, selector.new SizeComparator());
                            mediaFile = (VastMediaFile) mediaFiles.get(0);
                        }
                        String mediaUrl;
                        if (mediaFile != null) {
                            mediaUrl = mediaFile.url;
                        } else {
                            mediaUrl = null;
                        }
                        // The only early exit: remaining pods stay queued, and durationMs is
                        // zeroed, so [PLAYTIME] reads 0 until it is set again.
                        if (mediaUrl != null) {
                            if (this.durationMs != 0L) {
                                this.durationMs = 0L;
                            }
                            listener.onMediaUrl(mediaUrl);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only after every pod was consumed without a usable media URL.
        finishPlayback();
    }

    /**
     * Chooses what to play next: a current playlist is continued first. Otherwise the break is
     * picked by currentRequestId: the pre-roll or post-roll is taken once, and for mid-roll an
     * extension matching requestedId is tried first, then a catch-up or exact-time break.
     */
    public final void requestAd() {
        VMapModel adResponse = this.adResponse;
        if (adResponse == null) {
            finishPlayback();
            return;
        }
        AdTrackingList playlist = this.currentPlaylist;
        if (playlist != null) {
            processAdList(playlist);
        } else {
            int requestType = this.currentRequestId;
            Object match = null;
            if (requestType != 0) {
                if (requestType == 1) {
                    // The first extension whose value equals requestedId is removed before
                    // playing, so it is used once; if it holds no break, playback finishes.
                    List<AdExtension> extensions = adResponse.extensions;
                    Iterator iterator = ((Iterable) extensions).iterator();
                    Object candidate;
                    do {
                        if (!iterator.hasNext()) {
                            candidate = null;
                            break;
                        }
                        candidate = iterator.next();
                    } while (!Intrinsics.areEqual(((AdExtension) candidate).value, this.requestedId));
                    AdExtension extension = (AdExtension) candidate;
                    if (extension != null) {
                        extensions.remove(extension);
                        AdBreak midRoll = extension.adBreak;
                        if (midRoll != null) {
                            playAd(midRoll, 0L);
                        } else {
                            finishPlayback();
                        }
                        return;
                    }
                    long playbackMs = this.playheadMs;
                    // Truncated to whole seconds: 65900 ms gives 65.
                    int playheadSeconds = (int) playbackMs / 1000;
                    boolean sync = this.pendingSync;
                    List<AdBreak> adBreaks = adResponse.midRollList;
                    // Catch-up path after a seek: the flag is cleared, and the action below plays
                    // the break for an unshown time stamp at or before the playhead, passing
                    // seekOffsetMs, or ends playback when no break has that exact offset.
                    if (sync) {
                        this.pendingSync = false;
                        final class BeforeTimeAction extends Lambda implements Function1 {
                            public BeforeTimeAction() {
                                super(1);
                            }

                            @Override
                            public final Object invoke(Object value) {
                                String timeStamp = (String) value;
                                Intrinsics.checkNotNullParameter(timeStamp, "timeStamp");
                                if (AdTimeUtilsKt.toSeconds(timeStamp) <= playheadSeconds) {
                                    AdController controller = AdController.this;
                                    if (!controller.shownTimeStamps.contains(timeStamp)) {
                                        // Matches the offset string exactly, not by seconds.
                                        Iterator breakIterator = ((Iterable) adResponse.midRollList).iterator();
                                        Object element;
                                        do {
                                            if (!breakIterator.hasNext()) {
                                                element = null;
                                                break;
                                            }
                                            element = breakIterator.next();
                                        } while (!Intrinsics.areEqual(((AdBreak) element).timeOffset, timeStamp));
                                        AdBreak adBreak = (AdBreak) element;
                                        if (adBreak != null) {
                                            controller.playAd(adBreak, controller.seekOffsetMs);
                                        } else {
                                            controller.finishPlayback();
                                        }
                                    }
                                }
                                return Unit.INSTANCE;
                            }
                        }
                        AdTimeUtilsKt.forEachBeforeTime(adBreaks, playheadSeconds, new BeforeTimeAction());
                        return;
                    }
                    ArrayList shown = this.shownTimeStamps;
                    // The playhead is formatted as HH:mm:ss in UTC with a US locale, so 3725000 ms
                    // becomes "01:02:05" whatever the device time zone, and is then compared with
                    // the offsets in shownTimeStamps.
                    Date date = new Date(playbackMs);
                    DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String timeStamp = format.format(date);
                    Intrinsics.checkNotNullExpressionValue(timeStamp, "formatter.format(date)");
                    if (!shown.contains(timeStamp)) {
                        for (Object element : adBreaks) {
                            // Picks the first break whose offset, in seconds, equals the playhead
                            // second; if none matches, playback ends.
                            if (AdTimeUtilsKt.toSeconds(((AdBreak) element).timeOffset) == playheadSeconds) {
                                match = element;
                                break;
                            }
                        }
                        AdBreak adBreak = (AdBreak) match;
                        if (adBreak != null) {
                            playAd(adBreak, 0L);
                            return;
                        }
                        finishPlayback();
                        return;
                    }
                    // Already shown at this second: nothing plays and playback is not finished, so
                    // the listener hears nothing.
                    return;
                }
                if (requestType == 2) {
                    // The post-roll is cleared as it is taken, so a second request finishes
                    // playback instead of replaying it.
                    AdBreak postRoll = adResponse.postRoll;
                    adResponse.postRoll = null;
                    if (postRoll != null) {
                        playAd(postRoll, 0L);
                    } else {
                        finishPlayback();
                    }
                }
            } else {
                // The pre-roll is handled the same way: taken once, then cleared.
                AdBreak preRoll = adResponse.preRoll;
                adResponse.preRoll = null;
                if (preRoll != null) {
                    playAd(preRoll, 0L);
                } else {
                    finishPlayback();
                }
            }
        }
    }
}
