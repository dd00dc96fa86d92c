/*
 * Runs one deferred action each time run() is called: the type given at construction picks a
 * branch, and that branch casts target to the class it needs and calls into it. Both fields are
 * set once, so posting the same instance repeats the same action, and a target of the wrong class
 * fails with ClassCastException when run() is called rather than at construction.
 */
package app.tasks

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import com.kakao.story.ui.activity.message.WriteMessageActivity
import com.kakao.story.ui.activity.policy.AllowEventPolicyChangeActivity
import com.kakao.story.ui.activity.policy.`AllowEventPolicyChangeActivity$disagreeApiListener$1` as AllowEventPolicyDisagreeListener
import com.kakao.story.ui.articlecontrol.ArticleControlView
import com.kakao.story.ui.articlecontrol.MultiArticleControlActivity
import com.kakao.story.ui.finger_draw.FingerDrawPanel
import com.kakao.story.ui.layout.main.feed.FeedOperationTextItemLayout
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.profile.setting.ProfileSettingPresenter2
import com.kakao.story.ui.setting.bizinfo.BizInfoInputActivity
import com.kakao.story.util.IntentUtils
import app.feed3.CommentViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import emoticon.EmoticonDrawableSpan
import feed.popular.FeedModel
import app.feed.ui.ImageEditorPageLayout
import app.feed.ui.OriginalPreviewLoader
import app.feed.ui.ViewPostTask
import kotlinx.coroutines.launch
import app.feed.LocationHelper
import app.ui.navigation.Navigator
import app.setting.privacy.SearchableSettingView

/**
 * Runs one fixed action chosen by type. target must be the class that branch casts to, or the cast
 * throws. Any other type falls to the last branch.
 */
class SwitchRunnable(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (type) {
            // Hands control to the activity's own back handling, as if the user had pressed back.
            0 -> (target as ComponentActivity).onBackPressed()
            3 -> {
                val pb = target as ContentLoadingProgressBar
                // GONE rather than INVISIBLE, so the bar also stops taking up layout space.
                pb.visibility = View.GONE
            }
            4 -> (target as Fragment).startPostponedEnterTransition()
            // Nullable cast with a safe call: a null target does nothing instead of throwing, and
            // any other target is simply run.
            11 -> (target as Runnable?)?.run()
            12 -> {
                // Also a nullable cast, so a null callback skips onPermissionGranted without an
                // error.
                val callback = (target as LocationHelper.LocationDialogCallback?)
                callback?.onPermissionGranted()
            }
            16 -> WriteMessageActivity.selectImageByTakePhotoAction(target as WriteMessageActivity)
            17 -> AllowEventPolicyDisagreeListener.onConfirm(target as AllowEventPolicyChangeActivity)
            // The activity's view listener is cast a second time, so a listener that is not an
            // ArticleControlListener throws here.
            19 -> ((target as MultiArticleControlActivity).getViewListener() as ArticleControlView.ArticleControlListener).onShareClick()
            // A span whose callback is null is left untouched.
            20 -> {
                (target as EmoticonDrawableSpan).let { d -> (d.callback)?.onImageReady() }
            }
            // Assigns a fresh empty list rather than clearing the old one, so anything still
            // holding the previous list keeps its items.
            21 -> (target as FeedModel).also { it.activities = java.util.ArrayList<Any?>() }
            22 -> {
                // The bare cast smart-casts target, so the next line reaches drawView without
                // casting again.
                target as FingerDrawPanel
                target.drawView.reset(true)
            }
            // Only a non-editable layout is changed. With no crop rectangle, a null state or null
            // original bitmap returns from let before the sticker view is hidden; with a bitmap,
            // the original preview load starts and the sticker view is hidden. A crop rectangle
            // skips the load and only hides the sticker view.
            23 -> {
                (target as ImageEditorPageLayout).let { layout ->
                    if (!layout.isEditable) {
                        val state = layout.viewportState
                        if (state?.cropRect == null) {
                            if (state == null) return@let
                            val bitmap = state.originalBitmap ?: return@let
                            // The scope is created on each run and not stored; the launched
                            // coroutine's own scope is passed to loadOriginalPreview.
                            CoroutineScope(Dispatchers.Main).launch {
                                OriginalPreviewLoader(layout, bitmap).loadOriginalPreview(this)
                            }
                        }

                        layout.getStickerView().visibility = View.INVISIBLE
                    }
                }
            }
            24 -> (target as ViewPostTask).also { it.owner.updateProgress() }
            // The keyboard opens only when mediaView exists and its preview is visible; inside
            // run, it is the holder, so the holder's comment edit text gets the keyboard.
            25 -> (target as CommentViewHolder<*>).also { it.mediaView?.takeIf { it.isPreviewVisible }?.run { it.getCommentEditText().showKeyboard() } }
            // The layout's context must be a StoryPage or the cast throws; a Navigator built on
            // that page starts the market intent with false as its second argument.
            26 -> (target as FeedOperationTextItemLayout).let { it.context as StoryPage }.run { Navigator(this).startIntent(IntentUtils.marketIntentForApp(), false) }
            27 -> (target as SearchableSettingView).updateChecked(false)
            // saveName is called statically with the presenter as its argument.
            28 -> ProfileSettingPresenter2.saveName(target as ProfileSettingPresenter2)
            else -> (target as BizInfoInputActivity).also { (it.getSystemService("input_method") as InputMethodManager).showSoftInput(it.binding.inputLayout.editText, InputMethodManager.SHOW_IMPLICIT) }
        }
    }
}
