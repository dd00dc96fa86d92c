/*
 * Requests /profiles/favorite_category and parses the body into a list of FavoriteCategoryModel,
 * using a Gson TypeToken for the generic list type. The listener given to the constructor is set
 * on the request.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.FavoriteCategoryModel;

import java.lang.reflect.Type;
import java.util.List;

public class GetFavoriteCategoryApi extends GetApi {

    public GetFavoriteCategoryApi(ApiListener<List<FavoriteCategoryModel>> listener) {
        setListener(listener);
    }

    @Override
    public final Object parseResponse(final String jsonString) {
        Type type = new TypeToken<List<FavoriteCategoryModel>>() {}.getType();

        return (List<FavoriteCategoryModel>) JsonHelper.fromJson(jsonString, type);
    }

    @Override
    protected final String getPath() {
        return "/profiles/favorite_category";
    }
}
