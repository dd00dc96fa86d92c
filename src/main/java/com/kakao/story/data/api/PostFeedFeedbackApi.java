/*
 * A POST to feeds/feedback with two forms: feedback on a feed with a comment, or a report with
 * target, type and detail. The raw response is returned.
 */
package com.kakao.story.data.api;

import com.kakao.story.constants.ApiJsonKeys;

public class PostFeedFeedbackApi extends PostApi<Object> {

	public PostFeedFeedbackApi(String feedId, String comment){
		super();
		this.addParam(ApiJsonKeys.FEEDBACK_TYPE, ApiJsonKeys.FEEDBACK_TYPE_FEED);
		this.addParam(ApiJsonKeys.FEEDBACK_TEXT, comment);
		this.addParam(ApiJsonKeys.FEED_ID, feedId);
	}

	/**
	 * The report form sends from_report_action as the feedback text and adds REPORT_TARGET twice,
	 * first with the report id and then with the report class.
	 */
	public PostFeedFeedbackApi(String from_report_id, int report_type, String from_report_class, String from_report_action, String from_report_detail){
		super();
		this.addParam(ApiJsonKeys.FEEDBACK_TYPE, ApiJsonKeys.FEEDBACK_TYPE_REPORT);
		this.addParam(ApiJsonKeys.FEEDBACK_TEXT, from_report_action);
		this.addParam(ApiJsonKeys.REPORT_TARGET, from_report_id);
		this.addParam(ApiJsonKeys.REPORT_TYPE, report_type);
		this.addParam(ApiJsonKeys.REPORT_TARGET, from_report_class);
		this.addParam(ApiJsonKeys.DETAIL, from_report_detail);
	}

	@Override
	protected final String getPath() {
	return "feeds/feedback";
	}

	@Override
	protected final Object parseResponse(String response) {
		return response;
	}
}
