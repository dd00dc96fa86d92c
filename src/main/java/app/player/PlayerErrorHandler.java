/*
 * Turns a failure into a response on the player view. A KatzException becomes an alert overlay.
 * The code NotExistTalkUser gives a fixed localized message closed through a
 * PlayerVisibilityListener, and any other code shows the error's own message closed through a
 * ControllerListener. Both alerts get an OK button and the view's presenter, and have the mini
 * controller flag set to false before they are added as an overlay. Any other throwable only shows
 * the controller again.
 */
package app.player;

import android.content.Context;

import androidx.datastore.preferences.protobuf.g1_2;

import com.kakao.story.R;
import com.kakao.tv.common.model.KatzError;
import com.kakao.tv.player.network.exception.KatzException;
import com.kakao.tv.player.view.SyriNiaPlayerView;
import com.kakao.tv.player.widget.SyriNiaAlertLayout;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerErrorHandler
        extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final SyriNiaPlayerView playerView;

    public PlayerErrorHandler(final SyriNiaPlayerView view) {
        super(1);
        this.playerView = view;
    }

    @Override
    public final Object invoke(final Object value) {
        // The value is cast to Throwable. A null value passes the cast and is then rejected by the
        // following check.
        Throwable it = (Throwable)value;
        Intrinsics.checkNotNullParameter(it, "it");
        g1_2.p(it);
        boolean isKatzException = it instanceof KatzException;
        SyriNiaAlertLayout alertLayout;
        String errorMessage;
        if (isKatzException) {
            KatzError error = ((KatzException) it).error;
            // Intrinsics.areEqual accepts nulls, so an error with a null code takes the generic
            // branch.
            if (Intrinsics.areEqual(error.getCode(), "NotExistTalkUser")) {
                int defaultCode = SyriNiaPlayerView.defaultCode;
                Context context = this.playerView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                alertLayout = new SyriNiaAlertLayout(context);
                Context layoutContext = alertLayout.getContext();
                Intrinsics.checkNotNullExpressionValue(layoutContext, "context");
                // Both strings are resolved through the alert's own context.
                alertLayout.setMessage(layoutContext.getString(R.string.syrinia_not_exist_talk_user));
                layoutContext = alertLayout.getContext();
                Intrinsics.checkNotNullExpressionValue(layoutContext, "context");
                alertLayout.setOkButton(layoutContext.getString(R.string.syrinia_ok));
                VideoPlayerPresenter presenter = this.playerView.playerPresenter;
                // playerPresenter is a late-initialized property. If it is unset, the helper
                // throws UninitializedPropertyAccessException and no alert is added, so the
                // following throw is never reached.
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerPresenter");
                    throw null;
                }
                alertLayout.setPlayerPresenter(presenter);
                alertLayout.setNeedShowMiniController(false);
                alertLayout.setListener(new PlayerVisibilityListener(this.playerView));
                this.playerView.addOverlay(alertLayout);
            } else {
                // The error's message is passed to the alert as it stands, with no localized
                // fallback.
                errorMessage = error.getMessage();
                int defaultCode = SyriNiaPlayerView.defaultCode;
                Context context = this.playerView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                alertLayout = new SyriNiaAlertLayout(context);
                alertLayout.setMessage(errorMessage);
                Context layoutContext = alertLayout.getContext();
                Intrinsics.checkNotNullExpressionValue(layoutContext, "context");
                alertLayout.setOkButton(layoutContext.getString(R.string.syrinia_ok));
                VideoPlayerPresenter presenter = this.playerView.playerPresenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerPresenter");
                    throw null;
                }
                alertLayout.setPlayerPresenter(presenter);
                alertLayout.setNeedShowMiniController(false);
                // This branch closes through ControllerListener, whereas the NotExistTalkUser
                // branch uses PlayerVisibilityListener.
                alertLayout.setListener(new ControllerListener(this.playerView));
                this.playerView.addOverlay(alertLayout);
            }
        } else {
            // Failures other than KatzException show no alert at all.
            this.playerView.showController();
        }
        return Unit.INSTANCE;
    }
}
