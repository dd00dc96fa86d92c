/*
 * Holds one analytics event for Gson; the timestamp, SDK user id and network type use snake_case
 * keys, and the rest use their property names.
 */
package co.dalleno.common.grip.analytics.model

import com.google.gson.annotations.SerializedName as b_2
import co.dalleno.common.grip.logger.model.Parameter

data class AnalyticsRequest(
    @b_2("event_timestamp_millis") val eventTimestampMillis: Long,
    val parameters: Parameter,
    @b_2("sdk_user_id") val sdkUserId: String,
    val ip: String,
    @b_2("network_type") val networkType: String,
    val uuid: String
)
