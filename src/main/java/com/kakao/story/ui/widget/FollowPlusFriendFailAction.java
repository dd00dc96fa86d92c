/*
 * A one-argument Kotlin function that, given an Activity, opens FollowPresenterImpl's follow
 * dialog for the stored source index. The failure text dialog_message_fail_follow_plus_friend goes
 * in as the second text, the first and third texts are null, and the two ClickLogAction values are
 * passed on as given.
 */
package com.kakao.story.ui.widget;

import android.app.Activity;

import com.kakao.story.R;
import com.kakao.story.ui.log.ClickLogAction;

import kotlin.Unit;

public final class FollowPlusFriendFailAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final FollowPresenterImpl this$0;
    public final int $sourceIndex;

    public FollowPlusFriendFailAction(FollowPresenterImpl followPresenterImpl, int sourceIndex) {
        super(1);
        this.this$0 = followPresenterImpl;
        this.$sourceIndex = sourceIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        Activity activity = (Activity) obj;
        String string = activity.getString(R.string.dialog_message_fail_follow_plus_friend);
        FollowPresenterImpl.showFollowDialog(this.this$0, activity, this.$sourceIndex, (String) null, string, (String) null, ClickLogAction._CO_A_327, ClickLogAction._CO_A_328);
        return Unit.INSTANCE;
    }
}
