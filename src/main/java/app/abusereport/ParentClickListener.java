/*
 * Forwards a click to the view's parent through performClick, so the child behaves as part of the
 * parent; nothing happens when the parent is not a ViewGroup.
 */
package app.abusereport;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ParentClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ViewParent parent = view.getParent();
        ViewGroup viewGroup = null;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        if (viewGroup != null) {
            viewGroup.performClick();
        }
    }
}
