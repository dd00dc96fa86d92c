/*
 * Forwards date-picker events to DateSearchActivity's monthly view. A picked date only replaces
 * the monthly list. A month-count change first stores the year and month on the activity, then
 * sets the list, marks the selected date and calls onInit, in that order. Dismissal does nothing.
 */
package com.kakao.story.ui.evrivex.datesearch;

import app.datesearch.DateSearchMonthlyView;

public final class DateSearchMonthPickerListener implements DateSearchPickerDialogFragment.DateSearchPickerListener {
    public final DateSearchActivity activity;

    public DateSearchMonthPickerListener(DateSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSelected(DateSearchMonthCountItem item) {
        this.activity.getViewListener().setMonthlyList(item);
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onMonthCountChanged(int year, int month, DateSearchMonthCountItem item) {
        DateSearchActivity dateSearchActivity = this.activity;
        dateSearchActivity.selectedYear = year;
        dateSearchActivity.selectedMonth = month;
        DateSearchMonthlyView monthlyView = dateSearchActivity.getViewListener();
        monthlyView.setMonthlyList(item);
        monthlyView.setSelectedDate(year, month);
        monthlyView.onInit();
    }
}
