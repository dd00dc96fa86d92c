/*
 * Receives the result of a native ad load for an article's bizboard holder and records the outcome
 * in the holder's adapter. On error it marks the bizboard load FAILED. On success it marks it
 * LOADED, replaces any previously bound ad with the first one returned, sets video auto-play from
 * the user's setting and binds the ad into the holder's lazily created layout. Both paths end with
 * a visibility update on the holder.
 */
package com.kakao.story.ui.article_detail;

import com.kakao.adfit.ads.media.NativeAdBinder;
import com.kakao.adfit.ads.media.NativeAdLayout;
import com.kakao.adfit.ads.media.NativeAdLoader;
import com.kakao.adfit.ads.media.NativeAdVideoPlayPolicy;
import com.kakao.story.data.preferences.UserSettingPreference;

import app.article.ui.ArticleAdFeedListener;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ArticleVideoAdLoadListener implements NativeAdLoader.AdLoadListener {
    /**
     * Holder whose adapter state, stored binder and ad layout both callbacks update.
     */
    public final ArticleDetailAdapter.BizboardViewHolder holder;

    public ArticleVideoAdLoadListener(ArticleDetailAdapter.BizboardViewHolder bizboardViewHolder) {
        this.holder = bizboardViewHolder;
    }

    @Override
    public final void onAdLoadError(NativeAdLoader loader, int errorCode) {
        Intrinsics.checkNotNullParameter(loader, "loader");
        ArticleDetailAdapter.BizboardViewHolder bizboardViewHolder = this.holder;
        // The load state is kept on the adapter, so the holder can read it when it updates its
        // visibility.
        bizboardViewHolder.this$0.bizboardLoadState = ArticleDetailAdapter.BizboardLoadState.FAILED;
        bizboardViewHolder.updateVisibility();
    }

    @Override
    public final void onAdLoaded(NativeAdLoader loader, List<NativeAdBinder> binders) {
        Intrinsics.checkNotNullParameter(loader, "loader");
        Intrinsics.checkNotNullParameter(binders, "binders");
        // Only the first binder in the list is used; any others are ignored.
        NativeAdBinder first = CollectionsKt.firstOrNull(binders);
        ArticleDetailAdapter.BizboardViewHolder bizboardViewHolder = this.holder;
        ArticleDetailAdapter adapter = bizboardViewHolder.this$0;
        adapter.bizboardLoadState = ArticleDetailAdapter.BizboardLoadState.LOADED;
        NativeAdBinder adBinder = bizboardViewHolder.adBinder;
        // The previous ad is unbound before the new one takes over the same layout.
        if (adBinder != null) {
            adBinder.unbind();
        }
        // A video play policy is set only for ads of media type 2.
        if (first.getMediaType() == 2) {
            NativeAdVideoPlayPolicy videoPlayPolicy = first.getVideoPlayPolicy();
            Intrinsics.checkNotNull(videoPlayPolicy);
            UserSettingPreference.VideoPlayAutoMode videoPlayAutoMode = UserSettingPreference.getInstance().getVideoPlayAutoMode();
            // The user's auto-play setting is mapped to a case number. A null setting gives -1,
            // which falls to the branch that turns off both auto-play flags.
            int i = videoPlayAutoMode == null ? -1 : ArticleDetailAdapter.BizboardViewHolder.WhenMappings.$SwitchMap$com$kakao$story$data$preferences$UserSettingPreference$VideoPlayAutoMode[videoPlayAutoMode.ordinal()];
            // Case 1 enables auto-play and leaves the Wi-Fi flag as it was. Case 2 allows
            // auto-play on Wi-Fi only. Any other case disables both.
            if (i != 1) {
                if (i != 2) {
                    videoPlayPolicy.setAutoPlayEnabled(false);
                    videoPlayPolicy.setWifiAutoPlayEnabled(false);
                } else {
                    videoPlayPolicy.setAutoPlayEnabled(false);
                    videoPlayPolicy.setWifiAutoPlayEnabled(true);
                }
            } else {
                videoPlayPolicy.setAutoPlayEnabled(true);
            }
        }
        first.setPrivateAdEventListener(new ArticleAdFeedListener(bizboardViewHolder, adapter));
        // The binder is stored before bind so that the next load can find it and unbind it.
        bizboardViewHolder.adBinder = first;
        first.bind((NativeAdLayout) bizboardViewHolder.lazyAdView.getValue());
        bizboardViewHolder.updateVisibility();
    }
}
