/*
 * Shows the login choice screen and turns its button presses into a KakaoTalk or manual login
 * through the injected AccountManager. The login result comes back as an AccountEvent over
 * EventBus, which is why the activity registers in onCreate and unregisters in onDestroy. The
 * handler then fetches the user's profile and, depending on the reply, opens the main tabs, opens
 * profile setup, shows an error, or logs out. Separately, each onResume checks for an emergency
 * notice, and the popup's buttons report back through putNotice.
 */
package com.kakao.story.ui.activity.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.kakao.emoticon.KakaoEmoticon
import com.kakao.story.R
import com.kakao.story.data.model.ErrorModel
import com.kakao.story.data.response.EmergencyNotice
import com.kakao.story.ui.activity.main.MainTabFragmentActivity
import com.kakao.story.ui.browser.StoryBrowserActivity
import com.kakao.story.ui.log.LogCodeResolver.ActionCode
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.util.DialogUtilsKt
import com.kakao.story.util.WaitingDialog
import account.AccountManager
import app.api2.ApiCallback
import app.api2.StoryApi
import app.config.AppConfig
import de.greenrobot.event.EventBus
import event.AccountEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.feed.ui.LoginSelectorViewHolder
import com.kakao.story.ui.layout.MainTabFragmentLayout
import app.logging.AppLog
import app.ui.navigation.Navigator
import org.json.JSONObject
import app.view.ModelParser
import app.api3.NotificationService
import app.api3.ProfileApi

/**
 * 카카오톡 로그인 선택 화면
 */
@PageCodeTag(LogPageType.LoginSelect)
class LoginSelectorActivity : Hilt_LoginSelectorActivity(), LoginSelectorViewHolder.ViewListener {

    /**
     * Used for starting a login, for the invalidAccount block around the profile check, and for
     * logging out.
     */
    @Inject
    lateinit var accountManger: AccountManager

    /**
     * Created on first use; it is shown before the profile request and closed by cancel2 once the
     * request returns, whatever the outcome.
     */
    private val dialogHelper: WaitingDialog by lazy { WaitingDialog(this) }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this registration, onEventMainThread would never receive AccountEvent.
        EventBus.getDefault().register(this)
        val holder = LoginSelectorViewHolder(this, this)
        setContentView(holder.view)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check means unregister runs only while this activity is actually
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun goToMainTabFragmentActivity() {
        // Resets app config and releases emoticon resources before opening the feed tab of the
        // main screen.
        AppConfig.instance.reset()
        KakaoEmoticon.releaseResources()

        startActivity(MainTabFragmentActivity.getIntent(this, MainTabFragmentLayout.MainTab.FEED.INDEX))
    }

    /**
     * 계정 Event 처리
     */
    fun onEventMainThread(event: AccountEvent) {
        dialogHelper.show2(R.string.message_for_waiting_dialog, false, null)

        lifecycleScope.launch {
            accountManger.invalidAccount {
                // runCatching turns a thrown exception into a failure, so getOrNull yields null
                // and the flow falls through to the network-failure branch at the end.
                val apiResponse = withContext(Dispatchers.IO) {
                    runCatching {
                        StoryApi.apiRetrofit
                            .create(ProfileApi::class.java)
                            .getMyProfile()
                    }
                }

                dialogHelper.cancel2()

                val profileResponse = apiResponse.getOrNull()
                // On a successful response, the body is cast to String and parsed into the account
                // model before the main screen opens.
                if (profileResponse != null && profileResponse.isSuccessful) {
                    ModelParser.parseAccountModel(profileResponse.body() as String)

                    goToMainTabFragmentActivity()
                    return@invalidAccount
                }

                // Only a 500 reply is inspected for an error model. If the error body is null,
                // errorModel stays null and the generic toast below is shown. If the JSON fails to
                // parse, the exception is logged and a default error model is used.
                if (profileResponse != null && profileResponse.code() == 500) {
                    val errorModel = profileResponse.errorBody()?.run {
                        val code = profileResponse.code()
                        try {
                            ErrorModel.create(JSONObject(string()), code)
                        } catch (e: Exception) {
                            AppLog.error("Error($code) on GetCheckProfile api" + "\n" + Log.getStackTraceString(e))
                            ErrorModel.defaultErrorModel(e)
                        }
                    }

                    if (errorModel != null) {
                        // A not-a-story-user code sends the user to profile setup; any other code
                        // shows the server's message as a toast.
                        when (errorModel.code) {
                            // 카카오스토리 유저가 아닌 계정일 때
                            ErrorModel.Code.NOT_STORY_USER ->
                                Navigator(this@LoginSelectorActivity).openProfileSetting()

                            else -> this@LoginSelectorActivity.showToast(errorModel.message)
                        }
                        return@invalidAccount
                    }

                    AppLog.error("Error(${profileResponse.code()}) on GetCheckProfile api")
                    showToast(getString(R.string.error_message_for_unknown_error))

                    return@invalidAccount
                }

                // 요청 헤더 값에는 인증 정보가 있을 수 있으므로 이름만 남긴다.
                AppLog.error("Error(Network Failed) on GetCheckProfile api - ${profileResponse?.raw()?.request?.headers?.names()}")
                // 네트워크 실패, 또는 500에러 외의 에러.

                accountManger.logout()
                // Reached when the request threw (profileResponse is null) or returned a
                // non-success code other than 500, for example 401. In both cases the account is
                // logged out before the toast.
                showToast(getString(R.string.error_message_for_unknown_error))
            }
        }
    }

    override fun onGoToKakaoTalk() {
        PageLogger.logPageClick(
            this, ActionCode.create(ClickLogAction._LS_A_194)
        )
        // The true flag here and false in onGoToManualLogin, together with the log code, are the
        // only differences between the two buttons.
        accountManger.remote.startLogin(this, true)
    }

    override fun onGoToManualLogin() {
        PageLogger.logPageClick(
            this, ActionCode.create(ClickLogAction._LS_A_146)
        )
        accountManger.remote.startLogin(this, false)
    }

    override fun onHandleBackPressed() {
        // Back does not close the screen directly; it first asks for confirmation.
        showExitAlert()
    }

    /**
     * Alert창 UI설정과 Action을 설정해준다.
     */
    private fun showExitAlert() {
        DialogUtilsKt.showConfirmDialog(this, -1, R.string.error_message_for_exit_service,
            {
                // On confirm, logout runs inside a coroutine and finishAffinity runs only after
                // it, closing every activity in this task.
                lifecycleScope.launch {
                    accountManger.logout()

                    finishAffinity()
                }
            }, null)
    }

    /**
     * Noti 확인 api 호출
     */
    override fun onResume() {
        super.onResume()
        // The request is sent on every resume, not just the first.
        StoryApi.apiRetrofit
            .create(NotificationService::class.java)
            .checkEmergencyNotice()
            .enqueue(object : ApiCallback<EmergencyNotice>() {
                override fun onApiSuccess(notice: EmergencyNotice?) {
                    // A null notice or a notice without a message shows no popup.
                    if (notice?.message == null) {
                        return
                    }

                    this@LoginSelectorActivity.showNoticePopup(notice)
                }

                override fun onErrorModel(code: Int, errorModel: ErrorModel): Boolean = false
            })
    }

    /**
     * 공지팝업화면설정
     */
    private fun showNoticePopup(notice: EmergencyNotice) {
        // A null or empty label falls back to the default OK string.
        val okLabel = if (notice.label.isNullOrEmpty()) getString(R.string.ok) else notice.label
        DialogUtilsKt.showTextDialog(
            this,
            notice.message,
            {
                // 공지 확인 API 호출.
                putNotice(notice.id, true)
                // The notice is reported with true even when it has no URL. The in-app browser
                // opens only when a URL is present, with CLOSE_OPTION_ONLY set.
                val uriStr: String? = notice.url
                if (uriStr != null) {
                    val uri = Uri.parse(uriStr)
                    val intent = Intent(self, StoryBrowserActivity::class.java)
                    intent.data = uri
                    intent.putExtra("CLOSE_OPTION_ONLY", true)
                    startActivity(intent)
                }
            },
            {
                // 공지 확인 API 호출.
                putNotice(notice.id, false)
            },
            okLabel, getString(R.string.cancel)
        )
    }

    /**
     * 메시지를 Toast 로 보여준다.
     */
    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, LoginSelectorActivity::class.java)
        }

        /** The notice popup's cancel: reports the notice as seen without opening its URL. */
        @JvmStatic
        fun dismissNoticePopup(activity: LoginSelectorActivity, notice: EmergencyNotice) {
            // Does the same thing as the popup's cancel action: reports the notice with isOpenUrl
            // set to false.
            activity.putNotice(notice.id, false)
        }
    }

    /**
     * update emergency notice
     *
     * @param id        id
     * @param isOpenUrl url 처리여부
     */
    private fun putNotice(id: Long, isOpenUrl: Boolean) {
        // The update is sent and the response is ignored; the success callback is empty, so
        // failures have no effect on the screen.
        StoryApi.apiRetrofit
            .create(NotificationService::class.java)
            .updateEmergencyNotice(id, isOpenUrl)
            .enqueue(object : ApiCallback<Void>() {
                override fun onApiSuccess(result: Void?) {
                }

                override fun onErrorModel(code: Int, errorModel: ErrorModel): Boolean = false
            })
    }

}
