/*
 * Contract between a profile view and its presenter. The view exposes its presenter and click
 * listeners. The presenter sends friend requests for any ProfileData and reports back through
 * RequestCallback. FriendState lists the relation states a view can show.
 */
package com.kakao.story.ui.widget;

import android.view.View;

import com.kakao.story.data.model.Relation;
import com.kakao.story.data.response.ViewableData;

import java.util.List;

public interface ProfileView {
    void setRelation(FriendState friendState, String str);

    interface ProfileData {

        int getProfileId();

        Relation getRelation();

        boolean getHasProfile();

        String getDisplayName();
    }

    interface RequestCallback<T extends ProfileData> {

        void afterSendRequest(T profileData, FriendButtonPresenter.RequestResult result);

        void afterCancelRequest(T profileData, FriendButtonPresenter.RequestResult result);

        void afterAcceptRequest(T profileData);
    }

    interface ProfilePresenter {

        void start();

        <T extends ProfileData> void sendRequest(T profileData, ReferrerType listener, ProfileView.RequestCallback<T> RequestCallback);

        void changeViewType(ViewableData.Type type);

        void setMessage(String str);
    }

    enum FriendState {
        NONE,
        FRIEND,
        SENT_REQUEST,
        RECEIVED_REQUEST,
        SELF
    }

    /**
     * Returns this only when the implementer is itself a View, otherwise null.
     */
    default View getView() {
        return this instanceof View ? (View) this : null;
    }

    ProfilePresenter getPresenter();

    List<View.OnClickListener> getOnClickListeners();

    /**
     * Only delegates to the presenter's sendRequest, so getPresenter must return a presenter when
     * bind is called.
     */
    default <T extends ProfileData> void bind(T pd, ReferrerType listener, RequestCallback<T> callback) {
        getPresenter().sendRequest(pd, listener, callback);
    }

}
