package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.j_2;

import com.kakao.story.ui.activity.PhotoPrintWebViewActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import k2.l_2;

public final class PhotoPrintRedirect extends StorySchemRedirect {
    @Override
    public final Intent c(Context context, Uri uri, boolean withMainTab) {
        if (!j_2.a("photoprint", uri.getHost())) {
            return null;
        }
        l_2 intents = new l_2();
        if (withMainTab) {
            intents.d(MainTabFragmentActivity.getIntent(context));
        }
        intents.d(new Intent(context, PhotoPrintWebViewActivity.class));
        return intents.f();
    }
}
