/*
 * Cycles through images parsed from a JSON array. create reads id and image_url from each element
 * in order, next moves a cursor that wraps around, and the getters read the entry under the
 * cursor. The cursor starts at 0, the first image.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceModel extends BaseModel {

    protected int currentIdx = 0;
    protected int size;

    protected ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();

    private AttendanceModel() {
    }


    public static AttendanceModel create(JSONArray jsonArray) {
        // Null or empty arrays give null, so any model that exists has size of at least 1, which
        // keeps the modulo in next from dividing by zero.
        if (jsonArray == null)
            return null;

        if (jsonArray.length() == 0)
            return null;

        AttendanceModel model = new AttendanceModel();
        model.size = jsonArray.length();
        for (int i = 0; i<model.size; i++) {
            JSONObject imageInfo = jsonArray.optJSONObject(i);
            String imageUrl = imageInfo.optString("image_url");
            // A missing id becomes 0 under optInt, and a missing image_url becomes an empty
            // string.
            int id = imageInfo.optInt("id");
            ImageInfo idInfo = new ImageInfo(id, imageUrl);
            model.images.add(idInfo);
        }

        return model;
    }



    public void next() {
        // Increments, then wraps by size: with three images, 0 goes to 1, 2, then back to 0.
        currentIdx = ++currentIdx % size;
    }
    public int getImageId() {
        ImageInfo imageId = images.get(currentIdx);
        if (imageId!=null) {
            return imageId.id;
        }
        // -1 here and null in getImageUrl are the fallbacks for a null entry.
        return -1;
    }
    public String getImageUrl() {
        ImageInfo imageUrl = images.get(currentIdx);
        if (imageUrl!=null) {
            return imageUrl.imageUrl;
        }
        return null;
    }

    public  static class  ImageInfo {
        public ImageInfo(int id, String imageUrl) {
            this.id = id;
            this.imageUrl = imageUrl;
        }
        public String  imageUrl;
        public int id;
    }


}
