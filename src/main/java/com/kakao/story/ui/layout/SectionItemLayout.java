/*
 * Base for section item layouts with no activity, binding or event-bus subscriptions; the
 * superclass is built with nulls and false.
 */
package com.kakao.story.ui.layout;

import android.app.Activity;

import androidx.viewbinding.ViewBinding;

public class SectionItemLayout extends BaseLayout<Object> {

    protected SectionItemLayout() {
        super((Activity) null, (ViewBinding) null, (boolean) false);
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
