/*
 * Loads the server's recommended-friend groups on each fetch() call and keeps only the friends of
 * the NON_STORY_USER group, in a list this model owns. fetch() enqueues the request. On success
 * the callback replaces the list contents, and afterApiResult then calls the inherited update().
 * onTalkRequestCancelApiNotSuccess edits the same list when a cancel request comes back with 404.
 * getFriends() hands out the live list, not a copy.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;
import java.util.List;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.api3.FriendService;

public final class RecommendZalmeZoService extends BaseModel {

    /**
     * The field is final and only changed in place with clear, addAll and remove, so a reference
     * taken from getFriends() stays the same object across fetches.
     */
    private final List<RecommendedFriendModel> friends = new ArrayList();

    public final void fetch() {
        // The operator value from Hardware.INSTANCE and four fixed boolean flags are passed as
        // they are; nothing else varies between calls.
        StoryApi.apiRetrofit.create(FriendService.class).getRecommendedFriends(Hardware.INSTANCE.getUsimOperator(), false, false, true, false).enqueue(new ApiCallback<RecommendedFriendRootModel>() {
            @Override
            public void onApiSuccess(RecommendedFriendRootModel recommendedFriendRootModel) {
                // A null body or a null group list leaves the previously loaded friends untouched.
                if (recommendedFriendRootModel != null) {
                    List<RecommendedFriendGroupModel> list = recommendedFriendRootModel.getList();
                    if (list != null) {
                        Iterable<RecommendedFriendGroupModel> iterable = list;
                        List<RecommendedFriendGroupModel> talkGroups = new ArrayList<>();
                        for (RecommendedFriendGroupModel group : iterable) {
                            if (group.getType() == RecommendedFriendGroupModel.Type.NON_STORY_USER) {
                                talkGroups.add(group);
                            }
                        }
                        Iterable<RecommendedFriendGroupModel> groups = talkGroups;
                        // Only the last matching group's friends are kept
                        for (RecommendedFriendGroupModel it : groups) {
                            RecommendZalmeZoService.this.getFriends().clear();
                            RecommendZalmeZoService.this.getFriends().addAll(it.getList());
                        }
                    }
                }
            }

            @Override
            public void afterApiResult(int status, Object metadata) {
                RecommendZalmeZoService.this.update();
            }
        });
    }

    public final List<RecommendedFriendModel> getFriends() {
        return this.friends;
    }

    /**
     * A 404 drops the profile from the list. remove() matches with equals, which
     * RecommendedFriendModel doesn't override, so only that same instance is removed. Any other
     * status keeps the list as it is, and update() runs in both cases.
     */
    public final void onTalkRequestCancelApiNotSuccess(int statusCode, RecommendedFriendModel profile) {
        if (statusCode == 404) {
            this.friends.remove(profile);
        }
        update();
    }
}
