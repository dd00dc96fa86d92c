/*
 * Models one logged event for Gson, with snake_case JSON keys and its parameters nested as a
 * GripLog.
 */
package co.dalleno.common.grip.logger.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Gson uses the property names as JSON keys for parameters and ip, since they carry no annotation.
 */
data class EventLog(
    @b_2("event_timestamp_millis") val eventTimestampMillis: Long,
    @b_2("event_name") val eventName: String,
    val parameters: GripLog,
    @b_2("sdk_user_id") val sdkUserId: String,
    val ip: String,
    @b_2("network_type") val networkType: String,
)
