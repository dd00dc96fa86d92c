/*
 * Loads a profile's photo collection from the collection service and passes each outcome to the
 * inherited API listener. fetch skips the call while a request is already loading, then clears
 * hasMore and the error message and marks loading. It requests media for getProfileId() as a
 * string, the current media name and getSince(). On success the caller's optional callback runs
 * first, hasMore is then taken from the end-of-stream check, and the listener gets the result;
 * failures and error models are forwarded unchanged.
 */
package com.kakao.story.ui.activity.photolist;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.PhotoCollectionModel;
import com.kakao.story.data.model.PhotoModel;

import app.feed.MediaCollectionList;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.CollectionService;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class PhotoListModel extends MediaCollectionList<PhotoCollectionModel, PhotoModel> {
    @Override
    public void merge(PhotoModel model, ActivityModel activityModel) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(activityModel, "activityModel");
        model.merge(activityModel);
    }

    /**
     * The int goes unchanged to the base list, and the media name set here is what fetch sends as
     * the collection type.
     */
    public PhotoListModel(int i10) {
        super(i10);
        setMediaName("photos");
    }

    @Override
    public void fetch(final Function0<Unit> function0) {
        // Guards against overlapping requests: a call made while a load is running returns at
        // once, and its callback is never run.
        if (isLoading()) {
            return;
        }
        // hasMore stays false until a success recomputes it, so a failed fetch offers no further
        // page.
        setHasMore(false);
        setLoading(true);
        setErrorMsg(null);
        // The profile id is sent as its decimal string, and getSince() supplies the paging
        // position for this request.
        StoryApi.retrofit.create(CollectionService.class).getPhotoCollection(String.valueOf(getProfileId()), getMediaName(), getSince()).enqueue(new ApiCallback<PhotoCollectionModel>() {
            @Override
            public void afterApiResult(int i11, Object obj) {
                PhotoListModel.this.getApiListener().afterApiResult(i11, obj);
            }

            @Override
            public void onApiNotSuccess(int i11, Object obj) {
                PhotoListModel.this.getApiListener().onApiNotSuccess(i11, obj);
            }

            @Override
            public boolean onErrorModel(int i11, ErrorModel obj) {
                Intrinsics.checkNotNullParameter(obj, "obj");
                return PhotoListModel.this.getApiListener().onErrorModel(i11, obj);
            }

            @Override
            public void onApiSuccess(PhotoCollectionModel photoCollectionModel) {
                Function0<Unit> function02 = function0;
                if (function02 != null) {
                    // Runs before hasMore is set, so isEndOfStream() below sees whatever state
                    // this callback leaves.
                    function02.invoke();
                }
                PhotoListModel.this.setHasMore(!isEndOfStream());
                PhotoListModel.this.getApiListener().onApiSuccess(photoCollectionModel);
            }
        });
    }
}
