/*
 * Shows the settings screen as a list and carries out what each row does when tapped. The list is
 * rebuilt through the view listener's makeItems each time something it shows may have changed:
 * four local broadcasts, profile and follow events from EventBus, and each onResume after the
 * profile settings request returns. onItemClick switches on the item id to open another screen,
 * flip and store a toggle, or show a dialog. The broadcast receiver and the EventBus subscription
 * are registered in onCreate and removed in onDestroy, so this activity receives updates for its
 * whole lifetime, including while it is paused.
 */
package com.kakao.story.ui.activity.setting

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.datastore.preferences.protobuf.g1_2
import com.kakao.digital_item.activity.StoreMainActivity
import com.kakao.story.R
import com.kakao.story.data.model.SettingItemModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.ui.activity.AskWebViewActivity
import com.kakao.story.ui.activity.StoryBaseFragmentActivity
import com.kakao.story.ui.activity.norvodex.NorvoDexPreferenceActivity
import com.kakao.story.ui.activity.policy.UnregisterAgreementActivity
import com.kakao.story.ui.browser.StoryBrowserActivity
import com.kakao.story.ui.common.recyclerview.CommonRecyclerActivity
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.setting.bizinfo.BizInfoSettingActivity
import com.kakao.story.ui.setting.push.PushAlertSettingActivity
import com.kakao.story.ui.setting.theme.ThemeSettingActivity
import com.kakao.story.ui.userblock.UserBlockActivity
import com.kakao.story.util.ActivityTransition
import com.kakao.story.util.ToastUtils
import com.kakao.story.util.DialogUtilsKt
import auth.config.AccountUrls
import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.ProfileApi
import app.prefs.LocationSearchHistoryPreference
import app.search.tag.SearchHistoryPreference
import app.locationsearch.ActionRunnable
import app.ui.binding.RecyclerViewLayoutBinding
import app.ui.navigation.Navigator
import app.video.ToastRunnable
import app.view.ModelParser
import event.ExposeChangedEvent
import event.FinishEvent
import event.FollowSuccessEvent
import event.ProfileChangedEvent
import de.greenrobot.event.EventBus

@PageCodeTag(LogPageType.Settings)
class SettingListActivity : CommonRecyclerActivity<SettingListView.ViewListener>(), SettingListView {

    /**
     * Every registered action is handled the same way: it rebuilds the whole list. The intent's
     * action is never checked.
     */
    private val onRefreshSettingList = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            initSettingItem()
        }
    }

    override fun createAdapter(): SettingListRecyclerViewAdapter {
        return SettingListRecyclerViewAdapter(this, viewListener)
    }

    override fun createPresenter(): SettingListPresenter {
        return SettingListPresenter(this, SettingListModel())
    }

    /**
     * The binding is inflated on the first getBinding call and then reused.
     */
    private val layoutBinding: RecyclerViewLayoutBinding by lazy {
        RecyclerViewLayoutBinding.inflate(layoutInflater)
    }
    override fun getBinding(): RecyclerViewLayoutBinding = layoutBinding

    /**
     * EventBus delivers handlers named onEventMainThread on the main thread, so the rebuild can
     * touch the adapter directly.
     */
    fun onEventMainThread(event: ProfileChangedEvent) {
        initSettingItem()
    }

    fun onEventMainThread(event: FollowSuccessEvent) {
        initSettingItem()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: FinishEvent) {
        finish()
    }

    private fun goToBizInfoSettingActivity() {
        Navigator(getStoryPage())
            .startIntent(Intent(self, BizInfoSettingActivity::class.java), true)
    }

    private fun gotoContractImprovement() {
        startActivity(AskWebViewActivity.getIntent(applicationContext))
    }

    /**
     * Runs on every rebuild (broadcasts, events, each onResume). The "ask/improvement" data is
     * cleared from the launching intent when it opens the page, so the page opens once.
     */
    private fun initSettingItem() {
        viewListener.makeItems()
        // The check is false for a null dataString, because null == true is false. After the first
        // match, data is set to null, so later rebuilds go past this branch.
        if (intent.dataString?.contains("ask/improvement") == true) {
            intent.data = null
            gotoContractImprovement()
        }
    }

    /**
     * The server is asked to set the opposite of the current flag. The row changes only after
     * success. For example, with isChecked false the request sends true, and on success the model
     * becomes true and "expose_to_talk_friends" is stored as true. On failure the row keeps its
     * old state and only a retry toast may appear.
     */
    private fun requestZalmeZoVisiblSettingToChange(model: SettingItemModel) {
        StoryApi.apiRetrofit.create(ProfileApi::class.java)
                .updateExposeToZalmeZo(!model.isChecked)
                .enqueue(object : ApiCallback<Void?>() {
                    override fun onApiSuccess(v: Void?) {
                        model.isChecked = !model.isChecked
                        UserSettingPreference.getInstance2().putBoolean("expose_to_talk_friends", model.isChecked)
                        adapter.notifyDataSetChanged()
                        EventBus.getDefault()
                                .post(ExposeChangedEvent())
                    }

                    override fun onApiNotSuccess(i: Int, o: Any?) {
                        val message = getString(R.string.message_for_retry_empty)
                        // The toast is posted only once the main-thread handler and its context are set up
                        val handler = g1_2.d
                        if (handler != null && g1_2.c != null) {
                            handler.post(ToastRunnable(message))
                        }
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same receiver is registered once per action. The single unregisterReceiver call in
        // onDestroy removes all four registrations.
        localBroadcastManager?.registerReceiver(onRefreshSettingList, IntentFilter("NOTIFICATION_FONT_SIZE_CHANGED"))
        localBroadcastManager?.registerReceiver(onRefreshSettingList, IntentFilter("NOTIFICATION_TAB_BADGE"))
        localBroadcastManager?.registerReceiver(onRefreshSettingList, IntentFilter("NOTIFICATION_VERSION_BADGE"))
        localBroadcastManager?.registerReceiver(onRefreshSettingList, IntentFilter("NOTIFICATION_NOTIFICATION_SETTING_CHANGED"))
        EventBus.getDefault().register(this)
        // Pull-to-refresh is turned off. The list refreshes only through onResume, the broadcasts
        // and the events.
        setSwipeRefreshEnabled(false)
    }

    override fun onDestroy() {
        localBroadcastManager?.unregisterReceiver(onRefreshSettingList)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Any id not listed in the when does nothing. Most branches open a screen with the
     * notification-center transition. Ids 51, 52 and 53 go through Navigator instead, and 9 starts
     * without options.
     */
    override fun onItemClick(model: SettingItemModel) {
        val id = model.id
        val sceneChangeOptions = ActivityTransition.notificationCenter
        when (id) {
            1 -> startActivity(HelpActivity.getIntent(applicationContext), sceneChangeOptions)
            2 -> startActivity(Intent(self, VersionInfoActivity::class.java), sceneChangeOptions)
            20 -> startActivity(AgreementAndPolicyActivity.getIntent(applicationContext), sceneChangeOptions)
            24 -> startActivity(Intent(self, ServicePolicyAgreementActivity::class.java), sceneChangeOptions)
            4 -> startActivity(Intent(self, PushAlertSettingActivity::class.java), sceneChangeOptions)
            51 -> {
                val navigator = Navigator(this)
                navigator.transition = Navigator.TransitionStyle.DETAIL
                navigator.startIntent(Intent(navigator.navigatorContext, UserBlockActivity::class.java), true)
            }
            5 -> startActivity(Intent(self, StoreMainActivity::class.java), sceneChangeOptions)
            26 -> startActivity(Intent(self, SettingWrittingActivity::class.java), sceneChangeOptions)
            27 -> startActivity(Intent(self, SettingSearchActivity::class.java), sceneChangeOptions)
            // Toggles 6, 12 and 33 change the model locally and redraw the list, with no server
            // call. 6 and 33 also store the new value in UserSettingPreference. 12 sets only the
            // in-memory AccountUrls.isDebug flag.
            6 -> {
                val isChecked = !model.isChecked
                model.isChecked = isChecked
                UserSettingPreference.getInstance2().putBoolean("save_picture", isChecked)
                adapter.notifyDataSetChanged()
            }
            12 -> {
                val isChecked = !model.isChecked
                model.isChecked = isChecked
                AccountUrls.isDebug = isChecked
                adapter.notifyDataSetChanged()
            }
            11 -> startActivity(AskWebViewActivity.getIntent(applicationContext), sceneChangeOptions)
            31 -> startActivity(Intent(self, SettingVideoActivity::class.java), sceneChangeOptions)
            33 -> {
                val isChecked = !model.isChecked
                model.isChecked = isChecked
                UserSettingPreference.getInstance2().putBoolean("show_retention", isChecked)
                adapter.notifyDataSetChanged()
            }
            34 -> startActivity(GifSettingActivity.getIntent(self), sceneChangeOptions)
            23 -> startActivity(Intent(self, TalkProfileLinkSettingActivity::class.java), sceneChangeOptions)
            32 -> startActivity(Intent(self, NorvoDexPreferenceActivity::class.java), sceneChangeOptions)
            // Both histories are cleared and the toast is shown only when the user confirms. The
            // null argument means cancel runs no action.
            15 -> DialogUtilsKt.showConfirmDialog(this, 0,
                    R.string.message_for_confirm_delete_search_histories,
                    {
                        // Clears both the search and the location search histories
                        SearchHistoryPreference.SearchHistoryProvider.getInstance()?.clear()
                        LocationSearchHistoryPreference.LocationSearchHistoryPreferenceHelper.getInstance()?.clear()
                        ToastUtils.show(R.string.message_for_remove_histories)
                    },
                    null,
                    R.string.ok,
                    R.string.cancel)
            43 -> startActivity(FollowSettingActivity.getIntent(this), sceneChangeOptions)
            28 -> {
                // The dialog's confirm step runs an ActionRunnable built with this activity as its
                // context.
                val context: Context = self as StoryBaseFragmentActivity
                DialogUtilsKt.showTaskDialog(context,
                        R.string.message_confirm_logout,
                        ActionRunnable(2, context),
                        null,
                        context.getString(R.string.dialog_logout),
                        null,
                        null)
            }
            29 -> startActivity(Intent(self, UnregisterAgreementActivity::class.java), sceneChangeOptions)
            45 -> startActivity(PermissionSettingActivity.makeIntent(self), sceneChangeOptions)
            47 -> startActivity(ProfileVideoSettingActivity.getIntent(self), sceneChangeOptions)
            48 -> startActivity(ProfileVideoPlayPolicySettingActivity.getIntent(self), sceneChangeOptions)
            30 -> startActivity(Intent(self, MessageSettingActivity::class.java), sceneChangeOptions)
            52 -> goToBizInfoSettingActivity()
            // Class.forName checks whether the debug settings class is present. If it is not, the
            // exception skips the launch and the tap does nothing. The intent is limited to this
            // app's package.
            9 -> try {
                Class.forName("com.kakao.story.debug.DebugSettingActivity")
                val intent = Intent("com.kakao.story.intent.action.DebugSettingPreference")
                intent.setPackage(applicationContext.packageName)
                startActivity(intent)
            } catch (e: Exception) {
            }
            50 -> {
                // The page opens in the in-app browser, with the CLOSE_OPTION_ONLY extra set to
                // true.
                val uri = Uri.parse("http://www.service.example/conflict")
                val intent = Intent(applicationContext, StoryBrowserActivity::class.java)
                intent.data = uri
                intent.putExtra("CLOSE_OPTION_ONLY", true)
                startActivity(intent, sceneChangeOptions)
            }

            53 -> {
                val navigator = Navigator(this)
                navigator.startIntent(NoticeActivity.getIntent(navigator.navigatorContext), true)
            }

            54 -> {
                startActivity(Intent(self, ThemeSettingActivity::class.java), sceneChangeOptions)
            }
            55 -> requestZalmeZoVisiblSettingToChange(model)
        }
    }

    /**
     * Profile settings are fetched again on every resume. On success the response goes to
     * ModelParser.parseAccountModel. The list is rebuilt in afterApiResult, not in onApiSuccess.
     */
    override fun onResume() {
        super.onResume()
        StoryApi.apiRetrofit.create(ProfileApi::class.java)
                .getProfileSettings()
                .enqueue(object : ApiCallback<String?>() {
                    override fun onApiSuccess(resultObj: String?) {
                        ModelParser.parseAccountModel(resultObj)
                    }

                    override fun afterApiResult(resultType: Int, resultCode: Any?) {
                        initSettingItem()
                    }
                })
    }
}
