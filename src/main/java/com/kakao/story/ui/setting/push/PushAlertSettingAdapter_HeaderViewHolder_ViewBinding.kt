/*
 * Points a HeaderViewHolder's title at the TextView in its row, and clears it on unbind. The
 * lookup is optional, so a layout without that id leaves title null. A second unbind throws
 * IllegalStateException because target has already been cleared.
 */
package com.kakao.story.ui.setting.push

import android.view.View
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.kakao.story.R

class `PushAlertSettingAdapter$HeaderViewHolder_ViewBinding`(target: PushAlertSettingAdapter.HeaderViewHolder, source: View) : Unbinder {
	var target: PushAlertSettingAdapter.HeaderViewHolder? = null

	init {
		this.target = target
		target.title = Utils.findOptionalViewAsType(source, R.id.tv_alert_setting_title, "field \'title\'", TextView::class.java)
	}

	override fun unbind() {
		val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
		this.target = null
		target.title = null
	}
}
