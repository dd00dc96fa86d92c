/*
 * A one-argument Kotlin function that, given an Activity, shows a centered custom toast for
 * following an official account. A null or empty message shows the plain
 * message_for_follow_official string. Otherwise Phrase fills that string's "name" key with the
 * message before it is shown.
 */
package com.kakao.story.ui.widget;

import android.app.Activity;
import android.view.Gravity;

import com.kakao.story.R;
import com.squareup.phrase.Phrase;

import app.feed.ui.CustomToastView;

import kotlin.Unit;

public final class FollowOfficialToastAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final String $message;

    public FollowOfficialToastAction(String message) {
        super(1);
        this.$message = message;
    }

    @Override
    public final Object invoke(Object obj) {
        Activity activity = (Activity) obj;
        CustomToastView customToastView = new CustomToastView(activity);
        customToastView.setIconResource(0);
        customToastView.getToast().setGravity(Gravity.CENTER, 0, 0);
        String str = this.$message;
        if (str == null || str.length() == 0) {
            customToastView.setNoticeText(R.string.message_for_follow_official);
        } else {
            Phrase phrase = Phrase.from(activity.getResources(), R.string.message_for_follow_official);
            phrase.put("name", str);
            customToastView.setNoticeText(phrase.format().toString());
        }
        customToastView.showToast(0);
        return Unit.INSTANCE;
    }
}
