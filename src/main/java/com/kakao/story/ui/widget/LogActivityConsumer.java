/*
 * Wraps an action on a LoggablePage as a one-argument Kotlin function over an Activity, and runs
 * the action only when that activity is a LoggablePage.
 */
package com.kakao.story.ui.widget;

import android.app.Activity;
import com.kakao.story.ui.log.LoggablePage;

import kotlin.Unit;

public final class LogActivityConsumer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
	public final kotlin.jvm.functions.Function1<LoggablePage, Unit> action;

	public LogActivityConsumer(kotlin.jvm.functions.Function1<? super LoggablePage, Unit> action) {
		super(1);
		this.action = (kotlin.jvm.functions.Function1<LoggablePage, Unit>) action;
	}

	@Override
	public final Object invoke(Object value) {
		// A non-Activity argument throws ClassCastException. A null argument passes the cast, then
		// fails the instanceof check, so the action is skipped.
		Activity activity = (Activity) value;
		if (activity instanceof LoggablePage) {
			((kotlin.jvm.functions.Function1) this.action).invoke(activity);
		}

		// Returns Unit.INSTANCE whether or not the action ran.
		return Unit.INSTANCE;
	}
}
