/*
 * Keeps an ordered list of picked media items under a maximum count, alongside a flag for whether
 * any GIF is picked and a running count of picked videos. Callers run validateToAdd first, which
 * throws a MediaSelectionException subtype with a localized message when an item breaks a rule,
 * and then call add, which updates the GIF flag and video count. remove and clear keep the flag
 * and count in step with the list. The object is parceled through a Bundle holding the list, the
 * maximum and the GIF flag, and CREATOR rebuilds the video count from the list.
 */
package com.kakao.story.ui.activity

import app.util2.DiagnosticsReporter
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.kakao.story.R
import com.kakao.story.data.loader.MediaItem
import com.kakao.story.data.preferences.AppConfigPreference
import com.kakao.story.ui.activity.media.MediaTargetType
import com.kakao.story.util.MediaUtils
import app.common.PreferenceKeys
import messages.CoroutineUtils
import pl.droidsonroids.gif.GifDrawable
import text.StringFormatter

/**
 * The hasGif and videoCount constructor arguments seed the state that add and remove keep up to
 * date, so the parceling code can rebuild an instance without replaying every add.
 */
class MediaSelectionInfo @JvmOverloads constructor(val maxCount: Int, hasGif: Boolean = false, private var videoCount: Int = 0) : Parcelable, Cloneable {
    /**
     * The list is public and mutable, so anything written to it directly skips the GIF and video
     * bookkeeping in add.
     */
    var selections: MutableList<MediaItem> = ArrayList()
    private var hasGif: Boolean = false
    var isWithoutEditingView = false

    init {
        this.hasGif = hasGif
    }

    /**
     * Object.clone copies the fields, so the selections list gets replaced with a new list holding
     * the same item references; adding to or removing from the clone leaves the original's list
     * untouched.
     */
    public override fun clone(): MediaSelectionInfo {
        val clone = super.clone() as MediaSelectionInfo
        val newSelections = ArrayList<MediaItem>()
        newSelections.addAll(selections)
        clone.selections = newSelections
        return clone
    }

    fun add(item: MediaItem) {
        // Items already in the list are ignored, so adding one twice never counts a video twice.
        if (contains(item).not()) {
            if (MediaUtils.isGifMimeType(item.mimeType)) {
                hasGif = true
            }
            if (item.isVideo) {
                videoCount++
            }
            selections.add(item)
        }
    }

    fun asUriList(): ArrayList<Uri> {
        val list = ArrayList<Uri>(totalSelected)
        for (item in selections) {
            list.add(item.uri)
        }
        return list
    }

    /**
     * This is true only when five or more videos are already counted and the candidate is a video,
     * so with five videos picked a photo still returns false.
     */
    fun cantAddVideo(item: MediaItem): Boolean {
        return videoCount >= 5 && item.isVideo
    }

    fun clear() {
        selections.clear()
        hasGif = false
        videoCount = 0
    }

    /**
     * Membership goes through the items' equals, which also drives indexOf, remove and
     * findFirstNewMediaIdx.
     */
    operator fun contains(item: MediaItem?): Boolean {
        return selections.contains(item)
    }

    override fun describeContents(): Int {
        return 0
    }

    operator fun get(i: Int): MediaItem? {
        return selections.getOrNull(i)
    }

    fun getNormalizedSize(sizeInMb: Int): String {
        // Each bucket includes its lower bound and excludes its upper one: 5 gives "5-10", 49
        // gives "40-50" and 100 gives "100+". Negative input falls into "0-5".
        return if (sizeInMb < 5) {
            "0-5"
        } else if (5 <= sizeInMb && sizeInMb < 10) {
            "5-10"
        } else if (10 <= sizeInMb && sizeInMb < 20) {
            "10-20"
        } else if (20 <= sizeInMb && sizeInMb < 30) {
            "20-30"
        } else if (30 <= sizeInMb && sizeInMb < 40) {
            "30-40"
        } else if (40 <= sizeInMb && sizeInMb < 50) {
            "40-50"
        } else if (50 <= sizeInMb && sizeInMb < 100) {
            "50-100"
        } else {
            "100+"
        }
    }

    val totalSelected: Int
        get() = selections.size

    fun hasGif(): Boolean {
        return hasGif
    }

    fun indexOf(item: MediaItem?): Int {
        return selections.indexOf(item)
    }

    fun logCustomEventForGifSize(context: Context, targetType: String, sizeInBytes: Long, isSelected: Boolean) {
        // Integer division rounds down, so 15,728,640 bytes becomes 15 MiB and is logged as
        // "10-20".
        val i = sizeInBytes / (1024 * 1024)
        val sizeInMb = i.toInt()
        val setBundle = Bundle()
        setBundle.putLong("size", sizeInBytes)
        setBundle.putString("normalized_size", getNormalizedSize(sizeInMb))
        setBundle.putString("selected", if (isSelected) "true" else "false")
        DiagnosticsReporter.logEvent(context, "PhotoPicker_selectGIF." + targetType, setBundle)
    }

    fun remove(item: MediaItem) {
        if (selections.remove(item)) {
            if (MediaUtils.isGifMimeType(item.mimeType)) {
                // Removing a GIF recomputes the flag from what is left, because another GIF may
                // still be selected.
                hasGif = selections.any { MediaUtils.isGifMimeType(it.mimeType) }
            } else if (item.isVideo) {
                videoCount--
            }
        }
    }

    override fun toString(): String {
        return "MediaSelectionInfo : " + selections.joinToString { it.toString() }
    }

    @Throws(MediaSelectionException::class)
    fun validateToAdd(context: Context, item: MediaItem, targetType: MediaTargetType) {
        val mimeType = item.mimeType
        val isVideo = mimeType != null && mimeType.contains("video", ignoreCase = false)
        if (isVideo) {
            val duration = item.durationMillis
            // A duration of zero or less is reported as an invalid video. A positive duration
            // under 1000 ms, such as 800, is reported as too short.
            if (duration <= 0) {
                val message = context.getString(R.string.message_invalid_video_selected)
                throw MediaSelectionException(message)
            }
            if ((duration >= 1000.0f).not()) {
                val message = StringFormatter.format(context.resources, R.string.video_editor_too_short_video)
                message.put(1, "second")
                throw MediaSelectionException(message.build().toString())
            }
        }
        if (item.broken) {
            val message = if (isVideo) {
                context.getString(R.string.message_invalid_video_selected)
            } else {
                context.getString(R.string.toast_invalid_image_selected)
            }
            throw MediaSelectionException(message)
        }
        if (MediaUtils.isGifMimeType(mimeType)) {
            if (targetType === MediaTargetType.BACKGROUND) {
                val message = context.getString(R.string.message_toast_gif_selected_on_story_album)
                throw MediaSelectionException(message)
            }

            if (targetType === MediaTargetType.PROFILE) {
                // The byte size is truncated to whole KB before comparison, with a default limit
                // of 20480 KB. The message receives the limit converted back to bytes.
                val sizeInKb = (item.size / 1024).toInt()
                val maxGifMultiImageSizeLimitInKb = AppConfigPreference.obtain().getInt(PreferenceKeys.PROFILE_GIF_SIZE_LIMIT_KB, 20480)
                if (sizeInKb > maxGifMultiImageSizeLimitInKb) {
                    val msg = CoroutineUtils.makeTooBigGifText(context, maxGifMultiImageSizeLimitInKb * 1024)
                    throw TooLargeGifException(msg)
                }

                // The GIF is decoded only to read its duration in milliseconds, and is recycled
                // right away. Any decode failure is reported as an invalid image.
                val gifDrawable = try {
                    GifDrawable(context.contentResolver, item.uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    val message = context.getString(R.string.toast_invalid_image_selected)
                    throw MediaSelectionException(message)
                }
                val duration = gifDrawable.duration
                gifDrawable.recycle()
                // The limit is stored in seconds and scaled to milliseconds, so the default of 180
                // allows up to 180000 ms.
                if (duration > AppConfigPreference.obtain().getInt(PreferenceKeys.PROFILE_GIF_DURATION_LIMIT_SEC, 180) * 1000) {
                    val msg = CoroutineUtils.makeOverProfileGifDurationMessage()
                    throw MediaSelectionException(msg)
                }

            }

            if (targetType !== MediaTargetType.PROFILE) {
                // Comment targets default to 5120 KB and other targets to 10240 KB. Because the
                // comparison is strict, an item of exactly 10485760 bytes is rejected at the
                // default.
                val sizeLimitInKb = if (targetType === MediaTargetType.COMMENT) AppConfigPreference.obtain().getInt(PreferenceKeys.COMMENT_GIF_SIZE_LIMIT_KB, 5 * 1024) else AppConfigPreference.obtain().getInt(PreferenceKeys.GIF_SIZE_LIMIT_KB, 10 * 1024)
                val sizeLimitInBytes = sizeLimitInKb * 1024
                val isAcceptableSize = item.size < sizeLimitInBytes
                // The size event is logged before the limit is enforced, so rejected GIFs are
                // recorded with selected set to "false".
                logCustomEventForGifSize(context, targetType.type, item.size.toLong(), isAcceptableSize)
                if (isAcceptableSize.not()) {
                    val msg = CoroutineUtils.makeTooBigGifText(context, sizeLimitInBytes)
                    throw TooLargeGifException(msg)
                }

            }
        }

        // With maxCount 0, which an empty parcel produces, every item is rejected here.
        if (totalSelected >= maxCount) {
            val message = StringFormatter.format(context.resources, R.string.toast_image_selection_max_reached)
            message.put(maxCount, "max_count")
            throw MaxReachedImageCountException(message.build().toString())
        }

        if (cantAddVideo(item)) {
            val message = StringFormatter.format(context.resources, R.string.toast_video_selection_max_reached)
            message.put(5, "max_count")
            throw MaxReachedImageCountException(message.build().toString())
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val bundle = Bundle()
        // These keys must match the ones CREATOR reads, and the video count is not written.
        // isWithoutEditingView is not written either, so it reads back as false.
        bundle.putParcelableArrayList("key.selections", ArrayList(selections))
        bundle.putInt("key.maxcount", maxCount)
        bundle.putBoolean("key.hasgif", hasGif)
        dest.writeBundle(bundle)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MediaSelectionInfo> = object : Parcelable.Creator<MediaSelectionInfo> {
            override fun createFromParcel(source: Parcel): MediaSelectionInfo {
                val bundle = source.readBundle()
                // A missing bundle yields an empty instance with maxCount 0.
                if (bundle == null) {
                    return MediaSelectionInfo(0)
                } else {
                    // The class loader is set so the Bundle can unmarshal the MediaItem
                    // parcelables.
                    bundle.classLoader = MediaSelectionInfo::class.java.classLoader
                    val selections = bundle.getParcelableArrayList<MediaItem>("key.selections")
                    val maxCount = bundle.getInt("key.maxcount")
                    val hasGif = bundle.getBoolean("key.hasgif")
                    // the video count is not parceled, so it is recounted from the selections
                    var videoCount = 0
                    selections?.forEach { if (it.isVideo) videoCount++ }
                    val msi = MediaSelectionInfo(maxCount, hasGif, videoCount)
                    if (selections != null) {
                        msi.selections = selections
                    }
                    return msi
                }
            }

            override fun newArray(size: Int): Array<MediaSelectionInfo?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun createWithSingleItem(item: MediaItem, maxCount: Int): MediaSelectionInfo {
            val info = MediaSelectionInfo(maxCount)
            // Going through add sets the GIF flag and video count for the single item.
            info.add(item)
            return info
        }

        /**
         * The result is the index in newInfo of the first item not found in oldInfo. Old [a, b]
         * and new [a, b, c] give 2. A null or empty oldInfo, a null newInfo, or no new item all
         * give 0.
         */
        fun findFirstNewMediaIdx(oldInfo: MediaSelectionInfo?, newInfo: MediaSelectionInfo?): Int {
            if (oldInfo == null || oldInfo.totalSelected == 0) return 0
            newInfo?.selections?.forEachIndexed { idx, item ->
                if (!oldInfo.selections.contains(item)) return idx
            }
            return 0
        }
    }
}
