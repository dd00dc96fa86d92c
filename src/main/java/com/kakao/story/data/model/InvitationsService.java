/*
 * Loads the user's friend invitations from the API into an InvitationGroupModel and tracks whether
 * the last load succeeded. A successful load can record the newest received invitation id in
 * preferences and broadcast a badge refresh. ignore asks the server to drop one invitation and
 * removes it locally. Both requests call update() from afterApiResult so that observers of the
 * BaseModel re-read state.
 */
package com.kakao.story.data.model;

import android.content.Intent;

import com.kakao.story.android.application.GlobalApplication;

import app.prefs.RequestParamPreference;

import java.util.List;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.api3.FriendService;

public class InvitationsService extends BaseModel {

    public enum State {
        LOADED, ERROR, DISCONNECTED
    }

    public interface SuccessListener {
        void onSuccess();
    }

    /**
     * Starts as LOADED with an empty group model, so before any fetch finishes getFriends returns
     * an empty model rather than null.
     */
    private State state = State.LOADED;
    public InvitationGroupModel invitationGroupModel = new InvitationGroupModel();

    public void fetch() {
        fetch(true);
    }

    /**
     * With isNewBadgeNotify false the list is still refreshed but preferences and the badge
     * broadcast are left alone.
     */
    public void fetch(final boolean isNewBadgeNotify) {
        StoryApi.apiRetrofit.create(FriendService.class).getInvitations()
                .enqueue(new ApiCallback<List<InvitationModel>>() {
                    @Override
                    public void onApiSuccess(List<InvitationModel> invitations) {
                        state = State.LOADED;

                        // Keeps the highest id among received invitations only, for example
                        // received ids 5 and 9 with a sent id 12 give 9; -1 means no received
                        // invitation was seen.
                        long invitationId = -1;
                        for (InvitationModel invitation : invitations) {
                            if (invitationId < invitation.getInvitationId()
                                    && invitation.getType() == InvitationGroupModel.Type.RECEIVED)
                                invitationId = invitation.getInvitationId();
                        }

                        // When no received invitation exists nothing is stored and no broadcast
                        // goes out. Otherwise the newest id is saved, the received counter reset
                        // to 0, and a local "NOTIFICATION_TAB_BADGE" broadcast is sent.
                        if (isNewBadgeNotify && invitationId != -1) {
                            RequestParamPreference.getInstance()
                                    .putLong("invitation_id", invitationId);
                            RequestParamPreference.getInstance()
                                    .putInt("received_count", 0);
                            androidx.localbroadcastmanager.content.LocalBroadcastManager
                                    .getInstance(GlobalApplication.getInstance())
                                    .sendBroadcast(new Intent("NOTIFICATION_TAB_BADGE"));

                        }

                        // The group model is replaced rather than mutated, so a model obtained
                        // earlier from getFriends keeps the old list.
                        invitationGroupModel = new InvitationGroupModel(invitations);
                    }

                    @Override
                    public void afterApiResult(int statusCode, Object result) {
                        update();
                    }

                    @Override
                    public void onApiNotSuccess(int statusCode, Object result) {
                        // A status code of -1 is treated as no connection; every other failure
                        // counts as ERROR.
                        if (statusCode == -1) {
                            state = State.DISCONNECTED;
                        } else {
                            state = State.ERROR;
                        }
                    }
                });
    }

    public InvitationGroupModel getFriends() {
        return this.invitationGroupModel;
    }

    public State getState() {
        return state;
    }

    public boolean isError() {
        return state == State.ERROR || state == State.DISCONNECTED;
    }

    public int getReceivedCount() {
        return invitationGroupModel.getReceivedCount();
    }

    /**
     * The listener may be null; it is called only after the invitation was removed locally.
     */
    public void ignore(final InvitationModel friend, final SuccessListener listener) {
        StoryApi.apiRetrofit
                .create(FriendService.class)
                .ignoreInvitation(friend.getUserId())
                .enqueue(new ApiCallback<Void>() {

                    @Override
                    public void onApiSuccess(Void arg0) {
                        commonProcess();
                    }

                    private void commonProcess() {
                        invitationGroupModel.remove(friend);
                        if (listener != null) listener.onSuccess();
                    }

                    @Override
                    public void onApiNotSuccess(int statusCode, Object result) {
                        // A 404 is handled like success, so the invitation is also removed locally
                        // when the server no longer has it.
                        if (statusCode == 404) {
                            commonProcess();
                        }
                    }

                    @Override
                    public void afterApiResult(int statusCode, Object result) {
                        update();
                    }
                });
    }
}
