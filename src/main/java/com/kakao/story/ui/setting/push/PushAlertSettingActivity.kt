/*
 * Shows the push notification settings screen as a recycler list whose rows are built from user
 * preferences, the signed-in account and the system state of the "story_channel_id" notification
 * channel. createAdapter fills the ordinal-to-label table and builds the first rows. onResume, the
 * permission launcher result and each RefreshEvent rebuild every row in place through
 * buildSettingItems. Row clicks go to the presenter, and the PushSettingView callbacks below act
 * on the results. wasNotificationEnabled, captured in onCreate and onPause, is compared after the
 * user returns so that the "push" preference follows changes made in system settings.
 */
package com.kakao.story.ui.setting.push

import app.widget.adapter.FooterAdapter
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import app.ui.binding.RecyclerViewLayoutBinding
import com.kakao.story.R
import com.kakao.story.data.model.AccountModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.permission.PermissionActivity
import com.kakao.story.ui.permission.PermissionTranslucentActivity
import com.kakao.story.ui.permission.PermissionType2
import com.kakao.story.ui.setting.push.detail.PushAlertSettingDetailActivity
import de.greenrobot.event.EventBus
import event.RefreshEvent
import app.ui.navigation.Navigator
import app.prefs.AccountPreference

/**
 * Serves as the screen's view and as the adapter's click listener, because createAdapter passes
 * itself into PushSettingAdapter as the listener.
 */
@PageCodeTag(LogPageType.AlarmSetting)
class PushAlertSettingActivity : CommonRecyclerActivity<PushSettingView.PushSettingPresenterEvents>(), PushSettingView,
    PushSettingAdapter.OnPushSettingItemClickListener {

    /**
     * Shared preferences instance; the three putBoolean("push", ...) calls in this class write the
     * master switch here, and every rebuild reads isPushEnabled from it.
     */
    @JvmField val preferences = UserSettingPreference.getInstance()

    /**
     * Read once when the activity is constructed and may be null; buildSettingItems then falls
     * back to index 1 for the choice rows and false for the toggle rows.
     */
    private val account: AccountModel? = AccountPreference.getInstance().account
    /**
     * One slot per CommentNotificationSetting constant, holding a string resource indexed by
     * ordinal; it stays all zeros until createAdapter fills it, so buildSettingItems must not run
     * before that.
     */
    private val messageRecvArrList = IntArray(AccountModel.CommentNotificationSetting.values().size)

    /**
     * System notification state from the last onCreate or onPause, used to tell whether it changed
     * while the user was away from this screen.
     */
    private var wasNotificationEnabled = false

    private val layoutBinding by lazy { RecyclerViewLayoutBinding.inflate(layoutInflater) }

    override fun getBinding(): ViewBinding = layoutBinding

    /**
     * The current master push flag is passed with the click, so the presenter sees the value from
     * preferences rather than the row's stored state.
     */
    override fun onItemClick(position: Int, items: MutableList<PushSettingItem>) {
        (viewListener as PushSettingView.PushSettingPresenterEvents).onItemClicked(
            position, items, preferences.isPushEnabled()
        )
    }


    override fun createPresenter(): PushSettingView.PushSettingPresenterEvents {
        return PushSettingPresenter(this, PushSettingModel())
    }

    override fun createAdapter(): FooterAdapter<*, *> {
        // Maps each constant to its label, so ALL gets recv_all, FRIEND gets recv_friends and any
        // other constant gets the don't-receive label. This loop must run before the adapter below
        // is built, because buildSettingItems reads these slots.
        AccountModel.CommentNotificationSetting.values().forEachIndexed { index, value ->
            messageRecvArrList[index] = when (value) {
                AccountModel.CommentNotificationSetting.ALL -> R.string.label_message_recv_all
                AccountModel.CommentNotificationSetting.FRIEND -> R.string.label_message_recv_friends
                else -> R.string.title_for_comment_notification_setting_dont_receive
            }
        }
        return PushSettingAdapter(
            this, buildSettingItems(preferences.isPushEnabled()), this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (viewListener as PushSettingView.PushSettingPresenterEvents).onInit()
        // Registration is paired with the unregister in onDestroy; without it, RefreshEvent posts
        // would never rebuild this list.
        EventBus.getDefault().register(this)
        // The first baseline, so the first onResume compares against the state at creation and
        // does not overwrite the preference.
        wasNotificationEnabled = NotificationHelper.isNotificationEnabled(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * greenrobot EventBus delivers to onEventMainThread on the main thread, so the adapter can be
     * changed directly here. The adapter's own items list is cleared and refilled rather than
     * replaced, because the adapter keeps that list reference.
     */
    fun onEventMainThread(event: RefreshEvent) {
        val adapter = adapter as PushSettingAdapter

        val list = adapter.items

        list.clear()
        list.addAll(buildSettingItems(preferences.isPushEnabled()))
        adapter.notifyDataSetChanged()
    }

    override fun onHandleBackPressed() {
        // Tells local listeners that notification settings may have changed; if
        // localBroadcastManager is null, no broadcast is sent and the screen still closes.
        localBroadcastManager
            ?.sendBroadcast(Intent("NOTIFICATION_NOTIFICATION_SETTING_CHANGED"))
        super.onHandleBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar home arrow takes the same path as back, so the change broadcast is sent
        // either way.
        if (id == android.R.id.home) {
            onHandleBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Taken again on pause, because leaving for system settings or the permission screen
        // pauses this activity first; the state from that moment becomes the baseline for the
        // return.
        wasNotificationEnabled = NotificationHelper.isNotificationEnabled(this)
    }

    override fun onResume() {
        super.onResume()

        val enabled = NotificationHelper.isNotificationEnabled(this)
        val prevEnabled = wasNotificationEnabled

        // The preference is written only when the system state changed. For example, false at
        // pause and true on resume stores "push" = true, while an unchanged state keeps whatever
        // the user chose inside the app.
        if (prevEnabled != enabled) {
            preferences.putBoolean(
                "push", enabled
            )
        }

        val adapter = adapter as PushSettingAdapter
        val list = adapter.items

        // Rebuilds every row so that the channel-derived mode label and the account values are
        // current each time the screen is shown.
        list.clear()
        list.addAll(buildSettingItems(preferences.isPushEnabled()))
        adapter.notifyDataSetChanged()
    }

    override fun setPushChecked(checked: Boolean) {
        // Writes the switch and broadcasts, but only notifies the adapter; the rows are not
        // rebuilt here.
        preferences.putBoolean("push", checked)
        localBroadcastManager?.sendBroadcast(Intent("NOTIFICATION_NOTIFICATION_SETTING_CHANGED"))

        val ma = adapter as PushSettingAdapter
        ma.notifyDataSetChanged()
    }


    /**
     * Registered in a property initializer so that registration happens before the activity
     * starts, which the Activity Result API requires. The result code and data are ignored, and
     * any return from the launched screen triggers a refresh.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        refreshSettingItems()
    }

    /**
     * Uses the same compare-then-rebuild steps as onResume; the baseline is the value taken in
     * onPause when the launched screen covered this one.
     */
    fun refreshSettingItems() {
        val enabled = NotificationHelper.isNotificationEnabled(this)
        val prevEnabled = wasNotificationEnabled

        if (prevEnabled != enabled) {
            preferences.putBoolean(
                "push", enabled
            )
        }

        val adapter = adapter as PushSettingAdapter
        val list = adapter.items

        list.clear()
        list.addAll(buildSettingItems(preferences.isPushEnabled()))
        adapter.notifyDataSetChanged()
    }

    override fun showNotificationPermissionDialog() {
        val type = PermissionType2.NOTIFICATIONS
        // Checks each permission in the notification group. The first one not granted launches the
        // permission screen for the whole type and returns, so system channel settings open only
        // when every permission is already granted.
        type.values.forEach {
            if (!PermissionActivity.PermissionChecks.isPermissionGranted(this, it)) {
                val intent =
                    PermissionActivity.createIntent(
                        this, PermissionTranslucentActivity::class.java, *arrayOf(type)
                    )
                permissionLauncher.launch(intent)
                return
            }
        }

        val channelId = "story_channel_id"

        // The standard platform action and extras for the per-channel notification settings screen
        // of this app's "story_channel_id" channel.
        val intent = Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
            .putExtra("android.provider.extra.CHANNEL_ID", channelId)
            .putExtra("android.provider.extra.APP_PACKAGE", packageName)

        permissionLauncher.launch(intent)
    }

    override fun showDetailDialog(item: PushSettingItem) {
        // Opens the detail screen with request code 100 and passes the row's key, selection, type,
        // title and detailDesc as extras; detailDesc is set only on the mode row.
        Navigator(this).apply {
            transition = Navigator.TransitionStyle.DETAIL
            requestCode = 100
            val intent = Intent(navigatorContext, PushAlertSettingDetailActivity::class.java)
                .putExtra("page_code_value", pageCode.codeValue)
                .putExtra("setting_key", item.key)
                .putExtra("setting_index", item.selection)
                .putExtra("setting_type", item.pushType)
                .putExtra("setting_title", item.title)
                .putExtra("setting_desc", item.detailDesc)
            startIntent(intent, true)
        }
    }

    /**
     * Stateless helpers that read notification state from NotificationManager and the app's
     * channels.
     */
    object NotificationHelper {

        @JvmStatic
        fun getNotificationModeLabelRes(context: Context): Int {
            // The ring-and-vibrate label is the default, and it is returned unchanged when the
            // manager or the "story_channel_id" channel is missing.
            var labelRes = R.string.title_for_notification_mode_ring_vibrate

            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.let {
                val channel = notificationManager.getNotificationChannel("story_channel_id")

                if (channel != null) {
                    var vibrateEnabled = channel.shouldVibrate()
                    // Sound is on only at DEFAULT or HIGH importance with a non-null channel
                    // sound. Any importance not listed, such as MAX, counts as no sound while
                    // keeping the channel's vibrate flag.
                    val soundEnabled = when (channel.importance) {
                        NotificationManager.IMPORTANCE_NONE,
                        NotificationManager.IMPORTANCE_MIN,
                        NotificationManager.IMPORTANCE_LOW,
                        -> {
                            // Low importance channels neither ring nor vibrate
                            vibrateEnabled = false
                            false
                        }

                        NotificationManager.IMPORTANCE_DEFAULT,
                        NotificationManager.IMPORTANCE_HIGH,
                        -> channel.sound != null

                        else -> false
                    }

                    // Example: HIGH importance, a sound set and shouldVibrate false give the ring
                    // label. Sound and vibration both on match no branch, so the default label is
                    // kept.
                    if (vibrateEnabled && !soundEnabled) {
                        labelRes = R.string.title_for_notification_mode_vibrate
                    } else if (!vibrateEnabled && soundEnabled) {
                        labelRes = R.string.title_for_notification_mode_ring
                    } else if (!vibrateEnabled && !soundEnabled) {
                        labelRes = R.string.title_for_notification_mode_slient
                    }
                }
            }

            return labelRes
        }


        @JvmStatic
        fun isNotificationEnabled(context: Context): Boolean {
            // Returns false when the permission group is not granted or the manager or channel is
            // missing; otherwise it is true unless the channel's importance is NONE, so MIN and
            // LOW count as enabled.
            if (!PermissionActivity.PermissionChecks.isPermissionGroupGranted(
                    context,
                    PermissionType2.NOTIFICATIONS
                )
            ) {
                return false
            } else {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

                notificationManager?.let {
                    val channel = notificationManager.getNotificationChannel("story_channel_id")
                    channel?.let {

                        return when (channel.importance) {
                            NotificationManager.IMPORTANCE_NONE -> false
                            else -> true
                        }
                    }
                }
            }
            return false
        }


        @JvmStatic
        fun isNotTimeProhibited(context: Context): Boolean {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

            notificationManager?.let {
                // A missing channel makes the safe call yield null, which is not equal to NONE, so
                // the result is true. It is false only when a "CHANNEL_TIME_DISABLE_ID" channel
                // exists with NONE importance.
                return notificationManager.getNotificationChannel("CHANNEL_TIME_DISABLE_ID")?.importance != NotificationManager.IMPORTANCE_NONE
            }
            // Without a NotificationManager, the result is true.
            return true
        }
    }

    /**
     * Builds a fresh list of 15 rows in a fixed order: push switch, mode, quiet hours, a header,
     * four choice rows, a second header, then six on/off rows. Click positions map to this order.
     */
    private fun buildSettingItems(isPushEnabled: Boolean): ArrayList<PushSettingItem> {
        val mList = ArrayList<PushSettingItem>()
        mList.add(
            PushSettingItem(
                getString(R.string.alert_global_notification),
                getString(R.string.text_notify_guide_for_alert),
                R.layout.alert_setting_adapter_check_item,
                PushSettingItem.PushType.PUSH,
                null,
                isPushEnabled
            )
        )

        // The stored mode is replaced when alert notifications are turned off; it is not shown
        var notificationMode = preferences.getNotificationMode()
        if (account != null && !account.isAlertNotification) {
            notificationMode = UserSettingPreference.NotificationMode.SOUND_VIBRATE
        }

        // The label shown comes from the system channel, not from the stored notification mode.
        var notificationModeLabelRes =
            NotificationHelper.getNotificationModeLabelRes(this)

        mList.add(
            PushSettingItem(
                getString(R.string.title_for_notification_mode_setting_title),
                getString(notificationModeLabelRes),
                R.layout.alert_setting_adapter_item,
                PushSettingItem.PushType.MODE,
                null,
                -1,
                true,
            ).apply {
                // detailDesc is assigned after construction because this constructor call takes no
                // description argument; showDetailDialog forwards it.
                detailDesc = getString(R.string.push_alram_setting_noti_mode_desc)
            }
        )


        //방해금지설정
        val pushProhibitionStartTime = preferences.getPushProhibitionStartTime()
        // The pattern gives an am/pm marker, a 12-hour hour and minutes, so a time of 22:30
        // renders as "PM 10 : 30" in an English locale.
        val startHour = DateFormat.format(
            "aa hh : mm",
            pushProhibitionStartTime
        ).toString()
        val pushProhibitionEndTime = preferences.getPushProhibitionEndTime()
        val endHour = DateFormat.format(
            "aa hh : mm",
            pushProhibitionEndTime
        ).toString()
        val buff = StringBuffer()
        // The range is shown only while quiet hours are on; otherwise a fixed description is
        // shown, and the flag also becomes the row's checked state.
        val timeProhibited = preferences.isPushProhibited(this)
        if (timeProhibited) {
            buff.append(startHour).append(" ~ ").append(endHour)
        } else {
            buff.append(getString(R.string.push_alram_setting_noti_prohibition_desc))
        }

        mList.add(
            PushSettingItem(
                getString(R.string.push_alram_setting_noti_prohibition),
                buff.toString(),
                R.layout.alert_setting_adapter_item,
                PushSettingItem.PushType.TIME,
                "push_prohibition",
                timeProhibited
            )
        )

        mList.add(
            PushSettingItem(
                getString(R.string.push_alram_setting_noti_setting_header),
                null,
                R.layout.alert_setting_adapter_header,
                PushSettingItem.PushType.HEADER,
                null,
                -1,
                true,
            )
        )

        // The ordinal indexes messageRecvArrList. A null account or a null setting falls back to
        // index 1, which shows the label for the constant with ordinal 1.
        var emotionIndex = account?.emotionNotificationSetting?.ordinal ?: 1

        mList.add(
            PushSettingItem(
                getString(R.string.button_emotion),
                getString(messageRecvArrList[emotionIndex]),
                PushSettingItem.PushType.EMOTION,
                "push_emotion",
                emotionIndex,
                true,
                getString(R.string.push_alert_setting_emotion_desc),
            )
        )

        // Uses the same ordinal-to-label lookup and the same fallback to 1 as the emotion row.
        var commentNotificationSettingIndex = account?.commentNotificationSetting?.ordinal ?: 1

        mList.add(
            PushSettingItem(
                getString(R.string.button_comment),
                getString(messageRecvArrList[commentNotificationSettingIndex]),
                PushSettingItem.PushType.COMMENT,
                "push_comment",
                commentNotificationSettingIndex,
                true,
                getString(R.string.push_alert_setting_comment_desc),
            )
        )

        // The comment-like row uses the same lookup with its own account field.
        var commentNotificationLikeSettingIndex =
            account?.commentLikeNotificationSetting?.ordinal ?: 1

        mList.add(
            PushSettingItem(
                getString(R.string.push_alram_setting_comment_like),
                getString(
                    messageRecvArrList[commentNotificationLikeSettingIndex]
                ),
                PushSettingItem.PushType.COMMENT_LIKE,
                "push_comment_like",
                commentNotificationLikeSettingIndex,
                true,
                getString(R.string.push_alert_setting_comment_like_desc),
            )
        )

        // The share row uses the same lookup with its own account field.
        var shareNotificationSettingIndex = account?.shareNotificationSetting?.ordinal ?: 1

        mList.add(
            PushSettingItem(
                getString(R.string.title_share),
                getString(
                    messageRecvArrList[shareNotificationSettingIndex]
                ),
                PushSettingItem.PushType.SHARE,
                "push_share",
                shareNotificationSettingIndex,
                true,
                getString(R.string.push_alert_setting_share_desc),
            )
        )

        mList.add(
            PushSettingItem(
                getString(R.string.push_alram_setting_noti_deatil_setting_header),
                null,
                R.layout.alert_setting_adapter_header,
                PushSettingItem.PushType.HEADER,
                null,
                -1,
                true,
            )
        )

        // On/off rows pass -1 as the selection and null as the summary; a missing account shows
        // them as off.
        var friendRequestNotifyEnabled = account?.isRequestFriendNotificationEnabled ?: false

        mList.add(
            PushSettingItem(
                getString(R.string.request_friend),
                null,
                PushSettingItem.PushType.REQUEST_FRIENDS,
                "push_request_friend",
                -1,
                friendRequestNotifyEnabled,
                getString(R.string.push_alert_setting_request_friends_desc),
            )
        )

        mList.add(
            PushSettingItem(
                getString(R.string.text_article_detail_follow_news),
                null,
                PushSettingItem.PushType.FOLLOW_NEWS,
                "push_follow_news",
                -1,
                account?.isFollowNewsNotificationEnabled ?: false,
                getString(R.string.push_alert_setting_follow_news_desc),
            )
        )

        mList.add(
            PushSettingItem(
                getString(R.string.title_message),
                null,
                PushSettingItem.PushType.MESSAGE,
                "push_message",
                -1,
                account?.isMessageNotificationEnabled ?: false,
                getString(R.string.push_alert_setting_message_desc),
            )
        )

        val concernNotifyEnabled = account?.isConcernFriendNotificationEnabled ?: false

        mList.add(
            PushSettingItem(
                getString(R.string.push_alram_setting_concern_friends),
                null,
                PushSettingItem.PushType.CONCERN_FRIENDS,
                "push_concern_friends",
                -1,
                concernNotifyEnabled,
                getString(R.string.push_alert_setting_concern_friends_desc),
            )
        )

        val birthdayNotifyEnabled = account?.isBirthdayNotificationEnabled ?: false

        mList.add(
            PushSettingItem(
                getString(R.string.title_for_birthday_notification_setting_title),
                null,
                PushSettingItem.PushType.BIRTHDAY_FRIENDS,
                "push_birthday_friends",
                -1,
                birthdayNotifyEnabled,
                getString(R.string.push_alert_setting_birthday_desc),
            )
        )

        // Like the other toggles, this row has no summary text and uses only the checked flag and
        // the description.
        val recommendContentsEnabled = account?.isRecommendContentsEnabled ?: false

        mList.add(
            PushSettingItem(
                getString(R.string.title_recommend_contents),
                null,
                PushSettingItem.PushType.RECOMMEND_CONTENTS,
                "push_recommend_contents",
                -1,
                recommendContentsEnabled,
                getString(R.string.description_recommend_contents),
            )
        )

        return mList
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
