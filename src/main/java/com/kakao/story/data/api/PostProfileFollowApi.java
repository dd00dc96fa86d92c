/*
 * Sends a follow request for one profile id, parses the reply into a ProfileModel and, on success,
 * records the returned relation in RelationCache. The constructor installs a
 * PostProfileApiListener with no delegate, and setListener wraps any caller listener the same way,
 * so the follow handling runs whichever listener the caller supplies. If the reply carries a
 * subscribable plus friend, a confirm dialog on the current activity offers to follow it, and a
 * FOLLOW_PLUS_FRIEND_FAILED error offers a retry. Otherwise a centered toast names the followed
 * profile when showToast is set. The constructor and the success path share FollowHistory's
 * pending id, which success moves into the followed set.
 */
package com.kakao.story.data.api;

import android.app.Activity;
import android.view.Gravity;

import com.kakao.story.R;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.SubscribablePlusFriendModel;
import com.kakao.story.ui.layout.CustomToastLayout;
import com.squareup.phrase.Phrase;

import com.kakao.base.activity.ActivityLockManager;
import app.core.main.cache.FollowHistory;
import com.kakao.story.util.RelationCache;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.ToastUtils;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.PageLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 해당 Profile을 팔로우한다.
 */
public final class PostProfileFollowApi extends PostApi<Object> {
    /**
     * Fixed at construction and used for both the request parameter and the path.
     */
    public final int profileId;

    /**
     * 팔로우 성공 시 팔로우 toast를 표시할지 여부.
     */
    public boolean showToast;

    /**
     * 프로필을 팔로우 하기 위한 api
     */
    public PostProfileFollowApi(int profileId) {
        this.profileId = profileId;
        // Defaults to true; a caller must clear it after construction and before the reply arrives
        // to suppress the toast.
        this.showToast = true;
        addParam("profile_id", profileId);
        // FollowHistory holds a single pending id, so each new instance replaces the previous
        // value; onApiSuccess later moves it into followedProfileIds.
        FollowHistory.pendingProfileId = this.profileId;

        // Installs the wrapper even without a caller listener, so the cache update, dialog or
        // toast, and history bookkeeping still run if setListener is never called.
        this.listener = new PostProfileApiListener(null);
    }

    /**
     * 카카오 프로필 팔로우 요청 결과를 처리
     */
    public final class PostProfileApiListener extends ApiListener<Object> {
        /**
         * May be null; every callback checks it before forwarding.
         */
        public ApiListener<Object> delegate;

        public PostProfileApiListener(ApiListener<Object> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void beforeApiResult(int userResultCode) {
            if (delegate != null) {
                delegate.beforeApiResult(userResultCode);
            }
        }

        @Override
        public void onApiSuccess(final Object object) {
            // A reply that is not a ProfileModel skips the cache, dialog and toast, but is still
            // forwarded to the delegate, and the pending id is still moved.
            if (object instanceof ProfileModel) {
                ProfileModel profileModel = (ProfileModel) object;
                Relation relation = profileModel.getRelation();
                RelationCache.getInstance().put(profileModel.getId(), relation);

                SubscribablePlusFriendModel plusFriendModel = profileModel.subscribablePlusFriend;
                if (plusFriendModel != null) {
                    // The plus friend dialog takes precedence, so no toast is shown in this case
                    // even when showToast is true.
                    showFollowPlusFriendDialog(PostProfileFollowApi.this, plusFriendModel.getMessage(), plusFriendModel.getTitle(), plusFriendModel.getPlusFriendId());
                } else {
                    if (showToast) {
                        final String friendName = profileModel.getDisplayName();
                        // The toast appears only if a tracked, not yet destroyed activity exists
                        // at this moment; otherwise it is dropped without notice.
                        PostProfileFollowApi.this.withCurrentActivity(new Function1<Activity, Unit>() {
                            @Override
                            public Unit invoke(Activity activity) {
                                CustomToastLayout customToast = new CustomToastLayout(activity);
                                customToast.getToast().setGravity(Gravity.CENTER, 0, 0);
                                customToast.setIcon(0);

                                // Phrase fills the name placeholder of the string resource with
                                // the profile's display name.
                                String toastCaption = Phrase.from(activity, R.string.message_for_follow_official).put("name", friendName).format().toString();
                                customToast.messageView.setText(toastCaption);
                                customToast.showToast(0);
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }
            }
            // The delegate runs after the cache update, so it already sees the new relation in
            // RelationCache.
            if (delegate != null) {
                delegate.onApiSuccess(object);
            }

            // 대기 중인 팔로우 프로필 id를 팔로우 목록으로 옮긴다.
            synchronized (FollowHistory.INSTANCE) {
                // -1 means nothing is pending; the check keeps -1 out of the set and makes a
                // second success call add nothing.
                if (FollowHistory.pendingProfileId != -1) {
                    FollowHistory.followedProfileIds.add(FollowHistory.pendingProfileId);
                    FollowHistory.pendingProfileId = -1;
                }
            }
        }

        @Override
        public void onApiNotSuccess(int userResultCode, Object object) {
            if (delegate != null) {
                delegate.onApiNotSuccess(userResultCode, object);
            }
        }

        @Override
        public void afterApiResult(int userResultCode, Object object) {
            if (delegate != null) {
                delegate.afterApiResult(userResultCode, object);
            }
        }

        @Override
        public boolean onErrorModel(int userResultCode, ErrorModel obj) {
            // Without a delegate this returns false.
            return delegate != null ? delegate.onErrorModel(userResultCode, obj) : false;
        }
    }

    @Override
    public BaseApi<Object> setListener(ApiListener<Object> listener) {
        // Wraps the caller's listener so that replacing the listener keeps the follow-specific
        // handling, and the wrapper goes through the base setListener.
        return super.setListener(new PostProfileApiListener(listener));
    }

    /**
     * plus friend 친구추가 처리.
     */
    private static void followPlusFriend(final PostProfileFollowApi api, final int id) {

        // A separate request for the plus friend; its listener is assigned before execute is
        // called.
        BaseApi followApi = new PostPlusFriendFollow(id);
        followApi.listener = new ApiListener<Object>() {
            @Override
            public void onApiSuccess(Object object) {
                ToastUtils.show(R.string.toast_message_success_follow_plus_friend);
            }

            @Override
            public boolean onErrorModel(int resultCode, ErrorModel obj) {
                // Only this error code shows the retry dialog and returns false; any other code
                // falls back to the base ApiListener handling.
                if (ErrorModel.Code.FOLLOW_PLUS_FRIEND_FAILED.equals(obj.getCode())) {
                    showRetryFollowPlusFriendDialog(api, id);
                } else {
                    return super.onErrorModel(resultCode, obj);
                }
                return false;
            }
        };
        followApi.execute(false);
    }

    /**
     * 플러스 친구 추가 네이티브 알럿
     */
    private static void showFollowPlusFriendDialog(final PostProfileFollowApi api, final String message, final String title, final int id) {
        api.withCurrentActivity(new Function1<Activity, Unit>() {
            @Override
            public Unit invoke(Activity activity) {
                // The first action is logged when the user confirms and the second when the user
                // cancels.
                api.showDialogWithLog(activity, id, title, message, ClickLogAction._CO_A_325, ClickLogAction._CO_A_326);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Shows a retry prompt with no title and a failure message; confirming calls followPlusFriend
     * again, so each repeated failure can bring the prompt back.
     */
    private static void showRetryFollowPlusFriendDialog(final PostProfileFollowApi api, final int id) {
        api.withCurrentActivity(new Function1<Activity, Unit>() {
            @Override
            public Unit invoke(Activity activity) {
                api.showDialogWithLog(activity, id, null, activity.getString(R.string.dialog_message_fail_follow_plus_friend), ClickLogAction._CO_A_327, ClickLogAction._CO_A_328);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * On confirm it starts the plus friend follow and then logs trigged; on cancel it only logs
     * canceled.
     */
    private void showDialogWithLog(final Activity activity, final int id, String title, String message, final ClickLogAction trigged, final ClickLogAction canceled) {
        DialogUtilsKt.showConfirmDialog(activity, title, message
            , new Runnable() {
            @Override
            public void run() {
                PostProfileFollowApi.followPlusFriend(PostProfileFollowApi.this, id);
                PostProfileFollowApi.this.showLoggedDialog(activity, trigged);
            }
        }
            , new Runnable() {
                @Override
                public void run() {
                    PostProfileFollowApi.this.showLoggedDialog(activity, canceled);
                }
            }
            , null, null, null, null, true, null, 0
        );
    }

    private void showLoggedDialog(Activity activity, ClickLogAction dialogData) {
        // Logging happens only for activities that implement LoggablePage; other activities log
        // nothing.
        if (activity instanceof LoggablePage) {
            LoggablePage tiara = (LoggablePage) activity;
            PageLogger.logPageClick(tiara, LogCodeResolver.ActionCode.Companion.create(dialogData));
        }
    }

    @Override
    public String getPath() {
        // For example, profileId 42 gives "/profiles/42/follow".
        return "/profiles/" + profileId + "/follow";
    }

    @Override
    public Object parseResponse(String str) throws JSONException {
        // A malformed body throws JSONException to the caller of parseResponse.
        return ProfileModel.create(new JSONObject(str));
    }

    /**
     * Reads the current activity from ActivityLockManager when called, not at construction, and
     * does nothing if none is available or it is destroyed.
     */
    public final void withCurrentActivity(Function1<? super Activity, Unit> action) {
        ActivityLockManager tracker = ActivityLockManager.instanceHolder.getInstance();
        Activity activity = tracker.currentActivity;
        if (activity != null && !activity.isDestroyed()) {
            action.invoke(activity);
        }
    }
}
