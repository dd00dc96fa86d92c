/*
 * Runs when a boolean push setting update succeeds. It writes the new value into the stored
 * account field for that push type, then posts a `RefreshEvent` and notifies the model.
 */
package com.kakao.story.ui.setting.push

import app.api2.ApiCallback
import app.prefs.AccountPreference
import event.RefreshEvent
import de.greenrobot.event.EventBus

class PushSettingCallback(private val presenter: PushSettingModel,
                          private val pushType: PushSettingItem.PushType,
                          private val enabled: Boolean) : ApiCallback<Void>() {

    override fun onApiSuccess(result: Void?) {
        val account = AccountPreference.getInstance().getAccount()
        // With no stored account, the local update is skipped, but the refresh event and model
        // notification still happen.
        if (account != null) {
            // EMOTION, COMMENT, COMMENT_LIKE, SHARE and any other unlisted type fall to the empty
            // branch, leaving the account unchanged.
            when (pushType) {
                PushSettingItem.PushType.MODE -> account.isAlertNotification = enabled
                PushSettingItem.PushType.REQUEST_FRIENDS -> account.isRequestFriendNotificationEnabled = enabled
                PushSettingItem.PushType.FOLLOW_NEWS -> account.isFollowNewsNotificationEnabled = enabled
                PushSettingItem.PushType.MESSAGE -> account.isMessageNotificationEnabled = enabled
                PushSettingItem.PushType.CONCERN_FRIENDS -> account.isConcernFriendNotificationEnabled = enabled
                PushSettingItem.PushType.BIRTHDAY_FRIENDS -> account.isBirthdayNotificationEnabled = enabled
                PushSettingItem.PushType.RECOMMEND_CONTENTS -> account.isRecommendContentsEnabled = enabled
                else -> {
                }
            }
        }

        EventBus.getDefault().post(RefreshEvent())
        presenter.onModelUpdated()
    }
}
