/*
 * A one-argument Kotlin function that, given an Activity, opens FollowPresenterImpl's follow
 * dialog with the three captured texts, the captured source index, and two ClickLogAction values
 * passed on as given.
 */
package com.kakao.story.ui.widget;

import android.app.Activity;

import com.kakao.story.ui.log.ClickLogAction;

import kotlin.Unit;

public final class ShowFollowDialogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String $primaryText;
    public final String $secondaryText;
    public final int $sourceIndex;
    public final String $tertiaryText;
    public final FollowPresenterImpl this$0;

    /**
     * The source index comes before the presenter here, while showFollowDialog takes the presenter
     * first; the arguments are reordered in invoke.
     */
    public ShowFollowDialogAction(int sourceIndex, FollowPresenterImpl followPresenterImpl, String primaryText, String secondaryText, String tertiaryText) {
        super(1);
        this.this$0 = followPresenterImpl;
        this.$sourceIndex = sourceIndex;
        this.$primaryText = primaryText;
        this.$secondaryText = secondaryText;
        this.$tertiaryText = tertiaryText;
    }

    @Override
    public final Object invoke(Object obj) {
        Activity activity = (Activity) obj;
        FollowPresenterImpl followPresenterImpl = this.this$0;
        int sourceIndex = this.$sourceIndex;
        String primaryText = this.$primaryText;
        FollowPresenterImpl.showFollowDialog(followPresenterImpl, activity, sourceIndex, primaryText, this.$secondaryText, this.$tertiaryText, ClickLogAction._CO_A_325, ClickLogAction._CO_A_326);
        return Unit.INSTANCE;
    }
}
