/*
 * Handles a private ad event from a bizboard feed item in two steps. It first forwards the event
 * string to the item's feed event listener. It then logs a click action for the item's page, with
 * the item id and ad unit id as metadata. NativeAdLoadListener attaches a new instance of it to
 * each binder it binds.
 */
package app.feed.activity;

import com.kakao.adfit.ads.OnPrivateAdEventListener;
import com.kakao.story.ui.layout.main.feed.FeedBizboardItemLayout;
import com.kakao.story.ui.layout.main.feed.BaseFeedItemLayout;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

import app.util.CommonUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BizboardAdEventListener implements OnPrivateAdEventListener {
    public final FeedBizboardItemLayout layout;

    public BizboardAdEventListener(FeedBizboardItemLayout feedBizboardItemLayout) {
        this.layout = feedBizboardItemLayout;
    }

    @Override
    public final void onPrivateAdEvent(String event) {
        FeedBizboardItemLayout feedBizboardItemLayout = this.layout;
        // This throws if the layout is null, before any forwarding or logging happens.
        Intrinsics.checkNotNullParameter(feedBizboardItemLayout, "this$0");
        BaseFeedItemLayout.FeedEventListener feedEventListener = feedBizboardItemLayout.eventListener;
        // The event listener may be unset. In that case nothing is forwarded, but the click below
        // is still logged.
        if (feedEventListener != null) {
            feedEventListener.onClickAdFitItem(event);
        }
        LogCodeResolver.PageCode pageCode = feedBizboardItemLayout.getPageCode();
        LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
        ClickLogAction clickLogAction = ClickLogAction._CO_A_296;
        actionCodeFactory.getClass();
        LogCodeResolver.ActionCode create = LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction);
        // The session metadata holds the model's item id under the key "i". The ad unit id here is
        // read from the layout, not from the model.
        PageMeta createLogSession = CommonUtilsKt.createLogSession(PageMeta.Companion);
        createLogSession.put("i", feedBizboardItemLayout.getModel().getIid());
        createLogSession.put("ad_unit_id", feedBizboardItemLayout.getAdUnitId());
        PageLogger.logClickDefaults(pageCode, create, createLogSession, 8);
    }
}
