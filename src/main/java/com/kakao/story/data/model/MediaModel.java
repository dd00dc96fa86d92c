/*
 * Shared base for media items built from server JSON or from plain strings. It keeps the URL, the
 * thumbnail, the MIME type and a caption list whose first entry supplies captionText. It reads
 * action-effect settings from the query parameters of the URL that the subclass gives through
 * getActionTagBaseUrl.
 */
package com.kakao.story.data.model;

import android.net.Uri;

import com.kakao.story.util.StringUtils;

import java.util.List;

import org.json.JSONObject;

import app.common.AppConfig;

public abstract class MediaModel implements Media {

    protected String url;
    protected String thumbnailUrl;
    private String contentType;
    private List<DecoratorModel> caption;
    private String captionText;

    /**
     * optString returns an empty string for missing keys, so url, thumbnailUrl and contentType are
     * never null on this path.
     */
    public MediaModel(JSONObject data) {
        this.url = data.optString("url");
        this.thumbnailUrl = data.optString("thumbnail_url");
        this.caption = DecoratorModel.createList(data.optJSONArray("caption"));
        this.contentType = data.optString("content_type");
        if (!caption.isEmpty()) {
            this.captionText = this.caption.get(0).getText();
        }
    }

    public MediaModel(String url, String thumbnailUrl, String caption) {
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.caption = DecoratorModel.createListFromJsonString(caption);
        if (!this.caption.isEmpty()) {
            this.captionText = this.caption.get(0).getText();
        }
    }

    /**
     * Leaves caption, captionText and contentType null.
     */
    public MediaModel(String url, String thumbnailUrl) {
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public abstract String getKey();

    public abstract String getActionTagBaseUrl();

    public List<DecoratorModel> getCaption() {
        return caption;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getCaptionText() {
        return this.captionText;
    }

    public String getMimeType() {
        return contentType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setMimeType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Reads the "c" query parameter of the action tag URL as an int, for example "...?c=3" gives
     * 3. It returns -1 when the parameter is missing or empty, or when parsing it throws.
     */
    public int getActionEffectCode() {
        try {
            Uri uri = Uri.parse(getActionTagBaseUrl());
            String c = uri.getQueryParameter("c");
            if (!StringUtils.isEmpty(c)) {
                int actionEffectCode = Integer.parseInt(c);
                return actionEffectCode;
            }
        } catch (Exception e) {
            // invalid value, fall back to the default
        }

        return -1;
    }

    /**
     * True only when the "m" query parameter parses to a nonzero int, for example "m=1" gives true
     * and "m=0" gives false. A missing or unparsable value gives false.
     */
    public boolean isActionEffectMerge() {
        try {
            Uri uri = Uri.parse(getActionTagBaseUrl());
            String m = uri.getQueryParameter("m");
            if (!StringUtils.isEmpty(m)) {
                int actionEffectCode = Integer.parseInt(m);
                if (actionEffectCode != 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            // invalid value, fall back to the default
        }
        return false;
    }

    public boolean isHighResolution() {
        // Depends only on the global screen width, not on this media item. A width of 1080 or more
        // counts as high resolution.
        return AppConfig.screenWidth >= 1080;
    }
}
