package app.syrinia.listener;

import android.view.View;

import com.kakao.tv.player.view.controller.SyriNiaNormalController;
import com.kakao.tv.player.view.controller.base.BaseSyriNiaController;

import player.state.AdBannerState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Click callback that updates the banner state first and then reports onSeekBackward.
 */
public final class NormalReplayClickHandler extends Lambda implements Function1 {
    public final SyriNiaNormalController controller;

    public NormalReplayClickHandler(SyriNiaNormalController syriNiaNormalController) {
        super(1);
        this.controller = syriNiaNormalController;
    }

    @Override
    public final Object invoke(Object obj) {
        View it = (View) obj;
        Intrinsics.checkNotNullParameter(it, "it");

        int defaultFlag = SyriNiaNormalController.DEFAULT_FLAG;
        SyriNiaNormalController syriNiaNormalController = this.controller;
        AdBannerState adBannerState = syriNiaNormalController.bannerViewModel;
        // The banner update and the listener call are independent: a null bannerViewModel skips
        // only the update, and a null listener skips only the notification. isAdShown is set
        // before remainingSeconds.postValue receives 1.
        if (adBannerState != null) {
            adBannerState.isAdShown = true;
            adBannerState.remainingSeconds.postValue(1);
        }

        BaseSyriNiaController.SyriNiaControllerListener listener = syriNiaNormalController.getListener();
        if (listener != null) {
            listener.onSeekBackward();
        }

        return Unit.INSTANCE;
    }
}
