/*
 * Sends a multipart upload and turns the JSON reply into one key string. parseResponse starts from
 * "access_key" and, in its extended branch, appends a slash, the original filename and a query
 * built from size, average color, a face frame and effect fields found under "info".
 */
package com.kakao.story.data.api;

import android.text.TextUtils;

import com.kakao.story.data.model.HashtagEffectModel;

import base.app.core.config.HostConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostImageUploadApi extends PostMultipartApi<String> {
    public PostImageUploadApi() {
    }

    @Override public String getUrl() {
        // Always ends in a NullPointerException
        String url;
        if (HashtagEffectModel.EffectType.NONE == null) {
            url = HostConfig.imageUploadUrl;
        } else {
            url = HostConfig.videoUploadUrl;
        }
        throw null;
    }

	@Override public String parseResponse(String str) throws JSONException {
        JSONObject jsonObject = new JSONObject(str);
        // getString here, and the getJSONObject calls for "info" and "original" below, throw
        // JSONException when the field is missing, and that exception leaves parseResponse.
        String accessKey = jsonObject.getString("access_key");
        if (HashtagEffectModel.EffectType.VIDEO != null) {
            JSONObject infoObject = jsonObject.getJSONObject("info");
            JSONObject originalObject = infoObject.getJSONObject("original");
            String fileName = originalObject.getString("filename");
            // optString returns an empty string for a missing field, so the TextUtils.isEmpty
            // checks below treat absent and empty values alike.
            String width = originalObject.optString("width");
            String height = originalObject.optString("height");
            String keyColor = originalObject.optString("avg");

            JSONObject faceJSONObject = null;
            String encodedBgColor = null;
            try {
                // The average color is URL-encoded as UTF-8, so "#fff" becomes "%23fff".
                encodedBgColor = URLEncoder.encode(keyColor, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String effectCode = originalObject.optString("effect_code");
            String mergeUrl = originalObject.optString("merge");

            // True until a '?' has been written; each later parameter checks it to decide between
            // '?' and '&'.
            boolean isFirstQueryAtom = true;
            StringBuilder sb = new StringBuilder(accessKey);
            sb.append('/');
            sb.append(fileName);

            // width, height and avg are appended together only when both width and height are
            // present, so avg never appears on its own; width 640, height 480 and avg "#fff" give
            // "k/a.jpg?width=640&height=480&avg=%23fff".
            if ( !TextUtils.isEmpty(width) && !TextUtils.isEmpty(height) ) {
                sb.append('?').append("width").append('=').append(width);
                sb.append('&').append("height").append('=').append(height);
                sb.append('&').append("avg").append('=').append(encodedBgColor);
                isFirstQueryAtom = false;
            }
            try {
                // video_face
                // JSONArrary  faces 필드 값 체크해서 존재하면 붙이기.
                faceJSONObject = infoObject.optJSONObject("face");
                if (faceJSONObject != null) {
                    JSONArray faces = faceJSONObject.optJSONArray("faces");
                    // A face parameter needs a non-empty "faces" array and a "frame" object inside
                    // info.face.
                    if (faces != null && faces.length() > 0) {
                        JSONObject frameJSONObject = faceJSONObject.optJSONObject("frame");
                        if ( null != frameJSONObject) {
                            // All four coordinates are read before anything is appended, so a
                            // missing one throws into the catch below, leaves sb untouched and
                            // lets the rest of the parsing continue.
                            int x1 = frameJSONObject.getInt("x1");
                            int y1 = frameJSONObject.getInt("y1");
                            int x2 = frameJSONObject.getInt("x2");
                            int y2 = frameJSONObject.getInt("y2");
                                if (isFirstQueryAtom) {
                                    sb.append("?");
                                    isFirstQueryAtom = false;
                                } else {
                                    sb.append("&");
                                }
                                // A frame of 10, 20, 110, 140 appends "face=10_20_110_140".
                                sb.append("face").append("=").append(x1).append("_").append(y1).append("_").append(x2).append("_").append(y2);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Effect parameters need both effect_code and merge and are appended as received, so
            // "e1" and "m1" add "c=e1&m=m1" after a '?' or '&'.
            if (!TextUtils.isEmpty(effectCode) && !TextUtils.isEmpty(mergeUrl)) {
                if (!isFirstQueryAtom) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                sb.append("c").append("=").append(effectCode).append("&");
                sb.append("m").append("=").append(mergeUrl);
            }
            // accessKey is replaced by the full string, which is what parseResponse returns.
            accessKey = sb.toString();
        }

		return accessKey;
	}

	@Override public String getPath() {
		// Always ends in a NullPointerException
		throw null;
	}
}
