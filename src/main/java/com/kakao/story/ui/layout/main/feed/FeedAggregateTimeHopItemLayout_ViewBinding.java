/*
 * Butter Knife view binding for FeedAggregateTimeHopItemLayout. The constructor finds four
 * required views in source and assigns them to the target's fields, and unbind clears those fields
 * again.
 */
package com.kakao.story.ui.layout.main.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kakao.story.R;
import com.kakao.story.ui.widget.HeightAdjustViewPager;

public class FeedAggregateTimeHopItemLayout_ViewBinding implements Unbinder {
	private FeedAggregateTimeHopItemLayout target;

	public FeedAggregateTimeHopItemLayout_ViewBinding(FeedAggregateTimeHopItemLayout target, View source) {
		this.target = target;

		// Each lookup fails if the id is missing or the view has a different type, and the quoted
		// field name appears in the resulting error.
		target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu_when_aggregated_timehop, "field 'ivMenu'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_aggregated_timehop_title, "field 'tvTitle'", TextView.class);
		target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_aggregated_timehop_subtitle, "field 'tvSubTitle'", TextView.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_activity, "field 'viewPager'", HeightAdjustViewPager.class);
	}

	@Override
	public void unbind() {
		FeedAggregateTimeHopItemLayout target = this.target;
		// A second unbind throws. The target is cleared before its fields so the binding stops
		// holding the layout.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.ivMenu = null;
		target.tvTitle = null;
		target.tvSubTitle = null;
		target.viewPager = null;
	}
}
