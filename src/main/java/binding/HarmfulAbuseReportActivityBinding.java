/*
 * Holds a report screen's scroll view, the layout of category items, a block-user row and its
 * check box, all under a LinearLayout root, as final fields fixed by the constructor.
 */
package binding;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.DividedLinearLayout;

/**
 * Binding of harmful_abuse_report_activity: the views its callers read, found by id.
 */
public final class HarmfulAbuseReportActivityBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The check box and its row rlBlockUser are separate fields, so a click listener on the row
     * does not by itself toggle the box.
     */
    public final CheckBox cbBlockUser;
    public final DividedLinearLayout llAbuseReportCategoryItems;
    public final RelativeLayout rlBlockUser;
    public final ScrollView svScroll;

    public HarmfulAbuseReportActivityBinding(LinearLayout rootView, CheckBox cbBlockUser,
            DividedLinearLayout llAbuseReportCategoryItems, RelativeLayout rlBlockUser, ScrollView svScroll) {
        this.rootView = rootView;
        this.cbBlockUser = cbBlockUser;
        this.llAbuseReportCategoryItems = llAbuseReportCategoryItems;
        this.rlBlockUser = rlBlockUser;
        this.svScroll = svScroll;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
