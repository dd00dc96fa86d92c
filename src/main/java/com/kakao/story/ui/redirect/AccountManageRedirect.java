package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.j_2;

import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.activity.setting.KakaoAccountManageActivity;

import navigation.EmoticonCache;

public final class AccountManageRedirect extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!(j_2.a("account", uri.getHost()) && j_2.a("/manage", uri.getPath()))) {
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
