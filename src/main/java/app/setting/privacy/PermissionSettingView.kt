/*
 * Builds the privacy settings screen from a SettingsActivityModel and sends each checkbox toggle
 * to the profile settings API. bindPermissionSettings first copies the model's three flags into
 * UserSettingPreference. It then reads them back to build one comment row and two share rows under
 * two group headers. createItemView tags each row with its model and routes its clicks to onClick,
 * which flips the model and the on-screen checkbox before the request goes out and hands the
 * outcome to a per-item callback that holds this view.
 */
package app.setting.privacy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import app.api3.ProfileApi
import com.kakao.story.R
import com.kakao.story.data.model.SettingItemModel
import com.kakao.story.data.model.SettingsActivityModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.ui.activity.setting.SettingItemViewHolder
import app.ui.binding.SettingWritingBinding
import app.feed.ui.BaseLayout
import app.feed.ui.CustomToastView
import app.api2.StoryApi

class PermissionSettingView(context: Context, viewBinding: SettingWritingBinding) : BaseLayout<SettingWritingBinding>(context, viewBinding), View.OnClickListener {

    override fun registerEventBus() {}

    override fun unRegisterEventBus() {}

    override fun hasObserver() = false

    /**
     * Rows without a SettingItemModel tag are ignored; createItemView sets that tag, so only rows
     * built there reach the API calls below.
     */
    override fun onClick(view: View) {
        val tag = view.tag
        val item = if (tag is SettingItemModel) tag else null
        item ?: return

        val checkBox = view.findViewById<CheckBox>(R.id.checkbox)
        // checked keeps the state from before the click because item 0 sends it, while items 1 and
        // 2 send newState.
        val checked = item.isChecked
        val newState = !checked
        item.isChecked = newState
        checkBox.isChecked = newState

        // The id picks a single argument of updateProfileSettings and every other argument stays
        // null. Item 2 fills the third slot and item 1 the fourth. For example, ticking the
        // friends share row from false to true sends true in the fourth slot and gives
        // AllowShareFriendsCallback true. Ids other than 0, 1 and 2 only flip the checkbox
        // locally.
        when (item.id) {
            0 -> {
                // The item means "friends only", so the previous state is the new comment-all-writable value
                StoryApi.apiRetrofit.create(ProfileApi::class.java)
                        .updateProfileSettings(null, checked, null, null, null, null, null, null, null, null, null, null, null, null)
                        .enqueue(AllowCommentWritableCallback(this, checked))
            }
            1 -> {
                StoryApi.apiRetrofit.create(ProfileApi::class.java)
                        .updateProfileSettings(null, null, null, newState, null, null, null, null, null, null, null, null, null, null)
                        .enqueue(AllowShareFriendsCallback(this, newState))
            }
            2 -> {
                StoryApi.apiRetrofit.create(ProfileApi::class.java)
                        .updateProfileSettings(null, null, newState, null, null, null, null, null, null, null, null, null, null, null)
                        .enqueue(AllowSharePublicCallback(this, newState))
            }
        }
    }

    /**
     * The tag set here is what onClick reads back, so a row built without it would ignore clicks.
     */
    fun createItemView(item: SettingItemModel) = SettingItemViewHolder(context).apply {
        bind(item)
        itemView.tag = item
        itemView.setOnClickListener(this@PermissionSettingView)
    }

    /**
     * Clearing first lets this run again without stacking duplicate rows.
     */
    fun bindPermissionSettings(model: SettingsActivityModel) {
        binding.innerLayout.removeAllViews()

        // The model values are stored before the rows are built because each row takes its initial
        // checkbox state from this same preference object.
        val preferences = UserSettingPreference.getInstance2()
        preferences.putBoolean("comment_all_writable", model.commentAllWritable)
        preferences.putBoolean("allow_share_for_permission_friends", model.sharableForFriend)
        preferences.putBoolean("allow_share_for_permission_public", model.sharableForPublic)

        val headerView = LayoutInflater.from(context).inflate(R.layout.setting_group_header, binding.innerLayout, false)
        headerView.findViewById<TextView>(R.id.title).setText(R.string.comment_permission_setting)
        binding.innerLayout.addView(headerView)

        val commentItem = SettingItemModel().apply {
            // The id must match a branch in onClick, which chooses the API argument from it.
            id = 0
            type = SettingItemModel.SettingItemType.CheckBox
            name = context.getString(R.string.title_for_config_allow_comment_friends_only)
            // The row is worded as friends only, so it shows the inverse of the stored flag:
            // commentAllWritable true gives an unchecked box.
            isChecked = !preferences.isCommentAllWritable
            summary = context.getString(R.string.message_for_disallow_comment_all_writable)
        }
        binding.innerLayout.addView(createItemView(commentItem).itemView)

        val headerView2 = LayoutInflater.from(context).inflate(R.layout.setting_group_header, null)
        headerView2.findViewById<TextView>(R.id.title).setText(R.string.share_permission_setting)
        binding.innerLayout.addView(headerView2)

        val shareFriendsItem = SettingItemModel().apply {
            id = 1
            type = SettingItemModel.SettingItemType.CheckBox
            name = context.getString(R.string.title_for_config_allow_share_for_permission_friends)
            isChecked = preferences.isAllowShareForFriends
            summary = context.getString(R.string.message_for_allow_share)
        }
        binding.innerLayout.addView(createItemView(shareFriendsItem).itemView)

        val sharePublicItem = SettingItemModel().apply {
            id = 2
            type = SettingItemModel.SettingItemType.CheckBox
            name = context.getString(R.string.allow_to_share_for_public)
            isChecked = preferences.isAllowShareForPublic
            summary = context.getString(R.string.allow_to_share_for_public_description)
        }
        binding.innerLayout.addView(createItemView(sharePublicItem).itemView)
    }

    /**
     * Shows a short toast with the given message text and 0 passed as the icon resource.
     */
    fun showMessageDialog(messageId: Int) {
        CustomToastView(context).also {
            it.setIconResource(0)
            it.setNoticeText(messageId)
        }.showToast(Toast.LENGTH_SHORT)
    }
}
