/*
 * Shows one push notification setting in detail as a list and saves the user's changes.
 * createAdapter reads the setting type and its extras from the launching intent and builds the
 * rows: one toggle for simple types, a choice list plus a description for notification mode or
 * comment-style settings, or a toggle plus a time row for the push prohibition window. Clicks and
 * switch changes from the adapter go to the presenter, and the overridden view callbacks write
 * UserSettingPreference or AccountModel and then redraw the adapter. The time row opens a
 * two-picker dialog whose OK button runs applyTimeSetting. A snapshot of the system notification
 * channel state is taken in onCreate and onPause, and is compared with the live state on resume or
 * on return from the channel settings screen to sync the stored prohibition flag and the toggle.
 */
package com.kakao.story.ui.setting.push.detail

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.prefs.AccountPreference
import app.ui.binding.ChildrenHolder
import app.ui.binding.RecyclerViewLayoutBinding
import app.widget.adapter.FooterAdapter
import com.kakao.story.R
import com.kakao.story.data.model.AccountModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.data.preferences.UserSettingPreference.NotificationMode
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.setting.push.PushSettingAdapter
import com.kakao.story.ui.setting.push.PushSettingItem
import com.kakao.story.ui.setting.push.PushSettingItem.PushType
import com.kakao.story.ui.setting.push.PushSettingModel
import com.kakao.story.ui.setting.push.detail.PushAlertSettingView.PushAlertSettingPresenter

class PushAlertSettingDetailActivity :
    CommonRecyclerActivity<PushAlertSettingPresenter>(),
    PushAlertSettingView,
    PushSettingAdapter.OnPushSettingItemClickListener,
    PushSettingAdapter.PushSettingChangeListener {

    /**
     * Used by every callback here: the mode, the prohibition times and flag, and the per-key alert
     * settings are all read and written through this one instance.
     */
    private val preferences: UserSettingPreference = UserSettingPreference.getInstance()

    /**
     * Fetched once when the activity is constructed. When it is null, toggle rows default to
     * checked, MODE falls back to the stored preference, and account updates are skipped.
     */
    private val accountModel: AccountModel? = AccountPreference.getInstance().getAccount()
    private val bindingLazy = lazy { RecyclerViewLayoutBinding.inflate(layoutInflater) }
    /**
     * Channel-enabled snapshot taken in onCreate and onPause. refreshNotificationState compares
     * against it but never updates it.
     */
    private var notificationEnabled: Boolean = false

    companion object {

        /**
         * Fallback for the setting_index extra, so without that extra the first option row is
         * preselected.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Runs when the dialog's OK is tapped. The holder's fifthView is read as the start picker
         * and fourthGroup as the end picker, so both slots must hold TimePickers or the casts
         * throw. Equal times are rejected with a toast and the dialog stays open. Otherwise both
         * times are stored, the row text is redrawn, a refresh event is posted and the dialog
         * closes.
         */
        @JvmStatic
        fun applyTimeSetting(
            activity: PushAlertSettingDetailActivity,
            holder: ChildrenHolder,
            item: PushSettingItem,
        ) {

            val startPicker = holder.fifthView as TimePicker
            val startTime: Long =
                (activity.viewListener as PushAlertSettingPresenter).toTimeMillis(
                    startPicker.currentHour,
                    startPicker.currentMinute,
                )

            val endPicker = holder.fourthGroup as TimePicker
            val endTime: Long =
                (activity.viewListener as PushAlertSettingPresenter).toTimeMillis(
                    endPicker.currentHour,
                    endPicker.currentMinute,
                )

            // For example, 23:00 to 23:00 yields the same millis on both sides, so this branch is
            // taken and nothing is saved.
            if (startTime == endTime) {
                Toast.makeText(
                    activity.self,
                    R.string.push_time_setting_valid_error,
                    Toast.LENGTH_SHORT,
                ).show()
            } else {
                activity.preferences.apply {
                    putLong("push_prohibition_start_time", startTime)
                    putLong("push_prohibition_end_time", endTime)
                }
                // Title and subtitle carry the start and end text, as in the TIME branch of
                // createAdapter. The pattern aa hh : mm gives the AM/PM marker and a 12-hour time,
                // so 22:05 shows as PM 10 : 05 in an English locale.
                item.title = DateFormat.format("aa hh : mm", startTime).toString()
                item.subTitle = DateFormat.format("aa hh : mm", endTime).toString()
                activity.adapter?.notifyDataSetChanged()
                (activity.viewListener as PushAlertSettingPresenter).postRefreshEvent()
                // Dismisses through the activity's dialog field, which setItemChecked assigns
                // after showing the dialog.
                activity.dialog?.dismiss()
            }
        }

        @JvmStatic
        fun FrameLayout.setChildrenSelected(selected: Boolean) {
            for (i1 in 0 until this.childCount) {
                this.getChildAt(i1)?.setSelected(selected)
            }
        }
    }

    /**
     * Position indexes NotificationMode.values(), so rows must follow enum order, and an
     * out-of-range position throws. The mode is stored both as the property and as the
     * notification_mode int. The account's alert flag is cleared only for SILENT, and
     * createAdapter reads that flag back to preselect SILENT.
     */
    override fun updateSelectedPosition(position: Int) {
        NotificationMode.values()[position].apply {
            preferences.notificationMode = this
            preferences.putInt("notification_mode", this.value())
            accountModel?.setAlertNotification(this != NotificationMode.SILENT)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Forwards the click together with the global push flag. The result is set to OK on every
     * click, whether or not anything changed.
     */
    override fun onItemClick(position: Int, list: List<PushSettingItem>) {
        (viewListener as PushAlertSettingPresenter).onItemClicked(position, list, preferences.isPushEnabled)
        setResult(Activity.RESULT_OK)
    }

    /**
     * Check changes go to onSwitchTurnedOn, together with the global push flag and the current
     * prohibition state.
     */
    override fun onItemCheckChanged(item: PushSettingItem) {
        (viewListener as PushAlertSettingPresenter).onSwitchTurnedOn(
            item,
            preferences.isPushEnabled,
            preferences.isPushProhibited(navigatorContext),
        )
    }

    /**
     * Shows no dialog itself. It opens the system settings page for this package's
     * CHANNEL_TIME_DISABLE_ID channel, and request code 10011 makes onActivityResult resync on
     * return. The channel-settings action needs Android 8.0 or later.
     */
    override fun showPermissionDialog(item: PushSettingItem) {

        val intent: Intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
            .putExtra(
                Settings.EXTRA_CHANNEL_ID,
                "CHANNEL_TIME_DISABLE_ID",
            )
            .putExtra(
                Settings.EXTRA_APP_PACKAGE,
                packageName,
            )
        startActivityForResult(intent, 10011)
    }

    /**
     * Position maps to CommentNotificationSetting.values() in order, matching the row order built
     * in createAdapter.
     */
    override fun showNotificationMode(position: Int) {
        val setting = AccountModel.CommentNotificationSetting.values()[position]
        accountModel?.setCommentNotificationSetting(setting)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Builds the rows from the launching intent. The hard cast means a missing or mistyped
     * setting_type extra throws. The title set here is later replaced for MODE and TIME.
     */
    override fun createAdapter(): FooterAdapter<*, *> {

        val pushType = intent.getSerializableExtra("setting_type") as PushType
        val itemIndex = intent.getIntExtra("setting_index", DEFAULT_VALUE)

        val alertItemKey = intent.getStringExtra("setting_key")
        val title = intent.getStringExtra("setting_title")
        val desc = intent.getStringExtra("setting_desc")

        val settingTitle = getString(R.string.push_alert_setting_title_plus)

        val appendTitle = "$title $settingTitle"
        setTitle(appendTitle)
        var list: ArrayList<PushSettingItem> = ArrayList<PushSettingItem>()
        val accountModel: AccountModel? = accountModel

        when (pushType) {
            PushType.REQUEST_FRIENDS,
            PushType.FOLLOW_NEWS,
            PushType.MESSAGE,
            PushType.CONCERN_FRIENDS,
            PushType.BIRTHDAY_FRIENDS,
            PushType.RECOMMEND_CONTENTS,
            -> {
                // Stays true when there is no account, so toggles default to on.
                var isChecked = true

                if (accountModel != null) {
                    when (pushType) {
                        PushType.REQUEST_FRIENDS -> {
                            isChecked = accountModel.isRequestFriendNotificationEnabled()
                        }
                        PushType.FOLLOW_NEWS -> {
                            isChecked = accountModel.isFollowNewsNotificationEnabled()
                        }
                        PushType.MESSAGE -> {
                            isChecked = accountModel.isMessageNotificationEnabled()
                        }
                        PushType.CONCERN_FRIENDS -> {
                            isChecked = accountModel.isConcernFriendNotificationEnabled()
                        }
                        PushType.BIRTHDAY_FRIENDS -> {
                            isChecked = accountModel.isBirthdayNotificationEnabled()
                        }
                        PushType.RECOMMEND_CONTENTS -> {
                            isChecked = accountModel.isRecommendContentsEnabled()
                        }
                        else -> {}
                    }
                }

                list = ArrayList()
                list.add(
                    PushSettingItem(
                        title,
                        desc,
                        R.layout.alert_setting_adapter_check_item,
                        pushType,
                        alertItemKey,
                        isChecked,
                    ),
                )
            }
            // Builds four mode rows, then a description row. Row i is selected when the mode's
            // ordinal equals i, because each comparison with list.size runs before that row is
            // added.
            PushType.MODE -> {
                setTitle(title)
                // An existing account with alerts off overrides the stored mode with SILENT. This
                // is the same flag that updateSelectedPosition clears.
                val mode: NotificationMode = if (accountModel != null && !accountModel.isAlertNotification()) {
                    NotificationMode.SILENT
                } else {
                    preferences.notificationMode
                }

                // For example, ordinal 2 selects the third row, while an ordinal above 3 selects
                // no row.
                val selectedPosition = mode.ordinal
                val settingArray = NotificationMode.values()
                // Only indexes 0 to 3 are read below, so NotificationMode needs at least four
                // values or the array access throws.
                val itemList: IntArray = settingArray.map { setting: NotificationMode ->
                    setting.stringId
                }.toIntArray()

                list = ArrayList()
                var item = PushSettingItem(
                    getString(itemList[0]),
                    null,
                    R.layout.alert_setting_adapter_select_item,
                    pushType,
                    null,
                    -1,
                    selectedPosition == list.size,
                )

                list.add(item)
                item = PushSettingItem(
                    getString(itemList[1]),
                    null,
                    R.layout.alert_setting_adapter_select_item,
                    pushType,
                    null,
                    -1,
                    selectedPosition == list.size,
                )

                list.add(item)

                item = PushSettingItem(
                    getString(itemList[2]),
                    null,
                    R.layout.alert_setting_adapter_select_item,
                    pushType,
                    null,
                    -1,
                    selectedPosition == list.size,
                )

                list.add(item)

                item = PushSettingItem(
                    getString(itemList[3]),
                    null,
                    R.layout.alert_setting_adapter_select_item,
                    pushType,
                    null,
                    -1,
                    selectedPosition == list.size,
                )

                list.add(item)

                // The description row carries no push type, only the desc text in the
                // alert_setting_adapter_desc layout.
                item = PushSettingItem(
                    desc,
                    null,
                    R.layout.alert_setting_adapter_desc,
                    null,
                    null,
                    -1,
                    false,
                )
                list.add(item)
            }
            // Builds a toggle row typed TIME_CHECK, which refreshNotificationState finds again,
            // followed by a time row holding the start and end text. The screen title is replaced
            // by a fixed string.
            PushType.TIME -> {
                val isProhibited = preferences.isPushProhibited(this)
                val start = DateFormat.format(
                    "aa hh : mm",
                    preferences.pushProhibitionStartTime,
                ).toString()
                val end = DateFormat.format(
                    "aa hh : mm",
                    preferences.pushProhibitionEndTime,
                ).toString()

                list = ArrayList()

                val prohibitionDesc = getString(R.string.push_alram_setting_noti_prohibition_desc)

                var item = PushSettingItem(
                    title,
                    prohibitionDesc,
                    R.layout.alert_setting_adapter_check_item,
                    PushType.TIME_CHECK,
                    alertItemKey,
                    isProhibited,
                )

                list.add(
                    item,
                )

                item = PushSettingItem(
                    start,
                    end,
                    R.layout.alert_setting_adapter_time_item,
                    pushType,
                    alertItemKey,
                    -1,
                    false,
                )

                list.add(item)

                setTitle(R.string.push_alram_setting_noti_prohibition_time_title)
            }
            PushType.EMOTION,
            PushType.COMMENT_LIKE,
            PushType.SHARE,
            PushType.COMMENT,
            -> {
                /*
                 * 개별 설정의 하위 '모두 / 일촌 / 안함' 설정.
                 */
                val settingArray = AccountModel.CommentNotificationSetting.values()
                // Each enum value maps to a label, and anything other than ALL or FRIEND is
                // labelled as not receiving. Rows follow enum order, so showNotificationMode and
                // updateAlertItem can convert a position back with values()[position].
                val itemList: IntArray = settingArray.map { setting: AccountModel.CommentNotificationSetting ->
                    when (setting) {
                        AccountModel.CommentNotificationSetting.ALL ->
                            R.string.label_message_recv_all
                        AccountModel.CommentNotificationSetting.FRIEND ->
                            R.string.label_message_recv_friends
                        else ->
                            R.string.title_for_comment_notification_setting_dont_receive
                    }
                }.toIntArray()

                list = ArrayList()
                // The preselected row comes from the setting_index extra: 1 selects the second
                // row, and a value outside 0 to 2 selects none.
                var item = PushSettingItem(
                    getString(itemList[0]),
                    null,
                    R.layout.alert_setting_adapter_select_item,
                    pushType,
                    alertItemKey,
                    -1,
                    itemIndex == list.size,
                )

                list.add(item)

                item = PushSettingItem(
                    getString(itemList[1]),
                    null,
                    R.layout.alert_setting_adapter_select_item,
                    pushType,
                    alertItemKey,
                    -1,
                    itemIndex == list.size,
                )

                list.add(item)

                item = PushSettingItem(
                    getString(itemList[2]),
                    null,
                    R.layout.alert_setting_adapter_select_item,
                    pushType,
                    alertItemKey,
                    -1,
                    itemIndex == list.size,
                )
                list.add(item)

                item = PushSettingItem(
                    desc,
                    null,
                    R.layout.alert_setting_adapter_desc,
                    null,
                    null,
                    -1,
                    false,
                )
                list.add(item)
            }
            else -> {}
        }

        // Any other type leaves the list empty. The activity is passed into the adapter and also
        // set as its listener, so it receives the callbacks it implements.
        val adapter: PushSettingAdapter = PushSettingAdapter(this, list, this)
        adapter.listener = this
        return adapter
    }

    override fun createPresenter(): PushAlertSettingPresenter {
        return PushAlertSettingPresenterImpl(this, PushSettingModel())
    }
    override fun getBinding(): ViewBinding {
        return bindingLazy.value
    }

    /**
     * Stores the chosen setting's value string under the row's key. The position is converted in
     * enum order, as for the rows.
     */
    override fun updateAlertItem(position: Int, key: String) {
        val setting = AccountModel.CommentNotificationSetting.values()[position]
        preferences.putString(key, setting.value())
        adapter?.notifyDataSetChanged()
    }

    override fun onItemDetailClick(item: PushSettingItem) {
        (viewListener as PushAlertSettingPresenter).onSwitchTurnedOff(
            item,
            preferences.isPushEnabled,
            preferences.isPushProhibited(navigatorContext),
        )
    }

    /**
     * Writes the boolean under the given key and redraws, so the rows re-read the stored value.
     */
    override fun setSwitchState(key: String, value: Boolean) {
        UserSettingPreference.getInstance().putBoolean(key, value)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Only the channel-settings request triggers a resync. The result code is ignored because the
     * channel state is read directly. onResume follows and resyncs again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            10011 -> {
                refreshNotificationState()
            }
            else ->
                return
        }
    }
    /**
     * The presenter's onInit runs after the base setup. The page code falls back to UNKNOWN when
     * the extra is missing or is not a LogPageType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (viewListener as PushAlertSettingPresenter).onInit()

        intent?.let {
            val pageType = it.getSerializableExtra("page_code_value") as? LogPageType
            setPageCode(LogCodeResolver.PageCode.create(pageType ?: LogPageType.UNKNOWN))
        }

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // A channel with importance NONE means the user turned these notifications off.
        var notificationEnabled: Boolean = manager?.let {
            val channel = manager.getNotificationChannel("CHANNEL_TIME_DISABLE_ID")
            // A missing channel, or a missing NotificationManager, counts as enabled.
            channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
        } ?: true

        // The local variable shadows the field, and only this assignment updates the snapshot.
        this.notificationEnabled = notificationEnabled
    }

    /**
     * Retakes the snapshot when the user leaves, so onResume sees changes made meanwhile. For
     * example, if the channel was enabled at pause and set to importance NONE outside, resume
     * compares true with false and writes push_prohibition as false.
     */
    override fun onPause() {
        super.onPause()
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // A channel with importance NONE means the user turned these notifications off.
        var notificationEnabled: Boolean = manager?.let {
            val channel = manager.getNotificationChannel("CHANNEL_TIME_DISABLE_ID")
            channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
        } ?: true

        this.notificationEnabled = notificationEnabled
    }

    override fun onResume() {
        super.onResume()

        refreshNotificationState()
    }

    /**
     * Compares the live channel state with the snapshot and writes push_prohibition when they
     * differ. It then recomputes isPushProhibited and copies the result into the first TIME_CHECK
     * row. The row update is skipped when the adapter is not a PushSettingAdapter or has no rows.
     */
    fun refreshNotificationState() {

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        val channel: NotificationChannel? =
            manager?.let { manager.getNotificationChannel("CHANNEL_TIME_DISABLE_ID") }

        // Same rule as in onCreate and onPause: no manager or no channel counts as enabled.
        val enabled: Boolean = manager == null || channel == null ||
            channel.importance != NotificationManager.IMPORTANCE_NONE

        val oldEnabled = notificationEnabled

        val newEnabled = enabled

        val preferences = preferences

        // Sync the stored setting when the channel was toggled in the system settings.
        if (oldEnabled != newEnabled) {
            preferences.putBoolean(
                "push_prohibition",
                newEnabled,
            )
        }

        // Read after the possible write above, so it sees any value just stored.
        val prohibited = preferences.isPushProhibited(this)

        val pushAdapter = adapter as? PushSettingAdapter

        if (pushAdapter?.items.isNullOrEmpty().not()) {
            val item = pushAdapter?.items?.find {
                it.pushType == PushSettingItem.PushType.TIME_CHECK
            }
            // Only the first TIME_CHECK row is updated. Lists without one change nothing but are
            // still redrawn.
            item?.isCheck = prohibited
            pushAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Builds and shows the prohibition-time dialog. isChecked picks which picker is shown first:
     * true for start, false for end. The pickers start from the stored times, with 21 and 8 passed
     * to getHour alongside the start and end times.
     */
    override fun setItemChecked(item: PushSettingItem, isChecked: Boolean) {
        val sh = preferences
        val startTime = sh.pushProhibitionStartTime

        val dialogBuilder = AlertDialog.Builder(
            this,
            R.style.StoryAlertDialog,
        )
        val startHour = (viewListener as PushAlertSettingPresenter).getHour(21, startTime)
        val startMinute = (viewListener as PushAlertSettingPresenter).getMinute(startTime)

        val dialogView = layoutInflater.inflate(
            R.layout.alert_setting_push_time_picker_dialog,
            null,
            false,
        )
        // Each required view lookup throws, naming the resource, when the layout lacks that view.
        val flPickerEnd = ViewBindings.findChildViewById<FrameLayout>(dialogView, R.id.fl_picker_end)
            ?: throw NullPointerException(
                "Missing required view with ID: " + dialogView.resources.getResourceName(R.id.fl_picker_end),
            )
        val flPickerStart = ViewBindings.findChildViewById<FrameLayout>(dialogView, R.id.fl_picker_start)
            ?: throw NullPointerException(
                "Missing required view with ID: " + dialogView.resources.getResourceName(R.id.fl_picker_start),
            )
        val timepickerEndTime = ViewBindings.findChildViewById<TimePicker>(dialogView, R.id.timepicker_end_time)
            ?: throw NullPointerException(
                "Missing required view with ID: " + dialogView.resources.getResourceName(R.id.timepicker_end_time),
            )
        val timepickerStartTime = ViewBindings.findChildViewById<TimePicker>(dialogView, R.id.timepicker_start_time)
            ?: throw NullPointerException(
                "Missing required view with ID: " + dialogView.resources.getResourceName(R.id.timepicker_start_time),
            )
        val tvCancel = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_cancel)
            ?: throw NullPointerException(
                "Missing required view with ID: " + dialogView.resources.getResourceName(R.id.tv_cancel),
            )
        val tvOk = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_ok)
            ?: throw NullPointerException(
                "Missing required view with ID: " + dialogView.resources.getResourceName(R.id.tv_ok),
            )

        // The layout's root must be a LinearLayout or this cast throws.
        val root = dialogView as LinearLayout
        // Slot order matters: applyTimeSetting reads fourthGroup and fifthView from this holder as
        // TimePickers.
        val childrenHolder = ChildrenHolder(
            root,
            flPickerEnd,
            flPickerStart,
            timepickerEndTime,
            timepickerStartTime,
            tvCancel,
            tvOk,
            0,
        )

        // The two sides always get opposite selection and visibility, so exactly one picker is
        // visible at a time.
        flPickerStart.setSelected(isChecked)
        val deselected = isChecked.not()
        flPickerEnd.setSelected(deselected)
        timepickerStartTime.setChildrenSelected(isChecked)
        flPickerEnd.setChildrenSelected(deselected)
        timepickerStartTime.visibility = if (isChecked) View.VISIBLE else View.GONE
        timepickerEndTime.visibility = if (isChecked) View.GONE else View.VISIBLE

        // Switches to the start time picker.
        flPickerStart.setOnClickListener {
            flPickerStart.setSelected(true)
            flPickerEnd.setSelected(false)
            timepickerStartTime.setChildrenSelected(true)
            flPickerEnd.setChildrenSelected(false)
            timepickerStartTime.visibility = View.VISIBLE
            timepickerEndTime.visibility = View.GONE
        }

        // Switches to the end time picker.
        flPickerEnd.setOnClickListener {
            flPickerStart.setSelected(false)
            flPickerEnd.setSelected(true)
            timepickerStartTime.setChildrenSelected(false)
            flPickerEnd.setChildrenSelected(true)
            timepickerStartTime.visibility = View.GONE
            timepickerEndTime.visibility = View.VISIBLE
        }

        // OK does not close the dialog directly; applyTimeSetting dismisses it only after a valid
        // save.
        tvOk.setOnClickListener {
            applyTimeSetting(
                this@PushAlertSettingDetailActivity,
                childrenHolder,
                item,
            )
        }
        // Cancel closes the dialog without saving anything.
        tvCancel.setOnClickListener { dialog?.dismiss() }
        timepickerStartTime.setCurrentHour(startHour)
        timepickerStartTime.setCurrentMinute(startMinute)
        val endTime = sh.pushProhibitionEndTime
        val changingValue = (viewListener as PushAlertSettingPresenter).getHour(8, endTime)
        val endMinutes = (viewListener as PushAlertSettingPresenter).getMinute(endTime)
        timepickerEndTime.setCurrentHour(changingValue)
        timepickerEndTime.setCurrentMinute(endMinutes)

        dialogBuilder.setView(root)
        val alertDialog = dialogBuilder.create()
        alertDialog.show()
        // Kept in the field so applyTimeSetting and Cancel can dismiss it. The listeners read the
        // field only when tapped, so assigning it after show is in time.
        dialog = alertDialog
    }

    /**
     * Holds the latest dialog from setItemChecked; each new call replaces the reference.
     */
    var dialog: AlertDialog? = null
}
