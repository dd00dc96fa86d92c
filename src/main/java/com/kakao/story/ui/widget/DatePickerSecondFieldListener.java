/*
 * Recomputes the day picker's allowed range whenever the second field is picked, passing the
 * picked value as the month argument of updateDayRange.
 */
package com.kakao.story.ui.widget;

public final class DatePickerSecondFieldListener implements GeneralNumberPicker.OnValueSelectedListener {

    public final GeneralDatePickerView datePickerView;

    public DatePickerSecondFieldListener(GeneralDatePickerView generalDatePickerView) {
        this.datePickerView = generalDatePickerView;
    }

    @Override
    public final void onSelected(int i) {
        GeneralDatePickerView generalDatePickerView = this.datePickerView;
        // The year comes from the picker at callback time, so the range always pairs the new month
        // with the current year.
        generalDatePickerView.updateDayRange(generalDatePickerView.yearPicker.getValue(), i);
    }
}
