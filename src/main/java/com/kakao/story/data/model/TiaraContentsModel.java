/*
 * Holds one content record as eleven string fields, built from raw numeric ids, from an
 * ActivityModel and its actor, or from a SuggestedActivityModel. Every constructor sets title,
 * type "article", media "app", an empty plink and viewer "scroll" to the same fixed values, so
 * only id, author, author_id, image, sub_id and sub_title differ between records. toString prints
 * all eleven fields in declaration order, each value in single quotes.
 */
package com.kakao.story.data.model;

public class TiaraContentsModel {

	private String id;
	private String title;
	private String type;
	private String author;
	private String author_id;
	private String image;
	private String media;
	private String plink;
	private String sub_id;
	private String sub_title;
	private String viewer;

	/**
	 * Numeric ids are turned into text with String.valueOf, so id 42 and author_id 7 are stored as
	 * "42" and "7"; the other arguments are kept as given.
	 */
	public TiaraContentsModel(int id, String author, int author_id, String image, String sub_id,
							  String sub_title) {
		this.id = String.valueOf(id);
		this.title = "스토리 인기 소식";
		this.type = "article";
		this.author = author;
		this.author_id = String.valueOf(author_id);
		this.image = image;
		this.media = "app";
		this.plink = "";
		this.sub_id = sub_id;
		this.sub_title = sub_title;
		this.viewer = "scroll";
	}

	/**
	 * The author name and author_id come from the activity's actor, and sub_id comes from the
	 * activity id; id, sub_title and image come from the caller.
	 */
	public TiaraContentsModel(String id, String sub_title, String image, ActivityModel model) {
		this.id = id;
		this.title = "스토리 인기 소식";
		this.type = "article";
		this.author = model.getActor().getDisplayName();
		this.author_id = Integer.toString(model.getActor().getId());
		this.image = image;
		this.media = "app";
		this.plink = "";
		this.sub_id = model.getActivityId();
		this.sub_title = sub_title;
		this.viewer = "scroll";
	}

	/**
	 * Every varying field is read from the suggested model: id is the suggested-activity id, while
	 * sub_id is the underlying activity id and sub_title is the model's title.
	 */
	public TiaraContentsModel(SuggestedActivityModel model) {
		this.id = model.getSuggestedActivityId();
		this.title = "스토리 인기 소식";
		this.type = "article";
		this.author = model.getActorDisplayName();
		this.author_id = Integer.toString(model.getActorId());
		this.image = model.getBgImageUrl();
		this.media = "app";
		this.plink = "";
		this.sub_id = model.getActivityId();
		this.sub_title = model.getTitle();
		this.viewer = "scroll";
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("TiaraContentsModel{");
		sb.append("id='").append(id).append('\'');
		sb.append(", title='").append(title).append('\'');
		sb.append(", type='").append(type).append('\'');
		sb.append(", author='").append(author).append('\'');
		sb.append(", author_id='").append(author_id).append('\'');
		sb.append(", image='").append(image).append('\'');
		sb.append(", media='").append(media).append('\'');
		sb.append(", plink='").append(plink).append('\'');
		sb.append(", sub_id='").append(sub_id).append('\'');
		sb.append(", sub_title='").append(sub_title).append('\'');
		sb.append(", viewer='").append(viewer).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
