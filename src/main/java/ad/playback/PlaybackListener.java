/*
 * Callbacks through which AdController reports media URLs, banners, remaining mid-roll offsets,
 * resume points, completion and retry decisions.
 */
package ad.playback;

import com.kakao.tv.ad.exception.KTVAdException;
import com.kakao.tv.ad.model.ADBanner;

import java.util.ArrayList;

public interface PlaybackListener {
    boolean shouldRetry(KTVAdException exception);

    void onPlaybackTime(long timestamp);

    void onAdPrepared(ADBanner banner);

    void onComplete();

    void onPendingChanged(ArrayList<String> ids);

    boolean isReady();

    void onMediaUrl(String url);
}
