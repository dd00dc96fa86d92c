/*
 * Asks the "release" endpoint for version info with the os parameter set to android, and maps the
 * JSON body onto a VersionInfoModel; the listener passed in is stored in the inherited listener
 * field.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.VersionInfoModel;

public final class GetReleaseVersionApi extends GetApi<VersionInfoModel> {

	public GetReleaseVersionApi(ApiListener<VersionInfoModel> apiListener) {
		super();
		listener = apiListener;
		addParam("os", "android");
	}

	@Override
	public VersionInfoModel parseResponse(String str) {
		Object result = JsonHelper.fromJson(str, VersionInfoModel.class);
		return (VersionInfoModel) result;
	}

	@Override
	public String getPath() {
		return "release";
	}
}
