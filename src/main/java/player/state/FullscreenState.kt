package player.state

import androidx.lifecycle.a0_2
import lifecycle.LifecycleOwnerImpl

/**
 * Playback state the cover views follow: position, playing, buffering, seekable, completed and
 * whether the player is enabled.
 */
class FullscreenState : BaseState() {
    @JvmField val positionMs = a0_2<Long>(0L)
    @JvmField val isPlayingNow = a0_2<Boolean>(false)
    @JvmField val isBufferingNow = a0_2<Boolean>(false)
    @JvmField val isSeekable = a0_2<Boolean>(false)
    @JvmField val isCompleted = a0_2<Boolean>(false)
    @JvmField val isEnabled = a0_2<Boolean>(true)

    override fun reset() {
        positionMs.l(0L)
        isPlayingNow.l(false)
        isBufferingNow.l(false)
        isSeekable.l(false)
        isCompleted.l(false)
        isEnabled.l(true)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        positionMs.removeObservers(owner)
        isPlayingNow.removeObservers(owner)
        isBufferingNow.removeObservers(owner)
        isSeekable.removeObservers(owner)
        isCompleted.removeObservers(owner)
        isEnabled.removeObservers(owner)
    }
}
