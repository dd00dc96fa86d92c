/*
 * Pages through the likes of one article, 15 per request, into a list kept by this Fetcher. fetch
 * reloads from the start and fetchMore continues from the id of the last like held. deleteLike
 * removes a like on the server and from the local list and count. Each step calls update() so
 * observers can redraw.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;
import java.util.List;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.api3.LikeService;

/**
 * Represents an article's likes.
 */
public final class LikesModel extends Fetcher {
    /**
     * Page size sent with every request.
     */
    private final static int LIKE_PER_REQUEST = 15;
    public static final int SINCE_BEGINNING = -1;

    public static final Companion Companion = new Companion();

    private final String articleId;
    private final boolean isArticleOwner;
    /**
     * Starts at the count passed in and is used to stop paging; deleteLike lowers it by one.
     */
    int totalCount;
    final List<LikeModel> likes;
    private boolean hasMoreToFetch;

    public LikesModel(String articleId, int likeCount, boolean isArticleOwner) {
        this.articleId = articleId;
        this.isArticleOwner = isArticleOwner;
        this.totalCount = likeCount;
        this.hasMoreToFetch = true;
        this.likes = new ArrayList<>();
    }

    public final List<LikeModel> getLikes() {
        return this.likes;
    }

    public final boolean isArticleOwner() {
        return this.isArticleOwner;
    }

    @Override
    public boolean hasMoreToFetch() {
        return this.hasMoreToFetch;
    }

    @Override
    public void fetch() {
        fetch(null);
    }

    /**
     * A null since means a first-page load that replaces the list, while a like id continues after
     * it. Calls are ignored while a request is running or when there is no article id. Fetching is
     * set and update() called before the request so observers see the loading state.
     */
    private final void fetch(Long since) {
        if (isFetching()) {
            return;
        }
        if (articleId == null) {
            return;
        }
        {
            setFetching(true);
            update();
            StoryApi.apiRetrofit.create(LikeService.class)
                    .getLikes(articleId, LIKE_PER_REQUEST, since)
                    .enqueue(new ApiCallback<List<LikeModel>>() {

                        @Override
                        public void onApiSuccess(List<LikeModel> list) {
                            if (since == null) {
                                likes.clear();
                            }
                            likes.addAll(list);

                            // Paging stops when isEndOfStream() is true or the list has reached
                            // the expected total, for example a total of 20 reached after pages of
                            // 15 and 5.
                            if (isEndOfStream() || likes.size() >= totalCount) {
                                hasMoreToFetch = false;
                            }
                        }

                        @Override
                        public void afterApiResult(int statusCode, Object result) {
                            // Fetching is cleared here for both success and failure, so a later
                            // fetch is not blocked.
                            LikesModel.this.setFetching(false);
                            LikesModel.this.update();
                        }

                        @Override
                        public void beforeApiResult(int statusCode) {
                            setError(false);
                        }

                        @Override
                        public void onApiNotSuccess(int statusCode, Object result) {
                            setError(true);
                        }
                    });
        }
    }

    @Override
    public void fetchMore() {
        // Does nothing until a first page has been loaded, since the cursor is the last like's id.
        if (likes.size() == 0) {
            return;
        }
        fetch(Long.valueOf(likes.get(likes.size() - 1).getId()));
    }

    /**
     * The listener must be non-null and hears only about success; it is not told about failures.
     */
    public final void deleteLike(final LikeModel like, final ApiCallback<ActivityModel> listener) {
        StoryApi.apiRetrofit.create(LikeService.class)
                .cancelEmotionLike(articleId, String.valueOf(like.getId()), null)
                .enqueue(new ApiCallback<ActivityModel>() {

                    @Override
                    public void onApiSuccess(ActivityModel activityModel) {
                        listener.onApiSuccess(activityModel);
                    }

                    @Override
                    public void beforeApiResult(int statusCode) {
                        // The like is removed and the count lowered in beforeApiResult, so this
                        // happens whether or not the request ends up succeeding.
                        likes.remove(like);
                        totalCount--;
                        update();
                    }
                });
    }

    public static final class Companion {
        private Companion() {
        }
    }


}
