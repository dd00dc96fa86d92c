/*
 * Reacts to a private event from an AdFit native ad. The event string goes to the feed item's
 * event listener, if one is set, and a click is then logged for the item's page. The log metadata
 * is a fresh session that carries the item's iid under "i" and the layout's ad unit id under
 * "ad_unit_id". AdFitLoadListener attaches one of these to each binder it binds.
 */
package app.feed.activity;

import com.kakao.adfit.ads.OnPrivateAdEventListener;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.layout.main.feed.FeedAdFitItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AdFitEventListener implements OnPrivateAdEventListener {
    public final FeedAdFitItemLayout layout;

    public AdFitEventListener(FeedAdFitItemLayout feedAdFitItemLayout) {
        this.layout = feedAdFitItemLayout;
    }

    @Override // com.kakao.adfit.ads.OnPrivateAdEventListener
    public final void onPrivateAdEvent(String str) {
        FeedAdFitItemLayout feedAdFitItemLayout = this.layout;
        Intrinsics.checkNotNullParameter(feedAdFitItemLayout, "this$0");
        BaseFeedItemLayout.FeedEventListener feedEventListener = feedAdFitItemLayout.eventListener;
        // With no event listener the event is not forwarded, but the click below is still logged.
        if (feedEventListener != null) {
            feedEventListener.onClickAdFitItem(str);
        }
        LogCodeResolver.PageCode pageCode = feedAdFitItemLayout.getPageCode();
        LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_296);
        PageMeta logSession = CommonUtilsKt.createLogSession(PageMeta.Companion);
        logSession.put("i", feedAdFitItemLayout.getModel().getIid());
        PageMeta pageMeta = logSession;
        pageMeta.put("ad_unit_id", feedAdFitItemLayout.getAdUnitId());
        PageMeta pageMeta2 = pageMeta;
        PageLogger.logClickDefaults(pageCode, actionCode, pageMeta2, 8);
    }
}
