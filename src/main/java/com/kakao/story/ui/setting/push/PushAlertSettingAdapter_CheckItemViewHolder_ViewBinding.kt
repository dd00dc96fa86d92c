/*
 * Points a CheckItemViewHolder's title, bottom title and check icon at the views in its row, and
 * clears them again on unbind. The lookups are optional, so an id missing from the layout leaves
 * that field null, and the holder handles this with null-safe calls. unbind works once; a second
 * call throws because target is already null.
 */
package com.kakao.story.ui.setting.push

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.kakao.story.R

class `PushAlertSettingAdapter$CheckItemViewHolder_ViewBinding`(target: PushAlertSettingAdapter.CheckItemViewHolder, source: View) : Unbinder {
	var target: PushAlertSettingAdapter.CheckItemViewHolder? = null

	init {
		this.target = target
		target.title = Utils.findOptionalViewAsType(source, R.id.tv_alert_setting_title, "field \'title\'", TextView::class.java)
		target.bottomTitle = Utils.findOptionalViewAsType(source, R.id.tv_alert_setting_bottom_title, "field \'bottomTitle\'", TextView::class.java)
		target.notiCheck = Utils.findOptionalViewAsType(source, R.id.iv_alert_setting_notify, "field \'notiCheck\'", ImageView::class.java)
	}

	override fun unbind() {
		val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
		this.target = null
		target.title = null
		target.bottomTitle = null
		target.notiCheck = null
	}
}
