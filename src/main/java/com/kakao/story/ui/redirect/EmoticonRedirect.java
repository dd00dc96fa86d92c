/*
 * Handles emoticon-host URIs, in any case, only for a side effect: the one exact URI compared here
 * sets EmoticonController.openEventCompleted to true. It always returns null, so no screen is
 * opened.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.controller.EmoticonController;

public class EmoticonRedirect
extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!"emoticon".equalsIgnoreCase(uri.getHost())) {
            return null;
        }
        if (uri.toString().equals("exampleapp://emoticon/open_event/completed")) {
            boolean initialized = KakaoEmoticon.isInitialized();
            EmoticonController.openEventCompleted = true;
        }
        return null;
    }
}
