/*
 * Receives the result of the store fetch that the download button starts. It either starts the
 * download or puts the detail view back in its idle state.
 */
package rensario.detail;

import androidx.annotation.NonNull;

import com.kakao.digital_item.activity.DetailCategoryItemActivity;

import kotlin.Unit;

import api.ApiResult;

import store.api.ResultListener;

public final class ItemLoadListener implements ResultListener<Unit> {
    public final DetailCategoryItemActivity activity;

    public ItemLoadListener(@NonNull DetailCategoryItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(@NonNull ApiResult result) {
        // Only result code 0 starts the download. Any other code puts the detail view back in its
        // idle state.
        if (result.getResultCode() == 0) {
            DetailCategoryItemActivity.startDownload(activity);
        } else {
            activity.detailView.showIdleState();
        }
    }
}
