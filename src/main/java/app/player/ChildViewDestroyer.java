/*
 * A three-argument callback that takes a parent view, a child view and an attached flag, and calls
 * onDestroy on the child when the flag is false and the child implements DestroyListener.
 */
package app.player;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import lifecycle.DestroyListener;

public final class ChildViewDestroyer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    /**
     * The callback keeps no state, so this one shared instance serves every caller.
     */
    public static final ChildViewDestroyer instance = new ChildViewDestroyer(3);

    public ChildViewDestroyer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(final Object parentArg, Object childArg, Object attachedArg) {
        View parent = (View) parentArg;
        View child = (View) childArg;
        boolean attached = (Boolean) attachedArg;
        Intrinsics.checkNotNullParameter(parent, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(child, "child");
        // Attached children, and children that are not DestroyListeners, are left untouched.
        if (!attached && child instanceof DestroyListener) {
            ((DestroyListener)child).onDestroy();
        }
        // Function3 must return a value, so Unit is returned.
        return Unit.INSTANCE;
    }
}
