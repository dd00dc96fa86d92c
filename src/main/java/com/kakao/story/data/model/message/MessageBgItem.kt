/*
 * Wraps one message background value whose runtime class decides its kind: a MessagePatternModel
 * is a pattern, a MediaItem is an image, and anything else, including null or an Int, counts as a
 * color.
 */
package com.kakao.story.data.model.message

import com.kakao.story.data.loader.MediaItem

data class MessageBgItem(
    var messageBg: Any? = null
) {
    val type: MessageBgModel.Type get() {
        return when {
            messageBg is MessagePatternModel -> MessageBgModel.Type.PATTERN
            messageBg is MediaItem -> MessageBgModel.Type.IMAGE
            else -> MessageBgModel.Type.COLOR
        }
    }

    /**
     * Yields 0 whenever the value is not an Int, for example for an image or a pattern.
     */
    val color: Int
        get() = messageBg as? Int ?: 0

    val image: MediaItem?
        get() = messageBg as? MediaItem

    val pattern: MessagePatternModel?
        get() = messageBg as? MessagePatternModel

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageBgItem) return false

        if (messageBg != other.messageBg) return false

        return true
    }

    override fun hashCode(): Int {
        return messageBg?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MessageBgItem(messageBg=$messageBg)"
    }
}
