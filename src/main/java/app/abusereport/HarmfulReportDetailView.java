/*
 * Detail variant of the category screen. After the base click handling, it shows the block-user
 * row and posts a task to the scroll view 300 ms later.
 */
package app.abusereport;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.s0_2;

import app.ui.binding.AbuseReportMessageBinding;

public final class HarmfulReportDetailView extends HarmfulReportView {
    public HarmfulReportDetailView(Context context) {
        super(context);
    }

    @Override
    public final void onCategoryItemClick(View view) {
        super.onCategoryItemClick(view);
        ((AbuseReportMessageBinding) getBinding()).blockUserLayout.setVisibility(View.VISIBLE);
        ((AbuseReportMessageBinding) getBinding()).scrollView.postDelayed(new s0_2(20, this), 300);
    }
}
