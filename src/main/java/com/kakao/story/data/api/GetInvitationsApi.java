/*
 * GET of invitations, parsed into an InvitationGroupModel. Parsing also finds the highest id among
 * received invitations. When updateBadge is set, it stores that id as invitation_id, resets
 * received_count to 0 and broadcasts NOTIFICATION_TAB_BADGE. GetNotificationsNewCountApi later
 * sends the stored id as invitation_since.
 */
package com.kakao.story.data.api;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.InvitationGroupModel;
import com.kakao.story.data.model.InvitationModel;

import shared.app.main.data.preferences.RequestParamPreference;

import java.util.List;

public class GetInvitationsApi extends GetApi<InvitationGroupModel> {

    public boolean updateBadge;

    public GetInvitationsApi(ApiListener<InvitationGroupModel> apiListener, boolean updateBadge) {
        listener = apiListener;
        this.updateBadge = updateBadge;
    }

    @Override
    public String getPath() {
        return "invitations";
    }

    @Override
    public InvitationGroupModel parseResponse(String str) {
        List<InvitationModel> invitationList = JsonHelper.fromJson(str, new TypeToken<List<InvitationModel>>() {
        }.getType());
        // -1 means no received invitation was seen. For example, received ids 4 and 9 plus a sent
        // id 12 give 9, because the sent one is skipped.
        long lastId = -1L;
        for (InvitationModel invitation : invitationList) {
            if (lastId < invitation.getInvitationId() && invitation.getType() == InvitationGroupModel.Type.RECEIVED) {
                lastId = invitation.getInvitationId();
            }
        }
        // When nothing was received, the preferences and the broadcast are left alone, even if
        // updateBadge is true.
        if (updateBadge && lastId != -1L) {
            RequestParamPreference.getInstance().putLong("invitation_id", lastId);
            RequestParamPreference.getInstance().putInt("received_count", 0);
            LocalBroadcastManager.getInstance(GlobalApplication.getInstance()).sendBroadcast(new Intent("NOTIFICATION_TAB_BADGE"));
        }
        return new InvitationGroupModel(invitationList);
    }
}
