/*
 * FriendshipImageButton variant with its own drawable selectors for the NONE and SENT_REQUEST
 * friend states. Clicks on its inner view go through a ViewClickDispatcher, and its presenter is a
 * FriendRequestAction. setIid and setViewableDataType do no work of their own and hand their
 * values to that presenter.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.feed.activity.ViewClickDispatcher;
import com.kakao.story.R;
import com.kakao.story.data.response.ViewableData;

public final class TalkFriendshipImageButton extends FriendshipImageButton {

    /**
     * Adds a callback for a cancel request that did not succeed. It receives an int and the
     * profile data it concerns.
     */
    public interface TalkRequestCancelListener<T extends ProfileView.ProfileData> extends ProfileView.RequestCallback<T> {
        void onTalkRequestCancelApiNotSuccess(int i, T t);
    }

    public TalkFriendshipImageButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TalkFriendshipImageButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View view = getView();
        // getView() can return null, and in that case no click listener is attached.
        if (view != null) {
            view.setOnClickListener(new ViewClickDispatcher(10, this));
        }
        // These entries overwrite whatever FriendshipImageButton put in the map for these two
        // states.
        getResMap().put(ProfileView.FriendState.NONE, R.drawable.btn_talk_friend_request_selector);
        getResMap().put(ProfileView.FriendState.SENT_REQUEST, R.drawable.btn_talk_friend_requested_selector);
    }

    @Override
    public void setIid(String str) {
        // The iid string is handed to the presenter as its message.
        getPresenter().setMessage(str);
    }

    @Override
    public void setViewableDataType(ViewableData.Type type) {
        getPresenter().changeViewType(type);
    }

    @Override
    public final FriendButtonPresenter createPresenter(DialogHolder2 bindingPresenter) {
        // The binding presenter is passed through so the FriendRequestAction can work with it.
        return new FriendRequestAction(this, bindingPresenter);
    }
}
