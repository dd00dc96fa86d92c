/*
 * Load-state holder for another user's friend list. It keeps whatever response is assigned to it,
 * for example by FriendsListCallback, and exposes that response's status string and profile list;
 * both are null until a response is set.
 */
package app.feed;

import com.kakao.story.data.model.OtherFriendsListResponseModel;
import com.kakao.story.data.model.ProfileModel;

import java.util.Collection;

import ob.Disposable;

public final class OtherFriendsHolder extends LoadStateHolder implements Disposable {

    public OtherFriendsListResponseModel response;

    @Override
    public String getLabel() {
        OtherFriendsListResponseModel resp = this.response;
        return resp != null ? resp.getStatusString() : null;
    }

    @Override
    public Collection<ProfileModel> getProfiles() {
        OtherFriendsListResponseModel resp = this.response;
        return resp != null ? resp.getList() : null;
    }

    @Override
    public void dispose() {

    }
}
