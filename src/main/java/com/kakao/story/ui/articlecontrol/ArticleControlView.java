/*
 * Declares the contract between the article-control screen and its presenter. The view side
 * updates single items by activity id, the permission setting and a loading indicator. The nested
 * listener receives activity clicks, deletes, sharing, paging, retry and item and permission
 * choices from the screen. List handling comes from the shared recycler-view contract it extends.
 */
package com.kakao.story.ui.articlecontrol;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

import java.util.List;

import app.ui.permission.PermissionSpinnerView;

public interface ArticleControlView extends RecyclerViewContract {

    void updateItemState(int activityId, int choiceId, int permission, boolean isLoadingChanged);
    void updateItemCount(int activityId, int count);
    void updateItemPosition(int activityId, int permission);
    void updatePermission(int permission, PermissionType permissionType);
    void showPermissionDialog(int permission);

    void showLoading();
    void hideLoading();

    interface ArticleControlListener extends RecyclerPresenterContract {
        void onActivityClick(ActivityModel activity);
        void onDeleteActivity(ActivityModel activity);
        void onShareClick();
        void onListLoaded(List<? extends PermissionSpinnerView.PermissionItem> items);
        void onRetry();
        void onLoadMore();
        void onItemSelected(int position);
        void onPermissionSelected(PermissionType permission);
    }
}
