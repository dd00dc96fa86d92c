/*
 * Keeps an aggregate celebration item in step with its ViewPager. When a page is selected, its
 * index becomes the current object of the layout's birthday activities model, and the like button
 * is then redrawn for the layout's current activity. Scroll-state and scroll-offset callbacks do
 * nothing.
 */
package app.feed.activity;

import androidx.viewpager.widget.ViewPager;

import com.kakao.story.data.model.ObjectsModel;
import com.kakao.story.ui.layout.main.feed.FeedAggregateCelebrateItemLayout;
import kotlin.jvm.internal.Intrinsics;

public final class AggregateCelebratePageListener implements ViewPager.OnPageChangeListener {
    public final FeedAggregateCelebrateItemLayout layout;

    public AggregateCelebratePageListener(FeedAggregateCelebrateItemLayout feedAggregateCelebrateItemLayout) {
        this.layout = feedAggregateCelebrateItemLayout;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        FeedAggregateCelebrateItemLayout feedAggregateCelebrateItemLayout = this.layout;
        ObjectsModel objectsModel = feedAggregateCelebrateItemLayout.birthdayActivitiesModel;
        // The model is a late-initialized property; a page change before it is assigned throws an
        // uninitialized-property exception instead of continuing with null.
        if (objectsModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("birthdayActivitiesModel");
            throw null;
        }
        // The page index is used directly as the object index, so selecting the third page sets
        // object 2.
        objectsModel.setCurrentObject(i);
        feedAggregateCelebrateItemLayout.updateLikeButton(feedAggregateCelebrateItemLayout.getCurrentActivity());
    }
}
