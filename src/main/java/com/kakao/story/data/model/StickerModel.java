/*
 * Holds one sticker's id, category id and image URL, built from a decorator, from JSON, from item
 * info or from a bare id. When the category comes from an id, it is the text before the id's first
 * dot.
 */
package com.kakao.story.data.model;

import com.kakao.story.ui.widget.StickerDecorator;

import item.StickerInfo;

import org.json.JSONObject;

public class StickerModel {

	/**
	 * A regex, because String.split takes one, so the dot must be escaped. "12.3" gives category
	 * "12", and an id with no dot gives the whole id.
	 */
	private static final String SEPERATOR = "\\.";
	private String id;
	/**
	 * Only changed through its setter. No constructor sets it.
	 */
	private boolean remoteResource = false;
	private String url;
	private String categoryId;

	public StickerModel() {
	}

	public StickerModel(StickerDecorator sticker) {
		this.id = sticker.id;
		this.categoryId = this.id.split(SEPERATOR)[0];
	}

	/**
	 * Missing keys become empty strings, because optString returns "" for an absent name.
	 */
	public StickerModel(JSONObject json) {
		this.categoryId = json.optString("category_id");
		this.id = json.optString("id");
		this.url = json.optString("url");
	}

	public StickerModel(StickerInfo sticker) {
		this.categoryId = sticker.itemId;
		this.id = sticker.path;
		// The host comes from a system property, with a default. A path already starting with
		// "dw/" is appended as is, otherwise "dw/" is inserted, so "a.png" gives host +
		// "dw/a.png".
		String host = System.getProperty("story.item.file_url", "http://sticker-cdn.example/");
		if (sticker.path.startsWith("dw/")) {
			this.url = host + this.id;
		} else {
			this.url = host + "dw/" + this.id;
		}
	}

	public StickerModel(String id) {
		this.categoryId = id.split(SEPERATOR)[0];
		this.id = id;
	}

	public String getCategoryId() {
		return this.categoryId;
	}

	public String getId() {
		return this.id;
	}

	public boolean getRemoteResource() {
		return this.remoteResource;
	}

	public String getUrl() {
		return this.url;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRemoteResource(boolean remoteResource) {
		this.remoteResource = remoteResource;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
