/*
 * Hosts a single profile-setting editor, chosen from the SETTING_TYPE extra: nickname, story id or
 * status text, each as a holder view placed in the section container. The type is passed to the
 * presenter built in createPresenter. The send menu item forwards to the presenter's
 * onSettingSaved. The presenter reads input back through the view getters and answers with
 * dialogs, waiting indicators or showSettingDetail. showSettingDetail posts a SettingChangedEvent,
 * returns RESULT_OK and closes the screen.
 */
package com.kakao.story.ui.profile.setting

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.DatePicker
import android.widget.RelativeLayout
import androidx.appcompat.widget.s0_2
import bus.BusEvent
import com.kakao.story.R
import com.kakao.story.data.response.PermissionType
import com.kakao.story.data.response.ProfileCommonType
import com.kakao.story.data.response.ProfileSettingFromType
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.MVPActivity
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag
import com.kakao.story.util.DialogHelper
import com.kakao.story.util.DialogUtilsKt
import de.greenrobot.event.EventBus
import event.SettingChangedEvent
import app.profile.setting.ProfileSettingsHandler
import app.profile.setting.ProfileSettingsSwitchHandler
import app.profile.setting.ProfileSettingsToggleHandler
import app.profile.setting.RunnableTask
import app.prefs.AccountPreference
import app.settings2.BaseSettingHolder
import app.settings2.EmptyHolder
import app.settings2.NameSettingHolder
import app.settings2.StatusTextHolder
import app.settings2.StoryIdSettingHolder
import app.tasks.ActionRunnable
import app.tasks.SwitchRunnable

@PageCodeTag(LogPageType.ProfileEditPage)
open class ProfileSettingsActivity : MVPActivity<ProfileSettingView.ProfileSettingViewListener>(), DatePickerDialog.OnDateSetListener, ProfileSettingView {

    private var settingType = ProfileCommonType.Setting.none
    private var currentView: BaseSettingHolder<*>? = null
    private var sendMenuItem: MenuItem? = null
    private var fromType: ProfileSettingFromType? = null
    /**
     * Kept apart from the menu item so a value set before the menu exists is still applied when
     * the menu is first prepared.
     */
    private var sendEnabled = true

    /**
     * Looked up only after setContentView in onCreate; before that the lookup finds no view.
     */
    private val sectionContainer: RelativeLayout by lazy {
        findViewById<RelativeLayout>(R.id.rl_section_container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_profile_settings)
        val extras = intent.extras

        // Without extras there is no setting type, so the screen closes at once.
        if (extras == null) {
            finish()
            return
        }

        // A missing SETTING_TYPE makes this non-null cast throw, whereas a missing FROM_TYPE gives
        // null through the safe cast below.
        settingType = extras.getSerializable(SETTING_TYPE) as ProfileCommonType.Setting
        val profileId = extras.getInt(PROFILE_ID)
        var isEditMode = extras.getBoolean(IS_MODIFY_MODE, false)
        val needFetch = extras.getBoolean(NEED_FETCH, false)
        fromType = extras.getSerializable(FROM_TYPE) as? ProfileSettingFromType
        (viewListener as ProfileSettingView.ProfileSettingViewListener).onSettingSelected(settingType, fromType)

        // Types other than the three editors get the general profile-settings title.
        val titleResId = when (settingType) {
            ProfileCommonType.Setting.name -> R.string.title_for_nickname_setting
            ProfileCommonType.Setting.story_id -> R.string.title_for_story_id_setting
            ProfileCommonType.Setting.status_text -> R.string.title_for_status_text_setting
            else -> R.string.title_for_settings_profile
        }

        title = getString(titleResId)

        // Any other type leaves currentView null. Nothing is then added to the container, the text
        // getters return null and getPermission returns All.
        when (settingType) {
            ProfileCommonType.Setting.name -> {
                // The initial text comes from a "name" extra, which IntentFactory never sets, so
                // intents built there pass null.
                currentView = NameSettingHolder(
                    this,
                    this.getIntent()?.getStringExtra("name"),
                    ProfileSettingsHandler(this))
            }

            ProfileCommonType.Setting.story_id -> currentView = StoryIdSettingHolder(this, ProfileSettingsToggleHandler(this))
            ProfileCommonType.Setting.status_text -> {
                val accountModel = AccountPreference.getInstance().account
                val currentStatusMessage = accountModel?.statusMessage

                // The current status message is prefilled and fully selected so typing replaces
                // it. For example, a stored "hello" shows selected with lastText "hello", while a
                // null message leaves the field untouched and lastText "".
                currentView = StatusTextHolder(this, ProfileSettingsSwitchHandler(this)).apply {
                    if (currentStatusMessage != null && currentStatusMessage.length > 0) {
                        statusEdit.setText(currentStatusMessage)
                        statusEdit.requestFocus()
                        statusEdit.editText.selectAll()
                    }
                    lastText = currentStatusMessage ?: ""
                    updateTypeface()
                    updateConfirmState()
                }
            }
            else -> {
                // no OP
            }

        }

        currentView?.let {
            sectionContainer.addView(it.view)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.profile_settings_activity, menu)
        // Saved so setSendMenuEnabled and onPrepareOptionsMenu can reach the item later.
        sendMenuItem = menu.findItem(R.id.action_send)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The send action goes to the presenter and then still falls through to the base handling.
        if (item.itemId == R.id.action_send) {
            (viewListener as ProfileSettingView.ProfileSettingViewListener).onSettingSaved()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        sendMenuItem?.let {
            // Applied each time the menu is prepared, so the state from setSendMenuEnabled takes
            // effect on the next invalidate.
            it.isEnabled = sendEnabled
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        if (currentView is EmptyHolder) {
            throw NullPointerException()
        }
    }

    override fun createPresenter(): ProfileSettingView.ProfileSettingViewListener {
        // The presenter wraps a new ProfileSettingPresenter and starts with type none; onCreate
        // passes the real type through onSettingSelected.
        val presenter = ProfileSettingPresenter2(this, ProfileSettingPresenter())
        presenter.settingType = ProfileCommonType.Setting.none
        return presenter
    }

    override fun showSettingDialog(title: String?, imageResId: Int, listener: s0_2?, task: RunnableTask?) {
        // An imageResId of 0 shows the full dialog with the listener and task; any other value
        // shows only the title text.
        if (imageResId == 0) {
            DialogUtilsKt.showDialog(this, "", title, listener, task, null, null, null, null, true, null, 2016)
        } else {
            DialogHelper.showText(this, title)
        }
    }

    override fun showPermissionDialog(title: String?, switchRunnable: SwitchRunnable?, actionRunnable: ActionRunnable?) {
        DialogUtilsKt.showDialog(this, "", title, switchRunnable, actionRunnable, null, null, null, null, true, null, 2016)
    }

    /**
     * The chosen type goes out on the default EventBus before the result is set and the screen
     * closes.
     */
    override fun showSettingDetail(settingType: ProfileCommonType.Setting) {
        val event: BusEvent = SettingChangedEvent()
        event.data = settingType
        EventBus.getDefault().post(event)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Each text getter reads only its own holder type and returns null when another editor is
     * active; for example, in story_id mode getName returns null.
     */
    override fun getName(): String? {
        return (currentView as? NameSettingHolder)?.nameEdit?.text?.toString()
    }

    override fun getSettingValue(): String? {
        return (currentView as? StoryIdSettingHolder)?.idEdit?.text?.toString()
    }

    override fun getSettingTitle(): String? {
        return (currentView as? StatusTextHolder)?.statusEdit?.text
    }

    override fun getPermission(): PermissionType? {
        // Falls back to All both when there is no holder and when the holder has no permission
        // set.
        return currentView?.permission ?: PermissionType.All
    }

    override fun hideSettingProgress() {
        (currentView as? StatusTextHolder)?.statusEdit?.setText("")
    }

    override fun showWaitingDialog() {
        currentView?.showWaitingDialog()
    }

    override fun hideWaitingDialog() {
        currentView?.hideWaitingDialog()
    }

    /**
     * Keeps the flag even before the menu exists; once it exists, invalidating reruns
     * onPrepareOptionsMenu to apply it.
     */
    fun setSendMenuEnabled(b: Boolean) {
        this.sendEnabled = b

        if (sendMenuItem == null) return

        this.supportInvalidateOptionsMenu()
    }

    object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context?, type: ProfileCommonType.Setting, fromType: ProfileSettingFromType?): Intent {
            val intent = Intent(context, ProfileSettingsActivity::class.java)
            intent.putExtra(SETTING_TYPE, type)
            intent.putExtra(IS_MODIFY_MODE, false)
            intent.putExtra(NEED_FETCH, true)
            intent.putExtra(FROM_TYPE, fromType)
            return intent
        }
    }

    companion object {
        /**
         * Keys shared by IntentFactory and onCreate; both sides have to use the same strings.
         */
        const val IS_MODIFY_MODE = "is_modify_mode"
        const val NEED_FETCH = "need_fetch"
        const val PROFILE_ID = "profile_id"
        const val SETTING_TYPE = "type"
        const val FROM_TYPE = "from"
    }
}
