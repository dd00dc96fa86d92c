/*
 * Opens the friend selector in its chemistry mode for URIs with the chemistry host, optionally
 * above the main tab; other hosts give null. The selector receives a null first argument, the key
 * chemistry and a fixed Unicode-escaped string.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.SelectFriendsActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import taskstack.StackBuilder;

public class ChemistryRedirect
extends StorySchemRedirect {
    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean withMainTab) {
        if (!"chemistry".equals(uri.getHost())) {
            return null;
        }
        StackBuilder stackBuilder = new StackBuilder(10);
        if (withMainTab) {
            stackBuilder.addIntent(MainTabFragmentActivity.getIntent(context));
        }
        stackBuilder.addIntent(SelectFriendsActivity.Companion.getIntentForChemistry(context, null, "chemistry", "\uc624\ub298\uc758\uad81\ud569"));
        return stackBuilder.toIntent();
    }
}
