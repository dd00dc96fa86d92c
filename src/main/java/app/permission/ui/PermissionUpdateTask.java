/*
 * A Runnable that forwards a permission change to the presenter behind a
 * PermissionSettingActivity. The constructor captures the activity, the new permission, the
 * selected partial friends and the partialOnly flag. run later takes the activity's view listener,
 * casts it to the presenter contract and calls changePermission with those values, so the change
 * happens when the task runs rather than when it is built.
 */
package app.permission.ui;

import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.article_detail.permission.ArticlePermissionView;
import com.kakao.story.ui.article_detail.permission.PermissionSettingActivity;
import com.kakao.story.ui.common.MVPActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionUpdateTask implements Runnable {
    public final PermissionSettingActivity permissionActivity;
    public final ActivityModel.Permission newPermission;
    public final SelectedPartialFriends friends;
    public final boolean partialOnly;

    public PermissionUpdateTask(PermissionSettingActivity permissionActivity, ActivityModel.Permission newPermission,
                                SelectedPartialFriends friends, boolean partialOnly) {
        this.permissionActivity = permissionActivity;
        this.newPermission = newPermission;
        this.friends = friends;
        this.partialOnly = partialOnly;
    }

    @Override
    public final void run() {
        MVPActivity permissionSettingActivity = permissionActivity;
        ActivityModel.Permission permission = newPermission;
        int noFlag = PermissionSettingActivity.NO_FLAG;
        Intrinsics.checkNotNullParameter(permissionSettingActivity, "this$0");
        // Throws if newPermission was null; friends is passed on without a check.
        Intrinsics.checkNotNullParameter(permission, "$newPermission");
        Object viewListener = permissionSettingActivity.getViewListener();
        // The cast fails if the view listener is not the presenter contract.
        ArticlePermissionView.ArticlePermissionPresenterContract articlePermissionPresenterContract = (ArticlePermissionView.ArticlePermissionPresenterContract) viewListener;
        articlePermissionPresenterContract.changePermission(permission, friends, partialOnly);
    }
}
