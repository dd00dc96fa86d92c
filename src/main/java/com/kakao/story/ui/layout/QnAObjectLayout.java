/*
 * Wraps a feed question-and-answer view. The constructor binds its content layout and action
 * button through ButterKnife, and four public click listeners send taps to profile screens,
 * profile settings or the question collection screen. The listeners read answerProfile and
 * profileModel at click time, so those fields must be assigned before the profile or settings
 * listeners can fire. The context must also be an ActivityContext for the profile taps. The
 * settings and add-answer taps each log one tracking event after starting their activity.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.response.ProfileQuestionAnswerResponse;
import com.kakao.story.data.response.ProfileSettingFromType;
import com.kakao.story.tracking.EventTracker;
import com.kakao.story.tracking.LogActions;
import com.kakao.story.ui.common.ActivityContext;
import com.kakao.story.ui.navigation.ProfileLauncher;
import com.kakao.story.ui.profile.setting.ProfileSettingsActivity;
import com.kakao.story.ui.profile.setting.collection.QuestionCollectionActivity;
import com.kakao.story.ui.widget.feed.FeedContentQnALayout;

public class QnAObjectLayout extends BaseLayout {

    /**
     * Filled by the ButterKnife.bind call in the constructor through QnAObjectLayout_ViewBinding;
     * null before binding and after unbinding.
     */
    @BindView(R.id.ll_feed_content_qna_layout)
    public FeedContentQnALayout feedContentQnALayout;

    @BindView(R.id.tv_btn_action)
    public TextView tvBtnAction;

    /**
     * The listeners below read these fields but never set them, and they dereference them without
     * null checks.
     */
    public ProfileQuestionAnswerResponse.Profile answerProfile;
    public ProfileModel profileModel;

    public QnAObjectLayout(Context context, View view) {
        super(context, view);
        // Binds against this.view as it stands after the superclass constructor, so it must follow
        // the super call.
        ButterKnife.bind(this, this.view);
    }

    /**
     * Opens the profile whose id is profileModel's id.
     */
    public View.OnClickListener onProfileClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ProfileLauncher.from((ActivityContext) getContext()).launchProfile(profileModel.getId());
        }
    };

    public View.OnClickListener onAnswerProfileClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Skips the tap when the answerer id is not positive or equals profileModel's id. For
            // example, id 0, or the same id as profileModel.getId(), opens nothing.
            if (answerProfile.id > 0 && answerProfile.id != profileModel.getId()) {
                ProfileLauncher.from((ActivityContext) getContext()).launchProfile(answerProfile.id);
            }
        }
    };

    public View.OnClickListener onSettingsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes profileModel's id and display name along with ProfileSettingFromType.feed as
            // the source value for the settings screen.
            Intent intent = ProfileSettingsActivity.createIntent(getContext(), profileModel.getId(),
                profileModel.getDisplayName(), ProfileSettingFromType.feed);
            getContext().startActivity(intent);

            // Logs TAP_ASK with no extra data, only after startActivity has been called.
            EventTracker.getInstance().track(LogActions.ActionLogType.QnAAction.TAP_ASK, null);
        }
    };

    public View.OnClickListener onAddAnswerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the other listeners, this one reads neither answerProfile nor profileModel,
            // so it works before those fields are set.
            Intent intent = QuestionCollectionActivity.createIntent(getContext(), false);
            getContext().startActivity(intent);

            EventTracker.getInstance().track(LogActions.ActionLogType.QnAAction.TAP_ADD_ANSWER, null);
        }
    };

}
