/*
 * ScrapModel holds a link preview for a URL and can be built four ways: from an org.json object by
 * create(JSONObject), from raw fields by create(url, ...), from a Parcel by Creator, or from Gson
 * by Deserializer, which turns the element into text and hands it to create. The selectImage index
 * picks one entry from the image list. getSelectedImage, getImageType and Image.getType then
 * decide the layout, the placeholder drawable and whether an image shows. writeToParcel and
 * Creator must keep the same field order, and extractScrapUrl finds the first web-like address in
 * free text.
 */
package com.kakao.story.data.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.common.TextLimits
import app.util2.DiagnosticsReporter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.api.JsonHelper
import com.kakao.story.data.response.RichscrapResponse
import com.kakao.story.util.QueryParams
import com.kakao.story.util.StringUtils
import com.kakao.story.util.UrlUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.util.Locale
import java.util.regex.Pattern

data class ScrapModel(
    val requestedUrl: String?,
    val title: String?,
    val url: String,
    val description: String?,
    var host: String?,
    val type: String?,
    @JvmField var richscrap: RichscrapResponse? = null,
    var image: ArrayList<Image>? = null,
    var video: String? = null,
    var siteName: String? = null,
    var section: String? = null,
    var viewType: String? = null,
    var iid: String? = null,
    var selectImage: Int = 0,
    var isOpenGraph: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Equality compares only url, type and requestedUrl, so two scraps that differ only in title,
     * images or richscrap are equal. hashCode below uses the same three fields so the two stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ScrapModel) {
            other.url == this.url && other.type == this.type && other.requestedUrl == this.requestedUrl
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (requestedUrl?.hashCode() ?: 0)
        return result
    }

    fun getDefaultImageResource(): Int {
        return if (getImageType(this) == Image.Type.Large) R.drawable.img_noimage_2 else R.drawable.img_noimage_3
    }

    fun getScrapLayout(): Int {
        return if (isRichScrap() || isCoverType()) R.layout.scrap_object_richscrap_for_feed else R.layout.scrap_object
    }

    /**
     * With a null or empty list, the size is 0 and 0 <= selectImage, so EMPTY_IMAGE is returned.
     * With 3 images and selectImage = 3, the index is out of range and EMPTY_IMAGE is returned
     * instead of throwing.
     */
    fun getSelectedImage(): Image {
        return if ((image?.size ?: 0) <= selectImage) Image.EMPTY_IMAGE else image!![selectImage]
    }

    fun isCoverType(): Boolean = "cover" == viewType

    /**
     * Needs both a non-empty selected URL and a size class other than None, so an image too small
     * for either threshold is hidden.
     */
    fun isDisplayableImage(): Boolean {
        return getSelectedImage().url.isNotEmpty() && getImageType(this) != Image.Type.None
    }

    fun isSyriNiaScrap(): Boolean {
        val tvId = UrlUtils.extractTvId(this.url)
        return tvId != null && tvId.isNotEmpty()
    }

    fun isMagazine(): Boolean {
        // All three fields must be non-null and non-empty. Scraps built by create(JSONObject) hold
        // "" rather than null for missing keys, and that case fails too.
        return section?.isNotEmpty() == true && siteName?.isNotEmpty() == true && description?.isNotEmpty() == true
    }

    fun isNoPaddingContents(): Boolean = isSyriNiaScrap() || isRichScrap() || isCoverType()

    fun isRichScrap(): Boolean = richscrap?.isValid() ?: false

    /**
     * clear() empties the list in place, so any other holder of the same list also sees it empty.
     * Resetting selectImage keeps getSelectedImage from using a stale index.
     */
    fun removeImage() {
        image?.clear()
        image = null
        selectImage = 0
    }

    /**
     * org.json's put with a null value removes the key, so null host, section or siteName are left
     * out of the result. A JSONException skips every put after the failing one and returns the
     * partly filled object.
     */
    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            try {
                if (requestedUrl?.isNotEmpty() == true) put("requested_url", requestedUrl)
                if (title?.isNotEmpty() == true) put("title", title)
                if (description?.isNotEmpty() == true) put("description", description)
                put("type", type)
                // Only the selected image is written, as a one-element array. select_image,
                // view_type, iid and video are not written, so create(JSONObject) reads this back
                // with selectImage 0, which points at that single image.
                if (getSelectedImage().url.isNotEmpty() && "null" != getSelectedImage().url) {
                    put("image", JSONArray().apply {
                        put(getSelectedImage())
                    })
                }
                put("url", url)
                put("is_opengraph", isOpenGraph)
                put("host", host)
                put("section", section)
                put("site_name", siteName)
                // When richscrap is null, Gson writes the text "null" and JSONObject("null")
                // throws. The catch then leaves only the richscrap key out, because this is the
                // last put.
                put("richscrap", JSONObject(JsonHelper.gson.toJson(richscrap)))

            } catch (ignored: JSONException) {
            }
        }
    }

    fun toJsonString(): String = toJsonObject().toString()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requestedUrl)
        out.writeString(title)
        out.writeString(url)
        out.writeString(description)
        out.writeString(host)
        out.writeString(type)
        out.writeSerializable(richscrap)
        // A 1/0 presence flag comes before the size, so Creator can tell a null list from an empty
        // one.
        image?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            for (image in it) out.writeSerializable(image)
        } ?: out.writeInt(0)
        out.writeString(video)
        out.writeString(siteName)
        out.writeString(section)
        out.writeString(viewType)
        out.writeString(iid)
        out.writeInt(selectImage)
        out.writeInt(if (isOpenGraph) 1 else 0)
    }

    companion object {

        private val WEB_URI_PATTERN = Pattern.compile(
            "(?:" +
                    "https?\\:\\/\\/|" +
                    "www\\." +
                    ")(?:[-a-z0-9]+\\.)*" +
                    "[-a-z0-9]+" +
                    "[^\\s]*",
            Pattern.CASE_INSENSITIVE
        )

        /**
         * optString returns "" for missing keys, so text fields come back empty rather than null.
         * Title and description are trimmed. A null json gives null.
         */
        fun create(json: JSONObject?): ScrapModel? {
            return json?.let {
                ScrapModel(
                    it.optString("requested_url"),
                    it.optString("title").trim(),
                    it.optString("url"),
                    it.optString("description").trim(),
                    it.optString("host"),
                    it.optString("type")
                ).apply {
                    siteName = it.optString("site_name")
                    section = it.optString("section")
                    iid = it.optString("iid")
                    isOpenGraph = it.optBoolean("is_opengraph")
                    selectImage = it.optInt("select_image", 0)
                    viewType = it.optString("view_type")

                    val richscrapGson = it.optJSONObject("richscrap")
                    // With no richscrap object, the text passed is null and Gson's fromJson
                    // returns null, so isRichScrap is false.
                    richscrap = JsonHelper.gson.fromJson(richscrapGson?.toString(), RichscrapResponse::class.java)

                    it.optJSONArray("image")?.let { arr ->
                        val images = ArrayList<Image>(arr.length())
                        for (i in 0..<arr.length()) {
                            val url = arr.optString(i)
                            // Empty entries and the literal text "null" are skipped, so the list
                            // can be shorter than the array.
                            if (url.isNotEmpty() && "null" != url) {
                                images.add(Image.create(url))
                            }
                        }
                        image = images
                    }
                }
            }
        }

        /**
         * requestedUrl and url are both set to url. Entries equal to "null" are dropped but empty
         * strings are kept. A null or empty imageList leaves image null.
         */
        fun create(url: String, title: String?, description: String?, type: String?, host: String?, imageList: ArrayList<String>?): ScrapModel {
            return ScrapModel(url, title, url, description, host, type).apply {
                isOpenGraph = false

                if (imageList?.isNotEmpty() == true) {
                    image = ArrayList<Image>().apply {
                        imageList.filter { it != "null" }
                            .map { Image.create(it) }
                            .let { addAll(it) }
                    }
                }
            }
        }

        /**
         * Null or empty text has no URL. Otherwise the pattern must find a non-empty match.
         */
        private fun hasScrapUrl(target: String?): Boolean {
            if (target.isNullOrEmpty()) return false

            val matcher = WEB_URI_PATTERN.matcher(target)

            return matcher.find() && !TextUtils.isEmpty(matcher.group())
        }

        /**
         * The matcher is run again to get the first match. If range has exactly two slots, it
         * receives that match's start and end offsets in target. Other sizes are left untouched.
         */
        @JvmStatic
        fun extractScrapUrl(target: String?, range: IntArray?): String? {
            if (!hasScrapUrl(target)) return null

            val matcher = WEB_URI_PATTERN.matcher(target)
            matcher.find()
            val matchedGroup = matcher.group()
            val url = if (matchedGroup.lowercase(Locale.getDefault()).startsWith("http")) matchedGroup else "http://$matchedGroup"
            range?.let {
                if (it.size == 2) {
                    it[0] = matcher.start()
                    it[1] = matcher.end()
                }
            }
            return url
        }

        /**
         * A URL with a TV id, or a YouTube video URL, is always Large. Only other URLs are sized
         * from the selected image's width and height.
         */
        fun getImageType(model: ScrapModel?): Image.Type {
            if (model == null) return Image.Type.None

            GlobalApplication.instance
            val type = if (StringUtils.isEmpty(UrlUtils.extractTvId(model.url))) {
                if (UrlUtils.isYoutubeVideoUrl(model.url)) Image.Type.Large else Image.getType(model.getSelectedImage())
            } else {
                Image.Type.Large
            }
            return type
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ScrapModel> = Creator()
    }

    class Creator : Parcelable.Creator<ScrapModel> {
        /**
         * Reads must follow the exact order of writeToParcel. url is asserted non-null because the
         * constructor requires it.
         */
        override fun createFromParcel(parcel: Parcel): ScrapModel {
            return ScrapModel(
                parcel.readString(), // requestedUrl
                parcel.readString(), // title
                parcel.readString()!!, // url
                parcel.readString(), // description
                parcel.readString(), // host
                parcel.readString(), // type
                parcel.readSerializable() as RichscrapResponse?,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<Image>(size).apply {
                        for (i in 0..<size) {
                            add(parcel.readSerializable() as Image)
                        }
                    }
                },
                parcel.readString(), // video
                parcel.readString(), // site name
                parcel.readString(), // section
                parcel.readString(), // view type
                parcel.readString(), // iid
                parcel.readInt(), // select image
                parcel.readInt() != 0 // is open graph
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ScrapModel>(size)
    }

    /**
     * width and height hold the numbers parsed from the URL's query, or UNSET when they can't be
     * read.
     */
    class Image private constructor(val url: String, val width: Int, val height: Int) : Serializable {

        enum class Type {
            None,
            Small,
            Large
        }

        override fun toString(): String = url

        /**
         * An image is stored in JSON as just its URL string. On reading, the size is parsed again
         * from that URL's query through create.
         */
        class Deserializer : JsonDeserializer<Image> {
            override fun deserialize(json: JsonElement, typeOfT: java.lang.reflect.Type, context: JsonDeserializationContext): Image {
                return create(json.asString)
            }
        }

        class Serializer : JsonSerializer<Image> {
            override fun serialize(src: Image, typeOfSrc: java.lang.reflect.Type, context: JsonSerializationContext): JsonElement {
                return JsonPrimitive(src.toString())
            }
        }

        companion object {
            const val UNSET = -1

            val EMPTY_IMAGE = Image("", 0, 0)

            /**
             * For "...?width=800&height=600" this gives 800x600. If either value is missing or
             * empty, both become UNSET. A non-numeric value such as "width=abc" throws
             * NumberFormatException, which also gives UNSET for both.
             */
            fun create(imageUrl: String?): Image {
                if (imageUrl == null) return EMPTY_IMAGE

                val queryParams = QueryParams(imageUrl)
                val width = queryParams.getFirstValue("width")
                val height = queryParams.getFirstValue("height")
                return try {
                    if (width != null && width.isNotEmpty() && height != null && height.isNotEmpty()) {
                        Image(imageUrl, width.toInt(), height.toInt())
                    } else Image(imageUrl, UNSET, UNSET)
                } catch (e: NumberFormatException) {
                    Image(imageUrl, UNSET, UNSET)
                }
            }

            /**
             * Unknown size, with both dimensions UNSET, counts as Large. Otherwise Large needs
             * both the large width and large height criteria met, Small needs both small criteria
             * met, and anything else is None.
             */
            fun getType(image: Image): Type {
                val width = image.width
                val height = image.height
                val isWidthOK = width.toFloat() >= TextLimits.largeScrapWidthCriterion
                val isHeightOK = height >= TextLimits.largeScrapHeightCriterion
                return if ((isWidthOK && isHeightOK) || (width == UNSET && height == UNSET)) {
                    Type.Large
                } else if (width.toFloat() >= TextLimits.smallScrapWidthCriterion && height >= TextLimits.smallScrapHeightCriterion) {
                    Type.Small
                } else {
                    Type.None
                }
            }
        }
    }

    /**
     * Goes through the element's JSON text and org.json, so the same rules as create(JSONObject)
     * apply. Text that isn't a JSON object throws JSONException, which is reported and turned into
     * null.
     */
    class Deserializer : JsonDeserializer<ScrapModel?> {
        override fun deserialize(json: JsonElement, typeOfT: java.lang.reflect.Type, context: JsonDeserializationContext): ScrapModel? {
            return try {
                create(JSONObject(json.toString()))
            } catch (e: JSONException) {
                DiagnosticsReporter.logException(e)
                null
            }
        }
    }
}
