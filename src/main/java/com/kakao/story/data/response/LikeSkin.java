/*
 * Holds a like skin's position and text, plus strings for its image and animation variants in on,
 * off, small and full-view forms.
 */
package com.kakao.story.data.response;

public class LikeSkin
{
	public int likeSkinPosition;
	public String likeSkinText;
	public String skinAniUrl;
	public String skinImgOff;
	public String skinImgOffFullView;
	public String skinImgOffSmall;
	public String skinImgOn;
	public String skinImgOnFullView;
	public String skinImgOnSmall;
	public String skinImgUrl;
	public String skinListImgUrl;
	public String skinSmallImgUrl;
}
