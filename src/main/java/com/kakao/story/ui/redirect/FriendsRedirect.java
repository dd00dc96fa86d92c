/*
 * Turns a friendship link into an Intent chosen by its path. The invited and list paths each build
 * a stack that ends at the friends screen, with the main tab screen beneath it when clearHistory
 * is set. The find path returns the main tab screen opened at its discovery tab. Any other host or
 * path yields null.
 */
package com.kakao.story.ui.redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.story.ui.activity.MyFriendsMainActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;

import intentstack.IntentStackBuilder;

import com.kakao.story.ui.layout.MainTabFragmentLayout;

public class FriendsRedirect extends StorySchemRedirect {

    @Override
    public final Intent buildIntent(Context context, Uri uri, boolean clearHistory) {
        // The host must match exactly; if getHost() is null, equals on the literal simply returns
        // false.
        if (!"friendship".equals(uri.getHost())) {
            return null;
        }
        // When clearHistory is true, the main tab intent is added first, so it sits beneath the
        // invite list in the built stack.
        if ("/invited".equals(uri.getPath())) {
            IntentStackBuilder tasks = new IntentStackBuilder(10);
            if (clearHistory) {
                tasks.add(MainTabFragmentActivity.getIntent(context));
            }
            tasks.add(MyFriendsMainActivity.Companion.newIntentGoInviteList(context));
            return tasks.build();
        }
        if ("/list".equals(uri.getPath())) {
            IntentStackBuilder tasks = new IntentStackBuilder(10);
            if (clearHistory) {
                tasks.add(MainTabFragmentActivity.getIntent(context));
            }
            tasks.add(MyFriendsMainActivity.Companion.newIntent(context));
            return tasks.build();
        }
        // This path ignores clearHistory and builds no stack, returning one intent.
        if ("/find".equals(uri.getPath())) {
            return MainTabFragmentActivity.getIntent(context, MainTabFragmentLayout.MainTab.DISCOVERY.INDEX);
        }

        return null;
    }
}
