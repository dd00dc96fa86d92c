package app.feed.activity;

import androidx.viewpager.widget.ViewPager;

import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.ObjectsModel;
import com.kakao.story.ui.layout.main.feed.FeedSuggestedFriendsItemLayout;
import com.kakao.story.ui.log.viewableimpression.AbstractImpressionTracker;

/**
 * Keeps the model's current object in step with the suggested-friends pager.
 */
public final class SuggestedFriendsPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final ObjectsModel<?> model;
    public final FeedSuggestedFriendsItemLayout layout;

    public SuggestedFriendsPageListener(ObjectsModel<?> objectsModel, FeedSuggestedFriendsItemLayout feedSuggestedFriendsItemLayout) {
        super();
        this.model = objectsModel;
        this.layout = feedSuggestedFriendsItemLayout;
    }

    @Override // androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
        // State 0 is ViewPager's idle state, so the current item is stored only once scrolling
        // settles. Impressions are tracked only for SUGGESTED_FRIEND items that have a tracker
        // attached.
        if (i == 0) {
            FeedSuggestedFriendsItemLayout feedSuggestedFriendsItemLayout = this.layout;
            model.setCurrentObject(feedSuggestedFriendsItemLayout.getViewPager().getCurrentItem());
            if (feedSuggestedFriendsItemLayout.getObjectType() == EmbeddedObject.ObjectType.SUGGESTED_FRIEND) {
                AbstractImpressionTracker abstractImpressionTracker = feedSuggestedFriendsItemLayout.getViewableImpressionManager();
                if (abstractImpressionTracker != null) {
                    abstractImpressionTracker.onPageScroll(feedSuggestedFriendsItemLayout.getViewPager(), true);
                }
            }
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener
    public final void onPageSelected(int i) {
        // Runs on every selection, before the pager settles.
        this.layout.updateCurrentSuggestedFriend();
    }
}
