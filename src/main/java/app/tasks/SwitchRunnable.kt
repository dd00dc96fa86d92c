package app.tasks

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.SslErrorHandler
import androidx.activity.ComponentActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.kakao.story.ui.activity.ImageEditorActivity
import com.kakao.story.ui.activity.ImageEditorSubApiListener
import com.kakao.story.ui.activity.StartActivity
import com.kakao.story.ui.activity.StartActivityAppConfigListener
import com.kakao.story.ui.activity.login.LoginWebSslListener
import com.kakao.story.ui.activity.message.WriteMessageActivity
import com.kakao.story.ui.activity.policy.AllowEventPolicyChangeActivity
import com.kakao.story.ui.activity.policy.`AllowEventPolicyChangeActivity$disagreeApiListener$1` as AllowEventPolicyDisagreeListener
import com.kakao.story.ui.activity.setting.FriendsFollowsUniteOpenSettingActivity
import com.kakao.story.ui.articlecontrol.ArticleControlView
import com.kakao.story.ui.articlecontrol.MultiArticleControlActivity
import com.kakao.story.ui.finger_draw.FingerDrawPanel
import com.kakao.story.ui.layout.main.feed.FeedOperationTextItemLayout
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.profile.setting.ProfileSettingPresenter2
import com.kakao.story.ui.setting.bizinfo.BizInfoInputActivity
import com.kakao.story.util.IntentUtils
import app.feed3.CommentViewHolder
import coroutines.CoroutineScopeFactory
import coroutines.context.MainDispatcher
import emoticon.EmoticonDrawableSpan
import feed.popular.FeedModel
import app.feed.ui.ImageEditorPageLayout
import app.feed.ui.OriginalPreviewLoader
import app.feed.ui.ViewPostTask
import helpers.CoroutineUtils
import host.OwnerHandle
import app.feed.LocationHelper
import media.ProgressivePeriod
import media.ProgressiveSource
import mediautil.MimeTypeUtil
import app.ui.navigation.Navigator
import persist.PendingValueWriter
import playback.PlaybackController
import app.setting.privacy.SearchableSettingView
import java.util.Arrays

/**
 * Runs one fixed action chosen by type. target must be the class that branch casts to, or the cast
 * throws. Any type outside 0..28 falls to the last branch.
 */
class SwitchRunnable(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (type) {
            0 -> (target as ComponentActivity).onBackPressed()
            1 -> {
                val f = target as ComponentActivity.f_2
                val runnable = f.c
                if (runnable != null) {
                    runnable.run()
                    // Cleared after running, so posting this again does not repeat the action.
                    f.c = null
                }
            }
            2 -> DeferredTask.execute(target as DeferredTask)
            3 -> {
                val pb = target as ContentLoadingProgressBar
                pb.visibility = View.GONE
            }
            4 -> (target as Fragment).startPostponedEnterTransition()
            5 -> {
                val t = target as androidx.room.c_2
                // Takes t.l, then t.i inside it. This branch always acquires them in that order.
                synchronized(t.l) {
                    t.g = false
                    val a = t.i
                    synchronized(a) {
                        a.b.fill(false)
                        a.d = true
                    }
                    val fd = t.h
                    if (fd != null) fd.close()
                }
            }
            6 -> {
                target as OwnerHandle
                throw NullPointerException()
            }
            7 -> {
                val mediaSource = target as ProgressivePeriod
                val timeline = mediaSource.seekMap

                // Each check returns without changes, so the same runnable can run again later
                // once the state allows it.
                if (mediaSource.released) return
                if (mediaSource.prepared) return
                if (!mediaSource.queuesBuilt) return
                if (timeline == null) return

                // Every sample queue needs an upstream format before track groups can be built.
                if (mediaSource.sampleQueues.any { it.getUpstreamFormat() == null }) return

                synchronized(mediaSource.loadCondition) { mediaSource.loadCondition.isOpen = false }
                run {
                    val trackGroupCount = mediaSource.sampleQueues.size
                    val trackGroups = arrayOfNulls<TrackGroup>(trackGroupCount)
                    val durationsSupported = BooleanArray(trackGroupCount)

                    mediaSource.durationUs = timeline.getDurationUs()
                    // One track group per sample queue. Index i lines up with trackIds,
                    // durationsSupported and trackGroups.
                    for (i in 0..trackGroupCount - 1) {
                        val r = (mediaSource.sampleQueues[i]).getUpstreamFormat()
                        val mimeType = r.j
                        val mpegAudioSupported = MimeTypeUtil.isAudio(mimeType)
                        val webMediaSupported = mpegAudioSupported || MimeTypeUtil.isVideo(mimeType)
                        durationsSupported[i] = webMediaSupported
                        // Accumulated with or, so it stays true once any track is audio or video.
                        mediaSource.hasAudioOrVideo = mediaSource.hasAudioOrVideo or (webMediaSupported)

                        var format = r
                        val icyHeaders = mediaSource.icyHeaders
                        if (icyHeaders != null) {
                            // ICY headers are attached to audio tracks and to tracks whose id is
                            // flagged as ICY.
                            if (mpegAudioSupported || mediaSource.trackIds[i].isIcyTrack) {
                                val existing = format.h
                                val metadata = if (existing == null) {
                                    Metadata(icyHeaders)
                                } else {
                                    // Append the ICY headers after the existing metadata entries
                                    val entries = existing.b
                                    // For example, 2 existing entries become an array of 3, with
                                    // the ICY headers at index 2.
                                    val combined = Arrays.copyOf(entries, entries.size + 1)
                                    System.arraycopy(arrayOf<Metadata.Entry>(icyHeaders), 0, combined, entries.size, 1)
                                    Metadata(*combined)
                                }
                                format = format.a(format.m, metadata)
                            }
                            // Only the fifth constructor argument changes, and only when format.f
                            // is -1 and icyHeaders.b is not.
                            if (mpegAudioSupported && format.f == -1 && icyHeaders.b != -1) {
                                format = Format(
                                    format.b, format.c, format.d, format.e, icyHeaders.b, format.g, format.h,
                                    format.i, format.j, format.k, format.l, format.m, format.n, format.o,
                                    format.p, format.q, format.r, format.s, format.u, format.t, format.v,
                                    format.w, format.x, format.y, format.z, format.A, format.B, format.D,
                                    format.E
                                )
                            }
                        }

                        val drmInitData = format.m
                        if (drmInitData != null) {
                            format = format.b(mediaSource.drmManager.getCryptoType(drmInitData))
                        }

                        trackGroups[i] = TrackGroup(format)
                    }

                    run {

                        // Live only when contentLength is -1 and the duration equals that
                        // constant. dataType then becomes 7, otherwise 1.
                        mediaSource.isLive = mediaSource.contentLength == -1L && timeline.getDurationUs() == -9223372036854775807L
                        mediaSource.dataType = (if (mediaSource.isLive) (7) else (1))

                        mediaSource.trackState = ProgressivePeriod.TrackState(timeline,
                            TrackGroupArray(*trackGroups.requireNoNulls()),
                            durationsSupported)
                    }
                }

                // Set before the callbacks, so a re-run stops at the prepared check.
                mediaSource.prepared = true
                (mediaSource.listener as ProgressiveSource).onTimelineChanged(mediaSource.durationUs, timeline.isSeekable(),
                    mediaSource.isLive)
                // callback must be set by now, or this throws.
                mediaSource.callback!!.onPrepared(mediaSource)
            }
            8 -> {
                (target as PlaybackController).pendingRefresh = true
                (target as PlaybackController).refresh()
            }
            9 -> {
                val v = ((target as com.google.android.material.search.u_2)).d(true)
                v.addListener(com.google.android.material.search.q_2(((target as com.google.android.material.search.u_2))))
                v.start()
            }
            10 -> {
                val referenceCleaner = (target as PendingValueWriter)
                var ref: String? = null
                var enqueued: Boolean = false

                // Read and unmark under the lock so a marked value is taken only once. The store
                // write happens after the lock is released.
                synchronized(referenceCleaner.pendingValue, {
                    if (referenceCleaner.pendingValue.isMarked()) {
                        ref = referenceCleaner.pendingValue.reference
                        // Keeps the same reference and only clears the mark.
                        referenceCleaner.pendingValue.set(ref, false)
                        enqueued = true
                    }
                })

                if (enqueued) referenceCleaner.store.write(referenceCleaner.sessionId, ref)
            }
            // A null target is skipped.
            11 -> (target as Runnable?)?.run()
            12 -> {
                val callback = (target as LocationHelper.LocationDialogCallback?)
                callback?.onPermissionGranted()
            }
            13 -> ImageEditorSubApiListener.showProfileBackgroundToastAndFinish(target as ImageEditorActivity)
            14 -> StartActivityAppConfigListener.finishActivity(target as StartActivity)
            15 -> LoginWebSslListener.proceedSslError(target as SslErrorHandler)
            16 -> WriteMessageActivity.selectImageByTakePhotoAction(target as WriteMessageActivity)
            17 -> AllowEventPolicyDisagreeListener.onConfirm(target as AllowEventPolicyChangeActivity)
            18 -> FriendsFollowsUniteOpenSettingActivity.applyOpenSetting(target as FriendsFollowsUniteOpenSettingActivity)
            19 -> ((target as MultiArticleControlActivity).getViewListener() as ArticleControlView.ArticleControlListener).onShareClick()
            20 -> {
                (target as EmoticonDrawableSpan).let { d -> (d.callback)?.onImageReady() }
            }
            // Replaces the list with a new empty one rather than clearing the old one.
            21 -> (target as FeedModel).also { it.activities = java.util.ArrayList<Any?>() }
            22 -> {
                target as FingerDrawPanel
                target.drawView.reset(true)
            }
            23 -> {
                (target as ImageEditorPageLayout).let { layout ->
                    if (!layout.isEditable) {
                        val state = layout.viewportState
                        // With no crop rect, a preview loader starts from the original bitmap. A
                        // null state or bitmap leaves the let early, which also skips hiding the
                        // sticker view.
                        if (state?.cropRect == null) {
                            if (state == null) return@let
                            val bitmap = state.originalBitmap ?: return@let
                            CoroutineUtils.launch(
                                CoroutineScopeFactory.create(MainDispatcher.dispatcher),
                                null,
                                null,
                                OriginalPreviewLoader(layout, bitmap, null),
                                3
                            )
                        }

                        // Reached when a crop rect exists or after the loader is launched.
                        layout.getStickerView().visibility = View.INVISIBLE
                    }
                }
            }
            24 -> (target as ViewPostTask).also { it.owner.updateProgress() }
            // Focus is requested only if mediaView exists and its preview is visible.
            25 -> (target as CommentViewHolder<*>).also { it.mediaView?.takeIf { it.isPreviewVisible }?.run { it.getCommentEditText().showKeyboard() } }
            // The layout's context must be a StoryPage, or the cast throws.
            26 -> (target as FeedOperationTextItemLayout).let { it.context as StoryPage }.run { Navigator(this).startIntent(IntentUtils.marketIntentForApp(), false) }
            27 -> (target as SearchableSettingView).updateChecked(false)
            28 -> ProfileSettingPresenter2.saveName(target as ProfileSettingPresenter2)
            else -> (target as BizInfoInputActivity).also { (it.getSystemService("input_method") as InputMethodManager).showSoftInput(it.binding.inputLayout.editText, InputMethodManager.SHOW_IMPLICIT) }
        }
    }
}
