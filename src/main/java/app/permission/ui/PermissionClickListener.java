/*
 * Handles clicks on the permission setting screen and picks its action from an int given at
 * construction. Type 0 clears the permission buttons, selects the public button and applies the
 * PUBLIC permission through the activity. Any other type flips the friend-comment switch and sends
 * the new state to the presenter taken from the activity's view listener.
 */
package app.permission.ui;

import android.view.View;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.article_detail.permission.ArticlePermissionView;
import com.kakao.story.ui.article_detail.permission.PermissionSettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionClickListener implements View.OnClickListener {
    public final PermissionSettingActivity activity;
    /**
     * Picks the branch in onClick: 0 for the public button, any other value for the comment
     * switch.
     */
    public final int type;

    public PermissionClickListener(PermissionSettingActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                PermissionSettingActivity permissionSettingActivity = this.activity;
                Intrinsics.checkNotNullParameter(permissionSettingActivity, "this$0");
                // The reset comes first so that the public button is the only one left selected
                // after the next lines.
                permissionSettingActivity.resetPermissionButtons();
                View ivPermissionPublicButton = permissionSettingActivity.getBinding().ivPermissionPublicButton;
                Intrinsics.checkNotNullExpressionValue(ivPermissionPublicButton,
                        "ivPermissionPublicButton");
                ivPermissionPublicButton.setSelected(true);
                PermissionSettingActivity.applyPermissionFromModel(permissionSettingActivity,
                        ActivityModel.Permission.PUBLIC);
                break;
            default:
                final PermissionSettingActivity permissionSettingActivity2 = this.activity;
                final int noFlag = PermissionSettingActivity.NO_FLAG;
                Intrinsics.checkNotNullParameter(permissionSettingActivity2, "this$0");
                // The new state is the inverse of the switch's current selection. It is stored on
                // the view and then sent to the presenter, so both hold the same value.
                final boolean selected = !permissionSettingActivity2.getBinding().ivPermissionPublicFriendCommentSwitch.isSelected();
                permissionSettingActivity2.getBinding().ivPermissionPublicFriendCommentSwitch.setSelected(selected);
                final Object viewListener =
                        permissionSettingActivity2.getViewListener();
                // The cast throws ClassCastException if the activity's view listener does not
                // implement the presenter contract.
                final ArticlePermissionView.ArticlePermissionPresenterContract articlePermissionPresenterContract = (ArticlePermissionView.ArticlePermissionPresenterContract) viewListener;
                articlePermissionPresenterContract.updateCommentWritable(selected);
                break;
        }
    }
}
