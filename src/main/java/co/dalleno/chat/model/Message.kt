/*
 * Carries one chat message for Gson mapping; the JSON key "system" fills isSystemMessage, and the
 * nullable fields may be missing.
 */
package co.dalleno.chat.model

import com.google.gson.annotations.SerializedName as b_2

data class Message(
    val seq: Long?,
    val message: String,
    val nickname: String?,
    val userId: String?,
    val hash: String?,
    val timestamp: Long,
    val msgColor: String?,
    val nameColor: String?,
    @b_2("system") val isSystemMessage: Boolean,
)
