/*
 * Holds capture statistics for a media tool, built from an Intent's MIME type and its "stats"
 * Bundle extra. The model is sent between components as a Parcelable and turned into a JSONObject
 * by toJson. fromIntent is the usual way to build one. writeToParcel and CREATOR must keep the
 * same field order.
 */
package com.kakao.story.data.model

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

/**
 * Parcelable (written by hand: no Parcelize processor runs here), so this model can be passed in a
 * Bundle or Intent extra.
 */
data class MediaToolReportModel(
    val tool: String?,
    val mediaType: String?,
    val recSec: String?,
    val captureMode: String?,
    val captureSticker: String?,
    val captureFilter: String?,
    val captureEffect: String?,
    val captureDirect: String?,
    val captureOrient: String?
) : Parcelable {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            // Each field is put only when it is non-null, so a missing value leaves its key out of
            // the JSON instead of writing a JSON null.
            tool?.let { put("tool", it) }
            mediaType?.let { put("mediaType", it) }
            // recSec is kept as a String but written as an integer. A value such as "3.5" or ""
            // makes toInt throw NumberFormatException, and toJson stops there.
            recSec?.let { put("recSec", it.toInt()) }
            captureMode?.let { put("captureMode", it) }
            captureSticker?.let { put("captureSticker", it) }
            captureFilter?.let { put("captureFilter", it) }
            captureEffect?.let { put("captureEffect", it) }
            captureDirect?.let { put("captureDirect", it) }
            captureOrient?.let { put("captureOrient", it) }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * All nine strings are written in constructor order. createFromParcel reads them back by
     * position, so reordering one side without the other swaps field values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tool)
        dest.writeString(mediaType)
        dest.writeString(recSec)
        dest.writeString(captureMode)
        dest.writeString(captureSticker)
        dest.writeString(captureFilter)
        dest.writeString(captureEffect)
        dest.writeString(captureDirect)
        dest.writeString(captureOrient)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaToolReportModel> = object : Parcelable.Creator<MediaToolReportModel> {
            override fun createFromParcel(source: Parcel): MediaToolReportModel = MediaToolReportModel(
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<MediaToolReportModel?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun fromIntent(intent: Intent?): MediaToolReportModel? {
            // Returns null when the intent is null or has no type. It also returns null below when
            // there is no "stats" bundle.
            val mediaType = intent?.type ?: return null
            val stat = intent.getBundleExtra("stats")
            return stat?.let {
                // tool is always "ricotta". Each capture value is read as a String, so it is null
                // when its key is missing.
                MediaToolReportModel(
                    tool = "ricotta",
                    mediaType = mediaType,
                    recSec = it.getString("rec_sec"),
                    captureMode = it.getString("capture_mode"),
                    captureSticker = it.getString("capture_sticker"),
                    captureFilter = it.getString("capture_filter"),
                    captureEffect = it.getString("capture_effect"),
                    captureDirect = it.getString("capture_direct"),
                    captureOrient = it.getString("capture_orient")
                )
            }
        }
    }
}
