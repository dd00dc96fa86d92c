package ad.playback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import ad.model.AdCreative;
import ad.model.AdEventType;
import ad.model.AdPodList;
import ad.model.BannerAd;
import ad.model.Tracking;
import ad.model.VastAd;
import ad.util.AdTimeUtilsKt;

/**
 * Sends the tracking calls of the ad that plays: track keeps the pod's and the ad's impressions,
 * the creative's tracking events and click trackings; each player event then sends the URLs of
 * its VAST event through the loader's log requests. Impressions and the once-only events
 * (creativeView, start, quartiles, complete, skip, thirtySeconds, progress) go out once per ad;
 * pause, resume, unmute and clicks go out each time.
 */
public final class AdEventTracker implements AdEventHandler {
    public final AdLoaderImpl loader;
    public final List<String> impressions = new ArrayList<>();
    public final List<Tracking> trackings = new ArrayList<>();
    public final List<String> clickTrackings = new ArrayList<>();
    public BannerAd banner;
    public boolean impressionSent;
    /** The once-only trackings already sent for this ad. */
    public final Set<Tracking> sent = Collections.newSetFromMap(new IdentityHashMap<>());

    public AdEventTracker(AdLoaderImpl loader) {
        this.loader = loader;
    }

    @Override
    public void track(AdPodList adPodList, VastAd vastAd, BannerAd bannerAd) {
        clear();
        if (adPodList != null && adPodList.impressions != null) {
            impressions.addAll(adPodList.impressions);
        }
        if (vastAd != null) {
            if (vastAd.impressions != null) {
                impressions.addAll(vastAd.impressions);
            }
            AdCreative creative = vastAd.creative;
            if (creative != null) {
                if (creative.trackings != null) {
                    trackings.addAll(creative.trackings);
                }
                if (creative.clickTrackings != null) {
                    clickTrackings.addAll(creative.clickTrackings);
                }
            }
        }
        banner = bannerAd;
    }

    @Override
    public void clear() {
        impressions.clear();
        trackings.clear();
        clickTrackings.clear();
        banner = null;
        impressionSent = false;
        sent.clear();
    }

    @Override
    public void onStart() {
        if (!impressionSent) {
            impressionSent = true;
            for (String url : impressions) {
                send("impression", url);
            }
        }
        sendEvent(AdEventType.CREATIVE_VIEW, true);
        sendEvent(AdEventType.START, true);
    }

    @Override
    public void onFirstQuartile() {
        sendEvent(AdEventType.FIRST_QUARTILE, true);
    }

    @Override
    public void onMidpoint() {
        sendEvent(AdEventType.MIDPOINT, true);
    }

    @Override
    public void onThirdQuartile() {
        sendEvent(AdEventType.THIRD_QUARTILE, true);
    }

    @Override
    public void onComplete() {
        sendEvent(AdEventType.COMPLETE, true);
    }

    @Override
    public void onSkip() {
        sendEvent(AdEventType.SKIP, true);
    }

    @Override
    public void onPause() {
        sendEvent(AdEventType.PAUSE, false);
    }

    @Override
    public void onResume() {
        sendEvent(AdEventType.RESUME, false);
    }

    @Override
    public void onUnmute() {
        sendEvent(AdEventType.UN_MUTE, false);
    }

    /**
     * Sends the thirtySeconds tracking once 30 s have played and each progress tracking once its
     * offset (a time or a percentage of duration) is reached.
     */
    @Override
    public void onProgress(long position, long duration) {
        for (Tracking tracking : trackings) {
            if (sent.contains(tracking)) {
                continue;
            }
            long offsetMs;
            switch (PlaybackEventMap.$SwitchMap$ad$model$AdEventType[tracking.event.ordinal()]) {
                case 9:
                    offsetMs = 30000L;
                    break;
                case 10:
                    String offset = tracking.offset;
                    if (offset == null) {
                        continue;
                    }
                    offsetMs = offset.endsWith("%")
                            ? (long) (duration * Double.parseDouble(offset.substring(0, offset.length() - 1).trim()) / 100.0)
                            : AdTimeUtilsKt.toMillis(offset);
                    break;
                default:
                    continue;
            }
            if (position >= offsetMs) {
                sent.add(tracking);
                send(tracking.event.getCode(), tracking.value);
            }
        }
    }

    /**
     * A click on the text banner's link sends the banner's click trackings; any other click
     * through sends the creative's.
     */
    @Override
    public void onClickUrl(String url) {
        List<String> urls = clickTrackings;
        if (banner != null && banner.banner != null && url != null && url.equals(banner.banner.clickThroughUrl)) {
            urls = banner.banner.secondaryTexts;
        }
        if (urls != null) {
            for (String clickUrl : urls) {
                send("click", clickUrl);
            }
        }
    }

    private void sendEvent(AdEventType type, boolean once) {
        for (Tracking tracking : trackings) {
            if (tracking.event != type || once && !sent.add(tracking)) {
                continue;
            }
            send(type.getCode(), tracking.value);
        }
    }

    private void send(String prefix, String url) {
        if (url != null && !url.isEmpty()) {
            loader.sendLogEvent(prefix, url);
        }
    }
}
