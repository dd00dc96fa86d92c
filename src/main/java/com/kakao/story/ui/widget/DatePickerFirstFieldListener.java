package com.kakao.story.ui.widget;

public final class DatePickerFirstFieldListener implements GeneralNumberPicker.OnValueChangedListener {

    public final GeneralDatePickerView datePickerView;

    public DatePickerFirstFieldListener(GeneralDatePickerView generalDatePickerView) {
        this.datePickerView = generalDatePickerView;
    }

    /**
     * Recomputes the day range from the new first value and the second picker's current value.
     */
    @Override
    public final void onValueChanged(int i) {
        GeneralDatePickerView generalDatePickerView = this.datePickerView;
        generalDatePickerView.updateDayRange(i, generalDatePickerView.secondPicker.getValue());
    }
}
