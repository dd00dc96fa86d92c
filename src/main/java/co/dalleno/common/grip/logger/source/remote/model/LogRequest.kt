/*
 * Request body pairing a list of event logs with a uuid; Gson writes eventList under the JSON key
 * event_list.
 */
package co.dalleno.common.grip.logger.source.remote.model

import com.google.gson.annotations.SerializedName as b_2
import co.dalleno.common.grip.logger.model.EventLog

data class LogRequest(
    @b_2("event_list")
    val eventList: List<EventLog>,
    val uuid: String
)
