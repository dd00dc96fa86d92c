/*
 * Queries the video host for status and returns the body as is; getUrl formats https,
 * HostConfig.videoHost, a slash and the fixed path into the request URL.
 */
package com.kakao.story.data.api;

import base.app.core.config.HostConfig;

public class GetVideoStatusApi extends GetApi<String> {
	public GetVideoStatusApi() {
	}

	@Override public String getUrl() {
		return String.format("https://%s/%s", HostConfig.videoHost, getPath());
	}

	@Override public String parseResponse(String str) {
		return str;
	}

	@Override public String getPath() {
		return "status/null/";
	}
}
