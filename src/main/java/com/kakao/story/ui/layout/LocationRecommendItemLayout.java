/*
 * A BaseLayout subclass built with no activity, layout 0 and false. Its event-bus register and
 * unregister hooks do nothing, and it reports no observer.
 */
package com.kakao.story.ui.layout;

import android.app.Activity;

public class LocationRecommendItemLayout extends BaseLayout {

    protected LocationRecommendItemLayout() {
        super((Activity)null, 0, false);
    }

    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public boolean hasObserver() {
        return false;
    }
}
