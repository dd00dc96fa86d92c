/*
 * Builds an image or GIF media item from a JSON object, either directly or through the Gson
 * Deserializer, and picks which of its several URLs to hand out. The JSON constructor copies the
 * size, the alternate and square URLs, the key, the media path and iid, and derives a translucent
 * average colour from the origin URL's query. The getters then choose between the base URLs kept
 * by the parent and the alternate ones stored here, based on GIF detection and isHighResolution().
 * The create factories add the article id and index, which the JSON does not carry.
 */
package com.kakao.story.data.model;

import android.graphics.Color;
import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.R;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.DiagnosticsReporter;

public class ImageMediaModel extends MediaModel implements Media {


    /**
     * Returns null when the element is null, prints as an empty string, or is not a parseable JSON
     * object; parse failures are logged rather than thrown.
     */
    public static class Deserializer implements JsonDeserializer<ImageMediaModel> {
        @Override
        public ImageMediaModel deserialize(
                JsonElement json, Type typeOfT, JsonDeserializationContext context
        )  {
            ImageMediaModel imageMedia = null;

            if (json != null && !StringUtils.isEmpty(json.toString())) {
                JSONObject jo = null;

                try {
                    jo = new JSONObject(json.toString());
                } catch (JSONException e) {
                    DiagnosticsReporter.logException(e);
                }

                if (jo != null) {
                    imageMedia = new ImageMediaModel(jo);
                }
            }

            return imageMedia;
        }
    }

    private String articleId;
    private int indexInArticle;
    private String originUrl;
    private int width;
    private int height;
    private String thumbnailUrl2;
    private String url2;
    private String sqUrl;
    private String key;
    private String mediaPath;
    private boolean searchable;
    private String iid;

    /**
     * optString fills missing keys with an empty string rather than null, and optInt and
     * optBoolean fall back to 0 and false.
     */
    public ImageMediaModel(JSONObject jo) {
        super(jo);
        originUrl = jo.optString("origin_url");
        // The average colour is read only here, from the origin URL's "avg" query parameter; items
        // built through the private constructor keep avg at 0.
        avg = getColor(originUrl);
        width = jo.optInt("width");
        height = jo.optInt("height");
        thumbnailUrl2 = jo.optString("thumbnail_url2");
        url2 = jo.optString("url2");
        sqUrl = jo.optString("sq_url");
        key = jo.optString("key");
        mediaPath = jo.optString("media_path");
        searchable = jo.optBoolean("searchable");
        iid = jo.optString("iid");
    }

    /**
     * Reads the "ani" and "duration" query parameters of the origin URL, for example
     * "?ani=1&duration=1200" gives 1200 and "?ani=0&duration=1200" gives 0. It returns -1 when the
     * item is not a GIF, when either parameter is missing, or when parsing throws, which is caught
     * silently.
     */
    public int getGifDuration() {
        if (isGif()) {
            try {
                Uri uri = Uri.parse(originUrl);
                String ani = uri.getQueryParameter("ani");
                String duration = uri.getQueryParameter("duration");

                if (!StringUtils.isEmpty(ani) && !StringUtils.isEmpty(duration)) {
                    if (Integer.valueOf(ani).intValue() != 0) {
                        return Integer.valueOf(duration).intValue();
                    } else {
                        return 0;
                    }
                }
            } catch (Exception e) {
            }
        }
        return -1;
    }

    /**
     * The article id and index are set after construction because the JSON object does not supply
     * them.
     */
    public static ImageMediaModel create(String articleId, int indexInArticle, JSONObject jo) {
        ImageMediaModel model = new ImageMediaModel(jo);

        model.articleId = articleId;
        model.indexInArticle = indexInArticle;

        return model;
    }

    /**
     * Builds an item without JSON, so avg stays 0 and the square URL, alternate URLs and media
     * path stay null.
     */
    public static ImageMediaModel create(
            String articleId,
            int indexInArticle,
            String key,
            String origin_url,
            String url,
            int width,
            int height,
            String thumbnail_url,
            boolean searchable,
            String iid
    ) {
        ImageMediaModel model = new ImageMediaModel(key, origin_url, url, thumbnail_url);

        model.width = width;
        model.height = height;
        model.articleId = articleId;
        model.indexInArticle = indexInArticle;
        model.searchable = searchable;
        model.iid = iid;

        return model;
    }

    private int avg = 0;

    private ImageMediaModel(String key, String origin, String url, String thumbnail) {
        super(key, url, thumbnail);
        this.key = key;
        originUrl = origin;
    }

    public boolean isGif() {
        return MediaUtils.isGifPath(url);
    }

    /**
     * Turns the "avg" query value into an ARGB colour with its alpha forced to 0x99, or returns 0
     * when the URL is null, opaque, lacks the parameter, or holds an unparseable value.
     */
    public static int getColor(String sUrl) {
        int color = 0;

        if (sUrl != null) {
            Uri uri = Uri.parse(sUrl);
            // Android's getQueryParameter throws on non-hierarchical (opaque) URIs, so those are
            // skipped.
            if (uri != null && !uri.isOpaque()) {
                String csColor = uri.getQueryParameter("avg");
                if (!StringUtils.isEmpty(csColor)) {
                    String lsColor = null;
                    try {
                        lsColor = URLDecoder.decode(csColor, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Values of five characters or fewer are ignored, so a colour name such as
                    // "red" leaves the result at 0.
                    if (lsColor != null && lsColor.length() > 5) {
                        try {
                            // Masking keeps only the RGB bits and ORs in alpha 0x99, for example
                            // "#ff0000" gives 0xffff0000, then 0x00ff0000, then 0x99ff0000.
                            color =
                                    Color.parseColor(lsColor) & 0x00ffffff | 0x99000000;
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return color;
    }

    public boolean isSqUrl(String url) {
        if (!StringUtils.isEmpty(sqUrl) && !StringUtils.isEmpty(url)) {
            return sqUrl.equals(url);
        }
        return false;
    }

    @Override
    public MediaUtils.MediaType2 getMediaType() {
        if (isGif()) {
            return MediaUtils.MediaType2.GIF;
        }
        return MediaUtils.MediaType2.IMAGE;
    }

    @Override
    public String getActionTagBaseUrl() {
        return originUrl;
    }

    public String getArticleId() {
        return articleId;
    }

    public int getIndexInArticle() {
        return indexInArticle;
    }

    /**
     * Falls back to the parent's base URL when the origin URL is null, empty or whitespace, which
     * covers the empty string optString stores for a missing key.
     */
    public String getOriginUrl() {
        return StringUtils.isBlank(originUrl) ? url : originUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String getUrl() {
        // GIFs always get the base URL; other images get url2 only when isHighResolution() is true
        // and url2 is non-empty.
        if (!isGif() && isHighResolution() && !StringUtils.isEmpty(url2)) {
            return url2;
        }
        return super.getUrl();
    }

    public String getUrlLow() {
        return super.getUrl();
    }

    public String getUrl2() {
        return url2;
    }

    public String getThumbnailUrlLow() {
        return super.getThumbnailUrl();
    }

    @Override
    public String getThumbnailUrl() {
        // Unlike getUrl, this applies to GIFs too, so a high-resolution GIF may get thumbnailUrl2.
        if (isHighResolution() && !StringUtils.isEmpty(thumbnailUrl2)) {
            return thumbnailUrl2;
        }
        return super.getThumbnailUrl();
    }

    public String getSqUrl() {
        // Falls back through getThumbnailUrl, so the result can be thumbnailUrl2 or the parent's
        // thumbnail.
        if (!StringUtils.isEmpty(sqUrl)) {
            return sqUrl;
        } else {
            return getThumbnailUrl();
        }
    }

    public boolean isSearchable() {
        return searchable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ImageMediaModel that = (ImageMediaModel) o;
        // Only fields declared in this class are compared, so two items that differ only in the
        // parent's URL or thumbnail count as equal; hashCode uses the same set.
        return width == that.width &&
                height == that.height &&
                indexInArticle == that.indexInArticle &&
                avg == that.avg &&
                searchable == that.searchable &&
                Objects.equals(articleId, that.articleId) &&
                Objects.equals(originUrl, that.originUrl) &&
                Objects.equals(thumbnailUrl2, that.thumbnailUrl2) &&
                Objects.equals(url2, that.url2) &&
                Objects.equals(sqUrl, that.sqUrl) &&
                Objects.equals(key, that.key) &&
                Objects.equals(mediaPath, that.mediaPath) &&
                Objects.equals(iid, that.iid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                width,
                height,
                articleId,
                indexInArticle,
                originUrl,
                thumbnailUrl2,
                url2,
                sqUrl,
                key,
                mediaPath,
                avg,
                searchable,
                iid
        );
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getMetaIconResId() {
        // Returns -1 when the item is not a GIF, meaning no type icon.
        return isGif() ? R.drawable.ico_thumbnail_type_gif : -1;
    }

    public int getAvg() {
        return avg;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getIid() {
        return iid;
    }

    /**
     * Width and height take part in equals and hashCode, so changing them while the item sits in a
     * hashed collection makes it unfindable there.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
