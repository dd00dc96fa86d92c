/*
 * Activities from the "objects" array, built by ActivityModel.createList, with the remaining
 * fields handled by ObjectsModel. create returns null for a null object.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class ThirdPartyActivitiesModel extends ObjectsModel<ActivityModel> {
	private ThirdPartyActivitiesModel(JSONObject json) {
		super(json);
		this.objects = ActivityModel.createList(json.optJSONArray("objects"));
	}

	public static ThirdPartyActivitiesModel create(JSONObject json) {
		if (json == null)
			return null;
		return new ThirdPartyActivitiesModel(json);
	}

}
