/*
 * Models an operation card shown as an activity feed item, with header, title, button and scheme
 * text plus a list of operator items that each point at one media file. Fields are filled from
 * outside through setters or deserialization. initField must run next to derive the transient
 * media types: the card's from its type string, and each item's from its media path and MIME type.
 * Until then getActivitySubType reports TEXT and each item's getItemMediaType returns null.
 * getFeedId returns the id field, not feed_id.
 */
package com.kakao.story.data.model;

import com.kakao.story.util.MediaUtils;

import app.feed.ActivityFeedManager;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class OperationCardModel implements ActivityFeedManager.FeedItem {
	private String button;
	private String color;
	private String feed_id;
	private String header;
	private String headerType;
	private String iid;
	/**
	 * Marked transient, so serializers that honor the modifier skip it; initField sets it after
	 * the card is read.
	 */
	private transient ActivityFeedManager.FeedItem.ActivitySubType mediaType;
	private List<OperatorItems> operatorItems;
	/**
	 * Always the empty string, because the no-argument constructor is the only place it is set.
	 */
	private final String name;
	private String id;
	private String requiredVersion;
	private String scheme;
	private String sub_title;
	private String title;
	private String type;

	public OperationCardModel() {
		this.name = "";
	}

	public static final class OperatorItems {
		private String button;
		private String iid;
		/**
		 * Transient like the card's mediaType, and null until this item's initField runs.
		 */
		private transient MediaUtils.MediaType2 itemMediaType;
		private String mediaPath;
		private String mediaType;
		private String scheme;
		private String thumbnail;
		private String title;

		public final String getButton() {
			return this.button;
		}

		public final String getIid() {
			return this.iid;
		}

		public final MediaUtils.MediaType2 getItemMediaType() {
			return this.itemMediaType;
		}

		public final String getMediaPath() {
			return this.mediaPath;
		}

		public final String getMediaType() {
			return this.mediaType;
		}

		public final String getScheme() {
			return this.scheme;
		}

		public final String getThumbnail() {
			return this.thumbnail;
		}

		public final String getTitle() {
			return this.title;
		}

		/**
		 * Strips any query from the path, takes the file name and guesses a MIME type from its
		 * extension. No guess or a non-image guess gives VIDEO, so "clip.mp4" and "file.xyz" both
		 * give VIDEO. An image guess gives GIF when MediaUtils.isGifMimeType accepts mediaType,
		 * else IMAGE, so "a.jpg?w=10" is judged on "a.jpg". mediaPath must be non-null.
		 */
		public final void initField() {
			int end;
			String path = this.mediaPath;
			int length = path.length();
			int indexOf = path.indexOf("?");
			// end is the index of the first '?', or the full length when there is none.
			if (indexOf == -1) {
				end = length;
			} else {
				end = path.indexOf("?");
			}
			String guessContentTypeFromName = URLConnection.guessContentTypeFromName(new File(path.substring(0, end)).getName());
			this.itemMediaType = (guessContentTypeFromName == null || !guessContentTypeFromName.matches("image/.*")) ? MediaUtils.MediaType2.VIDEO : MediaUtils.isGifMimeType(this.mediaType) ? MediaUtils.MediaType2.GIF : MediaUtils.MediaType2.IMAGE;
		}

		public final void setButton(String button) {
			this.button = button;
		}

		public final void setIid(String iid) {
			this.iid = iid;
		}

		public final void setItemMediaType(MediaUtils.MediaType2 itemMediaType) {
			this.itemMediaType = itemMediaType;
		}

		public final void setMediaPath(String mediaPath) {
			this.mediaPath = mediaPath;
		}

		public final void setMediaType(String mediaType) {
			this.mediaType = mediaType;
		}

		public final void setScheme(String scheme) {
			this.scheme = scheme;
		}

		public final void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}

		public final void setTitle(String title) {
			this.title = title;
		}

		@Override
		public String toString() {
			return "OperatorItems(button=" + this.button + ", mediaType=" + this.mediaType + ", media_url=" + this.mediaPath + ", scheme=" + this.scheme + ", title=" + this.title + ", thumbnail=" + this.thumbnail + ", itemMediaType=" + this.itemMediaType + ")";
		}
	}

	@Override
	public ActivityFeedManager.FeedItem.ActivitySubType getActivitySubType() {
		// Falls back to TEXT while initField has not run.
		ActivityFeedManager.FeedItem.ActivitySubType activitySubType = this.mediaType;
		return activitySubType == null ? ActivityFeedManager.FeedItem.ActivitySubType.TEXT : activitySubType;
	}

	@Override
	public ActivityFeedManager.FeedItem.ActivitySubType getActivitySubType(boolean z) {
		// The flag is ignored; both overloads give the same answer.
		return getActivitySubType();
	}

	public final String getButton() {
		return this.button;
	}

	public final String getColor() {
		return this.color;
	}

	@Override
	public String getFeedId() {
		return getId();
	}

	@Override
	public ActivityFeedManager.FeedItem.FeedItemType getFeedItemType() {
		return ActivityFeedManager.FeedItem.FeedItemType.OPERATION_CARD;
	}

	public final String getFeed_id() {
		return this.feed_id;
	}

	public final String getHeader() {
		return this.header;
	}

	public final String getHeaderType() {
		return this.headerType;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getIid() {
		return this.iid;
	}

	public final ActivityFeedManager.FeedItem.ActivitySubType getMediaType() {
		return this.mediaType;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public final List<OperatorItems> getOperatorItems() {
		return this.operatorItems;
	}

	public final String getRequiredVersion() {
		return this.requiredVersion;
	}

	public final String getScheme() {
		return this.scheme;
	}

	public final String getSub_title() {
		return this.sub_title;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getType() {
		return this.type;
	}

	public final void initField() {
		ActivityFeedManager.FeedItem.ActivitySubType activitySubType;
		String type = this.type;
		// Gives IMAGE only when ActivityModel.MediaType.parse reads the type as IMAGE. A null type
		// is read as "text", and anything else gives TEXT.
		if (ActivityModel.MediaType.parse(type == null ? "text" : type) == ActivityModel.MediaType.IMAGE) {
			activitySubType = ActivityFeedManager.FeedItem.ActivitySubType.IMAGE;
		} else {
			activitySubType = ActivityFeedManager.FeedItem.ActivitySubType.TEXT;
		}
		this.mediaType = activitySubType;
		List<OperatorItems> list = this.operatorItems;
		// A null item list is skipped. Items are set in list order, so an item with a null
		// mediaPath throws out of the loop and leaves the later items unset.
		if (list != null) {
			ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
			for (OperatorItems items : list) {
				items.initField();
				arrayList.add(Unit.INSTANCE);
			}
		}
	}

	public final void setButton(String button) {
		this.button = button;
	}

	public final void setColor(String color) {
		this.color = color;
	}

	public final void setFeed_id(String feed_id) {
		this.feed_id = feed_id;
	}

	public final void setHeader(String header) {
		this.header = header;
	}

	public final void setHeaderType(String headerType) {
		this.headerType = headerType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIid(String iid) {
		this.iid = iid;
	}

	public final void setMediaType(ActivityFeedManager.FeedItem.ActivitySubType activitySubType) {
		this.mediaType = activitySubType;
	}

	public final void setOperatorItems(List<OperatorItems> operatorItems) {
		this.operatorItems = operatorItems;
	}

	public final void setRequiredVersion(String requiredVersion) {
		this.requiredVersion = requiredVersion;
	}

	public final void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public final void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Prints id and iid through their getters and the items through their own toString.
		// header, headerType, name and requiredVersion are left out.
		return "OperationCardModel(button=" + this.button + ", color=" + this.color + ", feed_id=" + this.feed_id + ", id=" + getId() + ", iid=" + getIid() + ", scheme=" + this.scheme + ", sub_title=" + this.sub_title + ", title=" + this.title + ", type=" + this.type + ", operatorItems=" + this.operatorItems + ", mediaType=" + this.mediaType + ")";
	}
}
