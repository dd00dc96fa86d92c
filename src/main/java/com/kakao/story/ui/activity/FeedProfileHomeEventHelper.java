/*
 * Adapts FeedEventHelper to a profile-home activity. The activity supplies the Activity and starts
 * intents, while logging goes to a separately held LoggablePage. The factory sets that page to the
 * activity itself or to a page the caller passes in. Both fields are fixed at construction.
 */
package com.kakao.story.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.util.ActivityTransition;

import app.feed.ProfileActivityLoader;

public class FeedProfileHomeEventHelper<T> extends FeedEventHelper<ProfileActivityLoader> {

    private StoryBaseFragmentActivity activity;
    private LoggablePage storyPage;

    public FeedProfileHomeEventHelper(StoryBaseFragmentActivity activity, LoggablePage storyPage) {
        this.activity = activity;
        this.storyPage = storyPage;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public LoggablePage getStoryPage() {
        return storyPage;
    }

    @Override
    public void startActivity(Intent intent, ActivityTransition transition) {
        activity.startActivity(intent, transition);
    }

}
