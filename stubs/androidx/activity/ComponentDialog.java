/*
 * A Dialog with its own lifecycle and back dispatcher; the registry is dropped in onStop, so the
 * next onStart builds a fresh one, whose ON_RESUME lifts it from its initial state.
 */
package androidx.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Stand-in for AndroidX Activity's ComponentDialog (activity 1.5, not served with the 1.2.4 in the
 * build): a Dialog that is a LifecycleOwner and routes back presses through its own
 * OnBackPressedDispatcher, falling back to the Dialog's default when no callback is enabled.
 */
public class ComponentDialog extends Dialog implements LifecycleOwner, OnBackPressedDispatcherOwner {
    private LifecycleRegistry lifecycleRegistry;
    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(new Runnable() {
        @Override
        public void run() {
            ComponentDialog.super.onBackPressed();
        }
    });

    public ComponentDialog(Context context) {
        this(context, 0);
    }

    public ComponentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private LifecycleRegistry registry() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        return lifecycleRegistry;
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry();
    }

    @Override
    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registry().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registry().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onStop() {
        registry().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        lifecycleRegistry = null;
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        onBackPressedDispatcher.onBackPressed();
    }
}
