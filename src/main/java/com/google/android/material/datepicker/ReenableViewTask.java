package com.google.android.material.datepicker;

import android.view.View;

/**
 * Task shared by many screens and posted to views: type picks what runs, and target is the object
 * it runs on. A target of another type than its case casts to fails with ClassCastException when
 * the task runs.
 */
public final class ReenableViewTask implements Runnable {
    public final int type;
    public final Object target;

    public ReenableViewTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                // The view disabled on its click takes clicks again, half a second later.
                ((View) this.target).setEnabled(true);
                return;
            default:
                throw new IllegalStateException("No task for type " + this.type);
        }
    }
}
