/*
 * Builds the background setting for a message from a color, an image or a pattern row, and renders
 * it as a JSON string of the form {"background":{"type":...,"value":...}}. The constructor is
 * private, and the three factories pair each Type with its value in string form.
 */
package com.kakao.story.data.model.message

import com.kakao.story.data.model.BaseModel
import org.json.JSONException
import org.json.JSONObject
import app.serialization.ApiValue

data class MessageBgModel private constructor(
    val type: Type,
    val value: String?
) : BaseModel() {

    enum class Type private constructor(val type: String?) {
        @ApiValue("image")
        IMAGE("image"),

        @ApiValue("color")
        COLOR("color"),

        @ApiValue("pattern_image")
        PATTERN("pattern_image"),

        UNKNOWN(null);

        fun value(): String? {
            return type
        }

        override fun toString(): String {
            return type ?: ""
        }

        companion object {
            /**
             * Matches the wire string against every constant except UNKNOWN; null or an unmatched
             * string returns UNKNOWN.
             */
            fun parse(type: String?): Type {
                Type.values().forEach {
                    if (it != UNKNOWN && it.value() == type)
                        return it
                }
                return UNKNOWN
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageBgModel) return false

        if (type != other.type) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    /**
     * An UNKNOWN type is written as an empty type string, and a null value leaves the key out,
     * because org.json's put removes a key given null; if building the JSON fails, the result is
     * an empty string.
     */
    override fun toString(): String {
        val root = JSONObject()
        try {
            val background = JSONObject()
            background.put("type", type.toString())
            background.put("value", value)
            root.put("background", background)
            return root.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return ""
    }

    companion object {
        private const val COLOR_WHITE_HEX = "#ffffff"
        private const val COLOR_EEEEEE_HEX = "#eeeeee"

        fun createWithColor(color: Int): MessageBgModel {
            return MessageBgModel(Type.COLOR, intARGBTolong(color).toString())
        }

        fun createWithImage(bgImage: String?): MessageBgModel {
            return MessageBgModel(Type.IMAGE, bgImage)
        }

        /**
         * Stores the pattern row index as its decimal text.
         */
        fun createWithPattern(row: Int): MessageBgModel {
            return MessageBgModel(Type.PATTERN, row.toString())
        }

        /**
         * Drops the alpha byte, replaces pure white with #eeeeee, and returns the RGB value as an
         * int: 0xFF112233 gives "#112233" and then 1122867, while -1 (opaque white) gives
         * 15658734.
         */
        private fun intARGBTolong(color: Int): Int {
            val hexColor = String.format("#%06X", 0xFFFFFF and color).lowercase()
            val finalColor = if (COLOR_WHITE_HEX == hexColor) COLOR_EEEEEE_HEX else hexColor

            val colorStr = finalColor.replace("#", "")
            return colorStr.toInt(16)
        }
    }

}
