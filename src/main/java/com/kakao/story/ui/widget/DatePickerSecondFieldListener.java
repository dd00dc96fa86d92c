package com.kakao.story.ui.widget;

public final class DatePickerSecondFieldListener implements GeneralNumberPicker.OnValueChangedListener {

    public final GeneralDatePickerView datePickerView;

    public DatePickerSecondFieldListener(GeneralDatePickerView generalDatePickerView) {
        this.datePickerView = generalDatePickerView;
    }

    /**
     * Recomputes the day range from the first picker's current value and the new second value.
     */
    @Override
    public final void onValueChanged(int i) {
        GeneralDatePickerView generalDatePickerView = this.datePickerView;
        generalDatePickerView.updateDayRange(generalDatePickerView.firstPicker.getValue(), i);
    }
}
