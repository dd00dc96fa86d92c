/*
 * A plain holder for the report screen's views, filled once through the constructor and read field
 * by field by the caller; getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.DividedLinearLayout;

/**
 * Binding of harmful_abuse_report_activity. The caller inflates the layout and looks its views up.
 */
public final class AbuseReportMessageBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CheckBox cbBlockUser;
    public final DividedLinearLayout categoryItems;
    public final RelativeLayout blockUserLayout;
    public final ScrollView scrollView;

    /**
     * Nothing is checked: each argument is stored as given, so a view that was not found becomes a
     * null field that fails only when it is used.
     */
    public AbuseReportMessageBinding(LinearLayout rootView, CheckBox cbBlockUser, DividedLinearLayout categoryItems, RelativeLayout blockUserLayout, ScrollView scrollView) {
        this.rootView = rootView;
        this.cbBlockUser = cbBlockUser;
        this.categoryItems = categoryItems;
        this.blockUserLayout = blockUserLayout;
        this.scrollView = scrollView;
    }

    @Override
    public View getRoot() {
        // Returned as View, the type the ViewBinding interface declares.
        return this.rootView;
    }
}
