/*
 * Builds the writing settings screen in code: a comment-permission checkbox and two
 * share-permission checkboxes under group headers in the binding's container. bindSettings saves
 * the flags from a SettingsActivityModel to Preferences, then creates a SettingItemViewHolder for
 * each item, tagging each row with its SettingItemModel. A click flips the model and its checkbox,
 * then enqueues a ProfileService.updateProfileSettings call handled by a callback that receives
 * this layout and the new value. showToast shows a short message from a string resource.
 */
package com.kakao.story.ui.layout.setting

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.kakao.story.R
import com.kakao.story.data.model.SettingItemModel
import com.kakao.story.data.model.SettingsActivityModel
import com.kakao.story.data.preferences.Preferences
import com.kakao.story.ui.activity.setting.SettingItemViewHolder
import com.kakao.story.ui.activity.setting.SettingWrittingActivity
import com.kakao.story.ui.layout.BaseLayout
import com.kakao.story.ui.layout.CustomToastLayout
import databinding.SettingBinding
import ig.CommentPermissionCallback
import ig.ShareFriendsCallback
import ig.SharePublicCallback
import ve.StoryRetrofit
import we.ProfileService

class SettingWrittingLayout(activity: SettingWrittingActivity) : BaseLayout<SettingBinding>(activity, SettingBinding.inflate(activity.layoutInflater)), View.OnClickListener {

    override fun registerEventBus() {

    }

    override fun unRegisterEventBus() {

    }

    /**
     * Rows are matched by their tag, and a view whose tag is not a SettingItemModel is ignored.
     * The model and checkbox change before the request is sent, so the screen shows the new value
     * without waiting for the server.
     */
    override fun onClick(v: View) {
        val tag = v.tag
        val model = if (tag is SettingItemModel) tag else null
        if (null != model) {
            val checkBox = v.findViewById<View>(R.id.checkbox) as CheckBox
            val isChecked = !model.isChecked
            model.isChecked = isChecked
            checkBox.isChecked = isChecked
            // Ids 0 to 2 are the ones bindSettings assigns; any other id flips only the checkbox.
            when (model.id) {
                // the checkbox means "friends only", so "all writable" is its inverse
                0 -> commentAllowWriting(!isChecked)
                1 -> shareAllowFriends(isChecked)
                2 -> shareAllowPublic(isChecked)
            }
        }
    }

    private fun commentAllowWriting(isChecked: Boolean) {
        // 댓글 권한 설정 API 실행
        val profileService = StoryRetrofit.retrofit.create(ProfileService::class.java)
        // The value goes in the second argument and the first stays null. For example, checking
        // the friends-only box passes false here.
        val call = profileService.updateProfileSettings(null, isChecked)
        call.enqueue(CommentPermissionCallback(this, isChecked))
    }

    private fun shareAllowFriends(isChecked: Boolean) {
        val profileService = StoryRetrofit.retrofit.create(ProfileService::class.java)
        // The flag goes in the fourth argument and the first three are null. shareAllowPublic uses
        // the third argument instead, so only the position decides which setting changes.
        val call = profileService.updateProfileSettings(null, null, null, isChecked)
        call.enqueue(ShareFriendsCallback(this, isChecked))
    }

    private fun shareAllowPublic(isChecked: Boolean) {
        val profileService = StoryRetrofit.retrofit.create(ProfileService::class.java)
        val call = profileService.updateProfileSettings(null, null, isChecked)
        call.enqueue(SharePublicCallback(this, isChecked))
    }

    override fun hasObserver(): Boolean = false

    fun bindSettings(settingsActivityModel: SettingsActivityModel) {
        // Clearing first lets bindSettings run again without duplicating headers and rows.
        binding.container.removeAllViews()
        val preference = Preferences.getInstance()
        // save settings in preference
        preference.putBoolean("comment_all_writable", settingsActivityModel.commentAllWritable)
        preference.putBoolean("allow_share_for_permission_friends", settingsActivityModel.sharableForFriend)
        preference.putBoolean("allow_share_for_permission_public", settingsActivityModel.sharableForPublic)
        var viewHolder: SettingItemViewHolder
        // Passing the container with attachToRoot false gives the header its layout params without
        // attaching it. The addView call below adds it.
        val view = LayoutInflater.from(context).inflate(R.layout.setting_group_header, binding.container, false)
        (view.findViewById<View>(R.id.title) as TextView).setText(R.string.comment_permission_setting)
        binding.container.addView(view)

        var settingItemModel = SettingItemModel().apply {
            id = 0
            type = SettingItemModel.SettingItemType.CheckBox
            name = context.getString(R.string.title_for_config_allow_comment_friends_only)
            // The value is inverted for display. A true isCommentAllWritable leaves the box
            // unchecked, and checking it later sends false through commentAllowWriting.
            isChecked = !preference.isCommentAllWritable
            summary = context.getString(R.string.message_for_disallow_comment_all_writable)
        }
        viewHolder = createItemViewHolder(settingItemModel)
        binding.container.addView(viewHolder.itemView)
        // This header is inflated without a parent, unlike the first one, so addView gives it
        // default layout params.
        val shareSettingHeaderView = LayoutInflater.from(context).inflate(R.layout.setting_group_header, null)
        (shareSettingHeaderView.findViewById<View>(R.id.title) as TextView).setText(R.string.share_permission_setting)
        binding.container.addView(shareSettingHeaderView)
        settingItemModel = SettingItemModel().apply {
            id = 1
            type = SettingItemModel.SettingItemType.CheckBox
            name = context.getString(R.string.title_for_config_allow_share_for_permission_friends)
            isChecked = preference.isAllowShareForPermissionFriends
            summary = context.getString(R.string.message_for_allow_share)
        }
        viewHolder = createItemViewHolder(settingItemModel)
        binding.container.addView(viewHolder.itemView)
        settingItemModel = SettingItemModel().apply {
            id = 2
            type = SettingItemModel.SettingItemType.CheckBox
            name = context.getString(R.string.allow_to_share_for_public)
            isChecked = preference.isAllowShareForPermissionPublic
            summary = context.getString(R.string.allow_to_share_for_public_description)
        }
        viewHolder = createItemViewHolder(settingItemModel)
        binding.container.addView(viewHolder.itemView)
    }

    /**
     * 뷰홀더 생성
     *
     * @param itemModel 아이템 모델
     * @return 뷰홀더
     */
    fun createItemViewHolder(itemModel: SettingItemModel): SettingItemViewHolder {
        val itemViewHolder = SettingItemViewHolder(context)
        itemViewHolder.bind(itemModel)
        // The tag carries the model to onClick, which reads and flips its isChecked on each click.
        itemViewHolder.itemView.tag = itemModel
        itemViewHolder.itemView.setOnClickListener(this)
        return itemViewHolder
    }

    /**
     * 공통된 방법으로 토스트 메시지를 화면에 출력
     *
     * @param message 메시지 ID
     */
    fun showToast(@StringRes message: Int) {
        // Each call builds a new CustomToastLayout from this layout's context, so no toast view is
        // shared between messages.
        val toastLayout = CustomToastLayout(context)
        toastLayout.setIcon(0)
        toastLayout.setMessageRes(message)
        toastLayout.showToast(Toast.LENGTH_SHORT)
    }
}
