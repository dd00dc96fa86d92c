/*
 * Runs a year-and-month picker dialog whose choices come from a DateSearchMonthCountItem, which
 * lists the available years and, for each year, the available months, all as numeric strings. The
 * item comes from the fragment arguments. When it is absent, it is fetched through
 * DateSearchService while a loading view hides the pickers. onCreateDialog must build binding
 * before setupPickers runs, because every picker method reads binding without a null check.
 * setupPickers fills the year picker, preselects the stored year and month or index 0, then calls
 * updateDayPicker for the month list and updateDateText, which writes the shown selection back
 * into selectedYear, selectedMonth and the title.
 */
package com.kakao.story.ui.evrivex.datesearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.viewbinding.ViewBindings;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.DateSearchService;
import app.callbacks.ListenerAdapter;
import app.callbacks.ListenerAdapterTwo;
import app.collections.ArrayUtils;
import text.StringFormatter;
import app.ui.binding.DateSearchBinding;
import permission.DialogClickListener;
import permission.DialogDismissListener;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.widget.GeneralNumberPicker;
import com.kakao.story.util.DateTextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class DateSearchPickerDialogFragment extends DialogFragment {
    public static final int NO_VALUE = 0;
    /**
     * Assigned in onCreateDialog and left null when the layout could not be inflated, so none of
     * the picker methods may run before then.
     */
    public DateSearchBinding binding;
    /**
     * Source of both picker lists: getYears gives the year strings, and getMonthsOfYear(year)
     * gives that year's month strings, which are treated as one-based month numbers.
     */
    public DateSearchMonthCountItem monthCountItem;
    /**
     * Kept as the same strings that appear in the item's lists so ArrayUtils.indexOf can locate
     * them; seeded from the arguments and rewritten by updateDateText from the picker values.
     */
    public String selectedMonth;
    public String selectedYear;
    public DateSearchPickerListener listener;

    // Fills the month picker with the months of the year at the given index.
    public final void updateDayPicker(int yearIndex, int monthIndex) {
        // A null anywhere along the chain (no item, no year list, or an index past the end) leaves
        // the month list empty. Each month string is parsed and shifted down by one for
        // getMonthText, so months "3" and "7" become the labels for indices 2 and 6.
        DateSearchMonthCountItem dateSearchMonthCountItem = monthCountItem;
        String[] years;
        String year;
        String[] days;
        if (dateSearchMonthCountItem != null && (years = dateSearchMonthCountItem.getYears()) != null
                && (year = ArrayUtils.getOrNull(yearIndex, years)) != null) {
            int parseInt = Integer.parseInt(year);
            DateSearchMonthCountItem dateSearchMonthCountItem2 = monthCountItem;
            if (dateSearchMonthCountItem2 != null) {
                String[] months = dateSearchMonthCountItem2.getMonthsOfYear(parseInt);
                if (months != null) {
                    ArrayList<String> strs = new ArrayList<>(months.length);
                    for (String month : months) {
                        strs.add(DateTextUtils.getMonthText(Integer.parseInt(month) - 1, true));
                    }
                    days = strs.toArray(new String[0]);
                    if (days == null) {
                        days = new String[0];
                    }
                } else {
                    days = new String[0];
                }
            } else {
                days = new String[0];
            }
        } else {
            days = new String[0];
        }
        DateSearchBinding binding = this.binding;
        GeneralNumberPicker generalNumberPicker = binding.monthPicker;
        // Old labels are cleared before the range changes, and the new labels, if any, are set
        // only once the range matches their count.
        generalNumberPicker.setDisplayedValues(null);
        generalNumberPicker.setMinValue(0);
        // An empty list still gets the range 0..0 because max(-1, 0) is 0, and then shows no
        // labels; two months give the range 0..1.
        generalNumberPicker.setMaxValue(Math.max(days.length - 1, 0));
        generalNumberPicker.setDisplayedValues(days.length > 0 ? days : null);
        // monthIndex is a position in the month list for this year, not a month number.
        generalNumberPicker.setValue(monthIndex);
    }

    public final void setupPickers() {
        // The year index falls back to 0 when there is no item, no year list, or selectedYear is
        // not in that list.
        DateSearchMonthCountItem dateSearchMonthCountItem = monthCountItem;
        int indexOfSecond = 0;
        String[] yearValues;
        int indexOf;
        if (dateSearchMonthCountItem == null || (yearValues = dateSearchMonthCountItem.getYears()) == null
                || (indexOf = ArrayUtils.indexOf(yearValues, this.selectedYear)) < 0) {
            indexOf = 0;
        }

        DateSearchBinding binding = this.binding;
        DateSearchMonthCountItem dateSearchMonthCountItem2 = monthCountItem;
        String[] yearList;
        int length;
        if (dateSearchMonthCountItem2 != null && (yearList = dateSearchMonthCountItem2.getYears()) != null) {
            length = yearList.length;
        } else {
            length = 1;
        }
        // With no item or no year list the count is taken as 1. An empty list gives -1, so the
        // picker range never drops below 0..0.
        int maxIndex = length - 1;
        int maxValue = maxIndex < 0 ? 0 : maxIndex;
        GeneralNumberPicker generalNumberPicker = binding.yearPicker;
        generalNumberPicker.setMaxValue(maxValue);
        generalNumberPicker.setMinValue(0);

        DateSearchMonthCountItem dateSearchMonthCountItem3 = monthCountItem;
        String[] years2;
        if (dateSearchMonthCountItem3 != null) {
            String[] years = dateSearchMonthCountItem3.getYears();
            if (years != null) {
                ArrayList<String> strs = new ArrayList<>(years.length);
                // Each raw year string is inserted into the label_for_year resource under the
                // "year" parameter. The picker shows these labels while its value stays an index
                // into getYears.
                for (String str : years) {
                    StringFormatter formatter = StringFormatter.from(
                            GlobalApplication.AppHelper.getInstance().getResources(), R.string.label_for_year);
                    formatter.param(str, "year");
                    strs.add(formatter.get().toString());
                }
                years2 = strs.toArray(new String[0]);
                if (years2 == null) {
                    years2 = new String[0];
                }
            } else {
                years2 = new String[0];
            }
        } else {
            years2 = new String[0];
        }

        generalNumberPicker.setDisplayedValues(years2);
        generalNumberPicker.setOnValueChangedListener(new ListenerAdapter(14, this));
        generalNumberPicker.setValue(indexOf);
        // The month index is searched only among the months of the chosen year and stays 0 if that
        // year has no months or selectedMonth is not among them. For example, selectedMonth "7" in
        // months {"3","7"} gives index 1.
        DateSearchMonthCountItem dateSearchMonthCountItem4 = monthCountItem;
        if (dateSearchMonthCountItem4 != null) {
            String[] years3 = dateSearchMonthCountItem4.getYears();
            if (years3 != null) {
                String year = ArrayUtils.getOrNull(indexOf, years3);
                if (year != null) {
                    int parseInt = Integer.parseInt(year);
                    DateSearchMonthCountItem dateSearchMonthCountItem5 = monthCountItem;
                    if (dateSearchMonthCountItem5 != null) {
                        String[] months = dateSearchMonthCountItem5.getMonthsOfYear(parseInt);
                        if (months != null) {
                            int indexOf3 = ArrayUtils.indexOf(months, this.selectedMonth);
                            if (indexOf3 >= 0) {
                                indexOfSecond = indexOf3;
                            }
                        }
                    }
                }
            }
        }
        // The month list is rebuilt for the chosen year before the month picker's value and change
        // listener are set on it.
        updateDayPicker(indexOf, indexOfSecond);
        DateSearchBinding binding2 = this.binding;

        GeneralNumberPicker generalNumberPicker2 = binding2.monthPicker;
        generalNumberPicker2.setValue(indexOfSecond);
        generalNumberPicker2.setOnValueChangedListener(new ListenerAdapterTwo(13, this));
        // Syncs selectedYear and selectedMonth with what the pickers now show and writes the title
        // from them.
        updateDateText();
    }

    // Reads the current picker selection and shows it as the dialog title.
    public final void updateDateText() {
        // Picker values are read back only while the dialog exists. Otherwise the title is built
        // from the stored strings unchanged.
        if (getDialog() != null) {
            DateSearchMonthCountItem dateSearchMonthCountItem = monthCountItem;
            if (dateSearchMonthCountItem != null) {
                String[] years = dateSearchMonthCountItem.getYears();
                DateSearchBinding binding = this.binding;
                int value = binding.yearPicker.getValue();
                String monthCountResult = "0";
                String yearIndex;
                // An out-of-range year index falls back to "0", which is then parsed and used for
                // the month lookup.
                if (value >= 0 && value <= ArrayUtils.lastIndex(years)) {
                    yearIndex = years[value];
                } else {
                    yearIndex = "0";
                }
                selectedYear = yearIndex;
                // If the year has no month list, selectedMonth becomes null; an out-of-range month
                // index leaves it "0". Both cases end up as month 0 below.
                String[] months = dateSearchMonthCountItem.getMonthsOfYear(Integer.parseInt(yearIndex));
                if (months != null) {
                    DateSearchBinding binding2 = this.binding;
                    int value2 = binding2.monthPicker.getValue();
                    if (value2 >= 0 && value2 <= ArrayUtils.lastIndex(months)) {
                        monthCountResult = months[value2];
                    }
                } else {
                    monthCountResult = null;
                }
                selectedMonth = monthCountResult;
            }
        }

        String year = selectedYear;
        int monthValue = 0;
        // A null string counts as 0. Any other value must be a decimal number, or parseInt throws
        // NumberFormatException.
        int yearValue = year != null ? Integer.parseInt(year) : 0;
        String monthCount = selectedMonth;
        if (monthCount != null) {
            monthValue = Integer.parseInt(monthCount);
        }

        DateSearchBinding binding3 = this.binding;

        // Builds an ISO date on the first of the month with a zero-padded month, so year Y with
        // month "7" gives Y-07-01. That string is passed through DateTextUtils.formatIsoDateTime
        // for the title.
        StringBuilder sb = new StringBuilder();
        sb.append(yearValue);
        sb.append('-');
        sb.append(String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(monthValue)}, 1)));
        sb.append("-01");

        TextView textView = binding3.titleText;
        String dateText = DateTextUtils.formatIsoDateTime(getActivity(), 4, sb.toString());
        textView.setText(dateText);
    }

    /**
     * Without arguments all three fields stay null, so onCreateDialog fetches the month counts and
     * there is no preset year or month to select.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedYear = arguments.getString("EXTRA_SELECTED_YEAR");
            selectedMonth = arguments.getString("EXTRA_SELECTED_MONTH");
            monthCountItem = (DateSearchMonthCountItem) arguments.getSerializable("EXTRA_MONTHLY_LIST");
        }
    }

    /**
     * Without an activity or an inflated layout this returns a bare dialog and never assigns
     * binding.
     */
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.StoryAlertDialog);
        Activity activity = getActivity();
        View inflate = null;
        LayoutInflater layoutInflater = activity == null ? null : activity.getLayoutInflater();
        if (layoutInflater != null) {
            inflate = layoutInflater.inflate(R.layout.date_search_picker_view, null);
        }

        if (inflate == null) {
            AlertDialog create = builder.create();
            return create;
        }

        // i always holds the ID of the view being looked up, so when a lookup fails the exception
        // below names the first missing view.
        int i = R.id.divider;
        View dividerView = ViewBindings.findChildViewById(inflate, R.id.divider);
        if (dividerView != null) {
            i = R.id.np_month;
            DateSearchNumberPicker monthPicker = ViewBindings.findChildViewById(inflate, R.id.np_month);
            if (monthPicker != null) {
                i = R.id.np_year;
                DateSearchNumberPicker yearPicker = ViewBindings.findChildViewById(inflate, R.id.np_year);
                if (yearPicker != null) {
                    i = R.id.pb_loading;
                    RelativeLayout loadingView = ViewBindings.findChildViewById(inflate, R.id.pb_loading);
                    if (loadingView != null) {
                        i = R.id.pickers;
                        LinearLayout pickersView = ViewBindings.findChildViewById(inflate, R.id.pickers);
                        if (pickersView != null) {
                            i = R.id.tv_title;
                            TextView titleView = ViewBindings.findChildViewById(inflate, R.id.tv_title);
                            if (titleView != null) {
                                binding = new DateSearchBinding((RelativeLayout) inflate, dividerView, monthPicker,
                                        yearPicker, loadingView, pickersView, titleView);
                                builder.setView(inflate);
                                builder.setPositiveButton(R.string.ok, new DialogClickListener(1, this));
                                builder.setNegativeButton(R.string.cancel, new DialogDismissListener(1, this));
                                // When counts came with the arguments, the pickers are filled at
                                // once. Otherwise the loading view stays up and the pickers stay
                                // hidden until the request succeeds.
                                if (monthCountItem == null) {
                                    DateSearchBinding dateSearchBinding2 = binding;
                                    dateSearchBinding2.loadingView.setVisibility(View.VISIBLE);
                                    DateSearchBinding dateSearchBinding3 = binding;
                                    dateSearchBinding3.pickersView.setVisibility(View.GONE);
                                    // Month counts are not known yet, load them before showing the pickers
                                    StoryApi.apiRetrofit.create(DateSearchService.class).getMonthCounts().enqueue(new ApiCallback() {
                                        @Override
                                        public final void onApiSuccess(Object it) {
                                            // The response is cast to DateSearchMonthCountItem.
                                            // binding was assigned before the request was queued,
                                            // so it is set here. The new item replaces
                                            // monthCountItem before setupPickers reads it.
                                            DateSearchMonthCountItem dateSearchMonthCountItem = (DateSearchMonthCountItem) it;
                                            DateSearchPickerDialogFragment fragment = DateSearchPickerDialogFragment.this;
                                            DateSearchBinding dateSearchBinding = fragment.binding;
                                            dateSearchBinding.loadingView.setVisibility(View.GONE);
                                            DateSearchBinding dateSearchBinding2 = fragment.binding;
                                            dateSearchBinding2.pickersView.setVisibility(View.VISIBLE);
                                            fragment.monthCountItem = dateSearchMonthCountItem;
                                            fragment.setupPickers();
                                            DateSearchPickerListener listener = fragment.listener;
                                            if (listener != null) {
                                                listener.onDateSelected(fragment.monthCountItem);
                                            }
                                        }
                                    });
                                } else {
                                    setupPickers();
                                }

                                AlertDialog dialog = builder.create();
                                return dialog;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the six required child views is not found in the inflated
        // layout.
        String name = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Callbacks for whoever owns the dialog. Within this class only onDateSelected is called,
     * after fetched counts have been applied to the pickers.
     */
    public interface DateSearchPickerListener {
        void onDateSelected(DateSearchMonthCountItem dateSearchMonthCountItem);

        void onDismiss();

        void onMonthCountChanged(int i, int i2, DateSearchMonthCountItem dateSearchMonthCountItem);
    }
}
