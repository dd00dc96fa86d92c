package app.feed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.widget.t0_2;
import com.kakao.story.ui.log.ActionLog;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import lang.NullChecks;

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
        NullChecks.checkNotNullParameter("$context", context);
        // The context must implement LoggablePage, or this cast throws ClassCastException.
        LoggablePage loggablePage = (LoggablePage) context;
        ActionLog.ActionCode.ActionCodeFactory actionCodeFactory = ActionLog.ActionCode.Companion;
        ClickLogAction clickLogAction = ClickLogAction._WL_A_235;
        actionCodeFactory.getClass();
        PageLogger.logPageClickDefaults(loggablePage, ActionLog.ActionCode.ActionCodeFactory.getActionCode(clickLogAction), t0_2.e(PageMeta.Companion, "type", "cancel"), 8);
        LocationHelper.LocationDialogCallback locationDialogCallback = this.callback;
        // With a null callback, the cancel is only logged.
        if (locationDialogCallback != null) {
            locationDialogCallback.onAgreeDeclined();
        }
    }
}
