/*
 * Holds the with-tag entries for one article id and loads them in a single request through the
 * ActivityListApi endpoint. fetch marks the model as fetching and calls update. The callback then
 * records error state, replaces the list contents on success, clears the fetching flag and calls
 * update again. There is no paging, so fetchMore repeats the full fetch.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.api3.ActivityListApi;

public final class WithTagsModel extends Fetcher {
    private List<WithTagModel> withTags;
    private final String articleId;

    public WithTagsModel(String articleId) {
        this.articleId = articleId;
        // Starts empty and modifiable, because a successful fetch clears and refills this list in
        // place; any list passed to setWithTags must allow the same.
        this.withTags = new ArrayList<>();
    }

    public final int getCount() {
        return this.withTags.size();
    }

    public final List<WithTagModel> getWithTags() {
        return this.withTags;
    }

    public final void setWithTags(List<WithTagModel> list) {
        this.withTags = list;
    }

    @Override
    public boolean hasMoreToFetch() {
        return false;
    }

    @Override
    public void fetch() {
        // A null article id, or a call made before afterApiResult has reset the fetching flag,
        // does nothing, so calls cannot start overlapping requests.
        if (!isFetching()) {
            String str = this.articleId;
            if (str != null) {
                setFetching(true);
                update();
                StoryApi.apiRetrofit.create(ActivityListApi.class).getWithTags(str).enqueue(new ApiCallback<List<WithTagModel>>() {
                    @Override
                    public void afterApiResult(int result, Object data) {
                        WithTagsModel.this.setFetching(false);
                        WithTagsModel.this.update();
                    }

                    @Override
                    public void beforeApiResult(int api) {
                        WithTagsModel.this.setError(false);
                    }

                    @Override
                    public void onApiNotSuccess(int status, Object result) {
                        WithTagsModel.this.setError(true);
                    }

                    @Override
                    public boolean onErrorModel(int api, ErrorModel errorModel) {
                        WithTagsModel.this.setErrorModel(errorModel);
                        // The error model is stored first, and then the default handling decides
                        // the return value.
                        return super.onErrorModel(api, errorModel);
                    }

                    @Override
                    public void onApiSuccess(List<WithTagModel> list) {
                        // A null body leaves the previous entries untouched; otherwise the
                        // contents are replaced in place, so holders of the getWithTags()
                        // reference see the new entries.
                        if (list != null) {
                            getWithTags().clear();
                            getWithTags().addAll((Collection<? extends WithTagModel>) list);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void fetchMore() {
        fetch();
    }
}
