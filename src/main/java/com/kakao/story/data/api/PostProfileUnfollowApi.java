/*
 * Sends an unfollow request for one profile id and parses the reply into a ProfileModel. Unlike
 * the follow request, the constructor installs no listener, so the RelationCache update only
 * happens once setListener wraps a caller listener in PostProfileApiListener. On success the
 * delegate is notified first and the cache is updated afterward.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;

import com.kakao.story.util.RelationCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 해당 Profile을 언팔로우한다.
 */
public class PostProfileUnfollowApi extends PostApi<Object> {
    public int profileId;

    public PostProfileUnfollowApi(int profileId) {
        this.profileId = profileId;
        addParam("profile_id", profileId);

    }

    /**
     * 카카오 프로필 언팔로우 요청 성공 결과를 처리한다.
     */
    public class PostProfileApiListener extends ApiListener {
        public ApiListener delegate;

        public PostProfileApiListener(ApiListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onApiSuccess(Object object) {
            // The delegate runs before the cache update, so a delegate reading RelationCache
            // during this call still sees the old relation.
            if (delegate != null) delegate.onApiSuccess(object);
            if (object != null && object instanceof ProfileModel) {
                ProfileModel profileModel = (ProfileModel) object;
                Relation relation = profileModel.getRelation();
                RelationCache.getInstance().put(profileModel.getId(), relation);
            }

        }

        @Override
        public void beforeApiResult(int userResultCode) {
            if (delegate != null) delegate.beforeApiResult(userResultCode);
        }

        @Override
        public void onApiNotSuccess(int userResultCode, Object object) {
            if (delegate != null) delegate.onApiNotSuccess(userResultCode, object);
        }

        @Override
        public void afterApiResult(int userResultCode, Object object) {
            if (delegate != null) delegate.afterApiResult(userResultCode, object);
        }

        @Override
        public boolean onErrorModel(int userResultCode, ErrorModel errorModel) {
            return delegate != null ? delegate.onErrorModel(userResultCode, errorModel) : false;
        }
    }

    @Override
    public String getPath() {
        // For example, profileId 42 gives "/profiles/42/unfollow".
        return "/profiles/" + profileId + "/unfollow";
    }

    @Override
    public Object parseResponse(final String str) throws JSONException {
        return ProfileModel.create(new JSONObject(str));
    }

    /**
     * Assigns the field directly instead of calling the base setListener, and returns this so
     * calls can be chained.
     */
    @Override
    public BaseApi<Object> setListener(ApiListener<Object> listener) {
        PostProfileApiListener apiListener = new PostProfileApiListener(listener);
        this.listener = apiListener;
        return this;
    }


}
