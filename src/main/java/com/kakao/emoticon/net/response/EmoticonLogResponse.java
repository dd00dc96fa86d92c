/*
 * Log-call response that keeps only the HTTP status code, so callers can check the outcome without
 * parsing a body.
 */
package com.kakao.emoticon.net.response;

import com.kakao.network.response.ResponseData;

public class EmoticonLogResponse extends ApiResponse {
	private final int httpStatusCode;

	public EmoticonLogResponse(final ResponseData responseData) {
		super(responseData);
		httpStatusCode = responseData.getHttpStatusCode();
	}

	public int getHttpStatusCode() {
		return httpStatusCode;
	}
}
