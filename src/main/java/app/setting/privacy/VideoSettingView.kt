/*
 * Shows video playback settings as rows in innerLayout. Text rows open choice dialogs for auto
 * play mode and quality mode, and checkbox toggles are saved straight to UserSettingPreference.
 * renderItems reads the current modes from preferences and adds each text row only when
 * VideoMediaPlayer reports support. It then rebuilds the layout with every row tagged by its model
 * and clicked through onClick, which dispatches first on row type and then on id.
 */
package app.setting.privacy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import com.kakao.story.R
import com.kakao.story.data.model.SettingItemModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.media.VideoMediaPlayer
import com.kakao.story.ui.activity.setting.SettingItemViewHolder
import com.kakao.story.ui.activity.setting.SettingVideoActivity
import com.kakao.story.util.DialogUtils
import app.ui.binding.SettingWritingBinding
import dialog.ItemSelectListener
import app.feed.ui.BaseLayout

class VideoSettingView(activity: SettingVideoActivity) : BaseLayout<SettingWritingBinding>(activity, SettingWritingBinding.inflate(activity.layoutInflater)), View.OnClickListener {

    /**
     * autoModeValue holds the ordinal of the stored auto mode and indexes autoModeTitles; ordinal
     * 1, for example, shows the second title. The last values start at -1 until the first render.
     */
    var autoModeValue = 0
    var lastAutoModeValue = -1
    val autoModeTitles = intArrayOf(R.string.title_for_video_play_auto_mode_setting_always, R.string.title_for_video_play_auto_mode_setting_wifi, R.string.title_for_video_play_auto_mode_setting_none)
    var highModeValue = 0
    var lastHighModeValue = -1
    val highModeTitles = intArrayOf(R.string.title_for_video_play_high_mode_setting_always, R.string.title_for_video_play_high_mode_setting_wifi, R.string.title_for_video_play_high_mode_setting_none)

    override fun onClick(view: View) {
        val tag = view.tag
        val item = if (tag is SettingItemModel) tag else null
        item ?: return
        // Checkbox rows persist at once: ids 2, 3 and 6 map to their own preference keys, and any
        // other id only changes the box on screen.
        if (item.type == SettingItemModel.SettingItemType.CheckBox) {
            val checkBox = view.findViewById<CheckBox>(R.id.checkbox)
            val newState = !item.isChecked
            item.isChecked = newState
            checkBox.isChecked = newState

            when (item.id) {
                2 -> UserSettingPreference.getInstance2().putBoolean("allow_video_play_audio", newState)
                3 -> UserSettingPreference.getInstance2().putBoolean("allow_video_play_3g", newState)
                6 -> UserSettingPreference.getInstance2().putBoolean("allow_video_play_scrolling", newState)
            }
        } else if (item.type == SettingItemModel.SettingItemType.Text) {
            when (item.id) {
                0 -> {
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    DialogUtils.createAdapterDialog(context, R.string.title_for_video_play_auto_mode_setting_title,
                            VideoPlayModeAdapter(inflater, this),
                            ItemSelectListener(2, this)).show()
                }
                1 -> {
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    DialogUtils.createAdapterDialog(context, R.string.title_for_video_play_high_mode_setting_title,
                            VideoQualityAdapter(inflater, this),
                            VideoPlayModeDialogListener(this)).show()
                }
            }
        }
    }

    override fun registerEventBus() {}

    override fun unRegisterEventBus() {}

    override fun hasObserver() = false

    fun renderItems() {
        val items = arrayListOf<SettingItemModel>()
        val preferences = UserSettingPreference.getInstance2()

        // The auto mode row is added only when isMediaMethodAllowed returns true; otherwise
        // autoModeValue keeps whatever value it held before.
        if (VideoMediaPlayer.isMediaMethodAllowed()) {
            autoModeValue = preferences.getVideoPlayAutoMode().ordinal
            items.add(SettingItemModel().apply {
                id = 0
                type = SettingItemModel.SettingItemType.Text
                name = context.getString(R.string.title_for_video_play_auto_mode_setting_title)
                // The stored mode's ordinal must be 0, 1 or 2, because a larger ordinal would
                // throw ArrayIndexOutOfBoundsException on this three-entry array.
                extraInfo = context.getString(autoModeTitles[autoModeValue])
                summary = context.getString(R.string.title_for_video_play_auto_mode_setting_summary)
            })
            if (lastAutoModeValue != autoModeValue) {
                lastAutoModeValue = autoModeValue
            }
        }

        // The quality row depends only on isCamcorderProfileAvailable, so either row can appear
        // without the other, or neither.
        if (VideoMediaPlayer.isCamcorderProfileAvailable()) {
            highModeValue = preferences.videoPlayHighMode.ordinal
            items.add(SettingItemModel().apply {
                id = 1
                type = SettingItemModel.SettingItemType.Text
                name = context.getString(R.string.title_for_video_play_high_mode_setting_title)
                extraInfo = context.getString(highModeTitles[highModeValue])
            })
            if (lastHighModeValue != highModeValue) {
                lastHighModeValue = highModeValue
            }
        }

        // Old rows are removed only after the new list is built. Because every call rebuilds all
        // rows, calling this again after a mode is saved refreshes the extraInfo text.
        binding.innerLayout.removeAllViews()
        items.forEach {
            val holder = SettingItemViewHolder(context)
            holder.bind(it)
            holder.itemView.tag = it
            holder.itemView.setOnClickListener(this)
            binding.innerLayout.addView(holder.itemView)
        }
    }
}
