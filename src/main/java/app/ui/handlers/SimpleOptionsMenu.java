/*
 * A feed menu dialog built from an int argument, whose removeUnusedMenu override removes nothing
 * and only rejects a null context or adapter with NullPointerException.
 */
package app.ui.handlers;

import android.content.Context;

import com.kakao.story.ui.BaseFeedMenuDialog;

import app.adapter.MenuBaseAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleOptionsMenu extends BaseFeedMenuDialog {
    public SimpleOptionsMenu(Context context, int i) {
        super(context, i);
    }

    @Override
    public final void removeUnusedMenu(Context context, MenuBaseAdapter menuBaseAdapter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(menuBaseAdapter, "adapter");
    }
}
