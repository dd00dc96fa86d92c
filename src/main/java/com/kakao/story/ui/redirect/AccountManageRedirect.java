/*
 * Turns a URI with host "account" and path "/manage" into an intent for the account management
 * screen, and returns null for any other URI. When withMainTab is set, the main tab intent is
 * added first.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.setting.KakaoAccountManageActivity;

import navigation.EmoticonCache;

public final class AccountManageRedirect extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        // Both parts must match exactly, so a path like "/manage/x" returns null.
        if (!(Intrinsics.areEqual("account", uri.getHost()) && Intrinsics.areEqual("/manage", uri.getPath()))) {
            return null;
        }
        EmoticonCache intents = new EmoticonCache(10);
        if (withMainTab) {
            intents.addIntent(MainTabFragmentActivity.getIntent(context));
        }
        intents.addIntent(KakaoAccountManageActivity.Companion.getIntent(context));
        return intents.build();
    }
}
