package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.PresenterBase;
import com.kakao.story.ui.setting.friendrequest.FriendRequestSettingActivity;
import com.kakao.story.util.WaitingDialog;

import butterknife.ButterKnife;

/**
 * The follow settings: whether others may follow me, whether I am shown in friend
 * recommendations, and who may send me friend requests. Each change is sent first and shown once
 * the server has taken it (FollowSettingModel); who may send friend requests is chosen on
 * FriendRequestSettingActivity.
 */
public final class FollowSettingActivity extends com.kakao.story.ui.activity.ToolbarFragmentActivity implements CommonView {

    public static final Companion Companion = new Companion();

    public CheckBox cbAllowFollow;
    public CheckBox cbAllowRecommendFriends;
    public View requestFriendLayout;
    public TextView requestFriendText;

    private FollowSettingModel model;
    private WaitingDialog waitingDialog;

    public static Intent getIntent(Context context) {
        return new Intent(context, FollowSettingActivity.class);
    }

    public static final class Companion {
        private Companion() {
        }

        public Intent getIntent(Context context) {
            return FollowSettingActivity.getIntent(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_setting_activity);
        ButterKnife.bind(this);
        waitingDialog = new WaitingDialog(this);
        model = new FollowSettingModel();
        new SettingPresenter(this, model);

        // A whole row toggles its checkbox.
        ((View) cbAllowFollow.getParent()).setOnClickListener(v -> onSettingRowClick(this, cbAllowFollow, v));
        ((View) cbAllowRecommendFriends.getParent()).setOnClickListener(v -> onSettingRowClick(this, cbAllowRecommendFriends, v));
        requestFriendLayout.setOnClickListener(v -> startActivity(new Intent(this, FriendRequestSettingActivity.class)));
    }

    /** The values are shown again on return, as the friend request screen may have changed one. */
    @Override
    public void onResume() {
        super.onResume();
        model.init();
    }

    /** A checkbox row was tapped: the opposite of its shown value is sent. */
    public static void onSettingRowClick(FollowSettingActivity activity, CheckBox checkBox, View view) {
        if (checkBox == null) {
            return;
        }
        boolean willCheck = !checkBox.isChecked();
        activity.showWaitingDialog();
        if (checkBox == activity.cbAllowFollow) {
            activity.model.updateAllowFollowSetting(willCheck);
        } else if (checkBox == activity.cbAllowRecommendFriends) {
            activity.model.putAllowRecommendFriend(willCheck);
        }
    }

    private static int titleOf(AccountModel.FriendAcceptLevel level) {
        return level == AccountModel.FriendAcceptLevel.FRIEND_OF_FRIEND
                ? R.string.title_friend_request_friend_of_friend : R.string.title_friend_request_all;
    }

    /** Shows the model's values. */
    public void updateAll() {
        cbAllowFollow.setChecked(model.isAllowed());
        cbAllowRecommendFriends.setChecked(model.isAllowRecommendFriend());
        requestFriendText.setText(titleOf(model.getFriendRequestLevel()));
    }

    @Override
    public void showWaitingDialog() {
        WaitingDialog.showDefault(waitingDialog);
    }

    @Override
    public void hideWaitingDialog() {
        waitingDialog.dismiss2();
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    /** Passes the model's updates to the screen. */
    private static final class SettingPresenter extends PresenterBase<FollowSettingActivity, FollowSettingModel> {
        SettingPresenter(FollowSettingActivity view, FollowSettingModel model) {
            super(view, model);
        }

        @Override
        public void onModelApiNotSucceed(int apiType) {
            view.hideWaitingDialog();
        }

        @Override
        public void onModelUpdated(int apiType, Object... data) {
            view.hideWaitingDialog();
            // The callers that opened this screen for a result read the follow settings again.
            view.setResult(RESULT_OK);
            view.updateAll();
        }
    }
}
