/*
 * Shows three exposure choices for one privacy setting chosen by optionType, and reports the
 * tapped choice to a listener as its string value. The init block tags each option row with its
 * ExposePermission and picks the description text by optionType. loadSavedOption then reads the
 * stored value, and updateSelection marks the matching row. onClick marks the tapped row, notifies
 * the listener and reapplies the selection by tag. setSelectedDescription keeps each row's
 * accessibility description in step with its selected state.
 */
package app.setting.privacy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.feed.ui.BaseLayout
import app.prefs.AccountPreference
import com.kakao.story.R
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.ui.activity.setting.FriendsFollowsOpenSettingActivity

/**
 * createBinding runs before the base constructor receives the binding, so a layout that lacks any
 * required view fails when this view is constructed.
 */
class OpenSettingOptionView(context: FriendsFollowsOpenSettingActivity, private val optionType: Int) :
    BaseLayout<PermissionSectionLayoutBinding>(context, createBinding(context)), View.OnClickListener {
    interface OnOpenOptionChangeListener {
        fun onChangeOpenOption(selectedOption: String)
    }

    /**
     * Rows in display order. Each row's tag is the ExposePermission it stands for, and
     * updateSelection and onClick both rely on that tag.
     */
    private val optionViews: Array<View>
    /**
     * Receives ExposePermission.value() of the tapped row. While it is null, taps still move the
     * selection but nothing is reported.
     */
    var listener: OnOpenOptionChangeListener? = null

    init {
        binding.rlOpenToAll.tag = UserSettingPreference.ExposePermission.ALL
        binding.rlOpenToFriends.tag = UserSettingPreference.ExposePermission.FRIENDS
        binding.rlNotOpen.tag = UserSettingPreference.ExposePermission.MUTUAL
        optionViews = arrayOf(binding.rlOpenToAll, binding.rlOpenToFriends, binding.rlNotOpen)

        binding.rlOpenToAll.setOnClickListener(this)
        binding.rlOpenToFriends.setOnClickListener(this)
        binding.rlNotOpen.setOnClickListener(this)

        // option types: 16 friend list, 17 followee list, 18 bookmarks, 19 ups, 20 tagged activities,
        // 21 gender, 22 birthday, 23 highlight visit count
        val description: Int
        // Unknown option types fall back to the followee description; for example, 15 shows the
        // same text as 17. Type 16 has no case in loadSavedOption and reads exposeFriendPermission
        // through its else branch.
        when (optionType) {
            16 -> description = R.string.open_friend_list_setting_desc

            17 -> description = R.string.open_followee_list_setting_desc

            18 -> description = R.string.desc_setting_open_bookmark

            19 -> description = R.string.desc_setting_open_up

            20 -> description = R.string.desc_setting_open_tagged_activity

            21 -> description = R.string.desc_setting_open_permission

            22 -> description = R.string.desc_for_birth_permission_message1

            23 -> description = R.string.open_visit_count_setting_desc

            else -> description = R.string.open_followee_list_setting_desc
        }
        binding.tvDescBottom1.setText(description)
        // Only type 22 fills and shows the second line; every other type leaves tvDescBottom2 as
        // the layout defines it.
        if (this.optionType == 22) {
            binding.tvDescBottom2.setText(R.string.desc_for_birth_permission_message2)
            binding.tvDescBottom2.setVisibility(View.VISIBLE)
        }

        // Runs last, after the tags are set, because updateSelection matches rows by their tag.
        this.loadSavedOption()
    }

    fun updateSelection(selectedOption: UserSettingPreference.ExposePermission?) {
        for (optionView in optionViews) {
            // Compared by reference against the objects stored as tags in init. A null argument
            // matches no row, so every row is unselected.
            val selected = optionView.tag === selectedOption
            optionView.setSelected(selected)
            // The content description is rebuilt for every row, so screen readers announce the new
            // state.
            setSelectedDescription(optionView as ViewGroup, selected)
        }
    }

    fun loadSavedOption() {
        val preference: UserSettingPreference.ExposePermission?

        when (this.optionType) {
            // Each stored string is read with ALL.value() as the default and then parsed back into
            // an ExposePermission.
            17 -> run {
                preference = UserSettingPreference.getInstance2()
                    .getString("expose_followee_permission", UserSettingPreference.ExposePermission.ALL.value())
                    .let { UserSettingPreference.ExposePermission.parse(it); }
            }
            18 -> {
                preference = UserSettingPreference.getInstance2()
                    .getString("expose_bookmark_permission", UserSettingPreference.ExposePermission.ALL.value())
                    .let { UserSettingPreference.ExposePermission.parse(it); }
            }
            19 -> {
                preference = UserSettingPreference.getInstance2()
                    .getString("expose_up_permission", UserSettingPreference.ExposePermission.ALL.value())
                    .let { UserSettingPreference.ExposePermission.parse(it); }
            }
            20 -> {
                preference = UserSettingPreference.getInstance2()
                    .getString("tagged_activity_view_permission", UserSettingPreference.ExposePermission.ALL.value())
                    .let { UserSettingPreference.ExposePermission.parse(it); }
            }
            21 -> {
                preference = UserSettingPreference.getInstance2()
                    .getString("gender_permission", UserSettingPreference.ExposePermission.ALL.value())
                    .let { UserSettingPreference.ExposePermission.parse(it); }
            }
            22 -> {
                preference = UserSettingPreference.getInstance2()
                    .getString("birth_permission", UserSettingPreference.ExposePermission.ALL.value())
                    .let { UserSettingPreference.ExposePermission.parse(it); }
            }
            // Read from the cached account instead of the settings store. The account must exist
            // or the !! throws, and a null field falls back to ALL.
            23 -> {
                preference =
                    UserSettingPreference.ExposePermission.parse(
                        AccountPreference.getInstance().account!!.highlightVisitCounterPermission
                            ?: UserSettingPreference.ExposePermission.ALL.value()
                    )
            }
            else -> preference = UserSettingPreference.getInstance2().exposeFriendPermission
        }

        // A null preference throws here, before any row is marked.
        updateSelection(preference!!)
    }

    override fun hasObserver(): Boolean {
        return false
    }

    override fun onClick(view: View) {
        for (optionView in optionViews) {
            if (view == optionView) {
                optionView.setSelected(true)
                setSelectedDescription(optionView as ViewGroup, true)
                // The listener receives the new value before updateSelection re-marks every row by
                // tag, including rows this loop has already visited.
                if (optionView.tag != null && listener != null) {
                    val option = optionView.tag as UserSettingPreference.ExposePermission

                    if (listener != null) {
                        listener!!.onChangeOpenOption(option.value())
                    }

                    this.updateSelection(option)
                }
            } else {
                optionView.setSelected(false)
                setSelectedDescription(optionView as ViewGroup, false)
            }
        }
    }

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }

    private fun setSelectedDescription(v: ViewGroup, selected: Boolean) {
        val builder = StringBuffer()
        // Only direct TextView children count, each followed by a newline. For example, texts A
        // and B give A, newline, B, newline, then the selected or not-selected label.
        for (i in 0..<v.childCount) {
            val child = v.getChildAt(i)
            if (child is TextView) {
                builder.append(child.getText().toString())
                builder.append("\n")
            }
        }

        var labelResId: Int = R.string.label_for_not_selected
        if (selected) {
            labelResId = R.string.ko_talkback_description_selected_tab_button
        }

        builder.append(context.getString(labelResId))
        v.setContentDescription(builder.toString())
    }

    companion object {
        /**
         * Inflates without a parent, so the root's own layout params are not applied. The root
         * must be a LinearLayout for the cast below.
         */
        private fun createBinding(activity: FriendsFollowsOpenSettingActivity): PermissionSectionLayoutBinding {
            val view: View =
                LayoutInflater.from(activity).inflate(R.layout.permission_section_layout, null, false)
            val rlNotOpen = view.findViewById<RelativeLayout?>(R.id.rl_not_open)
            val rlOpenToAll = view.findViewById<RelativeLayout?>(R.id.rl_open_to_all)
            val rlOpenToFriends = view.findViewById<RelativeLayout?>(R.id.rl_open_to_friends)
            val tvDescBottom1 = view.findViewById<TextView?>(R.id.tv_desc_bottom1)
            val tvDescBottom2 = view.findViewById<TextView?>(R.id.tv_desc_bottom2)
            // first view of the layout that is missing, if any
            val missingId: Int? = when {
                // Checks run in a fixed order, and only the first missing ID is reported. The
                // check ImageViews and label TextViews are verified even though the binding keeps
                // no reference to them.
                view.findViewById<ImageView?>(R.id.cb_not_open) == null -> R.id.cb_not_open
                view.findViewById<ImageView?>(R.id.cb_open_to_all) == null -> R.id.cb_open_to_all
                view.findViewById<ImageView?>(R.id.cb_open_to_friends) == null -> R.id.cb_open_to_friends
                rlNotOpen == null -> R.id.rl_not_open
                rlOpenToAll == null -> R.id.rl_open_to_all
                rlOpenToFriends == null -> R.id.rl_open_to_friends
                tvDescBottom1 == null -> R.id.tv_desc_bottom1
                tvDescBottom2 == null -> R.id.tv_desc_bottom2
                view.findViewById<TextView?>(R.id.tv_not_open) == null -> R.id.tv_not_open
                view.findViewById<TextView?>(R.id.tv_open_to_all) == null -> R.id.tv_open_to_all
                view.findViewById<TextView?>(R.id.tv_open_to_friends) == null -> R.id.tv_open_to_friends
                else -> null
            }
            // getResourceName yields the package:type/entry form, which identifies the view the
            // layout lacks.
            if (missingId != null) {
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            return PermissionSectionLayoutBinding(
                view as LinearLayout,
                rlNotOpen,
                rlOpenToAll,
                rlOpenToFriends,
                tvDescBottom1,
                tvDescBottom2
            )
        }
    }
}
