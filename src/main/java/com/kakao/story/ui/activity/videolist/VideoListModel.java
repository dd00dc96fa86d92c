/*
 * Loads a profile's video collection page by page and reports each response to the list's shared
 * API listener. fetch uses the loading flag to ignore overlapping calls. It clears hasMore and the
 * error message before sending the request, and sets hasMore again only on success. merge folds an
 * updated activity into a stored video.
 */
package com.kakao.story.ui.activity.videolist;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.VideoCollectionModel;
import com.kakao.story.data.model.VideoModel;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.feed.MediaCollectionList;
import app.api3.CollectionService;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class VideoListModel extends MediaCollectionList<VideoCollectionModel, VideoModel> {
    public VideoListModel(int profileId) {
        super(profileId);
        // The media name is passed to every collection request that fetch makes.
        setMediaName("videos");
    }

    @Override
    public void fetch(Function0<Unit> preSuccess) {
        // A second call while a request is in flight is ignored, so that call's preSuccess never
        // runs.
        if (isLoading()) {
            return;
        }
        // hasMore stays false unless the request succeeds, so after a failure the presenter's
        // fetchMore does nothing.
        setHasMore(false);
        setLoading(true);
        setErrorMsg(null);
        // The profile id is sent as a string, together with the since cursor held by the list.
        StoryApi.apiRetrofit.create(CollectionService.class)
                .getVideoCollection(String.valueOf(getProfileId()), getMediaName(), getSince())
                .enqueue(new ApiCallback<VideoCollectionModel>() {
                    @Override
                    public void afterApiResult(int code, Object result) {
                        VideoListModel.this.getApiListener().afterApiResult(code, result);
                    }

                    @Override
                    public void onApiNotSuccess(int code, Object result) {
                        VideoListModel.this.getApiListener().onApiNotSuccess(code, result);
                    }

                    @Override
                    public boolean onErrorModel(int code, ErrorModel errorModel) {
                        Intrinsics.checkNotNullParameter(errorModel, "obj");
                        return VideoListModel.this.getApiListener().onErrorModel(code, errorModel);
                    }

                    @Override
                    public void onApiSuccess(VideoCollectionModel videoCollectionModel) {
                        // preSuccess runs before hasMore is updated and before the listener is
                        // told, which lets the caller prepare its state first.
                        Function0<Unit> function02 = preSuccess;
                        if (function02 != null) {
                            function02.invoke();
                        }
                        VideoListModel.this.setHasMore(!isEndOfStream());
                        VideoListModel.this.getApiListener().onApiSuccess(videoCollectionModel);
                    }
                });
    }

    @Override
    public void merge(VideoModel videoModel, ActivityModel activityModel) {
        Intrinsics.checkNotNullParameter(videoModel, "model");
        Intrinsics.checkNotNullParameter(activityModel, "activityModel");
        videoModel.merge(activityModel);
    }
}
