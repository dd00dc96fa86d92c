/*
 * Shows a date-picker dialog seeded with year, month and day arguments and reports the chosen date
 * to the host activity. The year-limit checkbox chooses between a limited range, whose day counts
 * depend on a leap-month checkbox, and a free range using java.util.Calendar month lengths. In
 * limited mode a change listener keeps the leap-month box enabled only where a leap month exists.
 * The checkboxes and custom title are public fields set before the dialog is created.
 */
package com.kakao.story.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.widget.GeneralDatePickerDialog;
import com.kakao.story.ui.widget.GeneralDatePickerView;
import com.kakao.story.util.DateFormatUtils;
import com.kakao.story.util.DateUtils;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment {

    private DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Optional; when set before onCreateDialog it replaces the dialog title.
     */
    public View customTitleView;

    /**
     * Both checkboxes are optional and every use checks for null first; the year-limit box picks
     * the range at creation and gates leap-month updates.
     */
    public CheckBox yearLimitCheckBox;
    public CheckBox leapMonthCheckBox;

    GeneralDatePickerDialog picker;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnDateSetListener, or this cast throws
        // ClassCastException.
        dateSetListener = (DatePickerDialog.OnDateSetListener) activity;
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to the detached activity.
        dateSetListener = null;
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Bundle args = getArguments();
        int year = args.getInt("Year");
        int month = args.getInt("Month");
        int day = args.getInt("Day");

        // The picker counts months one higher than the arguments and the listener: argument month
        // 0 becomes picker month 1, and picker month 1 is reported back as 0.
        picker = new GeneralDatePickerDialog(getActivity(), year, month + 1, day);
        picker.setButton(Dialog.BUTTON_POSITIVE, getActivity().getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dateSetListener.onDateSet(null, picker.datePicker.getYear(), picker.datePicker.getMonth() - 1, picker.datePicker.getDay());
                    }
                });
        picker.setButton(Dialog.BUTTON_NEGATIVE, getActivity().getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        if (customTitleView != null) {
            picker.setCustomTitle(customTitleView);
        }

        // Year 0 in the arguments additionally hands the picker the chosen range's month-day
        // provider.
        if (yearLimitCheckBox != null && yearLimitCheckBox.isChecked()) {
            useLimitedRange();
            if (year == 0) {
                picker.setMonthDayProvider(limitedRange.dayRange);
            }
        } else {
            useFreeRange();
            if (year == 0) {
                picker.setMonthDayProvider(freeRange.dayRange);
            }
        }

        // Runs after the range is set and passes the picker's month numbering.
        updateLeapMonthCheck(year, month + 1);
        return picker;
    }

    private ConditionalDateRange limitedRange = new ConditionalDateRange();
    private CalendarDateRange freeRange = new CalendarDateRange();

    /**
     * Non-static because getMaxDay reads the fragment's leapMonthCheckBox.
     */
    final class ConditionalDateRange extends GeneralDatePickerView.DateRange {
        private final int minAge = 15;
        MonthDayProvider dayRange = new MonthDayProvider() {

            @Override
            public int getMaxDay(int month) {
                return 30;
            }

            @Override
            public String getTitle() {
                return GlobalApplication.g().getString(R.string.setting_birth_year);
            }
        };

        public ConditionalDateRange() {
            setMonthDayProvider(dayRange);
        }

        @Override
        public int getMinYear() {
            return 1900;
        }

        @Override
        public int getMaxYear() {
            // If the current year is Y, the result is the smaller of DateUtils.maxYear and Y - 15.
            final int systemYear = Calendar.getInstance(DateFormatUtils.timeZone).get(Calendar.YEAR);
            return Math.min(DateUtils.maxYear, systemYear - minAge);
        }

        @Override
        public int getMaxDay(int year, int monthOfYear) {
            // A checked leap-month box asks DateUtils for the leap-month length; a missing box
            // counts as unchecked.
            return DateUtils.getMaxDay(year, monthOfYear, leapMonthCheckBox != null && leapMonthCheckBox.isChecked());
        }
    }

    static final class CalendarDateRange extends GeneralDatePickerView.DateRange {

        private final int minAge = 15;

        MonthDayProvider dayRange = new MonthDayProvider() {

            @Override
            public int getMaxDay(int month) {
                // Indexed by month from 1; February gets 29 since no year is known, and months
                // past 12 get 31.
                final int[] maxDayOfMonth = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
                if (month > maxDayOfMonth.length) {
                    return 31;
                }
                return maxDayOfMonth[month - 1];
            }

            @Override
            public String getTitle() {
                return GlobalApplication.g().getString(R.string.setting_birth_year);
            }
        };

        {
            setMonthDayProvider(dayRange);
        }

        @Override
        public int getMinYear() {
            return 1900;
        }

        @Override
        public int getMaxYear() {
            final int systemYear = Calendar.getInstance(DateFormatUtils.timeZone).get(Calendar.YEAR);
            return systemYear - minAge;
        }

        @Override
        public int getMaxDay(int year, int monthOfYear) {
            final Calendar cal = Calendar.getInstance(DateFormatUtils.timeZone);
            // Setting day 1 keeps the current day from rolling the calendar forward, e.g. a
            // current day of 31 with February would land in March.
            cal.set(year, monthOfYear - 1, 1);
            return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
    }

    protected final void useLimitedRange() {
        picker.setDateRange(limitedRange);
        // Installs pickerChangeListener so the leap-month box follows each year or month change.
        picker.setOnDateChangedListener(pickerChangeListener);
        picker.refresh();
    }

    protected final void useFreeRange() {
        picker.setDateRange(freeRange);
        // Removes that listener and forces the leap-month box off, since the free range never
        // reads it.
        picker.setOnDateChangedListener(null);
        setLeapMonthCheckState(false);
        picker.refresh();
    }

    private void setLeapMonthCheckState(boolean enabled) {
        if (leapMonthCheckBox != null) {
            if (enabled) {
                leapMonthCheckBox.setEnabled(true);
                // A zero-duration animation with fillAfter holds the alpha: opaque when enabled,
                // half transparent when disabled.
                AlphaAnimation alpha = new AlphaAnimation(1F, 1F);
                alpha.setDuration(0);
                alpha.setFillAfter(true);
                leapMonthCheckBox.startAnimation(alpha);
            } else {
                leapMonthCheckBox.setEnabled(false);
                // Disabling also unchecks, so a stale leap-month choice cannot affect the limited
                // range's day counts.
                leapMonthCheckBox.setChecked(false);
                AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F);
                alpha.setDuration(0);
                alpha.setFillAfter(true);
                leapMonthCheckBox.startAnimation(alpha);
            }
        }
    }

    GeneralDatePickerView.OnDateChangedListener pickerChangeListener = new GeneralDatePickerView.OnDateChangedListener() {
        @Override
        public void onYearChanged(int year) {
            updateLeapMonthCheck(year, picker.datePicker.getMonth());
        }

        @Override
        public void onMonthChanged(int month) {
            updateLeapMonthCheck(picker.datePicker.getYear(), month);
        }

        @Override
        public void onDateChanged() {
            updateLeapMonthCheck(picker.datePicker.getYear(), picker.datePicker.getMonth());
        }
    };

    protected final void updateLeapMonthCheck(int year, int month) {
        // Does nothing unless the year-limit box is checked, leaving the leap-month box as it is
        // in free mode.
        if (yearLimitCheckBox != null && yearLimitCheckBox.isChecked()) {
            if (DateUtils.hasLeapMonth(year, month)) {
                setLeapMonthCheckState(true);
            } else {
                setLeapMonthCheckState(false);
            }
        }
    }
}
