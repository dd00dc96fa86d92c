/*
 * GET of a profile's activities from a since cursor, optionally dropping blinded entries after
 * parsing.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.ActivityModel;

import java.util.List;

public class GetProfileArticleApi extends GetApi<List<ActivityModel>> {
	/**
	 * 나의 글인지 여부(id값이 0으로 호출하느냐 me 로 호출하느냐)
	 */
	public boolean myProfile = true;
	public boolean filterBlinded = false;

	public GetProfileArticleApi(String ts) {
		super();
		addParam("since", ts);
	}

	@Override
	public String getPath() {
		// When myProfile is true the path uses "me"; when false it puts the literal 0 in that
		// segment.
		return "profiles/" + ((myProfile) ? "me" : 0) + "/activities";
	}

	@Override
	public List<ActivityModel> parseResponse(String str) {
		List<ActivityModel> list = JsonHelper.fromJson(str,
				new TypeToken<List<ActivityModel>>() {
				}.getType());

		if (filterBlinded) {
			// Walking backward keeps the indices still to be visited stable while items are
			// removed.
			for (int i = list.size() - 1; i >= 0; i--) {
				ActivityModel model = list.get(i);
				if (model.isBlinded()) {
					list.remove(model);
				}
			}
		}
		return list;
	}
}
