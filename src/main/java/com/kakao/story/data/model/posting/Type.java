/*
 * Maps each posting component class to its wire name, which is the same string as its ApiValue
 * annotation and its toString result. Both getType lookups scan values() in declaration order and
 * return null when nothing matches.
 */
package com.kakao.story.data.model.posting;

import app.serialization.ApiValue;

public enum Type {
	@ApiValue(value = "share")
	ShareArticle(ShareArticleComponent.class, "share"),
	@ApiValue(value = "storylink")
	StoryLink(StoryLinkComponent.class, "storylink"),
	@ApiValue(value = "video")
	Video(MediaComponent.VideoComponent.class, "video"),
	@ApiValue(value = "gif")
	Gif(MediaComponent.GifComponent.class, "gif"),
	@ApiValue(value = "image")
	Image(MediaComponent.ImageComponent.class, "image"),
	@ApiValue(value = "scrap")
    Scrap(ScrapComponent.class, "scrap"),
	@ApiValue(value = "music")
	Music(MusicComponent.class, "music");

	public final Class<? extends EssentialComponent> clazz;
	public final String type;

	/**
	 * Matches the exact class with equals, so a subclass of a listed component gives null.
	 */
	public static Type getType(Class<? extends EssentialComponent> clazz) {
		for (Type type : values()) {
			if (type.clazz.equals(clazz)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * The match is case-sensitive: "scrap" returns Scrap, while "Scrap" returns null.
	 */
	public static Type getType(String type) {
		for (Type t : values()) {
			if (t.type.equals(type)) {
				return t;
			}
		}
		return null;
	}

	Type(Class<? extends EssentialComponent> clazz, String type) {
		this.clazz = clazz;
		this.type = type;
	}

	@Override
	public String toString() {
		return type;
	}
}
