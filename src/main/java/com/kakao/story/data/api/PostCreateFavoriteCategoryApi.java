/*
 * Posts the ids of the selected favorite categories as one JSON array string and returns the reply
 * unparsed.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.FavoriteCategoryModel;

import java.util.List;

import org.json.JSONArray;

public class PostCreateFavoriteCategoryApi extends PostApi {
    public PostCreateFavoriteCategoryApi(List<FavoriteCategoryModel> categories) {
        JSONArray jsonArray = new JSONArray();

        // Unselected entries are skipped. With none selected, the parameter is still sent as "[]",
        // and a null list throws NullPointerException here.
        for (FavoriteCategoryModel model : categories) {
            if (model.isSelected())
                jsonArray.put(model.getId());
        }

        addParam("favorite_category_list", jsonArray.toString());
    }

    @Override
    protected final Object parseResponse(String str) {
        return str;
    }

    @Override
    protected final String getPath() {
        return "/profiles/create_favorite_category";
    }
}
