/*
 * Sends changes to a post's visibility, comment and share options to the server and reports the
 * results back to its view. Each update method shows a waiting dialog. It reads the activity id
 * (text) and current permission from the view model held in the shared PermissionSettingState,
 * then enqueues an ActivityEditApi call with a callback that receives that state. The callbacks
 * report back through onModelUpdated or onModelApiNotSucceed, and both hide the dialog. Until
 * setPermissionSetting stores a view model, the id sent with each request is null.
 */
package com.kakao.story.ui.article_detail.permission;

import androidx.appcompat.app.r_2;

import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.common.CommonView;

import app.api2.StoryApi;
import app.api3.ActivityEditApi;
import app.feed.FriendStore;
import app.permission.ui.AllowFlagCallback;
import app.permission.ui.FriendsFlagCallback;
import app.permission.ui.PermissionChangeCallback;
import app.permission.ui.PermissionSettingState;
import app.permission.ui.PublicFlagCallback;
import app.ui.base.BaseModelView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ArticlePermissionPresenter extends com.kakao.story.ui.common.PresenterBase<ArticlePermissionView, PermissionSettingState> implements ArticlePermissionView.ArticlePermissionPresenterContract {
    public ArticlePermissionPresenter(ArticlePermissionView view, PermissionSettingState model) {
        super(view, model);
    }

    @Override
    public void changePermission(ActivityModel.Permission newPermission, SelectedPartialFriends friends, boolean filter) {
        view.showWaitingDialog();
        PermissionSettingState state = this.model;
        String jsonString = null;
        Map<String, Boolean> params = new LinkedHashMap<>();
        UserSettingPreference pref = UserSettingPreference.getInstance();
        ActivityModel.Permission permission = ActivityModel.Permission.PUBLIC;

        // The extra flags depend on the target permission. PUBLIC sends comment_all_writable and
        // enable_share from the user's preferences, and FRIEND_ONLY sends only enable_share.
        // PARTIAL with a non-null friend selection sends the friends as a JSON array plus
        // is_must_read = filter. Any other target, or PARTIAL with null friends, sends an empty
        // map and a null friend list.
        if (permission == newPermission) {
            params.put("comment_all_writable", pref.isCommentAllWritable());
            params.put("enable_share", pref.isAllowShareForPublic());
        } else if (ActivityModel.Permission.FRIEND_ONLY == newPermission) {
            params.put("enable_share", pref.isAllowShareForFriends());
        } else if (ActivityModel.Permission.PARTIAL == newPermission && friends != null && newPermission == ActivityModel.Permission.PARTIAL) {
            jsonString = friends.toJsonArrayString();
            params.put("is_must_read", filter);
        }

        ActivityEditApi activityEditApi = StoryApi.apiRetrofit.create(ActivityEditApi.class);
        PermissionSettingViewModel setting = state.viewModel;
        String text = setting == null ? null : setting.text;
        String permissionString = newPermission.value();
        // The LinkedHashMap keeps the flags in the order they were put. The callback gets the new
        // permission and friends so it can apply them to the state once the server answers.
        activityEditApi.updateActivityAllowedProfiles(text, permissionString, jsonString, params).enqueue(new PermissionChangeCallback(state, newPermission, friends));

    }

    @Override
    public void setPermissionSetting(PermissionSettingViewModel model) {
        this.model.viewModel = model;
    }

    @Override
    public void updateCommentWritable(boolean writable) {
        PermissionSettingViewModel model = this.model.viewModel;
        // If the requested value already equals isOptionEnabled, the method returns before showing
        // the dialog, so no request is sent. With a null view model it goes on, and then neither
        // branch below matches.
        if (model != null && model.isOptionEnabled == writable) {
            return;
        }
        view.showWaitingDialog();
        PermissionSettingState state = this.model;
        PermissionSettingViewModel setting = state.viewModel;
        // For a public post, updateActivityOptions keeps the current share flag and sends writable
        // as the option flag. For a friend-only post, writable goes through
        // updateActivityShareOption instead. For any other permission, including a missing view
        // model, nothing is sent, so the dialog is hidden at once.
        if ((setting == null ? null : setting.permission) == ActivityModel.Permission.PUBLIC) {
            ActivityEditApi activityEditApi = StoryApi.apiRetrofit.create(ActivityEditApi.class);
            String activityId = setting.text;
            String permission = setting.permission.value();
            PermissionSettingViewModel setting2 = state.viewModel;
            activityEditApi.updateActivityOptions(activityId, permission, setting2 == null ? false : setting2.isShareAllowed, writable).enqueue(new FriendsFlagCallback(state, writable));
        } else {
            ActivityModel.Permission permission2 = setting == null ? null : setting.permission;
            ActivityModel.Permission permission3 = ActivityModel.Permission.FRIEND_ONLY;
            if (permission2 == permission3) {
                ActivityEditApi activityEditApi2 = StoryApi.apiRetrofit.create(ActivityEditApi.class);
                String activityId2 = setting.text;
                String permission = setting.permission.value();
                activityEditApi2.updateActivityShareOption(activityId2, permission, writable).enqueue(new AllowFlagCallback(state, writable));
            } else {
                view.hideWaitingDialog();
            }
        }
    }

    @Override
    public void updateFriendList(ArrayList model) {
        PermissionSettingState state = this.model;
        // The friend fetch is started with true as its first argument; the given list and the
        // shared state are handed to the completion object.
        FriendStore.Companion.getInstance().fetchFriends(true, new r_2(model, 16, state));

    }

    @Override
    public void updateShareAllowed(boolean allowed) {
        view.showWaitingDialog();
        PermissionSettingState state = this.model;
        ActivityEditApi activityEditApi = StoryApi.apiRetrofit.create(ActivityEditApi.class);

        PermissionSettingViewModel model1 = state.viewModel;
        String activityId = model1 == null ? null : model1.text;

        ActivityModel.Permission permission;
        PermissionSettingViewModel model = state.viewModel;
        String permissionValue = null;
        if (model != null && (permission = model.permission) != null) {
            permissionValue = permission.value();
        }
        // Without a view model or a permission, the request still carries a value, that of
        // UNKNOWN.
        if (permissionValue == null) {
            permissionValue = ActivityModel.Permission.UNKNOWN.value();
        }

        PermissionSettingViewModel model2 = state.viewModel;
        // Only the share flag changes; the current comment option (isOptionEnabled, false without
        // a view model) is sent back unchanged.
        activityEditApi.updateActivityOptions(activityId, permissionValue, allowed, model2 == null ? false : model2.isOptionEnabled).enqueue(new PublicFlagCallback(state, allowed));

    }

    @Override
    public void onModelApiNotSucceed(int actionId) {
        view.hideWaitingDialog();
    }

    @Override
    public void onModelUpdated(int actionId, Object... data) {
        view.hideWaitingDialog();

        SelectedPartialFriends model = null;
        boolean allowed = false;
        // data[0] is used as the partial-friend selection only when it has that type; otherwise
        // showPartialFriends gets null. This runs for every action id.
        if (!(data.length == 0)) {
            Object obj = data[0];
            if (obj instanceof SelectedPartialFriends) {
                model = (SelectedPartialFriends) obj;
            }
        }

        view.showPartialFriends(model);
        // Action 2 refreshes the comment control from isOptionEnabled. Action 3 refreshes the
        // share control with whether the post is friend-only and whether sharing is allowed. Other
        // ids stop after the friend display.
        if (actionId == 2) {
            ArticlePermissionView articlePermissionView = view;

            PermissionSettingViewModel model1 = this.model.viewModel;
            articlePermissionView.showCommentAllowed(model1 == null ? false : model1.isOptionEnabled);

        } else if (actionId == 3) {
            ArticlePermissionView articlePermissionView2 = view;
            PermissionSettingState model3 = this.model;

            PermissionSettingViewModel model2 = model3.viewModel;
            boolean isFriend = (model2 == null ? null : model2.permission) == ActivityModel.Permission.FRIEND_ONLY;

            PermissionSettingViewModel model4 = model3.viewModel;
            if (model4 != null && model4.isShareAllowed) {
                allowed = true;
            }
            articlePermissionView2.updateShareState(isFriend, allowed);

        }
    }
}
