/*
 * Handles the server reply to a change of the seller switch in the settings list header. Success
 * hands the requested checked state to the adapter's view listener. Failure unchecks the header
 * box whatever state was requested.
 */
package com.kakao.story.ui.setting.bizinfo;

import android.widget.CompoundButton;

import app.api2.ApiCallback;

public final class CheckedChangeApiCallback extends ApiCallback<Void> {

    public final BizInfoSettingAdapter adapter;
    public final boolean checked;
    public final BizInfoSettingAdapter.HeaderViewHolder holder;

    public CheckedChangeApiCallback(final BizInfoSettingAdapter bizInfoSettingAdapter,
                                    final boolean checked,
                                    final BizInfoSettingAdapter.HeaderViewHolder holder) {
        this.adapter = bizInfoSettingAdapter;
        this.checked = checked;
        this.holder = holder;
    }

    @Override
    public final void onApiNotSuccess(final int statusCode, final Object errorResult) {
        CompoundButton headerCheckBox = holder.checkBox;
        // The listener is detached first so that setChecked(false) does not fire it again, and it
        // is reattached afterward.
        headerCheckBox.setOnCheckedChangeListener(null);
        headerCheckBox.setChecked(false);
        headerCheckBox.setOnCheckedChangeListener(adapter.headerCheckListener);
    }

    @Override
    public final void onApiSuccess(final Void v) {
        adapter.viewListener.applySellerTypeChange(checked);
    }

}
