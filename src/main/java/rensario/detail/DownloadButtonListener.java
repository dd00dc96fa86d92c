/*
 * Click handler that, once the item's detail info has loaded, asks the store client to fetch the
 * current item. ItemLoadListener decides what happens next.
 */
package rensario.detail;

import android.view.View;

import androidx.annotation.NonNull;

import com.kakao.digital_item.activity.DetailCategoryItemActivity;

public final class DownloadButtonListener implements View.OnClickListener {
    public final DetailCategoryItemActivity activity;

    public DownloadButtonListener(@NonNull DetailCategoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks that come before the detail info has loaded do nothing.
        if (activity.detailView.getItemDetailInfo() != null) {
            activity.controller.fetch(activity.detailView.getItemId(), "", new ItemLoadListener(activity));
        }
    }
}
