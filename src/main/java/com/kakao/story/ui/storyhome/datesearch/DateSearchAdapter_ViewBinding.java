/*
 * Copies the monthly title height dimension, in pixels, from the source view's resources into the
 * adapter when constructed. unbind has nothing to release because no view references are kept.
 */
package com.kakao.story.ui.storyhome.datesearch;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.kakao.story.R;

public class DateSearchAdapter_ViewBinding implements Unbinder {
	@Deprecated
	public DateSearchAdapter_ViewBinding(DateSearchAdapter adapter, View source) {
		Context context = source.getContext();
		Resources res = context.getResources();
		adapter.HEIGHT_MONTHLY_TITLE = res.getDimensionPixelSize(R.dimen.date_search_monthly_title_height);
	}

	@Override
	public void unbind() {

	}
}
