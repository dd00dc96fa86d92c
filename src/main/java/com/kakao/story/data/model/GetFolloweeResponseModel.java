/*
 * Wraps a list of ProfileModel built from a JSON array: create parses the array through
 * ProfileModel.createList, and getList returns that same list.
 */
package com.kakao.story.data.model;

import java.util.List;

import org.json.JSONArray;

public class GetFolloweeResponseModel extends BaseModel {
    public List<ProfileModel> list;

    public static GetFolloweeResponseModel create(JSONArray jsonArray) {
        GetFolloweeResponseModel model = new GetFolloweeResponseModel();
        model.list = ProfileModel.createList(jsonArray);
        return model;
    }

    public List<ProfileModel> getList() {
        return list;
    }
}
