/*
 * Shows two searchability checkboxes, one for the profile URI and one for public articles, and
 * sends each toggle to ProfileApi. bindItems builds both rows from the cached account flags and
 * tags each row view with its SettingItemModel. onClick reads that tag to pick a row by id. For
 * the profile URI row, the tapped item and its checkbox are kept in fields so that updateChecked
 * can later apply a value to them.
 */
package app.setting.privacy

import android.content.Context
import android.view.View
import android.widget.CheckBox
import androidx.viewbinding.ViewBinding
import app.api2.StoryApi
import app.api3.ProfileApi
import app.feed.ui.BaseLayout
import app.prefs.AccountPreference
import app.ui.binding.SettingWritingBinding
import com.kakao.story.R
import com.kakao.story.data.model.SettingItemModel
import com.kakao.story.ui.activity.setting.SettingItemViewHolder

internal class SearchableSettingView(context: Context, binding: SettingWritingBinding) : BaseLayout<SettingWritingBinding>(context, binding), View.OnClickListener {
    interface CreateProfileUriListener {
        fun onCreateProfileUri()
    }

    /**
     * Set only when row 0 is tapped; until then updateChecked changes nothing.
     */
    private var settingItem: SettingItemModel? = null
    private var checkBox: CheckBox? = null

    var listener: CreateProfileUriListener? = null

    fun updateChecked(checked: Boolean) {
        settingItem?.isChecked = checked
        if (null != checkBox) {
            checkBox!!.isChecked = checked
        }
    }

    fun bindItems() {
        // Rebuilt on each call. removeAllViews below drops the earlier rows, so repeated calls do
        // not duplicate them.
        val settingItems = ArrayList<SettingItemModel?>()

        // 스토리아이디 검색 설정
        var model = SettingItemModel()
        // onClick switches on ids 0 and 1. When the account or its flag is missing, the box starts
        // unchecked.
        model.id = 0
        model.type =
            SettingItemModel.SettingItemType.CheckBox
        model.name = context.getString(R.string.title_for_searchable_profile_uri)
        model.summary =
            context.getString(R.string.desc_for_searchable_profile_uri)

        model.isChecked =
            AccountPreference.getInstance().account?.isUriSearchable ?: false

        settingItems.add(model)


        // 게시물 검색 설정
        model = SettingItemModel()
        model.id = 1
        model.type =
            SettingItemModel.SettingItemType.CheckBox
        model.name = context.getString(R.string.title_for_searchable_public_article)
        model.summary =
            context.getString(R.string.desc_for_searchable_public_article)

        model.isChecked =
            AccountPreference.getInstance().account?.isContentSearchable ?: false
        settingItems.add(model)

        binding.innerLayout.removeAllViews()
        for (item in settingItems) {
            val viewHolder = SettingItemViewHolder(context)
            viewHolder.bind(item!!)
            viewHolder.itemView.tag = item
            viewHolder.itemView.setOnClickListener(this)
            binding.innerLayout.addView(viewHolder.itemView)
        }
    }

    override fun hasObserver(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        val tag = v.tag
        if (tag !is SettingItemModel) {
            return
        }

        val checkBox = v.findViewById<CheckBox>(R.id.checkbox)
        // currentChecked is the value the tap asks for, the inverse of the stored state.
        val currentChecked: Boolean = !tag.isChecked
        when (tag.id) {
            0 -> {
                settingItem = v.tag as SettingItemModel
                this.checkBox = v.findViewById<CheckBox?>(R.id.checkbox)

                val checked: Boolean = !settingItem!!.isChecked

                // If the account already holds the requested value, only the local item and box
                // flip and no request is sent. Here checked equals currentChecked, because
                // settingItem is this same tag object.
                if (AccountPreference.getInstance().account?.isUriSearchable == currentChecked) {
                    updateChecked(checked)
                } else {
                    callAllowProfileUriApi(currentChecked, checked)
                }
            }

            1 -> {
                // The article row flips its model and box before the request is sent, without
                // waiting for the response.
                tag.isChecked = currentChecked
                checkBox.isChecked = currentChecked
                // The requested value goes in the fifth argument position, and every other setting
                // is passed as null.
                StoryApi.apiRetrofit.create(ProfileApi::class.java).updateProfileSettings(
                    null, null, null, null, currentChecked, null, null, null, null, null, null, null, null, null
                ).enqueue(ContentSearchableCallback(currentChecked, this))
            }
        }
    }

    private fun callAllowProfileUriApi(updateChecked: Boolean, checked: Boolean) {
        val callback = AllowProfileUriCallback(
            updateChecked, this,
            checked
        )

        StoryApi.apiRetrofit.create(ProfileApi::class.java)
            .updateStoryIdSearchable(updateChecked)
            .enqueue(callback)
    }

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }
}
