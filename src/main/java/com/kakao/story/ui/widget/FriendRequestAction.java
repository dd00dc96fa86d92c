/*
 * Sends or cancels a friend invitation for the presenter's profile through FriendService, then
 * reports the outcome to a talk-specific listener. setListener stores any callback in the
 * inherited listener field. It keeps a second, typed reference, listener2, only when that callback
 * is a TalkRequestCancelListener, and both API handlers report only through listener2. On success,
 * a profile that is a RecommendedFriendModel has its sent flag updated.
 */
package com.kakao.story.ui.widget;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.FriendService;
import com.kakao.story.data.model.RecommendedFriendModel;

public final class FriendRequestAction extends FriendButtonPresenter {
    public TalkFriendshipImageButton.TalkRequestCancelListener<? super ProfileView.ProfileData> listener2;

    public FriendRequestAction(ProfileView view, DialogHolder2 dialogHolder) {
        super(view, dialogHolder);
    }

    @Override
    public final void sendCancelRequest() {
        StoryApi.apiRetrofit.create(FriendService.class)
            .cancelInvitation(getProfile().getProfileId(), getProfile().getHasProfile())
            .enqueue(new ApiCallback<Void>() {
                @Override
                public void onApiNotSuccess(int code, Object result) {
                    // A failed cancel is reported with the returned code through its own callback;
                    // afterCancelRequest hears only of success.
                    if (listener2 != null) listener2.onTalkRequestCancelApiNotSuccess(code, getProfile());
                }

                @Override
                public void onApiSuccess(Void v) {
                    if (getProfile() instanceof RecommendedFriendModel) {
                        ((RecommendedFriendModel) getProfile()).setSent(false);
                    }
                    if (listener2 != null) listener2.afterCancelRequest(getProfile(), RequestResult.SUCCESS);
                }
            });
    }

    @Override
    public final ProfileView.RequestCallback<ProfileView.ProfileData> getListener() {
        // Returns listener2 rather than the inherited listener, so it yields null after
        // setListener received a callback of any other type.
        return (ProfileView.RequestCallback<ProfileView.ProfileData>) this.listener2;
    }

    @Override
    public final void sendFriendRequest() {
        StoryApi.apiRetrofit.create(FriendService.class)
            .sendInvitation(getProfile().getProfileId(), getProfile().getHasProfile(), entry != null ? entry.getFrom() : null)
            .enqueue(new ApiCallback<Void>() {
                @Override
                public void afterApiResult(int code, Object result) {
                    // Any code other than 200 is reported as FAIL; the sent flag is set separately
                    // in onApiSuccess.
                    if (listener2 != null)
                        listener2.afterSendRequest(getProfile(), code == 200 ? RequestResult.SUCCESS : RequestResult.FAIL);
                }

                @Override
                public void onApiSuccess(Void v) {
                    if (getProfile() instanceof RecommendedFriendModel) {
                        ((RecommendedFriendModel) getProfile()).setSent(true);
                    }

                }
            });
    }

    @Override
    public final void setListener(ProfileView.RequestCallback<ProfileView.ProfileData> newListener) {
        this.listener2 =
                newListener instanceof TalkFriendshipImageButton.TalkRequestCancelListener ? (TalkFriendshipImageButton.TalkRequestCancelListener<? super ProfileView.ProfileData>) newListener : null;
        this.listener = newListener;
    }
}
