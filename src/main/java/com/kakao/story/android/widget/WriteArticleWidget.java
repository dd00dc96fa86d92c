package com.kakao.story.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.kakao.story.R;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageLogger;

public class WriteArticleWidget extends AppWidgetProvider {

	/**
	 * Action given to every launched intent; the constructor sets it to Intent.ACTION_SEND.
	 */
	public final String sendAction;

	public WriteArticleWidget() {
		sendAction = Intent.ACTION_SEND;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Lets the framework route its standard widget broadcasts (update, delete, enable,
		// disable) to the callbacks below before the custom actions are checked.
		super.onReceive(context, intent);
		String action = intent.getAction();
		Intent newIntent = null;
		String sendAction = this.sendAction;
		LogCodeResolver.ActionCode actionCode = null;

		switch (action) {
			case "com.kakao.story.action.ACTION_WRITE_POST":
				newIntent = new Intent(sendAction, Uri.parse("kakaostory://writing"));
				actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_126);
				break;
			case "com.kakao.story.action.ACTION_WRITE_PHOTO":
				newIntent = new Intent(sendAction, Uri.parse("kakaostory://writing/media"));
				actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_316);
				break;
			case "com.kakao.story.action.ACTION_WRITE_CHECKIN":
				newIntent = new Intent(sendAction, Uri.parse("kakaostory://writing/checkin"));
				actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_129);
				break;
			case "com.kakao.story.action.ACTION_FEED":
				newIntent = new Intent(sendAction, Uri.parse("kakaostory://feeds"));
				actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_130);
				break;
		}

		// Runs for every broadcast received. For actions not matched above, such as the
		// framework's update broadcast, actionCode is still null here.
		PageLogger.logClick(LogCodeResolver.PageCode.PageCodeFactory.create(LogPageType.Common), actionCode);

		if (newIntent != null) {
			// Tags the launch as coming from the widget.
			newIntent.putExtra("from", "widget");
			// Needed because the context here is not an Activity, and starting an activity from a
			// non-Activity context requires a new task.
			newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(newIntent);
		}
	}

	@Override
	public final void onDeleted(Context context, int[] widgetIds) {
		super.onDeleted(context, widgetIds);
	}

	@Override
	public final void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public final void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
		// Overriding updateWidgets is how subclasses swap in their own layout.
		updateWidgets(context, appWidgetManager, widgetIds);
	}

	public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.write_article_widget);
		int flag = PendingIntent.FLAG_IMMUTABLE;

		Intent feedIntent = new Intent(context, WriteArticleWidget.class);
		feedIntent.setAction("com.kakao.story.action.ACTION_FEED");

		Intent writeIntent = new Intent(context, WriteArticleWidget.class);
		writeIntent.setAction("com.kakao.story.action.ACTION_WRITE_POST");

		Intent writePhotoIntent = new Intent(context, WriteArticleWidget.class);
		writePhotoIntent.setAction("com.kakao.story.action.ACTION_WRITE_PHOTO");

		Intent checkinIntent = new Intent(context, WriteArticleWidget.class);
		checkinIntent.setAction("com.kakao.story.action.ACTION_WRITE_CHECKIN");

		// All four use request code 0. They remain separate PendingIntents only because their
		// actions differ; giving two intents the same action would make them share one.
		PendingIntent feedPendingIntent = PendingIntent.getBroadcast(context, 0, feedIntent, flag);
		PendingIntent writePendingIntent = PendingIntent.getBroadcast(context, 0, writeIntent, flag);
		PendingIntent writePhotoPendingIntent = PendingIntent.getBroadcast(context, 0, writePhotoIntent, flag);
		PendingIntent checkinPendingIntent = PendingIntent.getBroadcast(context, 0, checkinIntent, flag);


		remoteViews.setOnClickPendingIntent(R.id.iv_logo, feedPendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.iv_write_story, writePendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.iv_write_photo, writePhotoPendingIntent);
		remoteViews.setOnClickPendingIntent(R.id.iv_write_checkin, checkinPendingIntent);

		final int N = widgetIds.length;

		for (int i = 0; i < N; i++) {
			appWidgetManager.updateAppWidget(widgetIds[i], remoteViews);
		}
	}
}
