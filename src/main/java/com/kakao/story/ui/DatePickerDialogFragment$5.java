/*
 * Wraps a checkbox listener so each change first refreshes the fragment's picker, then forwards
 * the event to the wrapped listener when one is set.
 */
package com.kakao.story.ui;

import android.widget.CompoundButton;

public final class DatePickerDialogFragment$5
        implements CompoundButton.OnCheckedChangeListener {

    final CompoundButton.OnCheckedChangeListener listener;
    final DatePickerDialogFragment fragment;

    public DatePickerDialogFragment$5(DatePickerDialogFragment fragment, CompoundButton.OnCheckedChangeListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // Reads the package-private picker field, which stays null until onCreateDialog runs.
        fragment.picker.refresh();
        if (listener != null) {
            listener.onCheckedChanged(cb, isChecked);
        }
    }
}
