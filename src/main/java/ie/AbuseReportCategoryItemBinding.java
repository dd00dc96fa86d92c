package ie;

import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CheckableRelativeLayout;

/**
 * Binding of abuse_report_category_item, one category of an abuse report: the checkable row (the
 * root, also read as checkable), its radio button and title, and the stub of the edit area.
 */
public final class AbuseReportCategoryItemBinding implements ViewBinding {
    public final CheckableRelativeLayout rootView;
    public final CheckableRelativeLayout checkable;
    public final RadioButton rbAbuseReportCategory;
    public final TextView tvAbuseReportCategory;
    public final ViewStub vsAbuseReportCategory;

    public AbuseReportCategoryItemBinding(CheckableRelativeLayout rootView, CheckableRelativeLayout checkable,
            RadioButton rbAbuseReportCategory, TextView tvAbuseReportCategory, ViewStub vsAbuseReportCategory) {
        this.rootView = rootView;
        this.checkable = checkable;
        this.rbAbuseReportCategory = rbAbuseReportCategory;
        this.tvAbuseReportCategory = tvAbuseReportCategory;
        this.vsAbuseReportCategory = vsAbuseReportCategory;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
