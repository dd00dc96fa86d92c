/*
 * Builds a DELETE request for one profile question, with the question id placed in the path; any
 * response body yields true.
 */
package com.kakao.story.data.api;

public class DeleteProfileAnswerApi extends DeleteApi {
    long questionId;

    @Override
    protected final Object parseResponse(String str) {
        return true;
    }

    public DeleteProfileAnswerApi(long questionId) {
        this.questionId = questionId;
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/questions/" + this.questionId;
    }
}
