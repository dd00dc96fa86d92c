/*
 * Receiver for ad playback events; AdController calls track for each consumed pod and clear on
 * reset, while the other methods report playback milestones, clicks and state changes.
 */
package ad.playback;

import ad.model.AdPodList;
import ad.model.BannerAd;
import ad.model.VastAd;

public interface AdEventHandler {
    void onStart();

    void onSkip();

    void onComplete();

    void clear();

    void onFirstQuartile();

    void track(AdPodList adPodList, VastAd vastAd, BannerAd bannerAd);

    void onMidpoint();

    void onClickUrl(String str);

    void onThirdQuartile();

    void onUnmute();

    void onPause();

    void onProgress(long j, long j2);

    void onResume();
}
