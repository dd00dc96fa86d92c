/*
 * Shows the users who are blocked from asking questions and lets the user unblock them. onCreate
 * builds the layout with this activity as its listener, then loads the list. The layout can call
 * back into fetch and unBlock. Each request calls ProfileApi.reset first and hands its result to
 * the layout: the list or an error after a load, and removal of one entry after a successful
 * unblock.
 */
package com.kakao.story.ui.activity.setting;

import android.os.Bundle;

import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.log.EventTracker;
import com.kakao.story.log.LogActions;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.layout.DialogHelper;
import com.kakao.story.ui.layout.setting.QuestionBlockLayout;
import com.kakao.story.ui.profile.ProfileApi;

import java.util.List;

/**
 * 질문하기 차단 사용자 관리 화면
 */
@PageCodeTag(LogPageType.BlockListQandA)
public class QuestionBlockUserManagementActivity extends ToolbarFragmentActivity implements QuestionBlockLayout.QuestionBlockListener {

  private QuestionBlockLayout layout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must exist before fetch runs, because both API callbacks write to it.
    layout = new QuestionBlockLayout(this, this);
    setContentView(layout.getView());

    fetch();
  }

  @Override
  public void fetch() {
    ProfileApi.reset();
    ProfileApi.fetchQuestionBlockList(new ApiListener<List<ProfileModel>>() {

      @Override
      public void onApiSuccess(List<ProfileModel> result) {
        layout.showUsers(result);
      }

      @Override
      public void onApiNotSuccess(int statusCode, Object data) {
        // Every non-success status shows the same error state, whatever its code. The list is not
        // cleared here.
        layout.showError();
      }
    });
  }

  @Override
  public void unBlock(final ProfileModel profile) {
    final DialogHelper helper = new DialogHelper(this);
    helper.setProgressVisible(false);

    ProfileApi.reset();
    ProfileApi.unblockUser(profile.getId(), new ApiListener<Boolean>() {
      @Override
      public void onApiSuccess(Boolean result) {
        EventTracker.getInstance().track(LogActions.Names.ActionLogName.TAP_QNA_UNBLOCK, null);
        helper.dismiss();
        // The entry is removed locally instead of being fetched again, so only the unblocked
        // profile leaves the list.
        layout.removeUser(profile);
      }

      @Override
      public void onApiNotSuccess(int statusCode, Object data) {
        // On failure the dialog closes but the user stays in the list.
        helper.dismiss();
      }
    });

    // This event is logged as soon as the request is sent, whatever its outcome. The tap event, by
    // contrast, is logged only on success.
    EventTracker.getInstance().track(LogActions.Names.MoreActionLogName.MORE_MANAGE_BLOCK_UNBLOCK, null);
  }
}
