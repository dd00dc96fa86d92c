package app.feed.activity;

import androidx.viewpager.widget.ViewPager;

import com.kakao.story.data.model.ThirdPartyActivitiesModel;

/**
 * Stores the selected page position, unchanged, as the model's current object.
 */
public final class ThirdPartyPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final ThirdPartyActivitiesModel model;

    public ThirdPartyPageListener(ThirdPartyActivitiesModel thirdPartyActivitiesModel) {
        super();
        this.model = thirdPartyActivitiesModel;
    }

    @Override // androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener
    public final void onPageSelected(int i) {
        this.model.setCurrentObject(i);
    }
}
