package app.feed;

import android.content.Context;
import android.content.DialogInterface;

import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import kotlin.jvm.internal.Intrinsics;

/**
 * Logs that the location agreement dialog was cancelled, then reports the decline.
 */
public final class LogCancelListener implements DialogInterface.OnCancelListener {
    public final LocationHelper.LocationDialogCallback callback;
    public final Context context;

    public LogCancelListener(Context context, LocationHelper.LocationDialogCallback locationDialogCallback) {
        this.context = context;
        this.callback = locationDialogCallback;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        // The context must implement LoggablePage, or this cast throws ClassCastException.
        LoggablePage loggablePage = (LoggablePage) context;
        LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
        ClickLogAction clickLogAction = ClickLogAction._WL_A_235;
        actionCodeFactory.getClass();
        PageLogger.logPageClickDefaults(loggablePage, LogCodeResolver.ActionCode.ActionCodeFactory.create(clickLogAction), PageMeta.putMeta("type", "cancel"), 8);
        LocationHelper.LocationDialogCallback locationDialogCallback = this.callback;
        // With a null callback, the cancel is only logged.
        if (locationDialogCallback != null) {
            locationDialogCallback.onAgreeDeclined();
        }
    }
}
