/*
 * Dispatches a click by the type fixed at construction, casting target to what that type expects.
 * Type 24 opens a popup menu, built from the feed hide-item menu resource, over a feature guide
 * layout. Taps on its items are routed through TimeHopMenuItemClickListener.
 */
package com.google.android.material.search;

import android.view.View;

import com.kakao.story.R;
import com.kakao.story.ui.NoopMenuCustomizer;
import com.kakao.story.ui.layout.main.feed.FeedFeatureGuideLayout;

import app.feed.activity.TimeHopMenuItemClickListener;

/**
 * Click hub: type picks what the click does with target.
 */
public final class SwitchClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SwitchClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 24: {
                // A feature guide's menu: the hide menu, handled as TimeHopMenuItemClickListener's
                // feature guide type (1).
                FeedFeatureGuideLayout layout = (FeedFeatureGuideLayout) this.target;
                // A fresh menu is built on each click, using the layout's context.
                NoopMenuCustomizer dialog = new NoopMenuCustomizer(layout.getContext(), R.menu.feed_hide_activity_item);
                // Set before show, so the first tap on an item is already handled.
                dialog.setOnItemClickListener(new TimeHopMenuItemClickListener(dialog, layout, 1));
                dialog.show();
                return;
            }
            default:
                // Other types throw on click, not at construction.
                throw new IllegalStateException("No click handler for type " + this.type);
        }
    }
}
