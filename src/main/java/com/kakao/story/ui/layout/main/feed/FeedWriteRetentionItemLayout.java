/*
 * Retention item layout whose constructor passes no activity and a zero layout id to the base
 * layout; it reports that it has an observer and leaves both event bus hooks empty.
 */
package com.kakao.story.ui.layout.main.feed;

import android.app.Activity;

import com.kakao.story.ui.layout.BaseLayout;

import app.story.shared.ui.retention.RetentionItemContract;

public final class FeedWriteRetentionItemLayout extends BaseLayout implements RetentionItemContract {

    protected FeedWriteRetentionItemLayout() {
        super((Activity) null, 0, false);
    }

    @Override
    public boolean hasObserver() {
        return true;
    }

    @Override
    public void onActivityDestroy() {
        throw null;
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {

    }
}
