/*
 * Holds a friend count, the latest friend's profile and a list of emotion strings, mapped by Gson
 * from the named JSON keys.
 */
package com.kakao.story.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LatestFriendEmotionModel {
	@SerializedName("friendCount")
	public int friendCount;
	@SerializedName("latestFriend")
	public ProfileModel latestFriend;
	@SerializedName("latestFriendEmotions")
	public List<String> latestFriendEmotions;
}
