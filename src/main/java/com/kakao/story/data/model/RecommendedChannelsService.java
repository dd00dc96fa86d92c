/*
 * Fetches recommended channels and keeps them, along with the response type and an error flag, for
 * readers of this model. A positive channel id given at construction selects the suggest-channels
 * request for that channel. Otherwise, including the 0 from the no-argument constructor, the
 * general recommend request is used. The callback rewrites the shared list and flags, and
 * afterApiResult calls the inherited update().
 */
package com.kakao.story.data.model;

import java.util.ArrayList;
import java.util.List;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.api3.FriendService;

public final class RecommendedChannelsService extends BaseModel {
    /**
     * Zero or negative means there is no source channel, and fetch() falls back to the general
     * recommendation request.
     */
    private final int channelIdFromChannelHomeDiscoveryMenu;
    private boolean endOfStream;
    private final ArrayList<RecommendedFriendModel> recommendedFriendModels;
    private RecommendChannelModel.Type type;

    private boolean hasError;

    public RecommendedChannelsService() {
        this(0);
    }

    public RecommendedChannelsService(int channelIdFromChannelHomeDiscoveryMenu) {
        this.channelIdFromChannelHomeDiscoveryMenu = channelIdFromChannelHomeDiscoveryMenu;
        this.recommendedFriendModels = new ArrayList();
    }

    public final void fetch() {
        FriendService service = StoryApi.apiRetrofit.create(FriendService.class);
        int channelId = this.channelIdFromChannelHomeDiscoveryMenu;
        (channelId > 0 ? service.getSuggestChannels(channelId) : service.getRecommendChannel()).enqueue(new ApiCallback<RecommendChannelModel>() {
            @Override
            public void onApiSuccess(RecommendChannelModel response) {
                // Clearing first makes each successful fetch replace the list rather than append
                // to it. A response with null data therefore leaves the list empty.
                RecommendedChannelsService.this.recommendedFriendModels.clear();
                RecommendedChannelsService.this.hasError = false;
                if ((response != null ? response.getData() : null) != null) {
                    RecommendedChannelsService.this.recommendedFriendModels.addAll(response.getData());
                }
                // A null response sets type to null, which discards any type from an earlier
                // fetch.
                RecommendedChannelsService.this.setType(response != null ? response.getType() : null);
            }

            @Override
            public void afterApiResult(int status, Object metadata) {
                RecommendedChannelsService.this.update();
            }

            @Override
            public void onApiNotSuccess(int status, Object response) {
                // Once set, hasError stays true until a later successful fetch clears it.
                RecommendedChannelsService.this.hasError = true;
                // Passing the failure on to the base handler keeps its default failure handling
                // after the flag is set.
                super.onApiNotSuccess(status, response);
            }
        });
    }

    public final List<RecommendedFriendModel> getChannels() {
        return this.recommendedFriendModels;
    }

    public final RecommendChannelModel.Type getType() {
        return this.type;
    }

    public final boolean hasError() {
        return this.hasError;
    }

    public final boolean hasMore() {
        return !this.endOfStream;
    }

    public final void setType(RecommendChannelModel.Type type) {
        this.type = type;
    }
}
