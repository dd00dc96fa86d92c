/*
 * Lists the video playback choices the player supports, an automatic-play row and a high-quality
 * row, each showing the stored choice as its extra text. populateItems reads both options from
 * Preferences, records their ordinals in the index fields and rebuilds the container. A click on
 * either row opens a single-choice dialog built from an options adapter and a cancel listener,
 * both given this layout. The index fields and populateItems are public, so those adapters and
 * listeners can read the current choice and refresh the rows.
 */
package com.kakao.story.ui.layout.setting

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import com.kakao.story.R
import com.kakao.story.data.model.SettingItemModel
import com.kakao.story.data.preferences.Preferences
import com.kakao.story.media.VideoPlayer
import com.kakao.story.ui.activity.setting.SettingItemViewHolder
import com.kakao.story.ui.activity.setting.SettingVideoActivity
import com.kakao.story.ui.layout.BaseLayout
import com.kakao.story.util.DialogUtil
import databinding.SettingBinding
import settings.AutoModeCancelListener
import settings.AutoModeOptionsAdapter
import settings.HighModeCancelListener
import settings.HighModeOptionsAdapter

class SettingVideoLayout(activity: SettingVideoActivity) : BaseLayout<SettingBinding>(activity, SettingBinding.inflate(activity.layoutInflater)), View.OnClickListener {
    /**
     * Ordinal of the stored auto-play option, used to index autoModeLabels; updated only when auto
     * mode is supported.
     */
    var autoModeIndex = 0
    /**
     * Order must match the option enum's ordinals: 0 shows the always label, 1 the Wi-Fi label, 2
     * the none label, and an ordinal of 3 or more would throw when indexed.
     */
    val autoModeLabels = intArrayOf(
        R.string.title_for_video_play_auto_mode_setting_always,
        R.string.title_for_video_play_auto_mode_setting_wifi,
        R.string.title_for_video_play_auto_mode_setting_none)
    var highModeIndex = 0
    val highModeLabels = intArrayOf(
        R.string.title_for_video_play_high_mode_setting_always,
        R.string.title_for_video_play_high_mode_setting_wifi,
        R.string.title_for_video_play_high_mode_setting_none)
    /**
     * Start at -1 so the first populateItems always sees a difference; after each call they equal
     * the current index.
     */
    var lastAutoModeIndex = -1
    var lastHighModeIndex = -1
    override fun hasObserver(): Boolean {
        return false
    }

    fun populateItems() {
        val listener = this
        val items: MutableList<SettingItemModel> = ArrayList()
        val preferences = Preferences.instance()
        // A row is added only when the player supports that mode, so the list may hold two, one or
        // no rows; with none, the container ends up empty.
        if (VideoPlayer.isAutoModeSupported()) {
            autoModeIndex = preferences.autoModeOption().ordinal
            val autoModeItemModel = SettingItemModel()
            autoModeItemModel.id = 0
            autoModeItemModel.type = SettingItemModel.SettingItemType.Text
            autoModeItemModel.name = context.getString(R.string.title_for_video_play_auto_mode_setting_title)
            // E.g. a stored option with ordinal 1 shows the second, Wi-Fi, label.
            autoModeItemModel.extraInfo = context.getString(autoModeLabels[autoModeIndex])
            autoModeItemModel.summary = context.getString(R.string.title_for_video_play_auto_mode_setting_summary)
            items.add(autoModeItemModel)
            if (lastAutoModeIndex != autoModeIndex) {
                lastAutoModeIndex = autoModeIndex
            }
        }
        if (VideoPlayer.isHighModeSupported()) {
            highModeIndex = preferences.highModeOption().ordinal
            val highModeItemModel = SettingItemModel()
            // No summary is set for this row, unlike the auto-play row.
            highModeItemModel.id = 1
            highModeItemModel.type = SettingItemModel.SettingItemType.Text
            highModeItemModel.name = context.getString(R.string.title_for_video_play_high_mode_setting_title)
            highModeItemModel.extraInfo = context.getString(highModeLabels[highModeIndex])
            items.add(highModeItemModel)
            if (lastHighModeIndex != highModeIndex) {
                lastHighModeIndex = highModeIndex
            }
        }
        binding.container.removeAllViews()
        for (model in items) {
            val holder = SettingItemViewHolder(context)
            holder.bind(model)
            holder.itemView.tag = model
            // Tags carry the models so onClick can branch on their type and id.
            holder.itemView.setOnClickListener(listener)
            binding.container.addView(holder.itemView)
        }
    }

    override fun onClick(v: View) {
        val `object` = v.tag
        if (`object` is SettingItemModel) {
            val item = `object`
            if (item.type == SettingItemModel.SettingItemType.CheckBox) {
                val checkBox = v.findViewById<CheckBox>(R.id.checkbox)
                val checked = !item.isChecked
                item.isChecked = checked
                checkBox.isChecked = checked
                when (item.id) {
                    2 -> Preferences.instance().putBoolean("allow_video_play_audio", checked)
                    3 -> Preferences.instance().putBoolean("allow_video_play_3g", checked)
                    6 -> Preferences.instance().putBoolean("allow_video_play_scrolling", checked)
                }
            } else if (item.type == SettingItemModel.SettingItemType.Text) {
                // Text rows open a dialog instead of toggling in place; the ids match those
                // assigned in populateItems.
                when (item.id) {
                    0 -> {
                        // auto mode
                        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        // The cancel listener takes this layout first and 0 second.
                        val dialog: Dialog = DialogUtil.createDialog(context, R.string.title_for_video_play_auto_mode_setting_title, AutoModeOptionsAdapter(inflater, this), AutoModeCancelListener(this, 0))
                        dialog.show()
                    }

                    1 -> {
                        // high mode : 고화질 재생
                        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                        // Argument order is reversed from the auto-mode cancel listener: 0 comes
                        // first, then this layout.
                        val dialog: Dialog = DialogUtil.createDialog(context, R.string.title_for_video_play_high_mode_setting_title, HighModeOptionsAdapter(inflater, this), HighModeCancelListener(0, this))
                        dialog.show()
                    }
                }
            }
        }
    }

    override fun registerEventBus() {}
    override fun unRegisterEventBus() {}
}
