package com.google.android.material.internal;

import com.kakao.story.ui.setting.bizinfo.BizInfoSettingAdapter;

/**
 * Cancel action of a dialog: type picks the handler, target is the object it acts on and value the
 * state the user tried to set.
 */
public final class RevertCheckTask implements Runnable {
    public final int type;
    public final Object target;
    public final boolean value;

    public RevertCheckTask(int type, Object target, boolean value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default:
                // The change was cancelled: the header box goes back to the state it had.
                ((BizInfoSettingAdapter.HeaderViewHolder) this.target).checkBox.setChecked(!this.value);
                return;
        }
    }
}
