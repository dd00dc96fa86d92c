/*
 * Keeps a time-hop activities model's current object equal to the selected ViewPager page, so page
 * index i becomes object index i. Scroll callbacks keep the empty defaults of
 * SimpleOnPageChangeListener.
 */
package app.feed.activity;

import androidx.viewpager.widget.ViewPager;

import com.kakao.story.data.model.TimeHopActivitiesModel;

public final class TimeHopPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final TimeHopActivitiesModel model;

    public TimeHopPageListener(TimeHopActivitiesModel timeHopActivitiesModel) {
        super();
        this.model = timeHopActivitiesModel;
    }

    @Override // androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener
    public final void onPageSelected(int i) {
        this.model.setCurrentObject(i);
    }
}
