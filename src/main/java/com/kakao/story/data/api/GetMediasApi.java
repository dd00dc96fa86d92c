/*
 * GET of one media section of a profile. At construction, reflection builds a prototype of the
 * media model class. getPath asks that prototype for the section key. parseResponse uses it to
 * build the section info, the parent activities and the item list from the JSON, along with any
 * profiles. profileId must be set before the path is built.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.AbstractMediaModel;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;

import com.kakao.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMediasApi<T extends AbstractMediaModel<T, V, ActivityModel>, V>
		extends GetApi<AbstractMediaModel.MediaWrapperModel<T, V, ActivityModel>> {

	/**
	 * Defaults to 0 until a caller sets it; its value goes straight into the path.
	 */
	public int profileId;

	public T modelInstance;

	public GetMediasApi(Class<T> type,
			ApiListener<AbstractMediaModel.MediaWrapperModel<T, V, ActivityModel>> apiListener) {
		super();

		listener = apiListener;
		createModelInstance(type);
	}

	public GetMediasApi(Class<T> type,
			ApiListener<AbstractMediaModel.MediaWrapperModel<T, V, ActivityModel>> apiListener, String since) {
		super();

		listener = apiListener;
		addParam("since", since);
		createModelInstance(type);
	}

	/**
	 * The class needs a constructor reachable through newInstance. If construction fails, the
	 * error is only logged and modelInstance stays null, so parseResponse later returns null.
	 */
	public final void createModelInstance(Class<T> type) {
		try {
			this.modelInstance = type.newInstance();
		} catch (java.lang.InstantiationException e) {
			Logger.error(e);
		} catch (IllegalAccessException e) {
			Logger.error(e);
		}
	}

	@Override
	public String getPath() {
		return "profiles/" + Integer.toString(profileId) +
				"/sections/" + modelInstance.getSectionType().getKeyName();
	}

	@Override
	public AbstractMediaModel.MediaWrapperModel<T, V, ActivityModel> parseResponse(String str) throws JSONException {
		if (modelInstance == null) {
			Logger.debug("modelInstance is null.");
			return null;
		}
		JSONObject json = new JSONObject(str);
		// Without an activities array nothing is built and null is returned, so listeners can
		// receive a null result.
		JSONArray activitieArray = json.optJSONArray("activities");
		if (activitieArray == null) {
			Logger.debug("activities array is empty or null.");
			return null;
		}
		List<ProfileModel> profiles = new ArrayList<ProfileModel>();
		// Profiles are optional; an absent array leaves the list empty instead of failing.
		JSONArray profileJsonArray = json.optJSONArray("profiles");
		if (profileJsonArray != null) {
			profiles.addAll(ProfileModel.createList(profileJsonArray));
		}
		V sectionInfo = modelInstance.createSectionInfo(json.optJSONObject("section_info"));
		// Parents are built first because createList receives them alongside the same activities
		// array.
		List<ActivityModel> parent = modelInstance.createParent(activitieArray);
		return new AbstractMediaModel.MediaWrapperModel<T, V, ActivityModel>(profiles,
				modelInstance.createList(activitieArray, parent), sectionInfo, parent);
	}
}
