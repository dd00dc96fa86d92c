/*
 * Builds a feed menu dialog from a list of items; its removeUnusedMenu override removes nothing
 * and only checks that both arguments are non-null.
 */
package app.ui.handlers;

import android.content.Context;

import com.kakao.story.ui.BaseFeedMenuDialog;

import java.util.List;

import app.adapter.MenuBaseAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileOptionsMenu extends BaseFeedMenuDialog {
    public ProfileOptionsMenu(Context context, List list) {
        super(context, list);
    }

    @Override
    public final void removeUnusedMenu(Context context, MenuBaseAdapter menuBaseAdapter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(menuBaseAdapter, "adapter");
    }
}
