/*
 * Connects FilterOrderSettingDialogFragment to its inflated layout: the constructor fills
 * rvFilterList and routes back-button clicks to onClickBack, and unbind undoes both.
 */
package com.kakao.story.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kakao.story.R;

public class FilterOrderSettingDialogFragment_ViewBinding implements Unbinder {
    public FilterOrderSettingDialogFragment target;

    public View backButtonView;

    public FilterOrderSettingDialogFragment_ViewBinding(final FilterOrderSettingDialogFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw IllegalStateException, quoting the description string,
        // when the id is missing from source.
        target.rvFilterList = Utils.findRequiredViewAsType(source, R.id.rv_filter_list, "field 'rvFilterList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_back_btn, "method 'onClickBack'");
        backButtonView = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a quick double tap dismisses once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        FilterOrderSettingDialogFragment target = this.target;
        // Because target is cleared on the first call, a second unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvFilterList = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
