/*
 * Plain data holder for an event's comments, with timing values, activity id, type, and background
 * and title image URLs.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.CommentModel;

import java.util.List;

public class EventCommentsResponse {
	public long stopDuration;
	public long rollingTime;
	public String activityId;
	public List<CommentModel> comments;
	public String type;
	public String bgImageUrl;
	public String titleImageUrl;


	public EventCommentsResponse(){

	}
}
