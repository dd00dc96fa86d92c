/*
 * Parses a config API response by wrapping the status code and raw data in a ResponseBody and
 * passing it to EmoticonConfig, whose result is held in a final field for getEmoticonConfig.
 */
package com.kakao.emoticon.net.response;

import com.kakao.emoticon.db.model.EmoticonConfig;
import com.kakao.network.response.ResponseBody;
import com.kakao.network.response.ResponseData;

/**
 * 이모티콘 config 정보를 get
 */
public class EmoticonConfigResponse extends ApiResponse {
	private final EmoticonConfig emoticonConfig;

	public EmoticonConfigResponse(final ResponseData responseData) {
		super(responseData);
		ResponseBody responseBody = new ResponseBody(responseData.getHttpStatusCode(), responseData.getData());
		emoticonConfig = new EmoticonConfig(responseBody);
	}

	public EmoticonConfig getEmoticonConfig() {
		return emoticonConfig;
	}
}
