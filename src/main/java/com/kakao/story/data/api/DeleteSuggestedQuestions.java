/*
 * Sends a DELETE for suggested question questionId under /settings/profile/suggested_questions;
 * the body is ignored and true returned.
 */
package com.kakao.story.data.api;

public class DeleteSuggestedQuestions extends DeleteApi {

    int questionId;

    public DeleteSuggestedQuestions(int questionId) {
        this.questionId = questionId;
    }

    @Override
    protected final Object parseResponse(final String jsonString) {
        return true;
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/suggested_questions/" + questionId;
    }
}
