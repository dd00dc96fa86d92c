/*
 * Adapts FeedEventHelper to a fragment-hosted feed list: the one fragment is the log page,
 * supplies the host activity through getFragmentActivity(), and starts every intent itself, so all
 * three hooks route to the same object.
 */
package com.kakao.story.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.util.ActivityTransition;

import app.feed.ActivityFeedManager;

public class FeedListEventHelper<T> extends FeedEventHelper<ActivityFeedManager> {
    private BaseFragment fragment;

    public FeedListEventHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Activity getActivity() {
        return fragment.getFragmentActivity();
    }

    @Override
    public LoggablePage getStoryPage() {
        return fragment;
    }

    @Override
    public void startActivity(Intent intent, ActivityTransition transition) {
        fragment.startActivity(intent, transition);
    }

}
