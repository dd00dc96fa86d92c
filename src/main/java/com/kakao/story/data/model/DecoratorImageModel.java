/*
 * Image decorator built either locally from a content Uri and mime type, or from server JSON whose
 * "media" object becomes an ImageMediaModel. toJSON adds the upload path given through
 * setUploadUri to the base decorator fields.
 */
package com.kakao.story.data.model;

import android.net.Uri;

import lombok.Getter;
import lombok.Setter;

import org.json.JSONException;
import org.json.JSONObject;

public class DecoratorImageModel extends DecoratorModel {

    @Getter
    @Setter
    private ImageMediaModel image;
    @Setter
    private String uploadUri;

    @Getter
    private Uri mediaUri;
    @Getter
    private String mimeType;

    public DecoratorImageModel(Type type, String text, Uri imageUri, String mimeType) {
        super(type, text);
        this.mediaUri = imageUri;
        this.mimeType = mimeType;
    }

    public DecoratorImageModel(JSONObject json) {
        super(json);
        try {
            this.image = new ImageMediaModel(json.getJSONObject("media"));
        } catch (JSONException e) {
            // A missing or malformed "media" object leaves image null instead of failing
            // construction.
            image = null;
        }
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // setUploadUri should run before serializing; while uploadUri is null the media_path key
        // is left out.
        return super.toJSON().put("media_path", uploadUri);
    }
    public ImageMediaModel getImage() {
        return image;
    }

    public void setImage(ImageMediaModel image) {
        this.image = image;
    }

    public void setUploadUri(String uploadUri) {
        this.uploadUri = uploadUri;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public String getMimeType() {
        return mimeType;
    }

}
