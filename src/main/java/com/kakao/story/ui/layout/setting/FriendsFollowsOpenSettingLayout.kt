/*
 * Shows three selectable visibility rows whose tags carry OpenOption ALL, FRIENDS and MUTUAL. An
 * integer option type picks both the description text and the stored setting the rows start from.
 * The constructor tags and wires the rows, sets the description, then calls applySavedOption,
 * which reads the current value and hands it to selectOption. A click marks the tapped row,
 * reports the option's string value through listener and reselects by tag. Every change of a row's
 * selected state also goes through updateContentDescription, so its spoken label stays in step.
 */
package com.kakao.story.ui.layout.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kakao.story.R
import com.kakao.story.data.preferences.Preferences
import com.kakao.story.data.preferences.Preferences.OpenOption
import com.kakao.story.ui.activity.setting.FriendsFollowsOpenSettingActivity
import com.kakao.story.ui.layout.BaseLayout
import account.AccountSession
import databinding.FriendsFollowsOpenSettingBinding

class FriendsFollowsOpenSettingLayout(activity: FriendsFollowsOpenSettingActivity, optionType: Int) : BaseLayout<FriendsFollowsOpenSettingBinding>(activity, FriendsFollowsOpenSettingBinding.inflate(LayoutInflater.from(activity))), View.OnClickListener {
    /**
     * Optional; when it is null a click still moves the selection, but no change is reported.
     */
    var listener: OpenOptionListener? = null
    /**
     * Same order as the tags set below; selectOption and onClick both walk this array and cast
     * each element to ViewGroup, so every entry must be one.
     */
    val optionViews: Array<View>
    val optionType: Int

    init {
        this.optionType = optionType
        binding.rlOpenToAll.tag = OpenOption.ALL
        binding.rlOpenToFriends.tag = OpenOption.FRIENDS
        binding.rlNotOpen.tag = OpenOption.MUTUAL
        optionViews = arrayOf(binding.rlOpenToAll, binding.rlOpenToFriends, binding.rlNotOpen)
        binding.rlOpenToAll.setOnClickListener(this)
        binding.rlOpenToFriends.setOnClickListener(this)
        binding.rlNotOpen.setOnClickListener(this)
        // description text shown below the options, chosen by option type
        val descContentId: Int
        descContentId = when (optionType) {
            16 -> R.string.open_friend_list_setting_desc
            17 -> R.string.open_followee_list_setting_desc
            23 -> R.string.open_visit_count_setting_desc
            18 -> R.string.desc_setting_open_bookmark
            21 -> R.string.desc_setting_open_permission
            20 -> R.string.desc_setting_open_tagged_activity
            19 -> R.string.desc_setting_open_up
            22 -> R.string.desc_for_birth_permission_message1
            else -> R.string.open_followee_list_setting_desc
        }
        binding.tvDescBottom1.setText(descContentId)
        // Only type 22 uses the second description line; for other types it keeps whatever
        // visibility the inflated layout gives it.
        if (optionType == 22) {
            binding.tvDescBottom2.setText(R.string.desc_for_birth_permission_message2)
            binding.tvDescBottom2.visibility = View.VISIBLE
        }
        applySavedOption()
    }

    override fun hasObserver(): Boolean {
        return false
    }

    fun selectOption(openOption: OpenOption) {
        for (view in optionViews) {
            // Tag equality decides selection, so only the row holding openOption is selected; an
            // option held by no row leaves all three unselected.
            val isSelected: Boolean = view.tag == openOption
            view.isSelected = isSelected
            updateContentDescription(view as ViewGroup, isSelected)
        }
    }

    fun applySavedOption() {
        val openOption: OpenOption
        openOption = when (optionType) {
            16 -> Preferences.instance().friendList()
            17 -> Preferences.instance().followeeList()
            // Reads the account's own field rather than Preferences and falls back to ALL's value
            // when that field is null; the !! throws if the session has no account.
            23 -> OpenOption.parse(AccountSession.getSession().account()!!.highlightVisitCounterPermission ?: OpenOption.ALL.value())
            20 -> Preferences.instance().taggedActivity()
            // Stored as a string and parsed here; a missing key yields ALL.
            21 -> OpenOption.parse(Preferences.instance().getString("gender_permission", OpenOption.ALL.value()))
            22 -> OpenOption.parse(Preferences.instance().getString("birth_permission", OpenOption.ALL.value()))
            18 -> Preferences.instance().bookmark()
            19 -> Preferences.instance().up()

            else -> Preferences.instance().friendList()
        }
        selectOption(openOption)
    }

    override fun registerEventBus() {}
    override fun unRegisterEventBus() {}
    /**
     * Builds the spoken label from the row's direct TextView children only, each followed by a
     * line break, then appends the selected or not-selected string; e.g. children reading Friends
     * and Only friends can see give those two lines followed by the state label.
     */
    fun updateContentDescription(view: ViewGroup, isSelected: Boolean) {
        val sb = StringBuffer()
        val childCount = view.childCount
        for (i in 0 until childCount) {
            val childAt = view.getChildAt(i)
            if (childAt is TextView) {
                sb.append(childAt.text.toString()).append("\n")
            }
        }
        sb.append(context.getString(if (isSelected) R.string.ko_talkback_description_selected_tab_button else R.string.label_for_not_selected))
        view.contentDescription = sb.toString()
    }

    override fun onClick(v: View) {
        for (view in optionViews) {
            if (v == view) {
                view.isSelected = true
                updateContentDescription(view as ViewGroup, true)
                // The listener gets the option's string value before the rows are reselected by
                // tag; nothing is reported when there is no listener or the row has no tag.
                if (listener != null && view.getTag() != null) {
                    val option = view.getTag() as OpenOption
                    listener?.onChangeOpenOption(option.value())
                    selectOption(option)
                }
            } else {
                view.isSelected = false
                updateContentDescription(view as ViewGroup, false)
            }
        }
    }

    interface OpenOptionListener {
        fun onChangeOpenOption(openOption: String?)
    }
}
