/*
 * Forwards a tapped suggestion to the SendQuestionLayout's QuestionListener, passing the
 * suggestion's id, not its row position, to onItemClicked. The listener is read from the layout at
 * click time.
 */
package com.kakao.story.ui.profile.setting.section;

import com.kakao.story.data.response.ProfileQuestionAnswerResponse;

public final class QuestionResponseListener
        implements SendQuestionLayout.SuggestedQuestionListAdapter.ResponseListener {
    final SendQuestionLayout layout;

    public QuestionResponseListener(SendQuestionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onQuestionSelected(ProfileQuestionAnswerResponse response) {
        layout.listener.onItemClicked(response.suggestedQuestionId);
    }
}
