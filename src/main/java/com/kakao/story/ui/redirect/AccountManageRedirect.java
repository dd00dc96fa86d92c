package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.j_2;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.setting.KakaoAccountManageActivity;

import k2.l_2;

public final class AccountManageRedirect extends StorySchemRedirect {
    @Override
    public final Intent c(Context context, Uri uri, boolean withMainTab) {
        if (!(j_2.a("account", uri.getHost()) || j_2.a("/manage", uri.getPath()))) {
            return null;
        }
        l_2 intents = new l_2();
        if (withMainTab) {
            intents.d(MainTabFragmentActivity.getIntent(context));
        }
        intents.d(KakaoAccountManageActivity.Companion.getIntent(context));
        return intents.f();
    }
}
