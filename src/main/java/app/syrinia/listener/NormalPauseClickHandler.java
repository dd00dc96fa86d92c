/*
 * Click callback for the normal, non-live controller that updates its ad banner state and then
 * notifies the controller's listener. Each step checks its own target for null, so either can run
 * without the other.
 */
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
 * Click callback that passes 2 to remainingSeconds.postValue and then reports onReplayClicked.
 */
public final class NormalPauseClickHandler extends Lambda implements Function1 {
    public final SyriNiaNormalController controller;

    public NormalPauseClickHandler(SyriNiaNormalController syriNiaNormalController) {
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

        if (adBannerState != null) {
            adBannerState.remainingSeconds.postValue(2);
        }

        // The listener is read after the banner update, so a listener reacting to onReplayClicked
        // runs after the value 2 has been posted.
        BaseSyriNiaController.SyriNiaControllerListener listener = syriNiaNormalController.getListener();
        if (listener != null) {
            listener.onReplayClicked();
        }

        return Unit.INSTANCE;
    }
}
