/*
 * Provides push settings as a data source with no paging and no loading; `fetch` only notifies
 * observers. `updatePushSetting` maps a push type to one profile-setting key and sends it with the
 * caller's callback. `setPushSetting` sends a `CommentNotificationSetting` level chosen by index.
 * On success it stores that level in the account for emotion, comment, comment-like or share, then
 * posts a `RefreshEvent` and notifies this model.
 */
package com.kakao.story.ui.setting.push

import app.api2.ApiCallback
import app.api2.StoryApi
import app.api3.ProfileApi
import app.prefs.AccountPreference
import app.widget.adapter.PagedDataSource
import com.kakao.story.data.model.AccountModel
import event.RefreshEvent
import de.greenrobot.event.EventBus

class PushSettingModel : PagedDataSource() {
    companion object {
        fun updatePushSetting(pushType: PushSettingItem.PushType, param: String, callback: ApiCallback<Void>) {
            val profileApi = StoryApi.apiRetrofit.create<ProfileApi>(ProfileApi::class.java)
            // Each push type is sent under its own server-side setting key
            val paramMap = HashMap<String, String>()
            // A type with no listed key leaves the map empty, and the request is still enqueued.
            when (pushType) {
                PushSettingItem.PushType.MODE -> paramMap["push_notification_alert"] = param
                PushSettingItem.PushType.EMOTION -> paramMap["push_notification_feeling_active"] = param
                PushSettingItem.PushType.COMMENT -> paramMap["push_notification_comment_active"] = param
                PushSettingItem.PushType.COMMENT_LIKE -> paramMap["push_notification_comment_like_active"] = param
                PushSettingItem.PushType.SHARE -> paramMap["push_notification_share_active"] = param
                PushSettingItem.PushType.REQUEST_FRIENDS -> paramMap["push_notification_invite_friend_active"] = param
                PushSettingItem.PushType.FOLLOW_NEWS -> paramMap["push_notification_following_active"] = param
                PushSettingItem.PushType.MESSAGE -> paramMap["push_notification_message_active"] = param
                PushSettingItem.PushType.CONCERN_FRIENDS -> paramMap["push_notification_favorite_user_active"] = param
                PushSettingItem.PushType.BIRTHDAY_FRIENDS -> paramMap["push_notification_birthday_active"] = param
                PushSettingItem.PushType.RECOMMEND_CONTENTS -> paramMap["push_notification_suggest_active"] = param
                else -> {
                }
            }
            profileApi.updateProfileSettingFields(paramMap).enqueue(callback)
        }
    }

    fun setPushSetting(pushType: PushSettingItem.PushType, index: Int) {
        // The index selects from the enum constants in declaration order, so 0 is the first
        // constant, and it must be within `values()`; `value()` gives the string that is sent.
        val commentNotificationSetting = AccountModel.CommentNotificationSetting.values()[index].value()
        updatePushSetting(pushType, commentNotificationSetting, object : ApiCallback<Void>() {
            override fun onApiSuccess(result: Void?) {
                val account = AccountPreference.getInstance().getAccount()
                if (account != null) {
                    // Looks up the same constant again by index so the account stores the enum
                    // rather than its string value.
                    val setting = AccountModel.CommentNotificationSetting.values()[index]
                    // Only these four types change the account; every type still gets the refresh
                    // event and notification below.
                    when (pushType) {
                        PushSettingItem.PushType.EMOTION -> account.emotionNotificationSetting = setting
                        PushSettingItem.PushType.COMMENT -> account.commentNotificationSetting = setting
                        PushSettingItem.PushType.COMMENT_LIKE -> account.commentLikeNotificationSetting = setting
                        PushSettingItem.PushType.SHARE -> account.shareNotificationSetting = setting
                        else -> {
                        }
                    }
                }

                EventBus.getDefault().post(RefreshEvent())
                // This notifies the enclosing `PushSettingModel`, not the callback.
                onModelUpdated()
            }
        })
    }

    /**
     * There is nothing to load, so fetching only notifies observers. `fetchMore` and `hasMore` are
     * always false, and `isEmpty` is false so the settings list is never treated as empty.
     */
    override fun fetch() {
        onModelUpdated()
    }

    override fun fetchMore(): Boolean = false

    override fun hasMore(): Boolean = false

    override fun isEmpty(): Boolean = false
}
