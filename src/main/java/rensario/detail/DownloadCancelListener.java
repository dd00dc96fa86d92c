/*
 * Cancel handler for the detail download progress bar. It cancels the download manager's task for
 * the item shown in the given detail view.
 */
package rensario.detail;

import androidx.annotation.NonNull;

import com.kakao.digital_item.activity.DetailCategoryItemActivity;

import com.kakao.digital_item.widget.DetailDownloadProgressBar;

import com.kakao.digital_item.widget.ItemDetailView;

public final class DownloadCancelListener implements DetailDownloadProgressBar.OnCancelClickListener {
    public final DetailCategoryItemActivity activity;
    public final ItemDetailView detailPresenter;

    public DownloadCancelListener(@NonNull DetailCategoryItemActivity activity, @NonNull ItemDetailView presenter) {
        this.activity = activity;
        this.detailPresenter = presenter;
    }

    @Override
    public final void onCancel() {
        // The item id is read when cancel is pressed, so it follows whatever item the detail view
        // holds at that moment.
        activity.tracker.cancel(detailPresenter.getItemId());
    }
}
