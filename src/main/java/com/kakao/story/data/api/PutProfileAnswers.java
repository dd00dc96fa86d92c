/*
 * Sends a PUT for one profile answer, with the answer id in the path; any reply yields true.
 */
package com.kakao.story.data.api;

public class PutProfileAnswers extends PutApi {
    long answerId;

    @Override
    protected final Object parseResponse(String str) {
        return true;
    }

    public PutProfileAnswers(long answerId) {
        this.answerId = answerId;
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/answers/" + this.answerId;
    }
}
