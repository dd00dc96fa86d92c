/*
 * Holds one chat message as received from the remote source and converts it into the chat module's
 * Message.
 */
package co.dalleno.carousel.data.source.remote.model

import com.google.gson.annotations.SerializedName

import co.dalleno.chat.model.Message

data class MessageResponse(
    val hash: String = "",
    val userId: String = "",
    val nickname: String = "",
    val nameColor: String? = null,
    val message: String = "",
    val msgColor: String? = null,
    val type: Int = 0,
    val timestamp: Long = 0,
    val icon: String? = null,
    @SerializedName("system")
    val isSystem: Boolean = false
) {
    /**
     * Builds a Message with null as the first argument and the remaining fields by name, mapping
     * isSystem to isSystemMessage; the nullable colors pass through unchanged.
     */
    internal fun toModel(): Message = Message(
        null,
        message = message,
        nickname = nickname,
        userId = userId,
        hash = hash,
        timestamp = timestamp,
        msgColor = msgColor,
        nameColor = nameColor,
        isSystemMessage = isSystem
    )
}
