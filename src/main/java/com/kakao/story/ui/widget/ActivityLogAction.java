/*
 * A singleton one-argument function that logs a click on the loggable page it receives.
 * FriendButtonPresenter passes it to runOnLogActivity when it accepts a received friend request.
 */
package com.kakao.story.ui.widget;

import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityLogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
	public static final ActivityLogAction INSTANCE = new ActivityLogAction(1);

	public ActivityLogAction(int arity) {
		super(arity);
	}

	@Override
	public Object invoke(Object obj) {
		LoggablePage page = (LoggablePage) obj;
		Intrinsics.checkNotNullParameter(page, "it");
		PageMeta meta = new PageMeta();
		// Tags the click with "fs" set to "a", where the send and cancel paths use "i" and "c".
		meta.put("fs", "a");
		LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.ActionCodeFactory.create(ClickLogAction._CO_A_175);
		PageLogger.logPageClickDefaults(page, actionCode, meta, 8);
		return Unit.INSTANCE;
	}
}
