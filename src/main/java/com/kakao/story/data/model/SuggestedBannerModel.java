/*
 * Banner suggestion held in public fields. Its content type is always banner, and its id is the
 * fixed string "hashtag", the same one SuggestedHashtagModel returns.
 */
package com.kakao.story.data.model;

public class SuggestedBannerModel extends BaseSuggestedObjectModel {
    public String bgImageUrl;
    public String schemeUrl;
    public String suggestedActivityId;
    public String text;
    public String title;

    @Override
    public ContentType getContentType() {
        return ContentType.banner;
    }

    @Override
    public String getId() {
        return "hashtag";
    }
}
