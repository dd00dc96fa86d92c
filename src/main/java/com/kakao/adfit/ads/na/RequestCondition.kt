/*
 * Throttles ad requests for one ad unit using limits kept in a shared preferences file, so limits
 * and counters survive new instances and app restarts. onResponse and onNoAdResponse store or drop
 * three server limits: the request interval, the view interval and the daily view cap. onRequest
 * and onViewable stamp times and count views. isBlocked and the isBlockedBy checks compare the
 * clock against those stored values. A value at or below zero is removed rather than stored, so
 * each "has" property also means that the limit is in force.
 */
package com.kakao.adfit.ads.na

import android.content.Context
import android.content.SharedPreferences

import com.kakao.adfit.common.event.AdEventLogger
import com.kakao.adfit.common.util.Clock

import java.util.Calendar

internal class RequestCondition(
    context: Context,
    private val adUnit: String,
    private val clock: Clock = Clock.system()
) {
    private val logger: AdEventLogger = AdEventLogger.getInstance(context)
    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    /**
     * Each key is the ad unit, an underscore and the field name, so units sharing the one
     * preferences file never overwrite each other's values.
     */
    private val reqIntervalKey: String = "${adUnit}_${REQ_INTERVAL_KEY}"
    private val fcIntervalKey: String = "${adUnit}_${FC_INTERVAL_KEY}"
    private val fcMaxCountKey: String = "${adUnit}_${FC_MAX_COUNT_KEY}"
    private val lastRequestedTimeKey: String = "${adUnit}_${LAST_REQUESTED_TIME_KEY}"
    private val lastViewableTimeKey: String = "${adUnit}_${LAST_VIEWABLE_TIME_KEY}"
    private val viewableCountKey: String = "${adUnit}_${VIEWABLE_COUNT_KEY}"
    private val nextResetTimeKey: String = "${adUnit}_${NEXT_RESET_TIME_KEY}"

    /**
     * Reads -1 when absent. The private setter writes through putLong, so assigning zero or less
     * deletes the key.
     */
    var reqInterval: Long
        get() = getLong(reqIntervalKey, -1)
        private set(value) {
            putLong(reqIntervalKey, value)
        }

    val hasReqInterval: Boolean
        get() = hasKey(reqIntervalKey)

    var fcInterval: Long
        get() = getLong(fcIntervalKey, -1)
        private set(value) {
            putLong(fcIntervalKey, value)
        }

    val hasFcInterval: Boolean
        get() = hasKey(fcIntervalKey)

    var fcMaxCount: Long
        get() = getLong(fcMaxCountKey, -1)
        private set(value) {
            putLong(fcMaxCountKey, value)
        }

    val hasFcMaxCount: Boolean
        get() = hasKey(fcMaxCountKey)

    var lastRequestedTime: Long
        get() = getLong(lastRequestedTimeKey, -1)
        private set(value) {
            putLong(lastRequestedTimeKey, value)
        }

    val hasLastRequestedTime: Boolean
        get() = hasKey(lastRequestedTimeKey)

    var lastViewableTime: Long
        get() = getLong(lastViewableTimeKey, -1)
        private set(value) {
            putLong(lastViewableTimeKey, value)
        }

    val hasLastViewableTime: Boolean
        get() = hasKey(lastViewableTimeKey)

    /**
     * Unlike the other values this defaults to 0 when absent, which makes onViewable start a fresh
     * count.
     */
    var viewableCount: Long
        get() = getLong(viewableCountKey, 0)
        private set(value) {
            putLong(viewableCountKey, value)
        }

    val hasViewableCount: Boolean
        get() = hasKey(viewableCountKey)

    var nextResetTime: Long
        get() = getLong(nextResetTimeKey, -1)
        private set(value) {
            putLong(nextResetTimeKey, value)
        }

    val hasNextResetTime: Boolean
        get() = hasKey(nextResetTimeKey)

    private fun hasKey(key: String): Boolean {
        return preferences.contains(key)
    }

    private fun removeKey(key: String) {
        preferences.edit().remove(key).apply()
    }

    private fun getLong(key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

    /**
     * Zero or negative values remove the key instead of being saved, so every stored value is
     * positive and hasKey means the setting is active. For example, onResponse(reqInterval = 0)
     * turns the request interval off. apply queues the disk write but updates the in-memory values
     * at once, so the next read sees the change.
     */
    private fun putLong(key: String, value: Long) {
        if (value <= 0L) {
            if (hasKey(key)) {
                removeKey(key)
            }
            return
        }
        preferences.edit().putLong(key, value).apply()
    }

    /**
     * @return the start (00:00:00 local time) of the day after the current clock time
     */
    fun calculateNextResetTime(): Long {
        val calendar = Calendar.getInstance().apply { timeInMillis = clock.now() }
        // Adding one to the day of month relies on Calendar's lenient rollover, so January 31
        // becomes February 1. This set() overload leaves the millisecond field as read from the
        // clock.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0)
        return calendar.timeInMillis
    }

    /**
     * Checks the daily cap first, then the view interval, then the request interval. Only the
     * event code of the first limit that blocks is logged, so one call logs at most one event.
     */
    fun isBlocked(): Boolean {
        val time = clock.now()
        when {
            isBlockedByFcMaxCount(time) -> {
                logger.logEvent(adUnit, "AP002")
                return true
            }
            isBlockedByFcInterval(time) -> {
                logger.logEvent(adUnit, "AP003")
                return true
            }
            isBlockedByReqInterval(time) -> {
                logger.logEvent(adUnit, "AP004")
                return true
            }
        }
        return false
    }

    fun isBlockedByReqInterval(time: Long = clock.now()): Boolean {
        if (hasReqInterval) {
            val startTime = lastRequestedTime
            val endTime = lastRequestedTime + reqInterval
            // Both ends are inclusive. With lastRequestedTime 1000 and reqInterval 500, times 1000
            // through 1500 are blocked and 1501 is not.
            return startTime <= time && endTime >= time
        }
        return false
    }

    fun isBlockedByFcInterval(time: Long = clock.now()): Boolean {
        if (hasFcInterval) {
            val startTime = lastViewableTime
            val endTime = lastViewableTime + fcInterval
            return startTime <= time && endTime >= time
        }
        return false
    }

    fun isBlockedByFcMaxCount(time: Long = clock.now()): Boolean {
        if (hasFcMaxCount) {
            // This blocks only while the count has reached the cap and the time lies in the day
            // ending at nextResetTime, start inclusive and end exclusive. For example, with
            // fcMaxCount 3 and viewableCount 3, requests are blocked until nextResetTime. After
            // that the stale count no longer blocks, even before onViewable resets it.
            if (viewableCount >= fcMaxCount) {
                // one day in milliseconds
                val startTime = nextResetTime - 86400000L
                val endTime = nextResetTime
                return startTime <= time && endTime > time
            }
        }
        return false
    }

    fun onRequest() {
        // The request time is recorded only while a request interval is stored, because
        // isBlockedByReqInterval ignores it otherwise.
        if (hasReqInterval) {
            lastRequestedTime = clock.now()
        }
    }

    fun onViewable() {
        if (hasFcMaxCount) {
            if (viewableCount > 0) {
                // one day in milliseconds
                val startTime = nextResetTime - 86400000L
                val endTime = nextResetTime
                val now = clock.now()
                // A view inside the current day window adds to the count. A view after
                // nextResetTime, or with the count at 0, restarts the count at 1 and moves the
                // window end to the next local midnight.
                if (startTime <= now && endTime > now) {
                    viewableCount += 1
                } else {
                    viewableCount = 1
                    nextResetTime = calculateNextResetTime()
                }
            } else {
                viewableCount = 1
                nextResetTime = calculateNextResetTime()
            }
        }
        // When a view interval is active, this stamp makes isBlockedByFcInterval block from now
        // for fcInterval milliseconds.
        if (hasFcInterval) {
            lastViewableTime = clock.now()
        }
    }

    /**
     * When 'reqInterval' is null [ReqInterval] value is set to -1.
     *
     * When 'fcInterval' is null [FcInterval] value is set to -1.
     *
     * When 'fcMaxCount' is null [FcMaxCount] value is set to -1.
     * When 'fcMaxCount' is null [NextResetTime] value is set to -1.
     */
    fun onResponse(reqInterval: Long? = null, fcInterval: Long? = null, fcMaxCount: Long? = null) {
        // A new interval keeps an existing lastRequestedTime. If none is stored, it stamps now, so
        // blocking starts with the first response.
        if (reqInterval != null) {
            this.reqInterval = reqInterval
            if (hasLastRequestedTime.not()) {
                lastRequestedTime = clock.now()
            }
        } else if (hasReqInterval) {
            removeKey(reqIntervalKey)
            removeKey(lastRequestedTimeKey)
        }

        if (fcInterval != null) {
            this.fcInterval = fcInterval
        } else if (hasFcInterval) {
            removeKey(fcIntervalKey)
            removeKey(lastViewableTimeKey)
        }

        // A new cap keeps the current count and reset time; only a missing cap clears all three
        // cap keys.
        if (fcMaxCount != null) {
            this.fcMaxCount = fcMaxCount
        } else if (hasFcMaxCount) {
            removeKey(fcMaxCountKey)
            removeKey(viewableCountKey)
            removeKey(nextResetTimeKey)
        }
    }

    /**
     * When 'reqInterval' is null [ReqInterval] value is set to -1.
     */
    fun onNoAdResponse(reqInterval: Long?) {
        // Works like the request-interval part of onResponse, except that a new interval never
        // stamps lastRequestedTime.
        if (reqInterval != null) {
            this.reqInterval = reqInterval
        } else if (hasReqInterval) {
            removeKey(reqIntervalKey)
            removeKey(lastRequestedTimeKey)
        }
    }

    fun clear() {
    }

    companion object {
        private const val PREFERENCE_NAME = "com.kakao.adfit.preference"
        private const val REQ_INTERVAL_KEY = "reqinterval"
        private const val FC_INTERVAL_KEY = "fcinterval"
        private const val FC_MAX_COUNT_KEY = "fcmaxcount"
        private const val LAST_REQUESTED_TIME_KEY = "lastrequestedtime"
        private const val LAST_VIEWABLE_TIME_KEY = "lastviewabletime"
        private const val VIEWABLE_COUNT_KEY = "viewablecount"
        private const val NEXT_RESET_TIME_KEY = "nextresettime"
    }
}
