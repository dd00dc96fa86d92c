/*
 * Connects a GeneralNumberPicker's value-selected callback to one GeneralDatePickerView, which is
 * held in a final field set at construction.
 */
package com.kakao.story.ui.widget;

/**
 * The listener for GeneralNumberPickers's value change
 */
public final class DatePickerValueListener implements GeneralNumberPicker.OnValueSelectedListener {
    public final GeneralDatePickerView datePickerView;

    public DatePickerValueListener(GeneralDatePickerView datePickerView) {
        this.datePickerView = datePickerView;
    }

    @Override
    public final void onSelected(int value) {
        int theInitialOffset = GeneralDatePickerView.INITIAL_OFFSET;
        datePickerView.getClass();
    }
}
