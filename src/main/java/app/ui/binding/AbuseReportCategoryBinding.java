package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.ui.widget.CheckableRelativeLayout;

/**
 * Binding of abuse_report_category_item, one category of an abuse report: the checkable row (the
 * root, also read as layout), its radio button and title, and the stub of the edit area that
 * AbuseReportCategoryEditBinding binds once inflated. The adapter reads the radio button and the
 * title under their id names.
 */
public final class AbuseReportCategoryBinding implements ViewBinding {
    public final CheckableRelativeLayout rootView;
    public final CheckableRelativeLayout layout;
    public final RadioButton button;
    public final TextView title;
    public final ViewStub stub;
    // The same views under the names other callers read
    public final RadioButton rbAbuseReportCategory;
    public final TextView tvAbuseReportCategory;

    public AbuseReportCategoryBinding(CheckableRelativeLayout rootView, CheckableRelativeLayout layout,
            RadioButton button, TextView title, ViewStub stub) {
        this.rootView = rootView;
        this.layout = layout;
        this.button = button;
        this.title = title;
        this.stub = stub;
        this.rbAbuseReportCategory = button;
        this.tvAbuseReportCategory = title;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
