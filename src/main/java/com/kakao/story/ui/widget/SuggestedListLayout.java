/*
 * Keeps a list of suggested items on a LinearLayout and declares callbacks for tag clicks, item
 * clicks and an empty list. The code here only stores and returns the list; it builds no views
 * from it.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kakao.story.data.model.BaseSuggestedObjectModel;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageMeta;

import java.util.List;

public class SuggestedListLayout extends LinearLayout {

    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * a change made through either one is seen by both.
     */
    public List<BaseSuggestedObjectModel> activities;

    public SuggestedListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each callback carries an action code and page meta along with its target.
     */
    public interface SuggestedActionListener {

        void onHashTagClick(String channel, String action, LogCodeResolver.ActionCode actionCode, PageMeta meta);

        void onSuggestedItemClick(String url, String scheme, String origin, LogCodeResolver.ActionCode storyGridClick, PageMeta meta);

        void onSuggestedEmpty(LogCodeResolver.ActionCode actionCode, PageMeta meta);
    }

    public List<BaseSuggestedObjectModel> getActivities() {
        return activities;
    }

    public void setSuggestedActivities(final List<BaseSuggestedObjectModel> activities) {
        this.activities = activities;
    }

}
