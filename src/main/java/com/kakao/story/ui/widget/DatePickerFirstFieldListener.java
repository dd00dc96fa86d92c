/*
 * Recomputes the day picker's allowed range whenever the first field is picked, passing the picked
 * value as the year argument of updateDayRange.
 */
package com.kakao.story.ui.widget;

public final class DatePickerFirstFieldListener implements GeneralNumberPicker.OnValueSelectedListener {

    public final GeneralDatePickerView datePickerView;

    public DatePickerFirstFieldListener(GeneralDatePickerView generalDatePickerView) {
        this.datePickerView = generalDatePickerView;
    }

    @Override
    public final void onSelected(int i) {
        GeneralDatePickerView generalDatePickerView = this.datePickerView;
        // The month comes from the picker at callback time, so the range always pairs the new year
        // with the current month.
        generalDatePickerView.updateDayRange(i, generalDatePickerView.monthPicker.getValue());
    }
}
