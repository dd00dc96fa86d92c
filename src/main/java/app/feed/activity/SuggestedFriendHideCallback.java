/*
 * API callback that runs after a suggested friend has been hidden. If that friend was the last one
 * in the pager adapter, the whole suggested-friends item is hidden through the adapter's view
 * listener. Otherwise the friend's page fades out, and SuggestedFriendRemoveAnimator takes over
 * when the fade ends.
 */
package app.feed.activity;

import app.adapter.SuggestedFriendsPagerAdapter;
import app.api2.ApiCallback;

import com.kakao.story.data.model.SuggestedFriendModel;
import com.kakao.story.ui.layout.main.feed.SuggestedFriendItemLayout;

public final class SuggestedFriendHideCallback extends ApiCallback<Void> {
    public final SuggestedFriendItemLayout itemLayout;
    public final SuggestedFriendModel model;

    public SuggestedFriendHideCallback(SuggestedFriendItemLayout suggestedFriendItemLayout, SuggestedFriendModel suggestedFriendModel) {
        super();
        this.itemLayout = suggestedFriendItemLayout;
        this.model = suggestedFriendModel;
    }

    @Override
    public final void onApiSuccess(Void result) {
        SuggestedFriendItemLayout suggestedFriendItemLayout = this.itemLayout;
        SuggestedFriendsPagerAdapter suggestedFriendsPagerAdapter = suggestedFriendItemLayout.adapter;
        // Nothing has been removed from the list at this point, so a size of 1 means this friend
        // is the only one left.
        if (suggestedFriendsPagerAdapter.getSuggestedFriends().size() == 1) {
            suggestedFriendsPagerAdapter.getViewListener().onHide(suggestedFriendsPagerAdapter.getModel());
        } else {
            // The page fades to transparent over 300 ms after a 200 ms delay. The removal animator
            // runs once the fade ends.
            suggestedFriendItemLayout.getView().animate().alpha(0.0f).setStartDelay(200).setDuration(300).setListener(new SuggestedFriendRemoveAnimator(suggestedFriendItemLayout, this.model));
        }
    }
}
