/*
 * Plain holder of suggested hashtag fields. toString prints all eight of them, with the strings in
 * single quotes and the id bare.
 */
package com.kakao.story.data.model;

public class SuggestedHashTag {
	public String actionTitle;
	public String actionUrl;
	public String description;
	public String hashtag;
	public int id;
	public String imageUrl;
	public String title;
	public String type;

	public String toString() {
		return "SuggestedHashTag{" + "imageUrl='" + this.imageUrl + '\'' + ", actionUrl='" + this.actionUrl + '\'' + ", id=" + this.id + ", type='"
				+ this.type + '\'' + ", hashtag='" + this.hashtag + '\'' + ", title='" + this.title + '\'' + ", description=" + "'"
				+ this.description + '\'' + ", actionTitle=" + "'" + this.actionTitle + '\'' + '}';
	}
}
