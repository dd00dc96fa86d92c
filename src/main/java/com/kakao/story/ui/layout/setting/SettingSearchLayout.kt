/*
 * Builds two checkbox rows for search visibility, one for the profile URI and one for public
 * articles, starting from the signed-in account's flags (unchecked when there is no account).
 * Clicks are routed by the row model's id. The URI row keeps its model and checkbox in fields and
 * sends a request only when the toggled value differs from the account, with the final check state
 * applied through setItemChecked. The article row flips its checkbox at once and then sends the
 * profile update.
 */
package com.kakao.story.ui.layout.setting

import android.view.View
import android.widget.CheckBox
import com.kakao.story.R
import com.kakao.story.data.model.SettingItemModel
import com.kakao.story.ui.activity.setting.SettingItemViewHolder
import com.kakao.story.ui.activity.setting.SettingSearchActivity
import com.kakao.story.ui.layout.BaseLayout
import account.AccountSession
import databinding.SettingBinding
import settings.ProfileUriUpdateCallback
import network.StoryRetrofit
import api.ProfileService

class SettingSearchLayout(activity: SettingSearchActivity) : BaseLayout<SettingBinding>(activity, SettingBinding.inflate(activity.layoutInflater)), View.OnClickListener {
    /**
     * checkBox and item hold the URI row between its click and setItemChecked; both stay null
     * until that row is first clicked, and until then setItemChecked changes nothing.
     */
    var checkBox: CheckBox? = null
    var item: SettingItemModel? = null
    var listener: ProfileUriListener? = null

    override fun hasObserver(): Boolean {
        return false
    }

    fun setItemChecked(checked: Boolean) {
        item?.isChecked = checked
        checkBox?.isChecked = checked
    }

    /**
     * Clears the container before adding, so calling it again rebuilds the rows instead of
     * duplicating them.
     */
    fun populateItems() {
        val items: MutableList<SettingItemModel> = ArrayList()
        var item = SettingItemModel()
        item.id = 0
        item.type = SettingItemModel.SettingItemType.CheckBox
        item.name = context.getString(R.string.title_for_searchable_profile_uri)
        item.summary = context.getString(R.string.desc_for_searchable_profile_uri)
        item.isChecked = AccountSession.getSession().account()?.isUriSearchable ?: false
        items.add(item)
        item = SettingItemModel()
        item.id = 1
        item.type = SettingItemModel.SettingItemType.CheckBox
        item.name = context.getString(R.string.title_for_searchable_public_article)
        item.summary = context.getString(R.string.desc_for_searchable_public_article)
        item.isChecked = AccountSession.getSession().account()?.isContentSearchable ?: false
        items.add(item)
        val container = binding.container
        container.removeAllViews()
        var holder: SettingItemViewHolder
        for (model in items) {
            holder = SettingItemViewHolder(context)
            holder.bind(model)
            // The model in the tag is how onClick finds the row's id and current state.
            holder.itemView.tag = model
            holder.itemView.setOnClickListener(this)
            container.addView(holder.itemView)
        }
    }

    override fun onClick(v: View) {
        val `object` = v.tag
        if (`object` is SettingItemModel) {
            val item = `object`
            val checkBox = v.findViewById<CheckBox>(R.id.checkbox)
            var checked = item.isChecked
            checked = !checked
            when (item.id) {
                0 -> {
                    val selectedItem = v.tag as SettingItemModel
                    this.item = selectedItem
                    val checkBox0 = v
                        .findViewById<CheckBox>(R.id.checkbox)
                    this.checkBox = checkBox0
                    val newChecked = !selectedItem.isChecked
                    // Compares against the account, not the row: e.g. an unchecked row with the
                    // account flag false gives checked true, which differs, so a request is sent;
                    // if the account already says true, the row is only set to true locally. With
                    // no account the left side is null, so a request is always sent.
                    if (AccountSession.getSession().account()?.isUriSearchable != checked) {
                        val profileService = StoryRetrofit.retrofit.create(ProfileService::class.java)
                        // The callback receives the requested value, this layout and the value the
                        // row should take.
                        profileService.updateUriSearchable(checked).enqueue(
                            ProfileUriCancelListener(
                                checked,
                                this, newChecked
                            )
                        )
                    } else {
                        setItemChecked(newChecked)
                    }
                }

                1 -> {
                    // Unlike the URI row, this row changes before any response arrives.
                    item.isChecked = checked
                    checkBox.isChecked = checked
                    val profileService: ProfileService = StoryRetrofit.retrofit.create(ProfileService::class.java)
                    profileService.updateProfile(
                        contentSearchable = checked
                    ).enqueue(
                        ProfileUriUpdateCallback(
                            checked,
                            this
                        )
                    )
                }
            }
        }
    }

    override fun registerEventBus() {}
    override fun unRegisterEventBus() {}
    interface ProfileUriListener {
        fun onCreateProfileUri()
    }
}
