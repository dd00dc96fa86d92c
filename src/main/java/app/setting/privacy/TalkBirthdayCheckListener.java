/*
 * Passes a birthday toggle's new checked state to the owning view's listener, so checking it calls
 * onTalkBirthdayActive(true). The listener is read at each change, so one set later still receives
 * events; while it is null, nothing happens.
 */
package app.setting.privacy;

import android.widget.CompoundButton;
import kotlin.jvm.internal.Intrinsics;

public final class TalkBirthdayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BirthdayToggleView owner;

    public TalkBirthdayCheckListener(BirthdayToggleView birthdayToggleView) {
        this.owner = birthdayToggleView;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BirthdayToggleView toggleView = this.owner;
        Intrinsics.checkNotNullParameter(toggleView, "this$0");
        Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
        BirthdayToggleView.OnTalkBirthdayListener onTalkBirthdayListener = toggleView.listener;
        if (onTalkBirthdayListener != null) {
            onTalkBirthdayListener.onTalkBirthdayActive(isChecked);
        }
    }
}
