package progress

/**
 * One progress report of the player for its controller: the clip's duration, how far it is
 * buffered and the current position, all in milliseconds.
 */
class ProgressData(
    @JvmField val duration: Long,
    @JvmField val bufferTime: Long,
    @JvmField val currentTime: Long
)
