package actions;

import android.app.Activity;

import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.widget.FollowPresenterImpl;

/**
 * The cancel button of FollowPresenterImpl's follow dialog: nothing is sent, the cancel click is
 * logged when the dialog's activity is a loggable page.
 */
public final class ActionRunnable implements Runnable {
    public final FollowPresenterImpl presenter;
    public final Activity activity;
    public final ClickLogAction logAction;
    public final String text;
    public final int kind;

    public ActionRunnable(FollowPresenterImpl presenter, Activity activity, ClickLogAction logAction, String text, int kind) {
        this.presenter = presenter;
        this.activity = activity;
        this.logAction = logAction;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity instanceof LoggablePage && logAction != null) {
            PageLogger.logPageClickDefaults((LoggablePage) activity, LogCodeResolver.ActionCode.ActionCodeFactory.create(logAction), null, 12);
        }
    }
}
