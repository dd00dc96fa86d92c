/*
 * Parses an item-info response by wrapping the status code and data in a ResponseBody and building
 * an EmoticonInfoItem from it, which getEmoticonInfoItem returns.
 */
package com.kakao.emoticon.net.response;

import com.kakao.emoticon.model.EmoticonInfoItem;
import com.kakao.network.response.ResponseBody;
import com.kakao.network.response.ResponseData;

public class EmoticonInfoResponse extends ApiResponse {
	private EmoticonInfoItem emoticonInfoItem;

	public EmoticonInfoResponse(final ResponseData responseData) {
		super(responseData);
		ResponseBody responseBody = new ResponseBody(responseData.getHttpStatusCode(), responseData.getData());
		emoticonInfoItem = new EmoticonInfoItem(responseBody);
	}

	public EmoticonInfoItem getEmoticonInfoItem() {
		return emoticonInfoItem;
	}

}
