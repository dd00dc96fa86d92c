/*
 * Kotlin Function1 click handler bound to one SyriNiaFeedController. Invoking it with the clicked
 * view sets the controller's ad banner state to shown with remainingSeconds at 1, then calls
 * onRetryClicked on the controller's listener. Each step is skipped on its own when
 * bannerViewModel or the listener is null.
 */
package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaFeedController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import player.state.AdBannerState;

import kotlin.Unit;

public final class FeedControllerCloseClick extends Lambda implements Function1 {

    public final SyriNiaFeedController controller;

    public FeedControllerCloseClick(SyriNiaFeedController controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // Throws NullPointerException when invoked with a null view.
        Intrinsics.checkNotNullParameter(view, "it");
        int defaultValue2 = SyriNiaFeedController.DEFAULT_VALUE2;
        SyriNiaFeedController feedController = controller;
        AdBannerState adBannerState = feedController.bannerViewModel;
        if (adBannerState != null) {
            adBannerState.isAdShown = true;
            Integer num = 1;
            adBannerState.remainingSeconds.setValue(num);
        }
        // The banner is updated before the listener runs, so the listener already sees isAdShown
        // true and the value 1.
        BaseSyriNiaController.SyriNiaControllerListener listener = feedController.getListener();
        if (listener != null) {
            listener.onRetryClicked();
        }
        return Unit.INSTANCE;
    }
}
