package com.kakao.story.ui.layout;

import android.app.Activity;

/**
 * Has no activity or binding. Every override here does nothing.
 */
public class SectionItemLayout extends BaseLayout<Object> {

    protected SectionItemLayout() {
        // Passes a null activity and a null binding to the base.
        super((Activity) null, (v1.a_2) null, (boolean) false);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus(){

    }

    @Override
    public final void unRegisterEventBus(){

    }

}
