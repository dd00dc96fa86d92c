package androidx.appcompat.widget;

import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.profile.ProfileDetailActivity;

/**
 * Confirm button of the profile screen's "my info" dialog, shown before the gender (26) or the
 * birthday (29) is edited on the account page: the confirm click is logged and the notice page
 * opens. The cancel button is app.locationsearch.ActionRunnable kind 1.
 */
public final class DialogActionHandler implements Runnable {
    public final int kind;
    public final Object target;

    public DialogActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 26:
            case 29:
                ProfileDetailActivity activity = (ProfileDetailActivity) target;
                PageLogger.logPageClickDefaults(activity, LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._PR_A_44), null, 12);
                ProfileDetailActivity.openMyInfoNotice(activity);
                return;
            default:
                return;
        }
    }
}
