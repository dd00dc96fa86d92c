/*
 * Reacts to the feed refresh broadcasts that FeedListFragment registers it for. One branch runs
 * per intent: a post saved with permission ME announces the private post, a shared post refreshes
 * or defers a refresh and shows a toast, and anything else reloads the feed from the service with
 * the "from" extra. Separately, a third-party event result in the same intent is shown as a
 * message or as a confirm dialog whose OK opens its callback url. The fragment's layout, service
 * and activity are read at receive time.
 */
package com.kakao.story.ui.activity.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.feed.ui.CustomToastView
import app.ui.navigation.Navigator
import com.kakao.story.ui.layout.MainTabFragmentLayout.MainTab
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.WriteEventModel
import com.kakao.story.data.preferences.UserSettingPreference
import com.kakao.story.util.DialogHelper
import com.kakao.story.util.DialogUtilsKt
import com.kakao.story.util.ToastUtils
import com.kakao.story.util.UrlUtils
import event.SettingChangedEvent
import de.greenrobot.event.EventBus

internal class RefreshReceiver(private val fragment: FeedListFragment) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent gives a null permission and false isSharingPost, so it falls through to
        // loadFeed(null, true).
        val newPermission = intent?.getStringExtra("permission")
        val isSharingPost = intent?.getBooleanExtra("is_sharing_post", false) ?: false
        val from = intent?.getStringExtra("from")

        if (ActivityModel.Permission.ME.value() == newPermission) {
            showOnlyShowMePostComplete()
        } else if (isSharingPost) {
            val layout = fragment.layout
            if (layout != null) {
                // Refresh right away only while the list is still near its top
                if (layout.layoutManager.findFirstVisibleItemPosition() < 3) {
                    // Example: first visible position 2 turns on the refresh spinner and reloads
                    // through onRefreshList, while position 5 only sets nextRefresh on the layout.
                    // Without a listener nothing is refreshed.
                    if (layout.listener != null) {
                        layout.swipeRefreshLayout.isEnabled = true
                        layout.swipeRefreshLayout.isRefreshing = true
                        layout.listener?.onRefreshList()
                    }
                } else {
                    layout.nextRefresh = true
                }
            }

            fragment.activity?.let {
                val toast = CustomToastView(it)
                toast.setIconResource(0)
                toast.setNoticeText(R.string.sharing_post_complete)
                toast.showToast(Toast.LENGTH_SHORT)
            }
        } else {
            fragment.service.loadFeed(from, true)
        }

        val eventModel = intent?.getParcelableExtra<WriteEventModel>("third_party_event_result")
        if (eventModel?.service != null && eventModel.message != null && fragment.activity != null) {
            val callbackUrl = eventModel.callbackUrl

            // A null callbackUrl shows a plain message, and so does a null return from
            // showConfirmDialog. On OK an empty url does nothing, story scheme urls open directly,
            // and other urls go to the Navigator; if it returns false, a VIEW intent starts only
            // when some activity resolves it.
            if (callbackUrl == null ||
                DialogHelper.showConfirmDialog(
                    fragment.activity,
                    -1,
                    eventModel.message,
                    {
                        if (callbackUrl.isNotEmpty()) {
                            if (UrlUtils.isStorySchemeUrl(callbackUrl)) {
                                UrlUtils.openStoryScheme(fragment.activity, callbackUrl)
                            } else if (!Navigator(fragment).navigateToUri(callbackUrl, null)) {
                                val navigatorContext = fragment.navigatorContext
                                val uri = Uri.parse(callbackUrl)
                                val viewIntent = Intent("android.intent.action.VIEW", uri)
                                if (navigatorContext.packageManager.resolveActivity(viewIntent, 0) != null) {
                                    navigatorContext.startActivity(viewIntent)
                                }
                            }
                        }
                    },
                    {},
                    R.string.ok,
                    R.string.later,
                ) == null
            ) {
                DialogHelper.showMessage(fragment.activity, eventModel.message)
            }
        }
    }


    /**
     * On a visible page the dialog's OK, under MainTabFragmentActivity, switches to the profile
     * tab, stores landing tab L both as the preference field and as its ordinal under
     * "story_home_view_type", and posts SettingChangedEvent; later does nothing. On a hidden page
     * the toast and SettingChangedEvent come right away.
     */
    private fun showOnlyShowMePostComplete() {
        if (fragment.isPageVisible()) {
            DialogUtilsKt.showConfirmDialog(
                fragment.activity, 0,
                R.string.private_posting_success_toast_message, {
                    val fragmentActivity = fragment.fragmentActivity
                    if (fragmentActivity is MainTabFragmentActivity) {
                        fragmentActivity.setCurrentTab(MainTab.PROFILE.INDEX)
                        val preference = UserSettingPreference.getInstance2()
                        val viewType = UserSettingPreference.LandingTab.L
                        preference.landingTab = viewType
                        preference.putInt("story_home_view_type", viewType.ordinal)
                        EventBus.getDefault().post(SettingChangedEvent())
                    }
                },
                null, R.string.ok, R.string.later,
            )
        } else {
            ToastUtils.show(R.string.private_posting_success_toast_message)
            EventBus.getDefault().post(SettingChangedEvent())
        }
    }

}
