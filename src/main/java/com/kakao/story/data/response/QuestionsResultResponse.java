/*
 * Groups asked questions and suggested questions as two separate lists.
 */
package com.kakao.story.data.response;

import java.util.List;

public class QuestionsResultResponse {
    public List<ProfileQuestionAnswerResponse> questions;
    public List<ProfileQuestionAnswerResponse> suggestedQuestions;
}
