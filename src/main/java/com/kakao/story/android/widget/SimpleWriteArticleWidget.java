/*
 * Home-screen widget with a single write button. It reuses the parent provider's broadcast
 * handling but supplies its own smaller layout.
 */
package com.kakao.story.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.kakao.story.R;

public class SimpleWriteArticleWidget extends WriteArticleWidget {

	@Override
	public final void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] widgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.simple_write_article_widget);
		// The intent targets this class, whose inherited onReceive maps ACTION_WRITE_POST to the
		// writing screen.
		Intent intent = new Intent(context, SimpleWriteArticleWidget.class);
		intent.setAction("com.kakao.story.action.ACTION_WRITE_POST");
		remoteViews.setOnClickPendingIntent(R.id.iv_write_story,
				PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));

		final int N = widgetIds.length;

		for (int i = 0; i < N; i++) {
			// The same RemoteViews is pushed to every widget id in the batch.
			appWidgetManager.updateAppWidget(widgetIds[i], remoteViews);
		}
	}
}
