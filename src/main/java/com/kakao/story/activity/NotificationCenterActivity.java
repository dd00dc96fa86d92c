/*
 * Shows the notification list. The layout renders it, the controller loads data into the layout,
 * and this activity turns layout events into analytics events and navigation.
 */
package com.kakao.story.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.analytics.AnalyticsTracker;
import com.kakao.story.analytics.NotificationEvent;
import com.kakao.story.data.LikeProfileEvent;
import com.kakao.story.data.NotificationCenterController;
import com.kakao.story.layout.NotificationCenterLayout;
import com.kakao.story.layout.NotificationCenterListener;
import com.kakao.story.util.ActivityTransition;

public class NotificationCenterActivity extends BaseActivity implements
        NotificationCenterListener {

    private NotificationCenterLayout layout;
    private NotificationCenterController controller;

    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationCenterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layout = new NotificationCenterLayout(this);
        setContentView(layout.getView());

        layout.setListener(this);

        // The controller is given the layout before the first refresh. onRefresh later repeats the
        // same refresh.
        controller = new NotificationCenterController();
        controller.setLayout(layout);
        controller.refresh();
    }

    @Override
    public final void onProfileClick(LikeProfileEvent profile) {
        // The tap is tracked before navigation starts.
        AnalyticsTracker.getInstance().track(NotificationEvent.TAP_PROFILE);
        startActivityWithTransition(
                ProfileHomeActivity.createIntent(this, profile.getProfileId()),
                ActivityTransition.SLIDE_RIGHT);
    }

    @Override
    public final void onContentClick(String contentLink) {
        // An empty or null link is ignored and not tracked.
        if (TextUtils.isEmpty(contentLink)) {
            return;
        }
        AnalyticsTracker.getInstance().track(NotificationEvent.TAP_CONTENT);
        // Opens the link through the custom NAVIGATE action with the link as the data URI.
        // Whichever activity handles that action resolves it.
        Intent intent = new Intent("com.kakao.story.action.NAVIGATE",
                Uri.parse(contentLink));
        startActivityWithTransition(intent, ActivityTransition.SLIDE_RIGHT);
    }

    @Override
    public final void onRefresh() {
        controller.refresh();
    }
}
