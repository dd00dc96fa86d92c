/*
 * Builds the article menu action provider with the full-view bottom sheet dialog theme, and adds
 * nothing else to its parent.
 */
package com.kakao.story.ui.photofullview;

import android.content.Context;

import com.kakao.story.R;
import com.kakao.story.ui.layout.article.MenuActionProvider;

public final class FullViewMenuActionProvider extends MenuActionProvider {
    public FullViewMenuActionProvider(Context context) {
        super(context, R.style.BaseBottomSheetDialogTheme_FullView);
    }
}
