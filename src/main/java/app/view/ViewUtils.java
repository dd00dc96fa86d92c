/*
 * Small helpers that attach click handlers to one view or to a list of views, and switch a view
 * between VISIBLE and GONE.
 */
package app.view;

import android.view.View;

import java.util.ArrayList;

import listener.DispatchClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ViewUtils {
    public static final void setOnClickAction(View view, Function1<? super View, Unit> onClick) {
        view.setOnClickListener(new DispatchClickListener(3, onClick));
    }

    public static final void setOnClickListeners(ArrayList<? extends View> list, View.OnClickListener onClickListener) {
        for (View view : list) {
            view.setOnClickListener(onClickListener);
        }
    }

    public static final void setVisibleOrGone(View view, boolean visible) {
        if (view != null) {
            // A null view is ignored; a hidden view is set to GONE, so it also takes no layout
            // space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
