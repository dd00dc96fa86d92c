/*
 * Holds a poster image's URL, thumbnail, width, height and local path; every field has a getter,
 * but only the path has a setter.
 */
package com.kakao.story.data.model;

public class PosterModel {

	private String imageUrl;
	private String thumbnail;
	private int width;
	private int height;
	/**
	 * Stays null until setAbsolutePath is called, so getAbsolutePath can return null.
	 */
	private String absolutePath = null;


	public PosterModel(){
		//do nothing
	}
	
	public String getAbsolutePath() {
		return absolutePath;
	}
	public int getHeight() {
		return height;
	}

	public String getImageUrl() {
		return imageUrl;
	}



	public String getThumbnail() {
		return thumbnail;
	}



	public int getWidth() {
		return width;
	}
	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}
}
