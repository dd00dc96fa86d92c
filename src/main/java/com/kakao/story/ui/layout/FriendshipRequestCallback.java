package com.kakao.story.ui.layout;

import api.ApiCallback;
import com.kakao.story.R;
import com.kakao.story.util.ToastUtils;

public final class FriendshipRequestCallback extends ApiCallback<Void> {

    public final MusicListLayout layout;

    public FriendshipRequestCallback(MusicListLayout data) {
        super();
        this.layout = data;
    }

    @Override
    public final void onApiSuccess(final Void aVoid) {
        // On success the empty view's button text is cleared, and a toast confirms the request was
        // sent.
        layout.getEmptyView().setButtonText(null);
        ToastUtils.show(R.string.friendship_request_sent);
    }
}
