/*
 * Binds an ItemViewHolder's title, subtitle, bottom title and more icon, and loads its on and off
 * label strings. View lookups are optional and leave a field null when its id is absent from the
 * layout. unbind nulls the four views and the target, and throws if it is called again.
 */
package com.kakao.story.ui.setting.push

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.kakao.story.R

class `PushAlertSettingAdapter$ItemViewHolder_ViewBinding`(target: PushAlertSettingAdapter.ItemViewHolder, source: View) : Unbinder {
	var target: PushAlertSettingAdapter.ItemViewHolder? = null

	init {
		this.target = target
		target.title = Utils.findOptionalViewAsType(source, R.id.tv_alert_setting_title, "field \'title\'", TextView::class.java)
		target.subTitle = Utils.findOptionalViewAsType(source, R.id.tv_alert_setting_subtitle, "field \'subTitle\'", TextView::class.java)
		target.bottomTitle = Utils.findOptionalViewAsType(source, R.id.tv_alert_setting_bottom_title, "field \'bottomTitle\'", TextView::class.java)
		target.moreBtn = Utils.findOptionalViewAsType(source, R.id.iv_alert_setting_more, "field \'moreBtn\'", ImageView::class.java)
		// The strings are read once per holder from the resources of the row view's context;
		// unbind leaves them set because they are non-null fields.
		val res = source.context.resources
		target.onStr = res.getString(R.string.text_locked_on)
		target.offStr = res.getString(R.string.title_for_notification_mode_disabled)
	}

	override fun unbind() {
		val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
		this.target = null
		target.title = null
		target.subTitle = null
		target.bottomTitle = null
		target.moreBtn = null
	}
}
