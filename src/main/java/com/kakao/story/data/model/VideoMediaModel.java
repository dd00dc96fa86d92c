/*
 * Describes one video item: its low- and high-quality stream URLs, preview image URLs, dimensions,
 * byte sizes, duration and a playback position. Instances come from the create factory, which
 * reads a JSON object, or from the constructors and setters. The high-quality getters fall back to
 * the base values when an HQ field is 0 or empty, so callers can ask for HQ without checking
 * support first. Equality, hashing and toString all include currentPosition, so the playback
 * position counts as part of the value.
 */
package com.kakao.story.data.model;

import android.net.Uri;
import android.text.TextUtils;

import com.kakao.story.R;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.StringUtils;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

public class VideoMediaModel extends MediaModel implements Media {
    String previewUrlHq;
    String previewUrl;
    String previewUrlSquare;
    String previewUrlSquareSmall;

    int width;
    int height;
    String urlHq;
    String urlSquare;
    String urlSquareSmall;
    /**
     * Stays -1 when built from JSON that has no duration key; the debug methods divide it by 1000
     * and label the result in seconds.
     */
    int duration;
    int size;
    int sizeHq;
    int widthHq;
    int heightHq;
    String key;
    /**
     * Playback position, starting at 0 and changed here only through setCurrentPosition.
     */
    int currentPosition = 0;

    public VideoMediaModel() {
        // The cast fixes which two-argument superclass constructor the null arguments resolve to.
        super((String) null, null);
    }

    public VideoMediaModel(String url, String orgUrl, String previewUrl, int width, int height) {
        super(url, orgUrl);
        this.width = width;
        this.height = height;
        this.previewUrl = previewUrl;
    }

    private VideoMediaModel(JSONObject jsonObject) {
        super(jsonObject);
    }

    /**
     * The superclass constructor parses its own part of the same object first. Missing string keys
     * become empty strings through optString, and missing numbers become 0, except duration, which
     * becomes -1.
     */
    public static VideoMediaModel create(JSONObject jsonObject) {
        VideoMediaModel photoMediaModel = new VideoMediaModel(jsonObject);
        photoMediaModel.previewUrl = jsonObject.optString("preview_url");
        photoMediaModel.previewUrlHq = jsonObject.optString("preview_url_hq");
        photoMediaModel.previewUrlSquare = jsonObject.optString("preview_url_square");
        photoMediaModel.previewUrlSquareSmall = jsonObject.optString("preview_url_square_small");
        photoMediaModel.width = jsonObject.optInt("width");
        photoMediaModel.height = jsonObject.optInt("height");
        photoMediaModel.urlHq = jsonObject.optString("url_hq");
        photoMediaModel.urlSquare = jsonObject.optString("url_square");
        photoMediaModel.urlSquareSmall = jsonObject.optString("url_square_small");
        photoMediaModel.duration = jsonObject.optInt("duration", -1);
        photoMediaModel.size = jsonObject.optInt("size");
        photoMediaModel.sizeHq = jsonObject.optInt("size_hq");
        photoMediaModel.widthHq = jsonObject.optInt("width_hq");
        photoMediaModel.heightHq = jsonObject.optInt("height_hq");
        photoMediaModel.key = jsonObject.optString("key");
        return photoMediaModel;
    }

    public boolean isSupportUrlHq() {
        // A JSON object without url_hq gives an empty string, so this returns false.
        return !TextUtils.isEmpty(urlHq);
    }

    public int getWidthHq() {
        // A zero HQ width, the JSON default when width_hq is absent, falls back to the base width;
        // for example, width 640 with no width_hq yields 640.
        if (widthHq == 0) {
            return width;
        }
        return widthHq;
    }

    public void setUrlHq(String urlHq) {
        this.urlHq = urlHq;
    }

    public int getHeightHq() {
        if (heightHq == 0) {
            return height;
        }
        return heightHq;
    }

    public String getUrlHq() {
        // A null or empty urlHq returns the base url instead.
        if (TextUtils.isEmpty(urlHq)) {
            return url;
        }
        return urlHq;
    }

    public String getUrlSquare() {
        return urlSquare;
    }

    public String getUrlSquareSmall() {
        return urlSquareSmall;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public MediaUtils.MediaType2 getMediaType() {
        return MediaUtils.MediaType2.VIDEO;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public long getDuration() {
        return duration;
    }

    public String getPreviewUrlSquare() {
        return previewUrlSquare;
    }

    public String getPreviewUrlHq() {
        // It needs both a non-empty previewUrlHq and a true isHighResolution(); otherwise it
        // returns the plain previewUrl, which may itself be empty.
        if (!TextUtils.isEmpty(previewUrlHq) && isHighResolution()) {
            return previewUrlHq;
        } else {
            return previewUrl;
        }
    }

    /**
     * Reads the pv query parameter of url as an integer, so "...?pv=3" gives 3. An empty url, an
     * absent pv, or a value that Integer.valueOf rejects, such as "pv=x", all give 1; the last
     * case also prints the stack trace.
     */
    public int getProfileVersion() {
        if (!StringUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String pv = uri.getQueryParameter("pv");
                if (pv != null) {
                    return Integer.valueOf(pv);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoMediaModel that = (VideoMediaModel) o;
        // Compares every field declared in this class, including currentPosition; keep this list
        // and the one in hashCode in step.
        return width == that.width &&
                height == that.height &&
                duration == that.duration &&
                size == that.size &&
                sizeHq == that.sizeHq &&
                widthHq == that.widthHq &&
                heightHq == that.heightHq &&
                currentPosition == that.currentPosition &&
                Objects.equals(previewUrl, that.previewUrl) &&
                Objects.equals(previewUrlHq, that.previewUrlHq) &&
                Objects.equals(previewUrlSquare, that.previewUrlSquare) &&
                Objects.equals(previewUrlSquareSmall, that.previewUrlSquareSmall) &&
                Objects.equals(urlHq, that.urlHq) &&
                Objects.equals(urlSquare, that.urlSquare) &&
                Objects.equals(urlSquareSmall, that.urlSquareSmall) &&
                Objects.equals(key, that.key);
    }

    @Override
    public int hashCode() {
        // Because currentPosition is hashed, updating the position changes the hash of a model
        // already stored in a hash-based collection.
        return Objects.hash(previewUrl, previewUrlHq, previewUrlSquare, previewUrlSquareSmall, width, height, urlHq, urlSquare, urlSquareSmall, duration, size, sizeHq, widthHq, heightHq, key, currentPosition);
    }

    @Override
    public String toString() {
        return "VideoMediaModel{" +
                "previewUrl='" + previewUrl + '\'' +
                ", previewUrlHq='" + previewUrlHq + '\'' +
                ", previewUrlSqure='" + previewUrlSquare + '\'' +
                ", previewUrlSqureSmall='" + previewUrlSquareSmall + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", urlHq='" + urlHq + '\'' +
                ", urlSquare='" + urlSquare + '\'' +
                ", urlSquareSmall='" + urlSquareSmall + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", sizeHq=" + sizeHq +
                ", widthHq=" + widthHq +
                ", heightHq=" + heightHq +
                ", key='" + key + '\'' +
                ", currentPosition=" + currentPosition +
                '}';

    }

    @Override
    public int getMetaIconResId() {
        return R.drawable.ico_thumbnail_type_video;
    }

    @Override
    public String getActionTagBaseUrl() {
        // Returns the raw urlHq rather than the fallback of getUrlHq, so it can be empty or null
        // when no HQ stream exists.
        return urlHq;
    }

    public String getDebugInfo() {
        // Treats duration as milliseconds and size as bytes; for example, 30000 ms and 3,840,000
        // bytes print "30sec" and "3750KB".
        int duration = this.duration / 1000;
        Locale locale = Locale.US;
        int size = this.size / 1024;
        // kbit/sec
        int bitrate = 0;
        // A missing or sub-second duration, such as -1 or 999, gives 0 seconds, so bitrate stays 0
        // and no division by zero happens.
        if (duration > 0) {
            // Dividing by seconds before multiplying keeps the int small: 3,840,000 / 30 = 128000,
            // times 8 is 1,024,000, divided by 1024 is 1000 kbps.
            bitrate = this.size / duration * 8 / 1024;
        }
        return "Low/" + width + "x" + height + "/" + size + "KB/" + duration + "sec/" + bitrate + "kbps";
    }

    public String getDebugInfoHigh() {
        // Uses the raw HQ fields without the getter fallbacks, so a model with no HQ data prints
        // "0x0" and "0KB".
        int duration = this.duration / 1000;
        Locale locale = Locale.US;
        int size = sizeHq / 1024;
        // kbit/sec
        int bitrate = 0;
        if (duration > 0) {
            bitrate = sizeHq / duration * 8 / 1024;
        }
        return "High/" + widthHq + "x" + heightHq + "/" + size + "KB/" + duration + "sec/" + bitrate + "kbps";
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPreviewUrlSquare(String previewUrlSquare) {
        this.previewUrlSquare = previewUrlSquare;
    }

    public void setPreviewUrlHq(String previewUrlHq) {
        this.previewUrlHq = previewUrlHq;
    }

    public void setPreviewUrlSquareSmall(String previewUrlSquareSmall) {
        this.previewUrlSquareSmall = previewUrlSquareSmall;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
