/*
 * Holds a banner ad response: an API version and a list of Banner entries, each carrying one ad's
 * texts, image and link URLs, log settings and rank.
 */
package com.kakao.story.data.response;

import java.util.List;

public class BannerResponse {
	public String apiVersion;
	public List<Banner> ads;


	public class Banner{
		public int id;
		public int impressionLogThreshold;
		public int rank;
		public String clickLogUrl;
		public String targetCustomUrl;
		public String bgColor;
		public String title;
		public String subDesc1;
		public String targetUrl;
		public String buttonLabel;
		public String iconUrl;
		public String uiType;
		public String objectType;
		public String subDesc2;
		public String imgUrl;
		public String desc;
		public String userData;

		public Banner(){}
	}

	/**
	 * Callers get null instead of an exception when the list is absent or empty.
	 */
	public Banner getFirstBanner() {
		return ads == null || ads.isEmpty() ? null : ads.get(0);
	}
}
