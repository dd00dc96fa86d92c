/*
 * Menu dialog used by ProfileDetailActivity.showGenderMenu with my_info_gender; menuRes and
 * defaultItem go straight to BaseFeedMenuDialog, and the empty removeUnusedMenu override drops
 * nothing.
 */
package com.kakao.story.ui.profile;

import android.content.Context;

import app.adapter.MenuBaseAdapter;

public final class GenderOptionMenu extends com.kakao.story.ui.BaseFeedMenuDialog {
    // Every menu item stays visible.
    @Override
    public final void removeUnusedMenu(Context context, MenuBaseAdapter adapter) {}

    public GenderOptionMenu(Context context, int menuRes, int defaultItem) {
        super(context, menuRes, defaultItem);
    }
}
