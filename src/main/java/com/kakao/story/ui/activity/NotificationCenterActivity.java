/*
 * Shows the notification list, where the presenter loads the data into the layout and layout
 * events come back through the listener. The presenter is bound before its first refresh. System
 * push notifications are cleared on each resume and on each manual refresh, so the tray matches
 * the list being viewed. Taps open a profile or navigate to a content URL.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.kakao.story.data.model.NotificationItem;
import com.kakao.story.data.model.NotificationPresenter;
import com.kakao.story.push.PushManager;
import com.kakao.story.tracker.AnalyticsEvent;
import com.kakao.story.tracker.Tracker;
import com.kakao.story.ui.layout.NotificationCenterLayout;
import com.kakao.story.util.ActivityTransition;

public class NotificationCenterActivity extends BaseActivity implements NotificationCenterLayout.NotificationCenterListener {
	private NotificationCenterLayout notificationLayout;
	private NotificationPresenter notificationPresenter;
	public static Intent createIntent(Context context) {
		return new Intent(context, NotificationCenterActivity.class);
	}

	// activity

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layout
		notificationLayout = new NotificationCenterLayout(this);
		setContentView(notificationLayout.getView());
		// The listener is set after the view is attached, and before the presenter can deliver
		// data.
		notificationLayout.setListener(this);
		// model
		notificationPresenter = new NotificationPresenter();
		// bind comes before refresh so the first loaded data has a layout to fill.
		notificationPresenter.bind(notificationLayout);
		notificationPresenter.refresh();
	}

	@Override protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on first creation, so returning to the screen also clears
		// the tray.
		PushManager.getInstance().clearNotifications();
	}

	// listener
	@Override public final void onItemTapped(NotificationItem item) {
		Tracker.getInstance().track(AnalyticsEvent.EventCategory.NotificationEvent.TAP_PROFILE);
		startActivity(ProfileHomeActivity.createIntent(this, item.getProfileId()), ActivityTransition.DEFAULT);
	}

	@Override public final void onContentTapped(String url) {
		// Null or empty URLs are ignored with no tracking. Otherwise the URL is sent as the data
		// of the app's custom navigate action.
		if (!TextUtils.isEmpty(url)) {
			Tracker.getInstance().track(AnalyticsEvent.EventCategory.NotificationEvent.TAP_CONTENT);
			startActivity(new Intent("com.kakao.story.action.NAVIGATE", Uri.parse(url)), ActivityTransition.DEFAULT);
		}
	}

	@Override public final void onRefreshRequested() {
		notificationPresenter.refresh();
		PushManager.getInstance().clearNotifications();
	}
}
