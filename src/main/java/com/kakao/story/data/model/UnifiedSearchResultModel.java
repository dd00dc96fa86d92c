/*
 * Holds the sections of a search result: profile lists, recommended friends, hashtags and article
 * activities, plus the page number. Companion.create builds it from an org.json response, while
 * Deserializer lets Gson produce it by turning its JsonElement back into text and handing it to
 * create. Each section is optional: a missing section keeps its empty default list. The activities
 * section is read through Gson with a TypeToken rather than a createList helper.
 */
package com.kakao.story.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.data.api.JsonHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.widget.adapter.ContentList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util2.DiagnosticsReporter;

public final class UnifiedSearchResultModel implements Serializable, ContentList {

	public static final Companion Companion = new Companion();

	private int page;

	private String requestKeyword;

	private List<ProfileModel> storyIdList = new ArrayList();

	private List<ProfileModel> storyPlusList = new ArrayList();

	private List<RecommendedFriendModel> profilesList = new ArrayList();

	private List<HashTagModel> hashTagModelList = new ArrayList();

	private List<ArticleResult> activityModelList = new ArrayList();

	private List<ProfileModel> filteredLocalFriends = new ArrayList();

	/**
	 * Empties only the story id, story plus, recommended profile and hashtag lists;
	 * activityModelList, filteredLocalFriends and page keep their values.
	 */
	public final void clear() {
		this.storyIdList.clear();
		this.storyPlusList.clear();
		this.profilesList.clear();
		this.hashTagModelList.clear();
	}

	public final List<ArticleResult> getActivityModelList() {
		return this.activityModelList;
	}

	public final List<HashTagModel> getHashTagModelList() {
		return this.hashTagModelList;
	}

	public final int getPage() {
		return this.page;
	}

	public final List<RecommendedFriendModel> getProfilesList() {
		return this.profilesList;
	}

	public final String getRequestKeyword() {
		return this.requestKeyword;
	}

	public final List<ProfileModel> getStoryIdList() {
		return this.storyIdList;
	}

	public final List<ProfileModel> getStoryPlusList() {
		return this.storyPlusList;
	}

	/**
	 * True only when there are no hashtags, the four profile-type lists together hold zero
	 * entries, and there are no activities; for example, a single story plus entry makes the sum 1
	 * and the result false.
	 */
	public final boolean isEmpty() {
		boolean noHashTags;
		if (this.hashTagModelList.size() > 0) {
			noHashTags = false;
		} else {
			noHashTags = true;
		}
		return noHashTags && ((this.storyPlusList.size() + this.storyIdList.size() + this.profilesList.size()) + this.filteredLocalFriends.size() <= 0) && this.activityModelList.isEmpty();
	}

	public final void setPage(int page) {
		this.page = page;
	}

	public static final class Companion {

		private Companion() {
		}

		/**
		 * A null response, or one lacking every section, yields a model with all lists empty and
		 * page 0. Each present section replaces the default list with one built from its "data"
		 * array.
		 */
		public final UnifiedSearchResultModel create(JSONObject response) {
			JSONObject storyIdJSONObject;
			JSONObject storyPlusJSONObject;
			JSONObject newRecommendJSONObject;
			JSONObject hashtagJSONObject;
			JSONObject activitiesJSONObject;
			List<ProfileModel> createdList2;
			List<RecommendedFriendModel> createdList3;
			List<HashTagModel> createdList4;
			UnifiedSearchResultModel model = new UnifiedSearchResultModel();
			if (response != null) {
				storyIdJSONObject = response.optJSONObject("story_id");
			} else {
				storyIdJSONObject = null;
			}
			if (storyIdJSONObject != null) {
				List<ProfileModel> createList = ProfileModel.createList(storyIdJSONObject.optJSONArray("data"));
				model.storyIdList = createList;
			}
			if (response != null) {
				storyPlusJSONObject = response.optJSONObject("story_plus");
			} else {
				storyPlusJSONObject = null;
			}
			if (storyPlusJSONObject != null) {
				createdList2 = ProfileModel.createList(storyPlusJSONObject.optJSONArray("data"));
				model.storyPlusList = createdList2;
			}
			if (response != null) {
				newRecommendJSONObject = response.optJSONObject("new_recommend");
			} else {
				newRecommendJSONObject = null;
			}
			if (newRecommendJSONObject != null) {
				createdList3 = RecommendedFriendModel.createList(newRecommendJSONObject.optJSONArray("data"));
				model.profilesList = createdList3;
			}
			if (response != null) {
				hashtagJSONObject = response.optJSONObject("hashtag");
			} else {
				hashtagJSONObject = null;
			}
			if (hashtagJSONObject != null) {
				// Hashtags from this response are tagged as server suggestions through the
				// SearchType argument.
				createdList4 = HashTagModel.createList(hashtagJSONObject.optJSONArray("data"), HashTagModel.SearchType.SUGGESTION_FROM_SERVER);
				model.hashTagModelList = createdList4;
			}
			if (response != null) {
				activitiesJSONObject = response.optJSONObject("activities");
			} else {
				activitiesJSONObject = null;
			}
			if (activitiesJSONObject != null) {
				JSONArray dataArray = activitiesJSONObject.optJSONArray("data");
				String firstItemJson = null;
				String activitiesJson;
				if (dataArray != null) {
					// The data array is serialized back to JSON text so that Gson can parse it;
					// without the array the text stays null.
					activitiesJson = dataArray.toString();
				} else {
					activitiesJson = null;
				}
				// Trial parse of the first item; a failure is only printed.
				try {
					JSONArray firstDataArray = activitiesJSONObject.optJSONArray("data");
					if (firstDataArray != null) {
						Object firstItem = firstDataArray.opt(0);
						if (firstItem != null) {
							firstItemJson = firstItem.toString();
						}
					}
					JsonHelper.gson.fromJson(firstItemJson, ArticleResult.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Gson parses the array text into a List<ArticleResult>; when the text is null,
				// Gson returns null and the default empty list is kept.
				Object parsed = JsonHelper.gson.fromJson(activitiesJson, new UnifiedSearchResultModel$Companion$create$1().getType());
				if (parsed != null) {
					model.activityModelList = (List) parsed;
				}
			}
			// optInt gives 0 when "page" is absent, so the page is 0 both for that case and for a
			// null response.
			model.setPage(response != null ? response.optInt("page") : 0);
			return model;
		}
	}

	/**
	 * Gson adapter: the element is reparsed as an org.json JSONObject and passed to
	 * Companion.create. If reparsing fails, the exception is logged and create receives null,
	 * which gives an empty model rather than a failure.
	 */
	public static final class Deserializer implements JsonDeserializer<UnifiedSearchResultModel> {
		@Override
		public UnifiedSearchResultModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json.toString());
			} catch (JSONException e) {
				DiagnosticsReporter.logException(e);
				jsonObject = null;
			}
			try {
				if (false) {
					throw (JSONException) null;
				}
				return UnifiedSearchResultModel.Companion.create(jsonObject);
			} catch (JSONException e) {
				DiagnosticsReporter.logException(e);
				return null;
			}
		}
	}
}
