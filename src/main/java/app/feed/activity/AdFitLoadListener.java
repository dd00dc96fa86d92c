/*
 * Receives the result of a native AdFit load for one feed item layout. On error it marks the
 * layout FAILED, refreshes visibility and reports the error code. On success it marks the layout
 * LOADED and reports "ok". It then unbinds any earlier binder, applies the user's video autoplay
 * setting, attaches an AdFitEventListener and binds the first returned binder to the ad layout.
 * Visibility is refreshed last on both paths, after the load state has been set.
 */
package app.feed.activity;

import com.kakao.adfit.ads.media.NativeAdBinder;
import com.kakao.adfit.ads.media.NativeAdLayout;
import com.kakao.adfit.ads.media.NativeAdLoader;
import com.kakao.adfit.ads.media.NativeAdVideoPlayPolicy;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.layout.main.feed.FeedAdFitItemLayout;
import com.kakao.story.ui.log.StoryLogger;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdFitLoadListener implements NativeAdLoader.AdLoadListener {
    public final FeedAdFitItemLayout layout;

    public AdFitLoadListener(FeedAdFitItemLayout feedAdFitItemLayout) {
        this.layout = feedAdFitItemLayout;
    }

    @Override // com.kakao.adfit.ads.media.NativeAdLoader.AdLoadListener
    public final void onAdLoadError(NativeAdLoader nativeAdLoader, int i) {
        Intrinsics.checkNotNullParameter(nativeAdLoader, "loader");
        FeedAdFitItemLayout feedAdFitItemLayout = this.layout;
        feedAdFitItemLayout.setLoadState(FeedAdFitItemLayout.LoadState.FAILED);
        feedAdFitItemLayout.updateVisibility();
        // The integer error code is sent as its decimal string, so error 3 is reported as "3".
        StoryLogger.sendAdResponse(feedAdFitItemLayout.getPageCode(), feedAdFitItemLayout.getModel().getIid(), feedAdFitItemLayout.getAdUnitId(), String.valueOf(i));
    }

    @Override // com.kakao.adfit.ads.media.NativeAdLoader.AdLoadListener
    public final void onAdLoaded(NativeAdLoader nativeAdLoader, List<NativeAdBinder> list) {
        Intrinsics.checkNotNullParameter(nativeAdLoader, "loader");
        Intrinsics.checkNotNullParameter(list, "binders");
        // Only the first binder in the list is used; any further binders are ignored.
        NativeAdBinder binder = CollectionsKt.firstOrNull(list);
        FeedAdFitItemLayout feedAdFitItemLayout = this.layout;
        feedAdFitItemLayout.setLoadState(FeedAdFitItemLayout.LoadState.LOADED);
        StoryLogger.sendAdResponse(feedAdFitItemLayout.getPageCode(), feedAdFitItemLayout.getModel().getIid(), feedAdFitItemLayout.getModel().getAdUnitId(), "ok");
        NativeAdBinder nativeAdBinder = feedAdFitItemLayout.getAdBinder();
        // The previous binder is unbound before the new one is bound, so the layout is attached to
        // one ad at a time.
        if (nativeAdBinder != null) {
            nativeAdBinder.unbind();
        }
        // Only binders with media type 2 get their video play policy changed; other binders keep
        // their policy untouched.
        if (binder.getMediaType() == 2) {
            NativeAdVideoPlayPolicy videoPlayPolicy = binder.getVideoPlayPolicy();
            Intrinsics.checkNotNull(videoPlayPolicy);
            UserSettingPreference.VideoPlayAutoMode videoPlayAutoMode = UserSettingPreference.getInstance2().getVideoPlayAutoMode();
            // Adding 1 to the ordinal maps the first constant to 1 and the second to 2, and a null
            // mode gives -1. Value 1 enables autoplay and leaves the Wi-Fi flag as it was. Value 2
            // disables autoplay but enables Wi-Fi autoplay. Any other value, -1 included, disables
            // both.
            int i = videoPlayAutoMode == null ? -1 : videoPlayAutoMode.ordinal() + 1;
            if (i == 1) {
                videoPlayPolicy.setAutoPlayEnabled(true);
            } else if (i != 2) {
                videoPlayPolicy.setAutoPlayEnabled(false);
                videoPlayPolicy.setWifiAutoPlayEnabled(false);
            } else {
                videoPlayPolicy.setAutoPlayEnabled(false);
                videoPlayPolicy.setWifiAutoPlayEnabled(true);
            }
        }
        binder.setPrivateAdEventListener(new AdFitEventListener(feedAdFitItemLayout));
        // The binder is stored on the layout so the next successful load can find and unbind it.
        feedAdFitItemLayout.setAdBinder(binder);
        binder.bind(feedAdFitItemLayout.getAdLayout());
        feedAdFitItemLayout.updateVisibility();
    }
}
