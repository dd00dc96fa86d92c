/*
 * Binds a TimeViewHolder's two clickable layouts and its two time text views. The layouts are
 * found with plain findViewById, while the text views go through the typed optional lookup. A
 * missing id yields null either way, which the holder's null-safe calls tolerate. unbind clears
 * all four fields and the target, and throws if it is repeated.
 */
package com.kakao.story.ui.setting.push

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.kakao.story.R

class `PushAlertSettingAdapter$TimeViewHolder_ViewBinding`(target: PushAlertSettingAdapter.TimeViewHolder, source: View) : Unbinder {
	var target: PushAlertSettingAdapter.TimeViewHolder? = null

	init {
		this.target = target
		target.fromLayout = source.findViewById(R.id.ll_alert_setting_push_time_from_layout)
		target.toLayout = source.findViewById(R.id.ll_alert_setting_push_time_to_layout)
		target.fromTime = Utils.findOptionalViewAsType(source, R.id.tv_alert_setting_push_time_from_value, "field \'fromTime\'", TextView::class.java)
		target.toTime = Utils.findOptionalViewAsType(source, R.id.tv_alert_setting_push_time_to_value, "field \'toTime\'", TextView::class.java)
	}

	override fun unbind() {
		val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
		this.target = null
		target.fromLayout = null
		target.toLayout = null
		target.fromTime = null
		target.toTime = null
	}
}
