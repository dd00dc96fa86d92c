/*
 * Carries a popup notice's id, position, URL and whether it needs authentication. It implements
 * Serializable, and the URL is the only field with a setter besides direct field access.
 */
package com.kakao.story.data.model;

import java.io.Serializable;
import java.util.Locale;

public class NoticePopupModel extends BaseModel implements Serializable {
	public boolean authRequired;
	public int id;
	public int position;
	public String url;

	public int getId() {
		return this.id;
	}

	public int getPosition() {
		return this.position;
	}

	public String getUrl() {
		return this.url;
	}

	public boolean isAuthRequired() {
		return this.authRequired;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Output looks like NoticePopupModel > id[3], url[null], authRequired[false]; position is
		// not included.
		int id = this.id;
		StringBuilder sb = new StringBuilder("NoticePopupModel > ");
		Locale locale = Locale.ENGLISH;
		sb.append("id[" + id + "], url[" + this.url + "], authRequired[" + this.authRequired + "]");
		return sb.toString();
	}
}
