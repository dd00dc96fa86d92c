package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.evrivex.datesearch.DateSearchNumberPicker;

/**
 * Binds the views of layout date_search_picker_view: the year and month pickers with their
 * container, the loading view shown until the month counts arrive, and the title.
 * DateSearchPickerDialogFragment finds the views by id and hands them in.
 */
public final class DateSearchBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final View dividerView;
    public final DateSearchNumberPicker monthPicker;
    public final DateSearchNumberPicker yearPicker;
    public final RelativeLayout loadingView;
    public final LinearLayout pickersView;
    public final TextView titleText;

    public DateSearchBinding(RelativeLayout rootView, View dividerView, DateSearchNumberPicker monthPicker,
            DateSearchNumberPicker yearPicker, RelativeLayout loadingView, LinearLayout pickersView, TextView titleText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.monthPicker = monthPicker;
        this.yearPicker = yearPicker;
        this.loadingView = loadingView;
        this.pickersView = pickersView;
        this.titleText = titleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
