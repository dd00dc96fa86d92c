/*
 * Wraps a checkbox listener so that checking it switches the fragment's picker to the limited date
 * range and unchecking switches to the free range, before the wrapped listener runs.
 */
package com.kakao.story.ui;

import android.widget.CompoundButton;

public final class DatePickerDialogFragment$4
        implements CompoundButton.OnCheckedChangeListener {

    final CompoundButton.OnCheckedChangeListener listener;
    final DatePickerDialogFragment fragment;

    public DatePickerDialogFragment$4(DatePickerDialogFragment fragment,
            CompoundButton.OnCheckedChangeListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // Both range switches use the fragment's picker, so this must fire only after
        // onCreateDialog has built it.
        if (isChecked) {
            fragment.useLimitedRange();
        } else {
            fragment.useFreeRange();
        }
        if (listener != null) {
            listener.onCheckedChanged(cb, isChecked);
        }
    }
}
