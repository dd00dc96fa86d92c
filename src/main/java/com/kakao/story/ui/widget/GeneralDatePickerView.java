/*
 * Drives three number pickers for year, month and day, where the year picker holds either a plain
 * year or an index into the current provider's item list. With an empty list the year value is the
 * year itself and the day maximum comes from a UTC calendar. With items, the year picker shows
 * item labels, getYear returns the item's value, and the day maximum is that item's day count.
 * Each setter for year, month or provider recomputes the day range afterwards, so the day picker's
 * maximum follows the current selection.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.kakao.story.R;
import com.kakao.story.util.DateTextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import kotlin.jvm.internal.Intrinsics;

public class GeneralDatePickerView extends FrameLayout {
    /**
     * Subtracted from the year picker value to get an item index; at zero the picker value and the
     * index are the same.
     */
    public final static int INITIAL_OFFSET = 0;
    public interface DataChangeListener {}
    public final GeneralNumberPicker yearPicker;
    public final GeneralNumberPicker monthPicker;
    public final GeneralNumberPicker dayPicker;
    public final DefaultDateProvider defaultProvider = new DefaultDateProvider();
    /**
     * Starts as the empty default provider, so the year picker holds plain years until another
     * provider is set.
     */
    public DateProvider provider = defaultProvider;

    public GeneralDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.general_date_picker_view, this, true);

        this.yearPicker = (GeneralNumberPicker) this.findViewById(R.id.np_year);
        this.monthPicker = (GeneralNumberPicker) this.findViewById(R.id.np_month);
        this.dayPicker = (GeneralNumberPicker) this.findViewById(R.id.np_day);

        // Sets the year range and formatter before the listeners are attached; with the empty
        // default the range is 0 to Integer.MAX_VALUE.
        setDateProvider(provider);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Any exception from enabling wheel wrapping is ignored, and setup continues.
        try {
            yearPicker.setWrapSelectorWheel(true);
        } catch (Exception e) {
            //Do nothing.
        }

        yearPicker.setOnValueChangedListener(new DatePickerFirstFieldListener(this));
        monthPicker.setOnValueChangedListener(new DatePickerSecondFieldListener(this));
        dayPicker.setOnValueChangedListener(new DatePickerValueListener(this));

        // Sets the initial day maximum from whatever year and month the pickers hold after
        // inflation.
        this.refreshDayRange();
    }
    public final void refreshDayRange() {
        final int currentYear = this.yearPicker.getValue();
        final int currentMonth = this.monthPicker.getValue();

        updateDayRange(currentYear, currentMonth);

    }

    /**
     * A year value outside the item list also falls back to the calendar, e.g. year 2024 and month
     * 2 give 29 days. With three items and year value 1, item 1's day count is used and the month
     * is not consulted.
     */
    public final void updateDayRange(int currentYear, int currentMonth) {
        int maxDay = 0;
        final ArrayList<DateProvider.DateItem> dateItems = provider.items;
        if(dateItems.size() <= 0 || currentYear - INITIAL_OFFSET < 0
            || currentYear - INITIAL_OFFSET >= dateItems.size()) {
            final Calendar calendar = Calendar.getInstance(DateTextUtils.UTC);
            // Calendar months are zero-based, hence month - 1. Day 1 keeps today's day from
            // rolling the date into the next month, e.g. 31 in February.
            calendar.set(currentYear, currentMonth - 1, 1);
            maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            maxDay = dateItems.get(currentYear - INITIAL_OFFSET).getDayCount();
        }
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(maxDay);

    }

    public int getDay() {
        return this.dayPicker.getValue();
    }
    public DateProvider getDefaultProvider() {
        return this.defaultProvider;
    }

    public int getMonth() {
        return this.monthPicker.getValue();
    }
    /**
     * Maps the picker value through the items. For example, with items [a, b] a picker value of 1
     * returns b.getValue(), and an out-of-range value is returned unchanged.
     */
    public int getYear() {
        final int currentYear = this.yearPicker.getValue();
        final ArrayList<DateProvider.DateItem> dateProvider = this.provider.items;
        if (dateProvider.isEmpty()) {
            return currentYear;
        } else {
            final int index = currentYear - INITIAL_OFFSET;
            if (index < 0 || dateProvider.size() <= index) {
                return currentYear;
            }
            return dateProvider.get(index).getValue();
        }
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.refreshDayRange();
    }

    public void setDateProvider(DateProvider provider) {

        this.provider = provider;

        this.yearPicker.setMinValue(INITIAL_OFFSET);
        // Capping at size - 1 + offset keeps every picker value on an item; an empty list leaves
        // the range unbounded.
        this.yearPicker.setMaxValue(this.provider.items.isEmpty() ? Integer.MAX_VALUE
                : this.provider.items.size() - 1 + INITIAL_OFFSET);
        // Reads the provider through the outer instance on each call, so labels follow later
        // provider changes.
        this.yearPicker.setFormatter(new GeneralNumberPicker.NumberPickerFormatter() {
            @Override
            public final String format(int value) {
                final ArrayList<DateProvider.DateItem> dateProvider = GeneralDatePickerView.this.provider.items;

                if (dateProvider.isEmpty()) {
                    // Concatenating with an empty string gives the plain decimal text of the
                    // value.
                    return Intrinsics.stringPlus("", value);
                } else {
                    final int index = value - INITIAL_OFFSET;
                    if (index < 0 || dateProvider.size() <= index) {
                        return Intrinsics.stringPlus("", value);
                    }
                    return dateProvider.get(index).getLabel();
                }
            }
        });
        this.refreshDayRange();



    }


    /**
     * The range is updated before the value is set, so the day is applied against the current year
     * and month's maximum.
     */
    public void setDay(int day) {
        this.updateDayRange(yearPicker.getValue(), monthPicker.getValue());
        this.dayPicker.setValue(day);
    }

    /**
     * Refreshing afterwards moves the day maximum with the month, e.g. month 2 in 2023 caps days
     * at 28.
     */
    public void setMonth(int month) {
        this.monthPicker.setValue(month);
        this.refreshDayRange();
    }

    public void setYear(int value) {
        this.yearPicker.setValue(value);
        this.refreshDayRange();
    }

    /**
     * Subclasses fill items. Each entry gives the year value, its picker label and its day count.
     */
    public static abstract class DateProvider {
        public ArrayList<DateItem> items;
        public interface DateItem {
            int getValue();
            String getLabel();
            int getDayCount();
        }
    }
}
