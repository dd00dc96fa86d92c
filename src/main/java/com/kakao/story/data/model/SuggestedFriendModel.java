/*
 * A suggested profile parsed from JSON and exposed through the ProfileFollowable and ProfileView
 * interfaces. create reads the scalar fields, passes the whole object to Relation.parse, builds
 * the status from "status_objects" and copies the "classes" strings. The profile id is the same as
 * id. hasProfile is always true and official type always false, and their setters store nothing.
 */
package com.kakao.story.data.model;

import com.kakao.story.ui.widget.ProfileFollowable;
import com.kakao.story.ui.widget.ProfileView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestedFriendModel implements ProfileFollowable.ProfileInfo, ProfileView.ProfileData {
	private String action;
	private String bgImageUrl;
	private List<String> classes;
	private String desc;
	private String displayName;
	private int id;
	private String iid;
	/**
	 * Always false: no constructor, parser or setter changes it.
	 */
	private boolean isProfileStatusMusic = false;
	private String profileThumbnailUrl;
	private Relation relation;
	private ProfileStatusModel status;

	/**
	 * A null object gives null. Missing keys give 0 or "", and classes is always a list, empty
	 * when the array is absent.
	 */
	public static SuggestedFriendModel create(JSONObject json) {
		if (json == null)
			return null;
		SuggestedFriendModel model = new SuggestedFriendModel();
		model.id = json.optInt("id");
		model.profileThumbnailUrl = json.optString("profile_thumbnail_url");
		model.displayName = json.optString("display_name");
		model.bgImageUrl = json.optString("bg_image_url");
		model.profileThumbnailUrl = json.optString("profile_thumbnail_url");
		model.relation = Relation.parse(json);
		model.iid = json.optString("iid");
		model.status = ProfileStatusModel.create(json.optJSONArray("status_objects"));
		model.action = json.optString("action");
		model.desc = json.optString("desc");
		List<String> suggestedFriendClasses = new ArrayList<String>();
		// optJSONArray gives null both when the key is missing and when its value is not an array.
		JSONArray array = json.optJSONArray("classes");
		if (array != null) {
			int len = array.length();
			for (int i = 0; i < len; i++) {
				// optString turns non-string elements into text, so the number 3 becomes "3".
				suggestedFriendClasses.add(array.optString(i));
			}
		}
		model.classes=suggestedFriendClasses;
		return model;
	}

	/**
	 * A null array gives null, not an empty list. An element that is not an object becomes a null
	 * entry, because create(null) returns null.
	 */
	public static List<SuggestedFriendModel> createList(JSONArray array) {
		if (array == null) {
			return null;
		}
		List<SuggestedFriendModel> models = new ArrayList<SuggestedFriendModel>(array.length());
		int n = array.length();
		for (int i = 0; i < n; i++) {
			models.add(create(array.optJSONObject(i)));
		}
		return models;
	}

	public String getBgImageUrl() {
		return this.bgImageUrl;
	}

	@Override
	public List<String> getClasses() {
		return this.classes;
	}

	public String getDesc() {
		return this.desc;
	}

	@Override
	public String getDisplayName() {
		return this.displayName;
	}

	@Override
	public boolean getHasProfile() {
		// Always true; setHasProfile does not affect it.
		return true;
	}

	public int getId() {
		return this.id;
	}

	public String getIid() {
		return this.iid;
	}

	@Override
	public int getProfileId() {
		return this.id;
	}

	public String getProfileThumbnailUrl() {
		return this.profileThumbnailUrl;
	}

	@Override
	public Relation getRelation() {
		return this.relation;
	}

	public ProfileStatusModel getStatus() {
		return this.status;
	}

	/**
	 * A null or any other action makes both isFollow and isFriend false.
	 */
	public boolean isFollow() {
		return "follow".equals(this.action);
	}

	public boolean isFriend() {
		return "friend".equals(this.action);
	}

	@Override
	public boolean isOfficialType() {
		// Always false; setOfficialType does not affect it.
		return false;
	}

	public boolean isProfileStatusMusic() {
		return this.isProfileStatusMusic;
	}

	public void setClasses(List<String> classes) {
		this.classes = classes;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setHasProfile(boolean hasProfile) {
	}

	public void setOfficialType(boolean isOfficialType) {
	}

	public void setRelation(Relation r) {
		this.relation = r;
	}

}
