/*
 * Response body with a single public list of activity models.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.ActivityModel;

import java.util.List;

public class PopularVideoResponse {
    public List<ActivityModel> activities;
}
