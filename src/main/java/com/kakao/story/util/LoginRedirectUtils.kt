/*
 * Logs the user out and opens the login selector. It starts a DeleteInstanceTask on a new thread,
 * logs out SessionManager and, when the activity is a LifecycleOwner, launches the account
 * manager's logout as a coroutine. Each step swallows its exceptions so the next still runs. It
 * then starts login as a new task and finishes the activity.
 */
package com.kakao.story.util

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.di.SessionManager
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.android.service.StoryFirebaseMessagingService
import com.kakao.story.ui.activity.login.LoginSelectorActivity
import kotlinx.coroutines.launch
import messaging.DeleteInstanceTask

object LoginRedirectUtils {
/**
 * Global mutable flags that goToLoginPage neither reads nor sets.
 */
var tokenRefreshing = false

var loginPageShown = false

fun goToLoginPage(activity: Activity) {
    try {
        StoryFirebaseMessagingService.NO_OP_FLAGS
        Thread(DeleteInstanceTask(0)).start()
    } catch (e: Exception) {
    }

    try {
        SessionManager.logout()
    } catch (e: Exception) {
    }

    (activity as? LifecycleOwner)?.run {
        GlobalApplication.instance.accountManager.launch {
            try {
                GlobalApplication.instance.accountManager.logout()
            } catch (e: Exception) {
            }
        }
    }

    // CLEAR_TASK combined with NEW_TASK removes the existing task's activities, so Back cannot
    // return to the logged-in screens.
    activity.startActivity(
        LoginSelectorActivity.getIntent(activity)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    )
    activity.finish()
}
}
