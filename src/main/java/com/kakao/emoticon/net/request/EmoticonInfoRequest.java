/*
 * GET request whose URL appends the item id as a path segment, so id "abc" gives the info API base
 * plus "/abc".
 */
package com.kakao.emoticon.net.request;

import com.kakao.emoticon.constant.Config;

public class EmoticonInfoRequest extends EmoticonRequest {

	private final String itemId;

	public EmoticonInfoRequest(String itemId) {
		this.itemId = itemId;
	}

	@Override
	public String getUrl() {
		return String.format("%s/%s", Config.EMOTICON_INFO_API, itemId);
	}

	@Override
	public String getMethod() {
		return GET;
	}

}
