/*
 * Feed menu dialog that passes its context and theme straight to the base class and overrides
 * removeUnusedMenu with an empty body.
 */
package app.bizinfo;

import android.content.Context;

import com.kakao.story.ui.BaseFeedMenuDialog;
import app.adapter.MenuBaseAdapter;

public final class BizInfoToolbarMenu extends BaseFeedMenuDialog {
    public BizInfoToolbarMenu(Context context, int themeResId) {
        super(context, themeResId);
    }

    // Keeps every menu entry.
    @Override
    public void removeUnusedMenu(Context context, MenuBaseAdapter menuBaseAdapter) {
    }
}
