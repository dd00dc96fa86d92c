/*
 * Drives an androidx Lifecycle for a FrameLayout from its view callbacks. Each state change goes
 * through the LifecycleRegistry inside a LifecycleOwnerImpl. Construction sets CREATED, attaching
 * to a window sets STARTED, detaching drops back to CREATED, and onDestroy sets DESTROYED.
 * LiveData observers bound to getLifecycleOwner are active only while the view is attached,
 * because LiveData treats STARTED and later as active.
 */
package com.kakao.tv.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import lifecycle.DestroyListener;
import lifecycle.LifecycleOwnerImpl;

public abstract class LifeCycleFrameLayout extends FrameLayout implements DestroyListener {
    public final LifecycleOwnerImpl lifecycleOwner = new LifecycleOwnerImpl();

    public final LifecycleOwnerImpl getLifecycleOwner() {
        return lifecycleOwner;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((LifecycleRegistry) lifecycleOwner.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.STARTED);
    }

    /**
     * DESTROYED is the registry's final state. LiveData removes observers bound to this owner when
     * it gets there, so reattaching the view does not bring them back.
     */
    @Override
    public final void onDestroy() {
        ((LifecycleRegistry) lifecycleOwner.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((LifecycleRegistry) lifecycleOwner.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.CREATED);
    }

    public LifeCycleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ((LifecycleRegistry) lifecycleOwner.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.CREATED);
    }

    public LifeCycleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
