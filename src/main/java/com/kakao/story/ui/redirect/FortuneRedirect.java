/*
 * Opens FortuneTransparentActivity for fortune-host URIs with a fixed TYPE of fortune and a fixed
 * HASHTAG string. It returns null when withMainTab is set, so the screen opens only for calls that
 * ask for no main tab underneath.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.locky.FortuneTransparentActivity;

import taskstack.StackBuilder;

public final class FortuneRedirect
extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!"fortune".equals(uri.getHost())) {
            return null;
        }
        if (withMainTab) {
            return null;
        }
        StackBuilder stackBuilder = new StackBuilder(10);
        int noValue = FortuneTransparentActivity.NO_VALUE;
        Intent intent = new Intent(context, FortuneTransparentActivity.class);
        intent.putExtra("TYPE", "fortune");
        intent.putExtra("HASHTAG", "\uc18c\uc18c\ud55c\uc6b4\uc138");
        stackBuilder.addIntent(intent);
        return stackBuilder.toIntent();
    }
}
