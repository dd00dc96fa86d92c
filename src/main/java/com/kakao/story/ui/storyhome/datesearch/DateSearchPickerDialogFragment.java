/*
 * Shows a year-and-month picker dialog whose choices come from a MonthlyListModel. The model is
 * taken from the arguments, or fetched with a GET to activities/navigate/month_count when the
 * arguments have none. onCreate reads the model and the preselected year and month strings;
 * onCreateDialog binds the views, then either sets up the pickers at once or shows a loading view
 * until the request returns. Picker values are indexes into the model's year array and into the
 * chosen year's month array. Changing the year rebuilds the months and refreshes the title.
 */
package com.kakao.story.ui.storyhome.datesearch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.api.ApiListener;
import com.kakao.story.ui.widget.GeneralNumberPicker;

import app.core.main.data.api.ApiOption;
import app.core.main.data.api.ApiRequest;
import app.core.main.ui.storyhome.datesearch.MonthlyListModel;
import app.core.main.util.DateFormatUtils;

public class DateSearchPickerDialogFragment extends DialogFragment {

	public interface DatePickerListener {
		public void onMonthlyListLoaded(MonthlyListModel monthly);

		public void onDateConfirmed(int year, int month, MonthlyListModel monthly);

		public void onDismiss();
	}

	/**
	 * <pre>
	 * 		년월이 표기된 타이틀
	 * </pre>
	 */
	@BindView(R.id.tv_title)
	public TextView tvTitle;

	/**
	 * <pre>
	 *     년 NumberPicker
	 * </pre>
	 */
	@BindView(R.id.np_year)
	public DateSearchNumberPicker npYear;

	/**
	 * <pre>
	 *     월 NumberPicker
	 * </pre>
	 */
	@BindView(R.id.np_month)
	public DateSearchNumberPicker npMonth;

	/**
	 * <pre>
	 * 		로딩
	 * </pre>
	 */
	@BindView(R.id.pb_loading)
	public View loading;

	/**
	 * <pre>
	 * 		피커 레이아웃
	 * </pre>
	 */
	@BindView(R.id.pickers)
	public View picker;

	/**
	 * Each of the three listener calls in this class checks for null first.
	 */
	public DatePickerListener listener;

	/**
	 * <pre>
	 * 		월전체 연/월 리스트
	 * </pre>
	 */
	public MonthlyListModel monthlyList;

	/**
	 * <pre>
	 * 	 	피커에 표시될 연/월
	 * </pre>
	 */
	public String selectedYear;
	/**
	 * These strings are matched with equals against the model's arrays. Once the dialog exists,
	 * updateTitle overwrites them with the current picker choice.
	 */
	public String selectedMonth;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A missing arguments bundle throws here; the exception is printed and monthlyList
			// stays null, which makes onCreateDialog fetch the list.
			monthlyList = (MonthlyListModel) getArguments().getSerializable("EXTRA_MONTHLY_LIST");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// A separate try keeps a failure here from discarding a list already read above.
			selectedYear = getArguments().getString("EXTRA_SELECTED_YEAR");
			selectedMonth = getArguments().getString("EXTRA_SELECTED_MONTH");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R
				.style.StoryAlertDialog);

		final View view = getActivity().getLayoutInflater().inflate(R.layout.date_search_picker_view, null);
		// Binding must happen before the views are touched below and in setupPickers.
		ButterKnife.bind(this, view);

		builder.setView(view);

		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				if (monthlyList != null && listener != null) {
					// The year picker's index selects a year string, which is parsed to a number.
					// That number then selects the months whose entry at the month picker's index
					// becomes the month.
					int year = Integer.parseInt(monthlyList.getYears()[npYear.getValue()]);
					int month = Integer.parseInt(monthlyList.getMonths(year)[npMonth.getValue()]);
					listener.onDateConfirmed(year, month, monthlyList);
					dialog.dismiss();
					return;
				}
				// Without a loaded list or a listener, OK just closes the dialog and reports
				// nothing.
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, int which) {
				if (null != listener) {
					listener.onDismiss();
				}
				dialog.dismiss();
			}
		});

		// With no list yet, the pickers stay hidden behind the loading view until the request
		// succeeds.
		if (monthlyList == null) {
			loading.setVisibility(View.VISIBLE);
			picker.setVisibility(View.GONE);

			ApiListener<MonthlyListModel> callback = new ApiListener<MonthlyListModel>() {
				@Override
				public void onApiSuccess(MonthlyListModel response) {
					final MonthlyListModel list = response;

					loading.setVisibility(View.GONE);
					picker.setVisibility(View.VISIBLE);

					// The model must be stored before setupPickers, which reads monthlyList
					// throughout.
					monthlyList = list;

					setupPickers();

					if (listener != null)
						listener.onMonthlyListLoaded(monthlyList);
				}
			};

			ApiRequest api = new ApiRequest();
			api.method = "GET";
			api.appendPath("activities", "navigate", "month_count");
			api.option = ApiOption.NORMAL;
			api.listener = callback;
			api.build().execute(false);
		} else {
			setupPickers();
		}

		return builder.create();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * <pre>
	 * 		피커뷰 셋팅
	 * </pre>
	 */
	public final void setupPickers() {
		// The year picker runs from 0 to the year count minus one, one value per year string.
		npYear.setMaxValue(monthlyList.getYears().length - 1);
		npYear.setMinValue(0);
		int valueCount = monthlyList.getYears().length;
		String[] values = new String[valueCount];
		for (int i = 0; i < valueCount; i++) {
			d.m.a.a postfix = d.m.a.a.d(GlobalApplication.getInstance().getResources(), R.string.label_for_year);
			postfix.f("year", monthlyList.getYears()[i]);
			// Labels are built in the model's year order, so label i matches picker value i.
			values[i] = postfix.b().toString();
		}
		npYear.setDisplayedValues(values);

		npYear.setOnValueChangedListener(new GeneralNumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(GeneralNumberPicker value, int oldValue, int newValue) {
				// A year change resets the month to index 0, because the old month index may not
				// exist in the new year.
				populateMonths(newValue, 0);
				updateTitle();
			}
		});



		// A selectedYear that is null or not in the list leaves index 0, the first year.
		int firstYearIndex = 0;
		for (int i = 0; i < monthlyList.getYears().length; i++) {
			if (monthlyList.getYears()[i].equals(selectedYear)) {
				firstYearIndex = i;
				break;
			}
		}

		npYear.setValue(firstYearIndex);

		int firstMonthIndex = 0;
		// The same search runs over the chosen year's months, and an unmatched month falls back to
		// index 0.
		for(int i = 0; i< monthlyList.getMonths(Integer.parseInt(monthlyList.getYears()[firstYearIndex])).length; i++) {
			if (monthlyList.getMonths(Integer.parseInt(monthlyList.getYears()[firstYearIndex]))[i].equals(selectedMonth)) {
				firstMonthIndex = i;
				break;
			}
		}

		// The months are filled and the value set before npMonth's change listener is attached.
		populateMonths(firstYearIndex, firstMonthIndex);
		npMonth.setValue(firstMonthIndex);

		npMonth.setOnValueChangedListener(new GeneralNumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(GeneralNumberPicker numberPicker, int i, int i1) {
				updateTitle();
			}
		});

		// Run once at the end so the title reflects the starting year and month.
		updateTitle();
	}

	public final void populateMonths(int yearIndex, int defaultIndex) {
		// The months are looked up by the parsed year string, so yearIndex must lie within the
		// years array.
		String[] monthsData = monthlyList.getMonths(Integer.parseInt(monthlyList.getYears()[yearIndex]));
		int valueCount = monthsData.length;

		String[] displayed = new String[valueCount];
		for(int i = 0; i<valueCount; i++) {
			int month = Integer.parseInt(monthsData[i]);
			// getMonthName is given a zero-based month, so the string "3" is passed as 2.
			displayed[i] = DateFormatUtils.getMonthName(month - 1, true);
		}

		// Old labels are cleared before the range changes. New labels, if any, are then set for
		// exactly valueCount entries.
		npMonth.setDisplayedValues(null);
		npMonth.setMinValue(0);
		// An empty month array still gives a 0..0 range instead of a maximum of -1.
		npMonth.setMaxValue(Math.max(valueCount - 1, 0));
		npMonth.setDisplayedValues(valueCount > 0 ? displayed : null);
		npMonth.setValue(defaultIndex);
	}

	public final void updateTitle() {
		// Before the dialog exists, the stored strings are kept, so the title uses the values from
		// the arguments.
		if (this.getDialog() != null) {

			selectedYear = monthlyList.getYears()[npYear.getValue()];
			String[] months = monthlyList.getMonths(Integer.parseInt(selectedYear));
			// A month index past this year's array sets selectedMonth to null, and the title is
			// then left unchanged.
			selectedMonth = npMonth.getValue() < months.length ? months[npMonth.getValue()] : null;
		}
		if(!TextUtils.isEmpty(selectedYear) && !TextUtils.isEmpty(selectedMonth)) {

			int year = Integer.parseInt(selectedYear);
			int month = Integer.parseInt(selectedMonth);
			String strYear = String.valueOf(year);
			String strMonth = String.format("%02d", month);
			// The month is zero-padded, so "3" becomes "03". Day 01 completes the date string
			// passed to formatDate.
			String date = strYear + "-" + strMonth + "-" + "01";
			tvTitle.setText(DateFormatUtils.formatDate(getActivity(), date, 4));
		}
	}
}
