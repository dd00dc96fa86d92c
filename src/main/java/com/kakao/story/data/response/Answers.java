/*
 * Pairs a list of activity models with the question they answer.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.ActivityModel;

import java.util.List;

public class Answers {
    public List<ActivityModel> answers;
    public ProfileQuestionAnswerResponse question;
}
