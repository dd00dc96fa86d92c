/*
 * Holds one activity's comment thread and keeps it in step with the server. Each request enqueues
 * an ActivityService call whose ArticleDetailApiListener callback merges the result into the
 * shared ActivityModel, then reports to observers through onModelUpdated with a numeric update
 * type, or through onModelApiNotSucceed with a numeric error type. init must run first so that
 * activityId and any starting activity are set. fetch loads the whole activity, and
 * fetchFirstComment, fetchMoreComments and fetchNewComments then page comments relative to the
 * stored list. The isInFetchMoreProgress flag is shared by paging and posting, and the from value
 * is passed to every ActivityService call.
 */
package com.kakao.story.ui.activity.comment;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ActivityService;
import app.api3.ProfileApi;
import app.article.ui.SortOrder;
import app.util.CommonUtilsKt;
import app.widget.adapter.PagedDataSource;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.message.MessageSendableModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import kotlin.collections.CollectionsKt;

public class ArticleCommentsModel extends PagedDataSource {

    private String activityId;
    private ActivityModel activity;
    /**
     * Defaults to DESC, and init and fetch reset it to DESC. It decides which end of the stored
     * list gives the paging cursor and where a new page is inserted.
     */
    private SortOrder commentOrder = SortOrder.DESC;
    private boolean hasMore;
    /**
     * Set before a paging or posting request is enqueued and cleared in that listener's
     * afterApiResult. While it is true, fetchMore and fetchNewComments return without sending
     * anything.
     */
    private boolean isInFetchMoreProgress;
    private boolean isShowMoreProgress;
    private String from;
    private String timehopKey;
    /**
     * True when init received an activity. Any successful ArticleDetailApiListener response sets
     * it back to false.
     */
    private boolean isFromCache;
    private String prevFrom;
    /**
     * Last error recorded by an ArticleDetailApiListener, read back through getErrorModel.
     */
    private ErrorModel errorModel;

    public void init(String activityId, ActivityModel activity) {
        this.activityId = activityId;
        this.activity = activity;
        this.commentOrder = SortOrder.DESC;

        // An activity handed in means data is already at hand, so the model starts marked as
        // cached until the first successful response clears the flag.
        this.isFromCache = activity != null;
    }

    @Override
    public void fetch() {
        // A full reload starts again from newest-first order, whatever order was set before.
        commentOrder = SortOrder.DESC;

        ActivityService activityService = StoryApi.apiRetrofit.create(ActivityService.class);
        // Update type 1 is passed to makeDefaultListener. That listener merges the activity,
        // clears hasMore and the progress flag, and corrects the count before it notifies
        // observers.
        activityService.getActivity(activityId, null, from).enqueue(makeDefaultListener(1));
    }

    /**
     * Replaces the stored comment list with one page in the current order. It passes -1 as the
     * cursor instead of a comment id.
     */
    public void fetchFirstComment() {
        ActivityService activityService = StoryApi.apiRetrofit.create(ActivityService.class);
        activityService.getComments(activityId, commentOrder.value(), -1L, from).enqueue(new ArticleDetailApiListener<List<CommentModel>>() {
            @Override
            public void processSuccessResult(final List<CommentModel> obj) {
                if (obj != null) {
                    for (CommentModel commentModel : obj) {
                        // Tags each comment with the activity's short id, or with null when no
                        // activity is held.
                        commentModel.setShortActivityId(activity != null ? activity.getShortId() : null);
                    }
                }
                // The list is cleared even when the response is null, so a null body leaves it
                // empty.
                if (activity != null && activity.getComments() != null) {
                    activity.getComments().clear();
                }

                if (obj != null && activity != null && activity.getComments() != null) {
                    activity.getComments().addAll(obj);
                }

                if (activity != null) {
                    activity.setIsEndOfComments(isEndOfStream());
                }

                // More comments are offered only while isEndOfStream() reports false.
                setHasMore(!isEndOfStream());
                setShowMoreProgress(!isEndOfStream());
                onModelUpdated(9, obj);
            }
        });
    }

    @Override
    public boolean fetchMore() {
        // fetchMore returns false in both branches. Its result reaches observers only through the
        // listener of fetchMoreComments.
        if (isInFetchMoreProgress) {
            return false;
        }

        fetchMoreComments();
        return false;
    }

    public void fetchMoreComments() {
        // The cursor is the id of the last stored comment in ASC order and of the first one in
        // DESC order, because DESC pages are prepended. It stays null when there is no activity or
        // the list is empty. Example: stored ids [10, 11, 12] in DESC order give lastId 10.
        Long lastId = null;
        List<CommentModel> comments = activity != null ? activity.getComments() : null;
        if (comments != null && !comments.isEmpty()) {
            CommentModel lastComment = comments.get(SortOrder.ASC == commentOrder ? comments.size() - 1 : 0);
            lastId = lastComment.getId();
        }

        // This method does not check the flag itself; only fetchMore guards against a second call
        // while one is pending.
        isInFetchMoreProgress = true;
        ActivityService activityService = StoryApi.apiRetrofit.create(ActivityService.class);
        activityService.getComments(activityId, commentOrder.value(), lastId, from).enqueue(new ArticleDetailApiListener<List<CommentModel>>() {
            @Override
            public void processSuccessResult(final List<CommentModel> obj) {
                // A null body returns without touching the list, hasMore or observers.
                if (obj == null) {
                    return;
                }

                for (CommentModel commentModel : obj) {
                    commentModel.setShortActivityId(activity != null ? activity.getShortId() : null);
                }

                // ASC pages are appended and DESC pages are inserted at index 0. Example: [10, 11,
                // 12] plus a DESC page [7, 8, 9] becomes [7, 8, 9, 10, 11, 12].
                if (commentOrder == SortOrder.ASC) {
                    if (activity != null && activity.getComments() != null) {
                        activity.getComments().addAll(obj);
                    }
                } else {
                    if (activity != null && activity.getComments() != null) {
                        activity.getComments().addAll(0, obj);
                    }
                }

                // In DESC order hasMore and the progress flag are set to false after any page,
                // whether or not the stream has ended.
                setHasMore(commentOrder == SortOrder.ASC && !isEndOfStream());
                setShowMoreProgress(commentOrder == SortOrder.ASC && !isEndOfStream());
                if (activity != null) {
                    activity.setIsEndOfComments(isEndOfStream());
                }
                onModelUpdated(2, obj);
            }

            @Override
            public void afterApiResult(int status, Object obj) {
                super.afterApiResult(status, obj);
                // The in-flight flag is cleared only after the base handling has run.
                isInFetchMoreProgress = false;
            }
        });
    }

    /**
     * Requests comments newer than the stored list in ASC order, whatever commentOrder is, using
     * the id that CommonUtilsKt.getFromEnd returns for the list as the cursor. The page is
     * appended, the comment count grows by the page size, and notificationId is handed back with
     * update type 29.
     */
    public void fetchNewComments(final int notificationId) {
        if (isInFetchMoreProgress) {
            return;
        }
        Long lastId = null;
        List<CommentModel> comments = activity != null ? activity.getComments() : null;
        if (comments != null && !comments.isEmpty()) {
            CommentModel lastComment = (CommentModel) CommonUtilsKt.getFromEnd(comments, 1);
            lastId = lastComment.getId();
        }

        isInFetchMoreProgress = true;

        ActivityService activityService = StoryApi.apiRetrofit.create(ActivityService.class);
        activityService.getComments(activityId, SortOrder.ASC.value(), lastId, from).enqueue(new ArticleDetailApiListener<List<CommentModel>>() {
            @Override
            public void processSuccessResult(final List<CommentModel> obj) {
                if (obj == null) {
                    return;
                }

                for (CommentModel commentModel : obj) {
                    commentModel.setShortActivityId(activity != null ? activity.getShortId() : null);
                }

                if (activity != null && activity.getComments() != null) {
                    activity.getComments().addAll(obj);
                }

                if (activity != null) {
                    // Example: a count of 5 and a page of 2 comments give a count of 7.
                    int commentCount = activity != null ? activity.getCommentCount() : 0;
                    int size = obj.size();
                    activity.setCommentCount(commentCount + size);
                }

                // hasMore follows the model's commentOrder, not the ASC order used for this
                // request.
                setHasMore(commentOrder == SortOrder.ASC && !isEndOfStream());
                setShowMoreProgress(commentOrder == SortOrder.ASC && !isEndOfStream());
                onModelUpdated(29, obj, notificationId);
            }

            @Override
            public void afterApiResult(int status, Object obj) {
                super.afterApiResult(status, obj);
                isInFetchMoreProgress = false;
            }
        });
    }

    @Override
    public boolean isEmpty() {
        return activity == null || (activity != null && (activity.getComments() == null || activity.getComments().isEmpty()));
    }

    public void postComment(CharSequence text, List<? extends DecoratorModel> decorators) {
        // The shared in-flight flag also blocks fetchMore and fetchNewComments until the post
        // completes.
        isInFetchMoreProgress = true;
        ActivityService activityService = StoryApi.apiRetrofit.create(ActivityService.class);
        JSONArray decoratorsArray = new JSONArray();
        // decorators must not be null, because the for-each loop would throw. A decorator whose
        // toJSON throws is logged and left out, and the rest are still sent as one JSON array
        // string.
        for (DecoratorModel decorator : decorators) {
            try {
                decoratorsArray.put(decorator.toJSON());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        DecoratorModel.sendLogWhenSendEmoticon((List<DecoratorModel>) decorators);

        activityService.createComment(activityId, text.toString(), decoratorsArray.toString(), from).enqueue(new ArticleDetailApiListener<ActivityModel>() {
            @Override
            public void processSuccessResult(final ActivityModel obj) {
                // In ASC order the returned activity goes through the base merge, which also
                // clears hasMore and the progress flag. In DESC order only the count is copied and
                // the first returned comment is appended to the end of the stored list.
                if (getCommentOrder() == SortOrder.ASC) {
                    super.processSuccessResult(obj);
                } else {
                    if (obj != null) {
                        if (activity != null) {
                            activity.setCommentCount(obj.getCommentCount());
                        }
                        // firstOrNull yields null for an empty list, so nothing is appended.
                        CommentModel serverComment = obj.getComments() != null ? CollectionsKt.firstOrNull(obj.getComments()) : null;
                        if (serverComment != null) {
                            if (activity != null && activity.getComments() != null) {
                                activity.getComments().add(serverComment);
                            }
                        }
                    }
                }
                // Observers receive update type 5 with the server's activity in both branches.
                onModelUpdated(5, obj);
            }

            @Override
            public void afterApiResult(int status, Object obj) {
                super.afterApiResult(status, obj);
                isInFetchMoreProgress = false;
            }
        });
    }

    /**
     * The returned comment is applied through the base listener to every stored comment with the
     * same id, then update type 6 is reported. A 404 becomes error type 32 here instead of the
     * base listener's 20.
     */
    public void likeComment(final CommentModel comment) {
        ActivityService activityService = StoryApi.apiRetrofit.create(ActivityService.class);
        activityService.likeComment(activityId, comment.getId(), from).enqueue(new ArticleDetailApiListener<CommentModel>() {
            @Override
            public void processSuccessResult(CommentModel obj) {
                super.processSuccessResult(obj);
                onModelUpdated(6, obj);
            }

            @Override
            public void onApiNotSuccess(int status, Object obj) {
                if (status == 404) {
                    onModelApiNotSucceed(32);
                } else {
                    super.onApiNotSuccess(status, obj);
                }
            }
        });
    }

    /**
     * Mirrors likeComment with the unlike call, and shares update type 6 and the 404 mapping to
     * 32.
     */
    public void deleteCommentsLiked(final CommentModel comment) {
        ActivityService activityService = StoryApi.apiRetrofit.create(ActivityService.class);
        activityService.unlikeComment(activityId, comment.getId(), from).enqueue(new ArticleDetailApiListener<CommentModel>() {
            @Override
            public void processSuccessResult(final CommentModel obj) {
                super.processSuccessResult(obj);
                onModelUpdated(6, obj);
            }

            @Override
            public void onApiNotSuccess(int status, Object obj) {
                if (status == 404) {
                    onModelApiNotSucceed(32);
                } else {
                    super.onApiNotSuccess(status, obj);
                }
            }
        });
    }

    public void deleteComment(final CommentModel comment) {
        ActivityService activityService = StoryApi.apiRetrofit.create(ActivityService.class);
        // The returned activity is merged through the base listener, which clears hasMore and the
        // progress flag. Update type 7 reports the comment passed in, not the server response.
        activityService.deleteComment(activityId, comment.getId(), from).enqueue(new ArticleDetailApiListener<ActivityModel>() {
            @Override
            public void processSuccessResult(final ActivityModel obj) {
                super.processSuccessResult(obj);
                onModelUpdated(7, comment);
            }
        });
    }

    /**
     * Asks the profile API whether a message can be sent to the profile. On success it reports
     * update type 8 with the result and the profile. The failure override does nothing.
     */
    public void getSendMessageSendable(final ProfileModel profile) {
        ProfileApi profileApi = StoryApi.apiRetrofit.create(ProfileApi.class);
        profileApi.getMessageSendable(String.valueOf(profile.getId())).enqueue(new ApiCallback<MessageSendableModel>() {
            @Override
            public void onApiSuccess(MessageSendableModel result) {
                onModelUpdated(8, result, profile);
            }

            @Override
            public void onApiNotSuccess(int status, Object obj) {

            }
        });
    }

    /**
     * The reported count is replaced by the stored list size only when the count is between 1 and
     * 30 inclusive and differs from that size. Example: a count of 12 with 11 stored becomes 11; a
     * count of 45 with 30 stored, or a count of 0, is left unchanged.
     */
    public void adjustCommentCount() {
        final int commentCount = activity != null ? activity.getCommentCount() : 0;
        final int listCommentSize = activity != null && activity.getComments() != null ? activity.getComments().size() : 0;

        if (commentCount > 0 && commentCount <= 30) {
            if (commentCount != listCommentSize) {
                if (activity != null) {
                    activity.setCommentCount(listCommentSize);
                }
            }
        }
    }

    public ActivityModel getActivity() {
        return activity;
    }

    public void setActivity(ActivityModel activity) {
        this.activity = activity;
    }

    public String getActivityId() {
        return activityId;
    }

    public SortOrder getCommentOrder() {
        return commentOrder;
    }

    public void setCommentOrder(SortOrder commentOrder) {
        this.commentOrder = commentOrder;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * An inner class, so its callbacks read and change the enclosing model's activity, flags and
     * error. Subclasses override processSuccessResult and call super when they want the default
     * merge.
     */
    public class ArticleDetailApiListener<T> extends ApiCallback<T> {

        /**
         * Passed as the third argument of ActivityModel.merge. It is false unless
         * setMergeActiongraph is called.
         */
        private boolean mergeActiongraph;

        public void forbiddenError() {
            // Error type 21. makeDefaultListener overrides this to report 23.
            onModelApiNotSucceed(21);
        }

        @Override
        public boolean onErrorModel(int status, ErrorModel obj) {
            if(activity != null) {
                setErrorModel(obj);
            }
            return false;
        }

        @Override
        public void onApiNotSuccess(int status, Object result) {
            String errorMessage;
            // Status mapping: 404 gives 20, 400 and any status not listed give 24, and 403 gives
            // 26 or calls forbiddenError.
            switch (status) {
                case 404:
                    onModelApiNotSucceed(20);
                    break;

                case 400:
                    // Only the message is copied into a fresh ErrorModel. A body that is not an
                    // ErrorModel gets an empty message.
                    if (result instanceof ErrorModel) {
                        ErrorModel errorModel = new ErrorModel();
                        errorModel.setMessage(((ErrorModel) result).getMessage());
                        setErrorModel(errorModel);
                        onModelApiNotSucceed(24);
                        return;
                    }
                    errorModel = new ErrorModel();
                    errorModel.setMessage("");
                    setErrorModel(errorModel);
                    onModelApiNotSucceed(24);
                    break;
                case 403:
                    // The 403 message comes from an ErrorModel or a String body and is null
                    // otherwise.
                    if (result != null) {
                        if (result instanceof ErrorModel) {
                            ErrorModel errorModel = (ErrorModel) result;
                            // For this code the server's own ErrorModel is kept, and type 26 is
                            // reported without calling forbiddenError.
                            if (ErrorModel.Code.READ_PERMISSION_WITH_PROFILE == errorModel.getCode()) {
                                setErrorModel(errorModel);
                                onModelApiNotSucceed(26);
                                return;
                            }
                            errorMessage = errorModel.getMessage();
                        } else if (result instanceof String) {
                            errorMessage = (String) result;
                        } else {
                            errorMessage = null;
                        }
                    } else {
                        errorMessage = null;
                    }
                    errorModel = new ErrorModel();
                    errorModel.setMessage(errorMessage);
                    setErrorModel(errorModel);
                    forbiddenError();
                    break;

                default:
                    errorModel = new ErrorModel();
                    errorModel.setMessage("");
                    setErrorModel(errorModel);
                    onModelApiNotSucceed(24);
                    break;
            }
        }

        @Override
        public void onApiSuccess(T obj) {
            // Any successful response marks the data as no longer cached before it is handled.
            setFromCache(false);
            processSuccessResult(obj);
        }

        public void processSuccessResult(T obj) {
            // An ActivityModel is merged into the held activity, or becomes the activity when none
            // is held, and paging is then switched off. A CommentModel updates the like state of
            // the stored comments with the same id. Other payloads, such as lists, are left to the
            // overriding subclasses.
            if (obj instanceof ActivityModel) {
                if (activity != null) {
                    activity.merge((ActivityModel)obj, true, mergeActiongraph);
                } else {
                    activity = (ActivityModel)obj;
                }

                if (activity != null) {
                    activity.setIsEndOfComments(false);
                }

                setHasMore(false);
                setShowMoreProgress(false);
            } else if (obj instanceof CommentModel) {
                if (activity != null && activity.getComments() != null) {
                    for (CommentModel comment : activity.getComments()) {
                        if (comment.getId() == ((CommentModel)obj).getId()) {
                            comment.applyLikedChanges((CommentModel)obj);
                        }
                    }
                }
            }
        }

        /**
         * Returns the listener itself so the call can be chained onto construction.
         */
        public ArticleDetailApiListener<T> setMergeActiongraph() {
            this.mergeActiongraph = true;
            return this;
        }
    }

    public ArticleDetailApiListener<ActivityModel> makeDefaultListener(final int updateType) {
        // Used for full activity loads. After the merge it clears the paging flags, corrects the
        // count and reports the model's activity, not the raw response, under the given
        // updateType.
        return new ArticleDetailApiListener<ActivityModel>() {
            @Override
            public void processSuccessResult(ActivityModel obj) {
                super.processSuccessResult(obj);
                setHasMore(false);
                setShowMoreProgress(false);

                adjustCommentCount();
                onModelUpdated(updateType, activity);
            }

            @Override
            public void forbiddenError() {
                onModelApiNotSucceed(23);
            }
        };
    }

    public String getTimehopKey() {
        return timehopKey;
    }

    public void setTimehopKey(String value) {
        this.timehopKey = value;
    }

    public boolean isInFetchMoreProgress() {
        return isInFetchMoreProgress;
    }

    public boolean isShowMoreProgress() {
        return isShowMoreProgress;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String stringExtra) {
        from = stringExtra;
    }

    public ErrorModel getErrorModel() {
        return errorModel;
    }

    public void setErrorModel(ErrorModel errorModel) {
        this.errorModel = errorModel;
    }

    public void setFromCache(boolean value) {
        isFromCache = value;
    }

    public void setInFetchMoreProgress(boolean inFetchMoreProgress) {
        isInFetchMoreProgress = inFetchMoreProgress;
    }

    public void setPrevFrom(String value) {
        prevFrom = value;
    }

    public void setShowMoreProgress(boolean showMoreProgress) {
        isShowMoreProgress = showMoreProgress;
    }
}
