/*
 * Runs one of eleven actions chosen by the integer id, or a fallback for any other id, on a single
 * target that each branch casts to the type it needs. Most branches are short UI or state steps.
 * Id 9 drives video export for VideoEncodingDialogFragment: it either hands the source back
 * unchanged, runs a trim task in the background, or configures and starts a full VideoEncoder. The
 * id and the target type must match, because a wrong pairing fails with ClassCastException when
 * run() is called.
 */
package app.profile.setting

import android.animation.ObjectAnimator
import android.app.Activity
import android.util.Log
import android.util.LruCache
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.kakao.story.data.model.TemporaryRepository
import com.kakao.story.media.videofilter.VideoFilter
import com.kakao.story.ui.profile.setting.ProfileSettingPresenter
import com.kakao.story.ui.profile.setting.ProfileSettingPresenter2
import com.kakao.story.ui.evrivex.EvriVexFragment
import com.kakao.story.ui.evrivex.EvriVexLayout
import com.kakao.story.ui.storyteller.StoryTellerAdapter
import com.kakao.story.ui.video.EncodingResultListener
import com.kakao.story.ui.video.TrimEncodeTask
import com.kakao.story.ui.video.VideoEncodingDialogFragment
import com.kakao.story.ui.widget.VideoPlayerView
import com.kakao.story.util.BitmapFileUtils
import com.kakao.story.util.IntentUtils
import com.kakao.story.util.LoginRedirectUtils
import com.kakao.story.util.MainThreadDispatcher
import media.VideoFormatChecker
import app.highlight.DateSearchView
import effect.BlurEffect
import effect.BlurLayer
import media.encoder.MediaTrackBase
import app.ui.navigation.Navigator
import app.search.SearchModel
import app.search.tag.SearchHistoryPreference
import app.taghome.feed.TagHomeFeedActionHandler
import app.video.MediaUtils
import app.video.VideoEncoder
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

// Runs one of several deferred actions, selected by id, on the given target.
class RunnableTask(
    val id: Int,
    val target: Any,
) : Runnable {

    override fun run() {
        // The id alone picks the branch, and nothing checks that the target really has the type
        // that branch casts to.
        when (id) {
            0 -> {
                // The state is set to COMPLETE before onModelUpdated so the update already sees a
                // finished load.
                val target = target as ProfileSettingPresenter
                target.state = ProfileSettingPresenter.LoadState.COMPLETE
                target.onModelUpdated()
            }
            1 -> {
                val target = target as ProfileSettingPresenter2
                ProfileSettingPresenter2.dismissWaitingAfterError(target)
            }
            2 -> {
                val preferences = target as SearchHistoryPreference
                val cache: LruCache<String, String> = preferences.cache
                // A non-empty cache is written through to the preferences entry by entry. An empty
                // cache clears the stored preferences, so an emptied history is persisted as
                // empty.
                if (cache.size() > 0) {
                    // Iterating the snapshot's keys means the loop does not walk the live cache
                    // while get() reorders it.
                    for (key in cache.snapshot().keys) {
                        preferences.putString(key, cache.get(key))
                    }
                } else {
                    preferences.clear()
                }
            }
            3 -> {
                val target = target as SearchModel
                val it = target.profileStore.profiles
                // Re-filters using the profile list currently held by the store.
                target.filterProfiles(it)
            }
            4 -> {
                val fragment = target as EvriVexFragment
                val profileImageView = fragment.homePresenter.profileImageCircle
                // Simulates a tap on the profile image. The flags are then updated so this opening
                // step is not triggered again and the fragment counts as initialized.
                profileImageView.performClick()
                fragment.openSettingsProfile = false
                fragment.initialized = true
            }
            5 -> {
                val evriVexView = target as EvriVexLayout
                val eventListener = evriVexView.presenter
                // With no presenter attached, the edit click is dropped.
                if (eventListener != null) eventListener.onEditClicked()
            }
            6 -> {
                val view = target as DateSearchView
                val instance = TemporaryRepository.getInstance()
                // If there is no repository instance, removal is skipped, but the write screen
                // still opens.
                instance?.removeSaveTemporary()
                view.openWriteArticle()
            }
            7 -> {
                val storyTellerContract = target as StoryTellerAdapter.TopViewHolder
                storyTellerContract.trackVisibleBanner()
            }
            8 -> {
                val target = target as TagHomeFeedActionHandler
                val activity = target.activity
                val navigator = Navigator(activity)
                navigator.startIntent(IntentUtils.marketIntentForApp(), false)
            }
            9 -> {
                val fragment = target as VideoEncodingDialogFragment
                // The progress bar and label are shown before any check, so they become visible
                // even when an export is already running.
                val progressBar = fragment.binding.third as ProgressBar
                progressBar.visibility = View.VISIBLE
                val textView = fragment.binding.fourth as TextView
                textView.visibility = View.VISIBLE
                // Work starts only when neither an encoding task nor a media callback exists. A
                // repeated run during an export only touches visibility.
                if (fragment.encodingTask == null && fragment.mediaCallback == null) {
                    val clip = fragment.editInfo
                    // The fast path needs encoding to be skippable and either a supported format
                    // or an untrimmed clip. Otherwise control falls through to the full encode
                    // below.
                    if (VideoEncodingDialogFragment.canSkipEncoding(clip) &&
                        (VideoFormatChecker.isSupportedFormat(fragment.context, clip.videoUri) ||
                            VideoEncodingDialogFragment.isFullLengthTrim(clip))
                    ) {
                        // Trim sections are in microseconds, as the division by 1000 into
                        // milliseconds further down shows.
                        val trimDuration =
                            clip.endTrimSection - clip.startTrimSection
                        val estimatedSize = com.kakao.story.util.MediaUtils.estimateFileSize(
                            clip.videoUri,
                            trimDuration,
                            clip.durationUS
                        )
                        // 800 MiB: larger sources are always re-encoded
                        if (estimatedSize <= 838860800L) {
                            (fragment.binding.fourth as TextView).visibility = View.GONE
                            // An untrimmed clip is not encoded at all: the source URI is returned
                            // together with a freshly made thumbnail.
                            if (VideoEncodingDialogFragment.isFullLengthTrim(clip)) {
                                val listener = fragment.listener
                                if (listener != null) {
                                    val videoSize =
                                        com.kakao.story.util.MediaUtils.getVideoSize(fragment.context, clip.videoUri)
                                    val width = videoSize.first
                                    val height = videoSize.second
                                    val videoUri = clip.videoUri
                                    // The thumbnail is taken from the video itself.
                                    val thumbnailUri = clip.videoUri
                                    val thumbnailFile: File =
                                        TemporaryRepository.getSavedTempVideoThumbnailFile()
                                    val bitmap = com.kakao.story.util.MediaUtils.createVideoThumbnail(fragment.context, thumbnailUri)
                                    // If no thumbnail bitmap is produced, nothing is saved, but
                                    // the thumbnail path is still passed to the listener.
                                    if (bitmap != null) {
                                        BitmapFileUtils.saveBitmap(
                                            bitmap,
                                            thumbnailFile.absolutePath,
                                            false
                                        )
                                    }
                                    // The duration is converted from microseconds to milliseconds,
                                    // so 15,000,000 becomes 15000.
                                    listener.onEncodingFinished(
                                        width,
                                        height,
                                        videoUri,
                                        thumbnailFile.absolutePath,
                                        clip.durationUS / 1000L,
                                        clip
                                    )
                                    fragment.dismissSafely()
                                }
                                // This returns whether or not a listener existed. With no
                                // listener, the dialog stays open.
                                return
                            }
                            // A start of 2,500,000 µs becomes 2500 ms for the trim task.
                            val startTimeMsec = clip.startTrimSection / 1000L
                            val endTimeMsec = clip.endTrimSection / 1000L
                            // The bar animates from 0 to 100 over 3 seconds on a fixed timer,
                            // without regard to the trim's actual progress.
                            val animation =
                                ObjectAnimator.ofInt(fragment.binding.third as ProgressBar, "progress", *intArrayOf(0, 100))
                            animation.duration = 3000L
                            animation.start()
                            // Trimming runs off the main thread, and this branch returns without
                            // building an encoder.
                            MainThreadDispatcher.postBackground(
                                TrimEncodeTask(
                                    fragment,
                                    startTimeMsec,
                                    endTimeMsec,
                                    clip
                                )
                            )
                            return
                        }
                    }
                    // The full-encode path is reached when the fast-path conditions fail or the
                    // size estimate is above the limit.
                    val tempVideoFile: File =
                        TemporaryRepository.getSavedTempVideoFile()
                    val filePath = tempVideoFile.absolutePath
                    val encodingTask = VideoEncoder<Any>()
                    // These assignments seed defaults. Size, speed, sample rate, trim window and
                    // audio handling are overwritten below from the clip.
                    encodingTask.frameCount = 30
                    encodingTask.sampleRate = 2000000
                    encodingTask.bitsPerSample = 1
                    encodingTask.bufferSize = 128000
                    encodingTask.audioChannelCount = 1
                    encodingTask.bitrateMode = MediaTrackBase.DEFAULT_BITRATE_MODE
                    encodingTask.complexityLevel = MediaTrackBase.DEFAULT_COMPLEXITY
                    // A value of -1 leaves the trim window unset. It stays that way unless the
                    // trim branch assigns it.
                    encodingTask.startTimeUs = -1L
                    encodingTask.durationUs = -1L
                    encodingTask.speed = 1.0f
                    // The output file path is stored in codecName.
                    encodingTask.codecName = filePath
                    encodingTask.started = false
                    encodingTask.cancelled = false
                    encodingTask.videoEncodingDone = false
                    encodingTask.audioEncodingDone = false
                    encodingTask.outputComplete = false
                    encodingTask.keepAudio = false
                    encodingTask.audioBuffer =
                        ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder())
                    // The task is stored on the fragment at once, so the guard above blocks any
                    // re-entry from here on.
                    fragment.encodingTask = encodingTask
                    encodingTask.sourceInfo = VideoFilter()
                    try {
                        // An input failure is only printed, and setup continues.
                        encodingTask.addInput(clip.videoUri)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // "mute" sets hasStarted and "origin" leaves the source audio as it is. Any
                    // other name is treated as a file under the bundled bgm asset folder and
                    // queued in pendingOutputs.
                    if (clip.audioName.equals("mute")) {
                        encodingTask.hasStarted = true
                    } else if (!clip.audioName.equals("origin")) {
                        try {
                            val bgmAudioPath = "file:///android_asset/bgm/" + clip.audioName
                            val audioPaths = encodingTask.pendingOutputs
                            audioPaths.add(bgmAudioPath)
                            audioPaths.size
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The clip's timelapse factor replaces the default speed of 1.0.
                    encodingTask.speed = clip.timelapse.toFloat()
                    val filterParams = HashMap<String, String>()
                    filterParams.put("intensity", clip.filterIntensity.toString())
                    // The filter id goes into trackIndex, and its intensity is passed as a string
                    // in the metadata map.
                    encodingTask.trackIndex = clip.filterId
                    encodingTask.metadata = filterParams
                    // Both branches set the same size, rotation and sample rate. Trim and profile
                    // modes also set a trim window and may set keepAudio.
                    if (!clip.getMode().isTrimMode && !clip.getMode().isProfileMode) {
                        val videoWidth = clip.videoWidth
                        val videoHeight = clip.videoHeight
                        // Clearing the lowest bit rounds the size down to an even value, so 721
                        // becomes 720.
                        encodingTask.width = videoWidth and 1.inv()
                        encodingTask.height = videoHeight and 1.inv()
                        encodingTask.rotation = fragment.editInfo.rotation
                        val bandwidthWidth = clip.videoWidth
                        // The sample rate becomes width × height × 8, replacing 2,000,000. For
                        // 1280×720 that gives 7,372,800.
                        encodingTask.sampleRate = clip.videoHeight * bandwidthWidth * 8
                    } else {
                        val videoWidth2 = clip.videoWidth
                        val videoHeight2 = clip.videoHeight
                        encodingTask.width = videoWidth2 and 1.inv()
                        encodingTask.height = videoHeight2 and 1.inv()
                        encodingTask.rotation = fragment.editInfo.rotation
                        encodingTask.sampleRate = videoWidth2 * videoHeight2 * 8
                        val startTrimSection = fragment.editInfo.startTrimSection
                        val endTrimSection = fragment.editInfo.endTrimSection
                        // With more than one input, or with start not below end, only an error is
                        // logged and the window stays at -1.
                        if (encodingTask.pendingInputs.size > 1) {
                            Log.e("g", "Trim is supported for one clip.")
                        } else if (startTrimSection < endTrimSection) {
                            encodingTask.startTimeUs = startTrimSection
                            encodingTask.durationUs = endTrimSection
                        } else {
                            Log.e("b", "endTimeUS must be greater then startTimeUS")
                        }
                        // keepAudio is set only when the source cannot be transcoded at this size
                        // and the decoder check also returns true.
                        if (!MediaUtils.canTranscode(videoWidth2, videoHeight2, fragment.editInfo.videoUri) &&
                            MediaUtils.hasSamsungAvcDecoder()
                        ) {
                            encodingTask.keepAudio = true
                        }
                    }
                    val outroImage = fragment.outroImage
                    // The outro overlay is skipped when there is no image or its bitmap is already
                    // recycled.
                    if (outroImage != null && !outroImage.isRecycled) {
                        val height1: Int
                        val width1: Int
                        // The overlay's smaller side is 32% of the video's. For a 1920×1080 video
                        // and a 400×200 image, the height is 345 (from 345.6) and the width is
                        // 690.
                        if (clip.videoWidth >= clip.videoHeight) {
                            height1 = (clip.videoHeight * 0.32f).toInt()
                            width1 = (outroImage.width.toFloat() / outroImage.height * height1).toInt()
                        } else {
                            width1 = (clip.videoWidth * 0.32f).toInt()
                            height1 = (outroImage.height.toFloat() / outroImage.width * width1).toInt()
                        }
                        val videoWidth4 = clip.videoWidth
                        val videoHeight4 = clip.videoHeight
                        val blurEffect = BlurEffect()
                        blurEffect.radius = -1
                        blurEffect.blendMode = -1
                        val blurLayers = ArrayList<BlurLayer>()
                        blurEffect.layers = blurLayers
                        blurEffect.enabled = false
                        // The layer is centred in the frame, and the canvas height is set to the
                        // video height.
                        val centerX = videoWidth4 / 2
                        val centerY = videoHeight4 / 2
                        val layer = BlurLayer()
                        layer.type = -1
                        layer.bitmap = outroImage
                        layer.centerX = centerX
                        layer.centerY = centerY
                        layer.width = width1
                        layer.height = height1
                        layer.canvasHeight = videoHeight4
                        blurLayers.add(layer)
                        // The blur effect carrying the outro layer is attached as the encoder's
                        // event listener.
                        encodingTask.eventListener = blurEffect
                    }
                    encodingTask.timestampUs = 1000000L
                    // The UI volume is a percentage, so 80 becomes 0.8.
                    encodingTask.volume = clip.volumeFromUI / 100f
                    // The result listener receives the output path so it can report the finished
                    // file.
                    encodingTask.trackListener = EncodingResultListener(fragment, filePath)
                    try {
                        // On failure, the listener is told, and the task reference is cleared so a
                        // later run can start again. The dialog is then dismissed.
                        encodingTask.startEncoding()
                    } catch (e: Exception) {
                        val listener2 = fragment.listener
                        listener2?.onEncodingFailed()
                        e.printStackTrace()
                        fragment.encodingTask = null
                        fragment.dismissSafely()
                    }
                }
            }
            10 -> {
                val target = target as VideoPlayerView
                val textureView = target.textureView
                // Scaling is applied only when both the texture view and the player exist.
                // Otherwise nothing happens.
                if (textureView != null) {
                    val mediaPlayer = target.mediaPlayer
                    if (mediaPlayer != null) {
                        val videoWidth = mediaPlayer.videoWidth
                        val videoHeight = mediaPlayer.videoHeight
                        VideoPlayerView.applyVideoScale(
                            textureView,
                            videoWidth,
                            videoHeight,
                            target.scaleType
                        )
                    }
                }
            }
            else -> {
                // Any id other than 0 to 10 lands here, and the target must be an Activity.
                val activity = target as Activity
                LoginRedirectUtils.goToLoginPage(activity)
                // The shown flag is reset after the login page has been requested.
                LoginRedirectUtils.loginPageShown = false
            }
        }
    }
}
