/*
 * Contract for a screen that holds its page code and a navigator context.
 */
package com.kakao.story.ui.log;

import android.content.Context;

public interface LoggablePage {

	void setPageCode(LogCodeResolver.PageCode pageCode);
	LogCodeResolver.PageCode getPageCode();

	Context getNavigatorContext();

}
