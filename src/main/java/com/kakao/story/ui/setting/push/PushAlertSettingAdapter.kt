/*
 * Shows push-alert settings in a RecyclerView, picking one of five holder classes from each item's
 * viewType, which is also the layout resource inflated for that row. Each holder gets its views
 * through ButterKnife when it is built, and bind() then copies the item's title, texts and checked
 * state into them. Most rows grey themselves out when the global notification-alert preference is
 * off. Taps leave through two paths: detail, switch and time taps go to the optional
 * actionListener, and select rows pass the whole list and the position to the constructor's
 * itemClickListener.
 */
package com.kakao.story.ui.setting.push

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.common.view.util.accessibility.AccessibilityUtils
import app.main.feature.data.preference.AppPreferences
import app.main.feature.ui.list.adapter.AdapterModel
import app.main.feature.ui.list.adapter.BaseRecyclerAdapter
import app.main.feature.ui.setting.push.PushAlertItem

import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife

import com.kakao.story.R

class PushAlertSettingAdapter(context: Context, val items: List<PushAlertItem>, val itemClickListener: OnPushSettingItemClickListener) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context, false, false) {

	interface OnPushSettingItemClickListener {
		fun onPushSettingItemClick(items: List<PushAlertItem>, position: Int)
	}

	interface OnItemActionListener {
		fun onSettingSwitchChanged(item: PushAlertItem)
		fun onSettingDetailRequested(item: PushAlertItem)
	}

	/**
	 * Null until a caller assigns it; while it is null, taps on item, check and time rows do
	 * nothing.
	 */
	var actionListener: OnItemActionListener? = null

	override fun setData(data: AdapterModel?) {
	}

	override fun getContentItemCount(): Int {
		return items.size
	}

	/**
	 * The item's viewType is a layout resource id, so it is both the type key here and the layout
	 * that onCreateContentViewHolder inflates.
	 */
	override fun getContentItemViewType(position: Int): Int {
		return items[position].viewType
	}

	override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		// An unknown layout id is still inflated and bound as an ItemViewHolder, so any of
		// ItemViewHolder's ids missing from that layout leave those fields null.
		return when (viewType) {
			// Inflating with a null root drops the layout's own root layout params, which is why
			// every holder sets full-width, wrap-height RecyclerView.LayoutParams in its init;
			// header and description layouts share one holder.
			R.layout.alert_setting_adapter_header, R.layout.alert_setting_adapter_desc -> HeaderViewHolder(inflater.inflate(viewType, null))
			R.layout.alert_setting_adapter_item -> ItemViewHolder(inflater.inflate(viewType, null))
			R.layout.alert_setting_adapter_check_item -> CheckItemViewHolder(inflater.inflate(viewType, null))
			R.layout.alert_setting_adapter_select_item -> SelectItemViewHolder(inflater.inflate(viewType, null))
			R.layout.alert_setting_adapter_time_item -> TimeViewHolder(inflater.inflate(viewType, null))
			else -> ItemViewHolder(inflater.inflate(viewType, null))
		}
	}

	override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, position: Int, viewType: Int) {
		// Every holder created above extends BaseViewHolder, so the cast below holds for any of
		// them; a null holder is skipped.
		if (holder == null) {
			return
		}
		(holder as BaseViewHolder).bind(items[position])
	}

	inner class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
		@BindView(R.id.tv_alert_setting_bottom_title)
		@JvmField
		var bottomTitle: TextView? = null
		@BindView(R.id.tv_alert_setting_subtitle)
		@JvmField
		var subTitle: TextView? = null
		@BindView(R.id.tv_alert_setting_title)
		@JvmField
		var title: TextView? = null
		@BindView(R.id.iv_alert_setting_more)
		@JvmField
		var moreBtn: ImageView? = null
		@BindString(R.string.text_locked_on)
		lateinit var onStr: String
		@BindString(R.string.title_for_notification_mode_disabled)
		lateinit var offStr: String

		init {
			itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			// layoutPosition is read at tap time, so the lookup follows the row's current place
			// rather than the place it had when bound.
			itemView.setOnClickListener { actionListener?.onSettingDetailRequested(items[layoutPosition]) }
		}

		override fun bind(data: PushAlertItem) {
			title?.text = data.title

			if (data.bottomTitle != null) {
				bottomTitle?.visibility = View.VISIBLE
				bottomTitle?.text = data.bottomTitle
			} else {
				bottomTitle?.visibility = View.GONE
			}

			// subText, when present, replaces the on/off label: checked=true with subText null
			// shows onStr and marks subTitle selected, while checked=false with a subText shows
			// that subText and leaves subTitle unselected.
			val checked = data.checked
			val stateText: String = if (checked) onStr else offStr
			subTitle?.isSelected = checked
			subTitle?.visibility = View.VISIBLE
			moreBtn?.visibility = View.VISIBLE

			subTitle?.text = data.subText ?: stateText

			// With the alert preference off, the texts are disabled and the more icon drops to 0.4
			// alpha, but the row's click listener still fires.
			val isNotiAlertOn = AppPreferences.getInstance().isNotiAlertOn

			title?.isEnabled = isNotiAlertOn
			bottomTitle?.isEnabled = isNotiAlertOn
			subTitle?.isEnabled = isNotiAlertOn
			moreBtn?.alpha = if (isNotiAlertOn) 1.0f else 0.4f

			AccessibilityUtils.setDefaultAccessibility(itemView)
		}
	}

	/**
	 * Title-only row with no click handling, used for both the header and the description layouts.
	 */
	inner class HeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {
		@BindView(R.id.tv_alert_setting_title)
		@JvmField
		var title: TextView? = null

		init {
			itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		}

		override fun bind(data: PushAlertItem) {
			title?.text = data.title
			title?.isEnabled = AppPreferences.getInstance().isNotiAlertOn
			AccessibilityUtils.setDefaultAccessibility(itemView)
		}
	}

	inner class CheckItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
		@BindView(R.id.tv_alert_setting_title)
		@JvmField
		var title: TextView? = null
		@BindView(R.id.tv_alert_setting_bottom_title)
		@JvmField
		var bottomTitle: TextView? = null
		@BindView(R.id.iv_alert_setting_notify)
		@JvmField
		var notiCheck: ImageView? = null

		init {
			itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			// The item is handed to onSettingSwitchChanged; the holder does not flip checked
			// itself, so the icon only changes when the item is bound again.
			itemView.setOnClickListener { actionListener?.onSettingSwitchChanged(items[layoutPosition]) }
		}

		override fun bind(data: PushAlertItem) {
			title?.text = data.title
			if (data.bottomTitle != null) {
				bottomTitle?.visibility = View.VISIBLE
				bottomTitle?.text = data.bottomTitle
			} else {
				bottomTitle?.visibility = View.GONE
			}

			notiCheck?.isSelected = data.checked
			AccessibilityUtils.setCheckableAccessibility(itemView, true, data.checked, 1)
		}
	}

	inner class SelectItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
		@BindView(R.id.tv_alert_setting_title)
		@JvmField
		var title: TextView? = null
		@BindView(R.id.iv_alert_setting_notify)
		@JvmField
		var notiCheck: ImageView? = null

		init {
			itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
			itemView.setOnClickListener {
				// Unlike the other rows, this goes to the required constructor listener and passes
				// the full list with the position instead of a single item.
				itemClickListener.onPushSettingItemClick(items, layoutPosition)
			}
		}

		override fun bind(data: PushAlertItem) {
			title?.text = data.title
			notiCheck?.isSelected = data.checked
			AccessibilityUtils.setCheckableAccessibility(itemView, true, data.checked, 2)
		}
	}

	inner class TimeViewHolder(itemView: View) : BaseViewHolder(itemView) {
		@BindView(R.id.tv_alert_setting_push_time_from_value)
		@JvmField
		var fromTime: TextView? = null
		@BindView(R.id.ll_alert_setting_push_time_from_layout)
		@JvmField
		var fromLayout: View? = null
		@BindView(R.id.ll_alert_setting_push_time_to_layout)
		@JvmField
		var toLayout: View? = null
		@BindView(R.id.tv_alert_setting_push_time_to_value)
		@JvmField
		var toTime: TextView? = null

		init {
			// ButterKnife.bind in BaseViewHolder's init runs before this block, so the text views
			// are already bound when they are marked selected here.
			toTime?.isSelected = true
			fromTime?.isSelected = true
			itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		}

		override fun bind(data: PushAlertItem) {
			// The start value comes from title and the end value from subText.
			fromTime?.text = data.title
			toTime?.text = data.subText

			val on = AppPreferences.getInstance().isInnerNotiOn(context)
			val tmodeOn = AppPreferences.getInstance().isNotiAlertOn

			// Both times are enabled only when the inner-notification and alert preferences are
			// both on; if either is off, both are greyed.
			fromTime?.isEnabled = tmodeOn && on
			toTime?.isEnabled = tmodeOn && on

			// Listeners are reset on every bind so the lambdas capture the item now shown; both
			// halves request the same detail.
			fromLayout?.setOnClickListener { actionListener?.onSettingDetailRequested(data) }
			toLayout?.setOnClickListener { actionListener?.onSettingDetailRequested(data) }
			AccessibilityUtils.setDefaultAccessibility(itemView)
		}
	}

	abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		init {
			// Binding in the base init fills the subclass's annotated fields before any subclass
			// init block runs.
			ButterKnife.bind(this, itemView)
		}

		abstract fun bind(data: PushAlertItem)
	}
}
