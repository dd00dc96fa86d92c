/*
 * Load-state holder for another user's followee list. loadFollowees requests the list through
 * FriendService and keeps the response. The label and profile getters read from that response and
 * return null until one arrives.
 */
package app.feed;

import com.kakao.story.data.model.OtherFolloweeListResponseModel;
import com.kakao.story.data.model.ProfileModel;

import java.util.Collection;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.FriendService;
import ob.Disposable;

public final class OtherFolloweeHolder extends LoadStateHolder implements Disposable {

    public OtherFolloweeListResponseModel response;

    @Override
    public String getLabel() {
        OtherFolloweeListResponseModel resp = this.response;
        return resp != null ? resp.getStatus() : null;
    }

    @Override
    public Collection<ProfileModel> getProfiles() {
        OtherFolloweeListResponseModel resp = this.response;
        return resp != null ? resp.getTotalList() : null;
    }

    @Override
    public void dispose() {

    }

    public final void loadFollowees(int targetId) {
        // The request and its callback are handed to LoadStateHolder.load. The anonymous callback
        // only stores the result on success.
        load(StoryApi.apiRetrofit.create(FriendService.class).getFolloweeList(targetId), new ApiCallback<OtherFolloweeListResponseModel>() {
            @Override
            public void onApiSuccess(final OtherFolloweeListResponseModel result) {
                response = result;
            }
        });
    }
}
