/*
 * Holds account and profile fields as public fields with no logic; whatever fills them reads and
 * writes them directly.
 */
package com.kakao.story.data.model;

public class MyAccountModel {
	public int id;
	public String displayName;
	public String birthLeapType;
	public String birthType;
	public String birthday;
	public boolean isDefaultProfileImage;
	public String nickname;
	public boolean nicknameValidity;
	public String profileImageUrl;
	public String profileThumbnailUrl;
}
