package com.kakao.story.ui.widget;

import android.app.Activity;
import com.kakao.story.ui.log.LoggablePage;

/**
 * One-argument function that passes the Activity to the action only when it is a LoggablePage.
 * Other activities are skipped.
 */
public final class LogActivityConsumer extends km.l_2 implements jm.l_2 {
	public final jm.l_2<LoggablePage, xl.i_2> action;

	public LogActivityConsumer(jm.l_2<? super LoggablePage, xl.i_2> action) {
		super(1);
		this.action = (jm.l_2<LoggablePage, xl.i_2>) action;
	}

	@Override
	public final Object invoke(Object value) {
		Activity activity = (Activity) value;
		if (activity instanceof LoggablePage) {
			((jm.l_2) this.action).invoke(activity);
		}

		// Returns xl.i_2.a whether or not the action ran.
		return xl.i_2.a;
	}
}
