/*
 * Holds a story post's text decorators, permission, tags and attachments, and uploads its media
 * before a subclass sends the article itself. post() starts a progress notification through a
 * service and fetches challenge info when the hashtag effect needs it. checkReadiness() then
 * queues every local media attachment on the shared VideoUploader pool and waits on the futures in
 * order; requestPostArticle() runs only if all of them complete, and finishUploading() follows in
 * either case. Upload callbacks fold per-file progress and size into shared maps under this
 * object's lock and publish ProgressInfo events on the default EventBus. The Parcelable form is a
 * single Bundle, and the Creator rebuilds either an UpdatingModel or a WritingModel.
 */
package com.kakao.story.data.model.posting;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.android.service.ProgressNotificationService;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.HashtagEffectModel;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.data.response.ChallengeInfoResponse;
import com.kakao.story.media.ImageEditInfo;
import com.kakao.story.media.videofilter.VideoFilterRegistry;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.PostingNotifier;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.UrlUtils;

import ad.util.AdTimeUtilsKt;
import app.api2.StoryApi;
import challenge.ChallengeInfoTask;
import app.util2.DiagnosticsReporter;
import event.PostingEvent;
import event.ProgressInfo;
import app.logging.AppLog;
import app.logging.LogConfig;
import app.upload.ActivityRequest;
import app.feed.VideoUploader;

import f0.o_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class PostingModel extends BasePostingModel implements PostingNotifier.UploadTask {

    /**
     * writeToParcel and CREATOR share these keys, and the literal keys used beside them, so a
     * change on one side must be made on the other or the value reads back as null or false.
     */
    private static final String KEY_MESSAGE = "key.message";
    private static final String KEY_PERMISSION = "key.permission";
    private static final String KEY_ATTACHMENT = "key.attachment";
    private static final String KEY_SHOULD_SAVE_FAILED = "key.should_save_failed";
    private static final String KEY_THUMBNAIL_PATH = "key.thumbnail_path";
    private static final String KEY_FROM_EXTERNAL = "key.from_external";
    private static final String KEY_LOCATION_TAG = "key.location_tag";
    private static final String KEY_HASHTAG_LOCAL_EFFECT = "key.hashtag.local.effect";
    private static final String KEY_WITH_TAGS = "key.with_tags";
    private static final String KEY_HASHTAG_EFFECT = "key.hashtag.effect";
    private static final String KEY_TIMEHOP_KEY = "key.timehop.key";
    private static final String KEY_IS_SHARING_POST = "key.is_sharing_post";
    private static final String KEY_IS_UPDATING_POST = "key.is_updating_post";
    private static final String KEY_FROM_WEBVIEW = "key.from_webview";
    /**
     * This is 50 × 1024 × 1024. If any local media's estimated size is above it, the upload pool
     * is shrunk to one thread.
     */
    private static final int LIMIT_MULTI_THREAD_UPLOAD_SIZE = 52428800;

    /**
     * Reads back the one Bundle that writeToParcel wrote and picks the concrete subclass from the
     * stored is-updating flag.
     */
    public static final Parcelable.Creator<PostingModel> CREATOR = new Parcelable.Creator<PostingModel>() {
        @Override
        public PostingModel createFromParcel(Parcel source) {
            final Bundle b = source.readBundle();
            // The Bundle needs a class loader that can see the app's Parcelable types before
            // attachments, tags or friends can be unmarshalled.
            b.setClassLoader(PostingAttachment.class.getClassLoader());

            final long id = b.getLong("base_posting_model.key.id");
            final State state = (State) b.getSerializable("base_posting_model.key.state");

            final String stateMessage = b.getString("base_posting_model.key.state_message");

            // Decorators travel as the JSON string made in the constructor and are parsed again
            // here. Malformed JSON gives an empty decorator list rather than an error.
            final String description = b.getString(KEY_MESSAGE);
            List<DecoratorModel> decoratorModel;
            try {
                decoratorModel = DecoratorModel.createList(new JSONArray(description));
            }
            catch (JSONException e) {
                e.printStackTrace();
                decoratorModel = new ArrayList<>();
            }
            final ActivityModel.Permission permission = (ActivityModel.Permission) b.getSerializable(KEY_PERMISSION);
            // Only tag ids were written, so each rebuilt WithTagModel carries just its id.
            final int[] withTags = b.getIntArray(KEY_WITH_TAGS);
            List<WithTagModel> withTagModel = new ArrayList<>();
            for (final int id_ : withTags) {
                WithTagModel model = new WithTagModel();
                model.setId(id_);
                withTagModel.add(model);
            }
            final ArrayList<PostingAttachment> attachments = b.getParcelableArrayList(KEY_ATTACHMENT);
            final boolean shouldSaveFailed = b.getBoolean(KEY_SHOULD_SAVE_FAILED);
            final String thumbnailPath = b.getString(KEY_THUMBNAIL_PATH);
            final boolean fromExternal = b.getBoolean(KEY_FROM_EXTERNAL);
            final LocationTagModel locationTagModel = b.getParcelable(KEY_LOCATION_TAG);
            final HashtagEffectModel hashtagEffect = b.getParcelable(KEY_HASHTAG_EFFECT);
            final boolean isSharingPost = b.getBoolean(KEY_IS_SHARING_POST);
            final SelectedPartialFriends partialFriends = b.getParcelable("selected_partail_friends");
            final boolean isUpdatingPost = b.getBoolean(KEY_IS_UPDATING_POST);
            final String timeHopKey = b.getString(KEY_TIMEHOP_KEY);
            final boolean fromWebview = b.getBoolean(KEY_FROM_WEBVIEW);
            final boolean isMustRead = b.getBoolean("is_must_read");
            final String shareFrom = b.getString("share_from");

            PostingModel posting;
            // The shareFrom value is passed only to WritingModel; UpdatingModel gets no share
            // source.
            if (isUpdatingPost) {
                posting = new UpdatingModel(id, permission, partialFriends, withTagModel,
                                            thumbnailPath, decoratorModel, fromExternal,
                                            locationTagModel, hashtagEffect, isSharingPost,
                                            isUpdatingPost, timeHopKey,
                                            fromWebview, isMustRead);
            }
            else {
                posting = new WritingModel(id, permission, partialFriends, withTagModel,
                                           thumbnailPath, decoratorModel, fromExternal,
                                           locationTagModel, hashtagEffect, isSharingPost,
                                           isUpdatingPost, timeHopKey, fromWebview, isMustRead,
                                           shareFrom);
            }

            // State is restored after construction because the constructor always resets it to
            // NORMAL. Attachments go through addAttachment so they are added under the same lock
            // as any other addition.
            posting.shouldSaveFailed = shouldSaveFailed;
            posting.setState(state, stateMessage);
            for (PostingAttachment attachment : attachments) {
                posting.addAttachment(attachment);
            }
            return posting;
        }

        @Override
        public PostingModel[] newArray(int size) {
            return new PostingModel[size];
        }
    };

    /**
     * Created by preUploading and not parcelled. It stays null until post() runs, yet the failure
     * branch of checkReadiness and the single-upload onFail callback call it.
     */
    protected transient PostingNotifier progressNotification;
    protected boolean shouldSaveFailed = false;
    protected final ActivityModel.Permission permission;
    protected final SelectedPartialFriends partialFriends;
    protected final List<WithTagModel> withTags;
    protected final List<DecoratorModel> decorators;
    /**
     * JSON form of the decorators, built once in the constructor. It is what gets parcelled under
     * KEY_MESSAGE.
     */
    protected final String decoStrings;
    protected final boolean fromExternal;
    protected final LocationTagModel locationTagModel;
    /**
     * Not final, because checkReadiness and buildMediaModel set it to null partway through an
     * upload. That keeps an effect meant for the first image off the later media.
     */
    protected HashtagEffectModel hashtagEffectModel;
    private final String thumbnailPath;
    protected boolean isSharingPost = false;
    protected String shareFrom = null;
    private boolean isUpdatingPost = false;
    protected String timehopKey;
    protected boolean fromWebView = false;
    protected boolean isMustRead = false;

    /**
     * medias and futures are parallel lists: index i of futures is the upload of medias at index
     * i. resetField replaces both on every checkReadiness, and cancel() uses them.
     */
    private ArrayList<MediaPostingModel> medias;
    private ArrayList<Future<BasePostingModel.State>> futures;
    /**
     * Set once an image has been given a challenge effect, so later images can lose an
     * apply-only-first effect.
     */
    private boolean isAddHashTagEffect = false;

    /**
     * Estimated total length across all media. guessLength adds to it, progress callbacks replace
     * it through measureLength, and preUploading sets it back to zero.
     */
    private volatile int totalValue;

    /**
     * Maps each media URI to its latest reported progress; getInter sums the values.
     */
    private volatile HashMap<Uri, Long> progressAccumulationValueMap = new HashMap<>();
    /**
     * Maps each media path to its estimated or reported length; measureLength sums the values.
     */
    private volatile HashMap<Uri, Long> sumAccumulationValueMap = new HashMap<>();

    protected final ArrayList<PostingAttachment> attachmentList = new ArrayList<>();

    /**
     * Not parcelled. getActivityModel returns its current value, which is null until something
     * stores the posted activity.
     */
    protected transient AtomicReference<ActivityModel> posted = new AtomicReference<>();

    public PostingModel(long id, ActivityModel.Permission permission, SelectedPartialFriends partialFriends, List<WithTagModel> withTags, String thumbnailPath, List<DecoratorModel> decorators, boolean fromExternal, LocationTagModel locationTagModel, HashtagEffectModel hashtagEffectModel, boolean isSharingPost, boolean isUpdatingPost, String timehopKey, boolean fromWebView, boolean isMustRead, String shareFrom) {
        super(id);
        this.permission = permission;
        this.partialFriends = partialFriends;
        // Wraps the caller's list as a read-only view without copying it. A null tag list
        // therefore throws here.
        this.withTags = Collections.unmodifiableList(withTags);
        this.thumbnailPath = thumbnailPath;
        this.decorators = decorators;
        this.fromExternal = fromExternal;
        this.locationTagModel = locationTagModel;
        this.hashtagEffectModel = hashtagEffectModel;
        this.isSharingPost = isSharingPost;
        this.isUpdatingPost = isUpdatingPost;
        this.timehopKey = timehopKey;
        this.fromWebView = fromWebView;
        this.isMustRead = isMustRead;
        this.shareFrom = shareFrom;
        // Precomputed so that writeToParcel does not have to serialise the decorators again.
        decoStrings = DecoratorModel.makeJsonStringWithEmptyArray(
                  decorators);
        setState(State.NORMAL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Everything goes into one Bundle to mirror CREATOR. Tags are flattened to an int array of
     * ids. The notifier, the posted reference and the upload bookkeeping are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle b = new Bundle();
        b.putLong("base_posting_model.key.id", getId());
        b.putSerializable("base_posting_model.key.state", getState());
        b.putString("base_posting_model.key.state_message", stateMessage);
        b.putString(KEY_MESSAGE, decoStrings);
        b.putSerializable(KEY_PERMISSION, permission);

        int[] withTags = new int[this.withTags.size()];
        for (int i = 0, bound = this.withTags.size(); i < bound; i++) {
            withTags[i] = this.withTags.get(i).getId();
        }
        b.putIntArray(KEY_WITH_TAGS, withTags);
        b.putParcelableArrayList(KEY_ATTACHMENT, attachmentList);
        b.putBoolean(KEY_SHOULD_SAVE_FAILED, shouldSaveFailed);
        b.putString(KEY_THUMBNAIL_PATH, thumbnailPath);
        b.putBoolean(KEY_FROM_EXTERNAL, fromExternal);
        b.putParcelable(KEY_LOCATION_TAG, locationTagModel);
        b.putBoolean(KEY_IS_SHARING_POST, isSharingPost);
        b.putParcelable("selected_partail_friends", partialFriends);
        b.putBoolean(KEY_IS_UPDATING_POST, isUpdatingPost);
        b.putString(KEY_TIMEHOP_KEY, timehopKey);
        b.putBoolean(KEY_FROM_WEBVIEW, fromWebView);
        b.putBoolean("is_must_read", isMustRead);
        b.putString("share_from", shareFrom);

        dest.writeBundle(b);
    }

    public synchronized void addAttachment(PostingAttachment attachment) {
        this.attachmentList.add(attachment);
    }

    /**
     * Each non-null attachment updates the request through setAttachment, and the returned request
     * replaces the local one, then the attachment is added to the media parameter. Null entries
     * are skipped. mediaParam is set as Gson JSON only when MediaPostingParam reports at least one
     * media.
     */
    public void addMediaPath(ActivityRequest request, final ArrayList<PostingAttachment>
                                     attachments) {
        MediaPostingParam mediaParam = new MediaPostingParam();
        for (final PostingAttachment attachment : attachments) {
            if (attachment != null) {
                request = attachment.setAttachment(request);
                mediaParam.add(attachment);
            }
        }
        final int size = mediaParam.getMedias().size();
        if (size != 0) {
            request.mediaParam = com.kakao.story.data.api.JsonHelper.gson.toJson(mediaParam);
        }
    }

    /**
     * Does nothing before checkReadiness has built the future and media lists. After that it
     * cancels all of them, including uploads that have already finished.
     */
    @Override
    public void cancel() {
        if (futures != null && medias != null) {
            failUploading(futures, medias);
        }
    }

    /**
     * Blocks until the media uploads finish and reports whether the article can be sent. A
     * text-only post (decorators present, no attachments) returns true at once without any
     * progress events.
     */
    @Override
    public boolean checkReadiness() {
        System.currentTimeMillis();
        if (decorators.size() > 0 && (attachmentList == null || attachmentList.isEmpty())) {
            setState(State.COMPLETED);
            return true;
        }

        // With more than one attachment, each per-file success is reported as PROGRESS instead of
        // SUCCESS; see buildMediaModel.
        boolean multiUpload = attachmentList.size() > 1;
        EventBus.getDefault().post(new ProgressInfo(ProgressInfo.ProgressState.START, 0, attachmentList.size()));
        // Must run before the loop: it creates the future and media lists and sizes the pool from
        // the attachments' estimated sizes.
        resetField();
        isAddHashTagEffect = false;
        for (int i = 0, attachmentCount = attachmentList.size(); i < attachmentCount; i++) {
            PostingAttachment attachment = attachmentList.get(i);
            // Non-media attachments and media already at a web URL need no upload and are skipped.
            if (isNotMediaPost(attachment)) {
                continue;
            }

            // The index i counts every attachment, not only media. A non-challenge
            // apply-only-first effect is therefore dropped for any media after position 0, even if
            // position 0 held no media.
            if (i != 0 && null != hashtagEffectModel && hashtagEffectModel.isApplyOnlyFirstImage() && !hashtagEffectModel.is7lenge()) {
                hashtagEffectModel = null;
            }
            MediaPostingModel mediaModel = buildMediaModel(multiUpload, (MediaPostingModel) attachment);
            guessLength(mediaModel);

            // An attachment whose upload has already started keeps its existing future. Otherwise
            // post() starts the upload and the new future is read back.
            Future<State> future = mediaModel.getFuture();
            if (future == null) {
                mediaModel.post();
                future = mediaModel.getFuture();
            }
            futures.add(future);
            medias.add(mediaModel);
        }

        // Waits in attachment order and stops at the first result that is not COMPLETED. For
        // example, with three uploads where the second fails, the third is cancelled and the first
        // keeps its result.
        for (int i = 0; i < futures.size(); i++) {
            state = waitingForUpload(futures.get(i), medias.get(i));
            setState(state);
            if (state != State.COMPLETED) {
                failUploading(futures.subList(i + 1, futures.size()),
                              medias.subList(i + 1, medias.size()));
                break;
            }
        }

        if (getState() == State.COMPLETED) {
            EventBus.getDefault().post(new ProgressInfo(ProgressInfo.ProgressState.SUCCESS, 0, 0));
        }
        else {
            // Relies on preUploading having created the notifier, which post() does before calling
            // this method.
            progressNotification.cancelNotification();
            EventBus.getDefault().post(new ProgressInfo(ProgressInfo.ProgressState.END, 0, 0));
        }
        return (getState() == State.COMPLETED);
    }

    /**
     * Stores progress for this file's URI only when it is positive, so a zero report keeps the
     * last value. It returns the sum over all files, cast to int. For example, A at 300 and B at
     * 200 gives 500. The total and indeterminate arguments do not change the result.
     */
    private synchronized int getInter(final MediaPostingModel model, final long progressValue,
                         final long totalValue, final boolean isIndeterminate) {
        if (progressValue > 0) {
            progressAccumulationValueMap.put(model.getMediaFileUri(), progressValue);
        }

        long interProgress = 0;
        for (Long value : progressAccumulationValueMap.values()) {
            interProgress += value;
        }
        return (int) interProgress;
    }

    /**
     * Adds this media's estimated size to the running total and records it per path, so
     * measureLength can later swap in the real length.
     */
    private void guessLength(final MediaPostingModel model) {
        final long size = MediaUtils.estimateFileSize(model.getConsistentPath(), 0L, 0L);
        totalValue += size;
        sumAccumulationValueMap.put(model.getConsistentPath(), size);
    }

    /**
     * Returns true for attachments that need no upload and marks the post COMPLETED for them. A
     * web-URL media is recorded as already uploaded under its own URL.
     */
    private boolean isNotMediaPost(PostingAttachment attachment) {
        boolean isNotMediaPost = true;
        if (!(attachment instanceof MediaPostingModel)) {
            setState(State.COMPLETED);
        }
        else {
            MediaPostingModel mediaModel = (MediaPostingModel) attachment;
            Uri uri = mediaModel.getMediaFileUri();
            if (uri != null && UrlUtils.isWebUrl(uri.toString())) {
                mediaModel.setUploadedMediaUri(uri.toString());
                setState(State.COMPLETED);
            }
            else {
                isNotMediaPost = false;
            }
        }
        return isNotMediaPost;
    }

    /**
     * Clears the shared cancel flag left by an earlier failUploading. It then resizes the
     * singleton uploader's pool under the uploader's own lock, because other postings share that
     * pool. The pool is changed only when the size differs.
     */
    private void resetField() {
        VideoUploader uploader = VideoUploader.SingletonHolder.INSTANCE;
        uploader.cancelled = false;
        boolean availableMultiUpload = checkAvailiableMultiUpload();
        // resize the upload pool: parallel uploads only when every file is small enough
        synchronized (uploader) {
            int poolSize;
            if (availableMultiUpload) {
                poolSize = VideoUploader.computeThreadCount();
            }
            else {
                poolSize = 1;
            }
            if (uploader.poolSize != poolSize) {
                uploader.transcodePool.setCorePoolSize(poolSize);
                uploader.transcodePool.setMaximumPoolSize(poolSize);
                uploader.poolSize = poolSize;
            }
        }
        futures = new ArrayList<>();
        medias = new ArrayList<>();
    }

    /**
     * Returns false as soon as one local media is estimated above the limit. Skipped attachments
     * never block parallel upload.
     */
    private boolean checkAvailiableMultiUpload() {
        for (int i = 0, attachmentCount = attachmentList.size(); i < attachmentCount; i++) {
            PostingAttachment attachment = attachmentList.get(i);
            if (isNotMediaPost(attachment)) {
                continue;
            }

            long size = MediaUtils.estimateFileSize(
                      ((MediaPostingModel) attachment).getMediaFileUri(), 0, 0);
            if (size > LIMIT_MULTI_THREAD_UPLOAD_SIZE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both lists must have the same length. The global cancel flag and the END event come first.
     * Each future is cancelled with interruption, and a media is also cancelled unless its failure
     * reason asks for the failed item to be kept.
     */
    private void failUploading(final List<Future<State>> subFutures,
                               final List<MediaPostingModel> subMediaModels) {
        VideoUploader.SingletonHolder.INSTANCE.cancelled = true;
        EventBus.getDefault().post(new ProgressInfo(ProgressInfo.ProgressState.END, 0, 0));

        for (int i = 0; i < subFutures.size(); i++) {
            Future<State> future = subFutures.get(i);
            MediaPostingModel mediaModel = subMediaModels.get(i);
            future.cancel(true);
            if (!mediaModel.getFailureReason().shouldSaveFailed()) {
                mediaModel.cancel();
            }
        }
    }

    /**
     * Blocks on the future. Any exception becomes FAILED_POSTING with reason ETC. On any state
     * other than COMPLETED, the media's state message and failure reason are copied onto this
     * posting before returning. Success records the state with code 0.
     */
    private State waitingForUpload(final Future<State> future,
                                   final MediaPostingModel mediaModel) {
        // 동영상 업로드 완료 될때까지 대기 블록
        State state = State.COMPLETED;
        int stateCode = 0;
        try {
            state = future.get();
        }
        catch (Exception e) {
            DiagnosticsReporter.logException(e);
            state = State.FAILED_POSTING;

            stateCode = 101;
            mediaModel.setFailureReason(FailureReason.ETC);
            String errorMessage = e.getMessage();
            LogConfig config = AppLog.config;
            String tag = config.tag;
            if (config.isLoggable(6)) {
                AppLog.log(6, tag, String.format("fail posting error=%s", errorMessage));
            }
        }

        if (state != State.COMPLETED) {
            // 오류 메세지를 Posting Model에 기록한다.
            String stateMessage = mediaModel.consumeStateMessage();
            LogConfig config = AppLog.config;
            String tag = config.tag;
            if (config.isLoggable(6)) {
                AppLog.log(6, tag, String.format(" not comp error=%s", stateMessage));
            }
            setState(state, stateMessage, 102);
            setFailureReason(mediaModel.getFailureReason());
            if (!mediaModel.getFailureReason().shouldSaveFailed()) {
                mediaModel.cancel();
            }
            return state;
        }
        setState(state, stateCode);
        return state;
    }

    public abstract void finishUploading();

    /**
     * progressByCount is true when the post has more than one attachment; the callbacks use it to
     * choose between SUCCESS and PROGRESS events.
     */
    private MediaPostingModel buildMediaModel(final boolean progressByCount,
                                              MediaPostingModel mediaModel) {
        mediaModel.setHashtagEffectModel(hashtagEffectModel);
        // Only images get a challenge effect. Example with [video, img1, img2] and an
        // apply-only-first challenge: the video gets null, img1 gets the effect, and img2 finds
        // the flag set, so the effect becomes null for it and for the rest of the post.
        if (hashtagEffectModel != null && hashtagEffectModel.is7lenge()) {

            if (isAddHashTagEffect && hashtagEffectModel.isApplyOnlyFirstImage()) {
                hashtagEffectModel = null;
            }

            if (mediaModel.getMediaType() == MediaUtils.MediaType2.IMAGE) {
                mediaModel.setHashtagEffectModel(hashtagEffectModel);
                isAddHashTagEffect = true;
            }
            else {
                mediaModel.setHashtagEffectModel(null); // 7enge tag 있어도 이미지 아닌 경우는 null Set
            }
        }

        // The callbacks come from the uploader's threads. The shared totals are touched only
        // through the synchronized measureLength and getInter.
        mediaModel.setProgressListener(new VideoUploader.UploadListener() {
            boolean initialized = false;

            @Override
            public void beforeUpload(final MediaPostingModel uploadingModel) {
                initialized = true;
            }

            @Override
            public void onProgress(final MediaPostingModel uploadingModel,
                                   final long progressValue, final long totalValue,
                                   final boolean isIndeterminate) {
                if (!initialized) {
                    beforeUpload(uploadingModel);
                }
                // The uploader's reported total may differ from the estimate. measureLength swaps
                // it in for this file and returns the new grand total used as the event's maximum.
                PostingModel.this.totalValue = measureLength(uploadingModel, totalValue);
                if (isIndeterminate) {
                    EventBus.getDefault()
                          .post(new ProgressInfo(ProgressInfo.ProgressState.INDETERMINATE,
                                              getInter(uploadingModel, progressValue, totalValue,
                                                       isIndeterminate),
                                              PostingModel.this.totalValue)
                          );
                }
                else {
                    EventBus.getDefault()
                          .post(new ProgressInfo(ProgressInfo.ProgressState.PROGRESS,
                                              getInter(uploadingModel, progressValue, totalValue,
                                                       isIndeterminate),
                                              PostingModel.this.totalValue));
                }
            }

            @Override
            public void onSuccess(final MediaPostingModel mediaModel) {
                if (!initialized) {
                    beforeUpload(mediaModel);
                }
                // A single upload ends the progress display with SUCCESS. In a multi-upload, each
                // file posts PROGRESS with zeros, and checkReadiness posts the final SUCCESS.
                if (!progressByCount) {
                    EventBus.getDefault().post(new ProgressInfo(ProgressInfo.ProgressState.SUCCESS, 0, 0));
                }
                else {
                    EventBus.getDefault().post(new ProgressInfo(ProgressInfo.ProgressState.PROGRESS, 0, 0));
                }
                // 미디어를 업로드하고난 후 로그를 남긴다.
                sendLog(mediaModel);
            }

            @Override
            public void onFail(final MediaPostingModel uploadingModel) {
                // In a multi-upload, the notification and END event are left to checkReadiness and
                // failUploading.
                if (!progressByCount) {
                    progressNotification.cancelNotification();
                    EventBus.getDefault().post(new ProgressInfo(ProgressInfo.ProgressState.END, 0, 0));
                }
            }

            @Override
            public void afterUpload(final MediaPostingModel uploadingModel) {

            }
        });
        return mediaModel;
    }

    /**
     * Returns the current total unless this file has a recorded length that differs from the
     * reported one. In that case it stores the new length and returns the sum. Example: estimates
     * A=1000 and B=500 (total 1500); A reports 1200, so the map becomes A=1200 and the method
     * returns 1700.
     */
    private synchronized int measureLength(final MediaPostingModel model, final long progressLen) {
        Long curSyncProgress = sumAccumulationValueMap.get(model.getConsistentPath());

        if (curSyncProgress == null) {
            return totalValue;
        }

        if (sumAccumulationValueMap.get(model.getConsistentPath()) != progressLen) {
            sumAccumulationValueMap.put(model.getConsistentPath(), progressLen);

            long interTot = 0;
            for (Long value : sumAccumulationValueMap.values()) {
                interTot += value;
            }

            return (int) interTot;
        }
        return totalValue;
    }

    @Override
    public String getRepresentativeThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * Must run before checkReadiness, which uses the notifier it creates. It also resets the
     * progress total and the progress map for this attempt.
     */
    private void preUploading() {
        final GlobalApplication app = GlobalApplication.Companion.getInstance();
        progressNotification = new PostingNotifier(app, this);
        final int id = progressNotification.notificationId;
        long when = System.currentTimeMillis();

        // A view intent with a no-op link. Tapping the notification opens nothing useful, but the
        // notification still needs a content intent.
        final Intent emptyIntent = new Intent(Intent.ACTION_VIEW);
        emptyIntent.setData(Uri.parse("kakaostory://noaction"));
        final PendingIntent emptyPending = PendingIntent.getActivity(
                  app, id, emptyIntent,
                  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final o_2 notificationBuilder = new o_2(app, "CHANNEL_PROGRESS_ID");
        notificationBuilder.v.icon = R.drawable.icon_s;
        notificationBuilder.d(16, true);

        notificationBuilder.e =
                  o_2.b(progressNotification.titleText);
        notificationBuilder.e(progressNotification.icon);
        notificationBuilder.v.when = when;

        notificationBuilder.d(2, true);

        final String notificationText =
                  progressNotification.uploadingMessage;
        notificationBuilder.v.tickerText =
                  o_2.b(notificationText);

        notificationBuilder.f =
                  o_2.b(notificationText);
        notificationBuilder.g = emptyPending;

        notificationBuilder.v.deleteIntent = null;

        // The built notification goes to ProgressNotificationService as an extra, together with
        // the notifier's id. Failures to start the service are only reported, so posting
        // continues.
        Notification notification = notificationBuilder.a();
        Intent serviceIntent = new Intent(app, ProgressNotificationService.class);
        serviceIntent.putExtra("notificationId", id);
        serviceIntent.putExtra("EXTRA_NOTIFICATION_KEY", notification);
        try {
            app.startService(serviceIntent);
        }
        catch (Exception e) {
            DiagnosticsReporter.logException(e);
        }

        // Asks the UI to return to the main screen as soon as the upload starts.
        PostingEvent event = new PostingEvent();
        event.action = PostingEvent.PostingAction.GOTO_MAIN_AFTER_POSTING;
        EventBus.getDefault().post(event);

        AdTimeUtilsKt.onPostingStarted();

        totalValue = 0;
        progressAccumulationValueMap.clear();
    }

    @Override
    public void onComplete() {
        for (final PostingAttachment attachment : attachmentList) {
            if (attachment instanceof BasePostingModel) {
                ((BasePostingModel) attachment).onComplete();
            }
        }
    }

    @Override
    public void post() {
        preUploading();
        requestChallengeInfo();

        try {
            if (checkReadiness()) {
                requestPostArticle();
            }
        }
        catch (Exception e) {
            state = State.FAILED_POSTING;
            final String tag = AppLog.config.tag;
            String stackTrace = Log.getStackTraceString(e);
            if (AppLog.config.isLoggable(6)) {
                AppLog.log(6, tag, "[Post] isExceptionOccurred : \n" + stackTrace);
            }
        }
        finishUploading();
    }

    public abstract void requestPostArticle() throws IOException;

    /**
     * Cancels each attachment that is a posting so it can release its own data.
     */
    public void deleteCache() {
        for (PostingAttachment attachment : attachmentList) {
            if (attachment instanceof BasePostingModel) {
                BasePostingModel basePostingModel = (BasePostingModel) attachment;
                basePostingModel.cancel();
            }
        }
    }

    /**
     * Logs only edited images that have a non-empty uploaded URL. The page key is the URL up to
     * its last slash; for example "a/b/c.jpg" gives "a/b".
     */
    private void sendLog(MediaPostingModel mediaModel) {

        if (mediaModel == null || mediaModel.getMediaType() == null || mediaModel.getImageEditInfo() == null) {
            return;
        }

        if (mediaModel.getMediaType() == MediaUtils.MediaType2.IMAGE) {
            ImageEditInfo editInfo = (ImageEditInfo) mediaModel.getImageEditInfo();
            String filterId = editInfo.getFilterId(); // 사용한 필터 아이디
            String mediaUrl = mediaModel.getUploadedMediaUri(); // 업로드 한 이미지 url

            if (StringUtils.isEmpty(mediaUrl)) {
                return;
            }

            int stickerCount = editInfo.getStickerImageList().size(); // 스티커 개수
            int textStickerCount = editInfo.getTextImageList().size(); // 텍스트스티커 개수
            String ik = mediaUrl.substring(0, mediaUrl.lastIndexOf("/")); // 로그 페이지 ik

            LogCodeResolver.PageCode.PageCodeFactory pageCodeFactory = LogCodeResolver.PageCode.Companion;
            LogCodeResolver.PageCode pageCode = pageCodeFactory.create(LogPageType.Common);

            ClickLogAction clickLogAction = ClickLogAction._CO_A_36;
            LogCodeResolver.ActionCode.ActionCodeFactory actionCodeFactory = LogCodeResolver.ActionCode.Companion;
            LogCodeResolver.ActionCode actionCode = actionCodeFactory.create(clickLogAction);

            PageMeta pageMeta = PageMeta.create();
            pageMeta.setIk(ik);
            // The filter id is logged by its alias from VideoFilterRegistry, not raw.
            pageMeta.put("filter_id", VideoFilterRegistry.getAlias(filterId));
            pageMeta.put("sticker_count", stickerCount);
            pageMeta.put("textsticker_count", textStickerCount);

            PageLogger.logClickWithMeta(pageCode, actionCode, pageMeta);

        }
    }

    /**
     * Runs only for a challenge effect with a second hashtag. It blocks the posting thread until
     * the task finishes. With no thread pool, or when the task fails, the effect is left without
     * challenge info.
     */
    private void requestChallengeInfo() {
        if (hashtagEffectModel != null && hashtagEffectModel.is7lenge() && !StringUtils.isEmpty(hashtagEffectModel.getChallengeSecondHashTag())) {
            String decoJson = DecoratorModel.makeJsonString(decorators);
            java.util.concurrent.Future<ChallengeInfoResponse> chFuture = null;
            if (StoryApi.threadPool != null) {
                chFuture = StoryApi.threadPool.submit(new ChallengeInfoTask(2, decoJson));
            }

            ChallengeInfoResponse challengeInfo = null;
            if (chFuture != null) {
                try {
                    challengeInfo = chFuture.get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }

            if (null != challengeInfo) {
                hashtagEffectModel.setChallengeInfoResponse(challengeInfo);
            }
        }
    }

    public ActivityModel getActivityModel() {
        return posted.get();
    }

    public boolean shouldSaveFailed() {
        return shouldSaveFailed;
    }

}
