/*
 * Holds two boolean flags, both false by default, and compares, hashes and prints them as a pair:
 * two instances are equal only when both flags match, and the hash is 31 times the first flag's
 * hash plus the second flag's hash.
 */
package com.kakao.story.data.model.message

data class MessageSendableModel(
    val messageRejectee: Boolean = false,
    val messageReceivedBomb: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageSendableModel) return false

        if (messageRejectee != other.messageRejectee) return false
        if (messageReceivedBomb != other.messageReceivedBomb) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageRejectee.hashCode()
        result = 31 * result + messageReceivedBomb.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageSendableModel(messageRejectee=$messageRejectee, messageReceivedBomb=$messageReceivedBomb)"
    }
}
