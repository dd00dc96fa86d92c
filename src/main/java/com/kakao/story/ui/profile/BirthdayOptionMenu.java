/*
 * Menu dialog used by ProfileDetailActivity.showBirthdayMenu with my_info_birthday; menuRes and
 * defaultItem go straight to BaseFeedMenuDialog, and the empty removeUnusedMenu override drops
 * nothing.
 */
package com.kakao.story.ui.profile;

import android.content.Context;

import app.adapter.MenuBaseAdapter;

public final class BirthdayOptionMenu extends com.kakao.story.ui.BaseFeedMenuDialog {
    // Every menu item stays visible.
    @Override
    public final void removeUnusedMenu(Context context, MenuBaseAdapter adapter) {}

    public BirthdayOptionMenu(Context context, int menuRes, int defaultItem) {
        super(context, menuRes, defaultItem);
    }
}
