/*
 * Points a SelectItemViewHolder's title and check icon at the views in its row, and clears them on
 * unbind. Each optional lookup leaves its field null when the layout has no such id. Calling
 * unbind after target is cleared throws IllegalStateException.
 */
package com.kakao.story.ui.setting.push

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.kakao.story.R

class `PushAlertSettingAdapter$SelectItemViewHolder_ViewBinding`(target: PushAlertSettingAdapter.SelectItemViewHolder, source: View) : Unbinder {
	var target: PushAlertSettingAdapter.SelectItemViewHolder? = null

	init {
		this.target = target
		target.title = Utils.findOptionalViewAsType(source, R.id.tv_alert_setting_title, "field \'title\'", TextView::class.java)
		target.notiCheck = Utils.findOptionalViewAsType(source, R.id.iv_alert_setting_notify, "field \'notiCheck\'", ImageView::class.java)
	}

	override fun unbind() {
		val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
		this.target = null
		target.title = null
		target.notiCheck = null
	}
}
