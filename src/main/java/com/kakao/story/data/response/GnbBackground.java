/*
 * Background color and image URLs as plain strings.
 */
package com.kakao.story.data.response;

public class GnbBackground {
    public String bgColor;
    public String bgImgUrl;
    public String maintabBgImgUrl; //메인탭 한정 이미지
}
