/*
 * Handles toggles of the business-info header checkbox, choosing one of three paths from the
 * adapter's editMode flag and the new state. Unchecking always shows a confirmation dialog, with
 * one action built for the adapter and one for the header holder. Checking in edit mode only
 * passes the change to the adapter's view listener. Checking outside edit mode sends a check
 * request to the profile API, whose callback gets the adapter, the new state and the header
 * holder.
 */
package app.bizinfo;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.api2.StoryApi;
import com.google.android.material.internal.RevertCheckTask;
import com.kakao.story.R;
import com.kakao.story.ui.setting.bizinfo.BizInfoSettingAdapter;
import com.kakao.story.ui.setting.bizinfo.CheckedChangeApiCallback;
import com.kakao.story.util.DialogUtilsKt;
import dialog.DialogClickAction;
import app.api3.ProfileApi;
import kotlin.jvm.internal.Intrinsics;

public final class BizInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final BizInfoSettingAdapter owner;
    public final CheckBox checkBox;
    public final BizInfoSettingAdapter.HeaderViewHolder headerHolder;

    public BizInfoCheckedListener(BizInfoSettingAdapter owner, CheckBox checkBox, BizInfoSettingAdapter.HeaderViewHolder headerHolder) {
        this.owner = owner;
        this.checkBox = checkBox;
        this.headerHolder = headerHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        BizInfoSettingAdapter this$0 = owner;
        // Each captured value and the button are checked for null first; a null one throws before
        // any branch runs.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CheckBox this_with = checkBox;
        Intrinsics.checkNotNullParameter(this_with, "$this_with");
        BizInfoSettingAdapter.HeaderViewHolder headerViewHolder = headerHolder;
        Intrinsics.checkNotNullParameter(headerViewHolder, "$headerViewHolder");
        Intrinsics.checkNotNullParameter(buttonView, "buttonView");

        // Example: editMode false with isChecked true skips this block and reaches the API
        // request, while every unchecked event enters it whatever editMode is.
        if (this$0.editMode || !isChecked) {
            if (!isChecked) {
                // Turning it off asks for confirmation first.
                DialogUtilsKt.showConfirmDialog(this_with.getContext(), 0, R.string.biz_info_settings_off_alert_message,
                        new DialogClickAction(1, this$0, isChecked), new RevertCheckTask(1, headerViewHolder, isChecked), 0, 0, 224);
                return;
            }
            this$0.viewListener.applySellerTypeChange(isChecked);
            return;
        }
        // The request sends an empty map as its parameters, and the listener does nothing more
        // once it is enqueued.
        StoryApi.apiRetrofit.create(ProfileApi.class).checkBizInfo(java.util.Collections.emptyMap()).enqueue(new CheckedChangeApiCallback(this$0, isChecked, headerViewHolder));
    }
}
