package ud

/**
 * One challenge alarm as stored under "challenge_alarm": its registration number, the hash tag
 * that the alarm's post starts with, when it goes off (wall-clock milliseconds) and the challenge's
 * hash-tag time as the server gave it.
 */
data class AlarmEntry(
    @JvmField var regNo: String? = null,
    @JvmField var message: String? = null,
    @JvmField var triggerAtMillis: Long = 0L,
    @JvmField var hashTagTime: String? = null
)
