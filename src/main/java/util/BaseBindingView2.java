package util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CheckBox;
import android.widget.RadioButton;

/**
 * Tells accessibility services how a list row behaves: a checkable row is announced as a check box
 * (or a radio button for a choice among several) with its checked state; any other row as a plain
 * view.
 */
public final class BaseBindingView2 {

    public enum SearchStatus {
        NONE,
        RADIO
    }

    private BaseBindingView2() {
    }

    public static void setCheckState(View view, final boolean checkable, final boolean checked, final SearchStatus status) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setCheckable(checkable);
                if (checkable) {
                    info.setChecked(checked);
                    info.setClassName(status == SearchStatus.RADIO ? RadioButton.class.getName() : CheckBox.class.getName());
                }
            }
        });
    }
}
