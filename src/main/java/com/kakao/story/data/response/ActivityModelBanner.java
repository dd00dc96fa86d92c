/*
 * Plain record of a banner's type, text and scheme URL.
 */
package com.kakao.story.data.response;

public class ActivityModelBanner {
    public String type;
    public String text;
    public String schemeUrl;
}
