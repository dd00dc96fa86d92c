/*
 * Loads recommended channels and their categories, and pages through one category's channels.
 * `fetch` fills both lists and the type for a discovery channel ID. `fetchNewest` restarts a
 * category at page 0, and `fetchOlder` appends the next page. The shared `loading` flag keeps the
 * two category calls from overlapping, and `endOfStream` stops paging. Each request calls
 * `update()` when it finishes, whether it succeeded or not. Follow and unfollow only forward the
 * caller's listener and change no state here.
 */
package com.kakao.story.data.model;

import com.kakao.story.data.api.ApiListener;
import com.kakao.story.data.api.GetFriendshipRecommendChannelApi;
import com.kakao.story.data.api.GetFriendshipRecommendChannelCategoryApi;
import com.kakao.story.data.api.PostProfileFollowApi;
import com.kakao.story.data.api.PostProfileUnfollowApi;
import com.kakao.story.ui.layout.friend.recommend.RecommendChannelItem;

import java.util.ArrayList;
import java.util.List;

public class RecommendChannelsService extends BaseModel {
    /**
     * Page size used to work out the next page number from the number of channels already loaded.
     */
    private static final int LPP = 20;
    private List<RecommendedFriendModel> recommendedFriendModels = new ArrayList<>();
    private List<PlusDisplayCategoryModel> plusDisplayCategoryModels = new ArrayList<>();
    private RecommendChannelModel.Type type;

    private boolean hasError = false;
    private boolean loading = false;
    private boolean endOfStream = false;

    /**
     * Passed to the recommend-channel request by `fetch`. It stays 0 unless the int constructor
     * was used.
     */
    private int channelIdFromChannelHomeDiscoveryMenu;

    public RecommendChannelsService() {
    }

    public RecommendChannelsService(int channel) {
        this();
        this.channelIdFromChannelHomeDiscoveryMenu = channel;
    }

    public RecommendChannelsService(BaseModel.ModelListener<BaseModel> listener) {
        this();
        this.addListener(listener);
    }

    /**
     * Replaces channels, categories and type on success, treating null data as empty. `fetch`
     * ignores the `loading` flag, so it can run alongside the category requests.
     */
    public void fetch() {
        GetFriendshipRecommendChannelApi api = new GetFriendshipRecommendChannelApi(channelIdFromChannelHomeDiscoveryMenu,
                new ApiListener<RecommendChannelModel>() {
                    @Override
                    public void onApiSuccess(RecommendChannelModel result) {
                        recommendedFriendModels.clear();
                        if (result.getData() != null) {
                            recommendedFriendModels.addAll(result.getData());
                        }
                        plusDisplayCategoryModels.clear();
                        if (result.getCategories() != null) {
                            plusDisplayCategoryModels.addAll(result.getCategories());
                        }
                        type = result.getType();
                    }

                    @Override
                    public void onApiNotSuccess(int status, Object result) {
                        // Set on any failure before the default handling. No method in this class
                        // clears it again.
                        hasError = true;
                        super.onApiNotSuccess(status, result);
                    }

                    @Override
                    public void afterApiResult(int httpStatusCode, Object result) {
                        update();
                    }
                });
        api.execute();
    }

    public void fetchNewest(final int categoryId) {
        // Drops the call while any category request is pending. `endOfStream` is cleared before
        // the request, so `hasMore()` reports true until the answer arrives.
        if (loading) {
            return;
        }
        loading = true;
        endOfStream = false;
        GetFriendshipRecommendChannelCategoryApi api = new GetFriendshipRecommendChannelCategoryApi(new ApiListener<RecommendChannelModel>() {
            @Override
            public void onApiSuccess(RecommendChannelModel result) {
                recommendedFriendModels.clear();
                if (result.getData() != null) {
                    recommendedFriendModels.addAll(result.getData());
                }
                // After the list is replaced, `endOfStream` follows `isEndOfStream()`, which
                // decides whether `fetchOlder` may ask for more.
                if (isEndOfStream()) {
                    endOfStream = true;
                } else {
                    endOfStream = false;
                }
            }

            @Override
            public void onApiNotSuccess(int status, Object result) {
                hasError = true;
                super.onApiNotSuccess(status, result);
            }

            @Override
            public void afterApiResult(int httpStatusCode, Object result) {
                update();
                loading = false;
            }
        }, categoryId, 0);
        api.execute();
    }

    public void fetchOlder(int categoryId) {
        // Refused while a request is pending or after the last page. A failed request leaves
        // `endOfStream` unchanged, so a later call retries the same page.
        if (loading || endOfStream) {
            return;
        }
        loading = true;
        GetFriendshipRecommendChannelCategoryApi api = new GetFriendshipRecommendChannelCategoryApi(new ApiListener<RecommendChannelModel>() {
            @Override
            public void onApiSuccess(RecommendChannelModel result) {
                if (result.getData() != null) {
                    recommendedFriendModels.addAll(result.getData());
                }
                if (isEndOfStream()) {
                    endOfStream = true;
                } else {
                    endOfStream = false;
                }
            }

            @Override
            public void onApiNotSuccess(int status, Object result) {
                hasError = true;
                super.onApiNotSuccess(status, result);
            }

            @Override
            public void afterApiResult(int httpStatusCode, Object result) {
                update();
                loading = false;
            }
        }, categoryId, (recommendedFriendModels.size() / LPP) + 1);
        api.execute();
    }

    public List<RecommendedFriendModel> getChannels() {
        return recommendedFriendModels;
    }

    public List<PlusDisplayCategoryModel> getCategories() {
        return plusDisplayCategoryModels;
    }

    /**
     * Uses the item's user ID. The result goes only to the given listener, and the channel list
     * here is not updated.
     */
    public void followChannel(RecommendChannelItem item, ApiListener listener) {
        PostProfileFollowApi api = new PostProfileFollowApi(item.getUserId());
        api.setApiListener(listener).execute();
    }

    public void unfollowChannel(RecommendChannelItem item, ApiListener listener) {
        PostProfileUnfollowApi api = new PostProfileUnfollowApi(item.getUserId());
        api.setApiListener(listener).execute();
    }

    public boolean hasError() {
        return hasError;
    }

    public RecommendChannelModel.Type getType() {
        return type;
    }

    public boolean hasMore() {
        return !endOfStream;
    }
}
