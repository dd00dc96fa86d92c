/*
 * A ListView that installs its own scroll listener from both constructors and exposes a scroll
 * state, starting at idle, through getScrollState.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class StoryListView extends ListView {
    public int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    public OnScrollListener scrollListener;

    public StoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new StoryListScrollListener(this));
    }

    public StoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(new StoryListScrollListener(this));
    }

    public int getScrollState() {
        return scrollState;
    }

    /**
     * Stores the caller's listener in scrollListener instead of handing it to ListView, so the
     * listener installed by the constructors stays attached.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;

    }
}
