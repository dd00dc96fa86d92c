/*
 * Receives the result of a native ad load for a bizboard feed item. A load error passes its code
 * to the layout's onAdFailed. On success the first binder is used, the layout is marked loaded and
 * an "ok" ad response is logged. Any earlier binder is then unbound, and the video play policy is
 * set from the user's autoplay setting. Last, the new binder gets a BizboardAdEventListener, is
 * stored and bound to the layout's ad view, and visibility is refreshed.
 */
package app.feed.activity;

import com.kakao.adfit.ads.media.NativeAdBinder;
import com.kakao.adfit.ads.media.NativeAdLayout;
import com.kakao.adfit.ads.media.NativeAdLoader;
import com.kakao.adfit.ads.media.NativeAdVideoPlayPolicy;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.layout.main.feed.FeedBizboardItemLayout;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.StoryLogger;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class NativeAdLoadListener implements NativeAdLoader.AdLoadListener {
    public final FeedBizboardItemLayout layout;

    public NativeAdLoadListener(FeedBizboardItemLayout feedBizboardItemLayout) {
        this.layout = feedBizboardItemLayout;
    }

    @Override
    public final void onAdLoadError(NativeAdLoader nativeAdLoader, int errorCode) {
        Intrinsics.checkNotNullParameter(nativeAdLoader, "loader");
        this.layout.onAdFailed(errorCode);
    }

    @Override
    public final void onAdLoaded(NativeAdLoader nativeAdLoader, List<NativeAdBinder> list) {
        Intrinsics.checkNotNullParameter(nativeAdLoader, "loader");
        Intrinsics.checkNotNullParameter(list, "binders");
        // Only the first binder is used. CollectionsKt.first throws NoSuchElementException on an
        // empty list.
        NativeAdBinder binder = CollectionsKt.first(list);
        FeedBizboardItemLayout feedBizboardItemLayout = this.layout;
        feedBizboardItemLayout.getClass();
        feedBizboardItemLayout.setLoadState(FeedBizboardItemLayout.LoadState.LOADED);
        StoryLogger storyLogger = StoryLogger.INSTANCE;
        LogCodeResolver.PageCode pageCode = feedBizboardItemLayout.getPageCode();
        String iid = feedBizboardItemLayout.getModel().getIid();
        String adUnitId = feedBizboardItemLayout.getModel().getAdUnitId();
        storyLogger.getClass();
        StoryLogger.sendAdResponse(pageCode, iid, adUnitId, "ok");
        // The previous binder, if there is one, is unbound before setAdBinder replaces it below.
        NativeAdBinder nativeAdBinder = feedBizboardItemLayout.getAdBinder();
        if (nativeAdBinder != null) {
            nativeAdBinder.unbind();
        }
        // Only media type 2 gets a play policy set. checkNotNull throws if such a binder has no
        // policy.
        if (binder.getMediaType() == 2) {
            NativeAdVideoPlayPolicy videoPlayPolicy = binder.getVideoPlayPolicy();
            Intrinsics.checkNotNull(videoPlayPolicy);
            UserSettingPreference.VideoPlayAutoMode videoPlayAutoMode = UserSettingPreference.getInstance2().getVideoPlayAutoMode();
            // The setting maps to its ordinal plus 1, and a null setting maps to -1. The first
            // constant gives 1: autoplay on, with the Wi-Fi flag left untouched. The second gives
            // 2: autoplay off and Wi-Fi autoplay on. A result of -1, or any later constant, turns
            // both flags off.
            int mode = videoPlayAutoMode == null ? -1 : videoPlayAutoMode.ordinal() + 1;
            if (mode == 1) {
                videoPlayPolicy.setAutoPlayEnabled(true);
            } else if (mode != 2) {
                videoPlayPolicy.setAutoPlayEnabled(false);
                videoPlayPolicy.setWifiAutoPlayEnabled(false);
            } else {
                videoPlayPolicy.setAutoPlayEnabled(false);
                videoPlayPolicy.setWifiAutoPlayEnabled(true);
            }
        }
        // The event listener is set and the binder stored before bind is called. updateVisibility
        // runs only after the ad view is bound.
        binder.setPrivateAdEventListener(new BizboardAdEventListener(feedBizboardItemLayout));
        feedBizboardItemLayout.setAdBinder(binder);
        binder.bind(feedBizboardItemLayout.getAdLayout());
        feedBizboardItemLayout.updateVisibility();
    }
}
