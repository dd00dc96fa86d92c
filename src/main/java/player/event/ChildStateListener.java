/*
 * Adapts ViewGroup hierarchy changes into one three-argument callback that takes the parent, the
 * child, and true for an added child or false for a removed one.
 */
package player.event;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ChildStateListener implements ViewGroup.OnHierarchyChangeListener
{
    public final Function3<View, View, Boolean, Unit> onChildStateChanged;
    
    /**
     * The callback is required; a null throws here instead of at the first hierarchy change.
     */
    public ChildStateListener(final Function3<? super View, ? super View, ? super Boolean, Unit> onChildStateChanged) {
        Intrinsics.checkNotNullParameter(onChildStateChanged, "onChildStateChanged");
        this.onChildStateChanged = (Function3<View, View, Boolean, Unit>)onChildStateChanged;
    }
    
    /**
     * Parent and child must both be non-null before the callback receives true.
     */
    @Override
    public void onChildViewAdded(final View view, final View view2) {
        Intrinsics.checkNotNullParameter(view, "parent");
        Intrinsics.checkNotNullParameter(view2, "child");
        ((Function3)this.onChildStateChanged).invoke(view, view2, true);
    }
    
    /**
     * Same checks, then the callback receives false.
     */
    @Override
    public void onChildViewRemoved(final View view, final View view2) {
        Intrinsics.checkNotNullParameter(view, "parent");
        Intrinsics.checkNotNullParameter(view2, "child");
        ((Function3)this.onChildStateChanged).invoke(view, view2, false);
    }
}
