/*
 * Resolves the thirdtab host to a single MainTabFragmentActivity intent opened at the NOTIFICATION
 * tab index. Any other host returns null before anything is built.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.layout.MainTabFragmentLayout;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import navigation.EmoticonCache;

/**
 * Always opens the main tab at its third tab, NOTIFICATION, and never follows pushBackStack.
 */
public final class ThirdTabRedirect extends StorySchemRedirect {

    @Override
    public final Intent buildIntent(Context context, Uri data, boolean clearHistory) {
        if (!Intrinsics.areEqual("thirdtab", data.getHost())) return null;
        try {
            EmoticonCache b = null;
            if (Intrinsics.areEqual("thirdtab", data.getHost())) {
                b = new EmoticonCache(10);
                // This stack holds only the main tab intent, with no separate back-stack entry
                // added before it.
                b.addIntent(MainTabFragmentActivity.getIntent(context, MainTabFragmentLayout.MainTab.NOTIFICATION.INDEX));
            }
            Intent res = (b != null) ? b.build() : null;
            return res;
        } catch (final Exception e) {
            return null;
        }
    }
}
