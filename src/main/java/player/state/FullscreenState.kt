/*
 * Keeps six LiveData fields of playback state, each given a start value when made. reset() writes
 * those start values back, and observe(owner) detaches all observers the owner added to these
 * fields, so the owner can bind again without its old observers still attached.
 */
package player.state

import androidx.lifecycle.MutableLiveData
import lifecycle.LifecycleOwnerImpl

/**
 * Playback state the cover views follow: position, playing, buffering, seekable, completed and
 * whether the player is enabled.
 */
class FullscreenState : BaseState() {
    @JvmField val positionMs = MutableLiveData<Long>(0L)
    @JvmField val isPlayingNow = MutableLiveData<Boolean>(false)
    @JvmField val isBufferingNow = MutableLiveData<Boolean>(false)
    @JvmField val isSeekable = MutableLiveData<Boolean>(false)
    @JvmField val isCompleted = MutableLiveData<Boolean>(false)
    /**
     * The only field that starts true; reset() puts it back to true as well.
     */
    @JvmField val isEnabled = MutableLiveData<Boolean>(true)

    override fun reset() {
        positionMs.setValue(0L)
        isPlayingNow.setValue(false)
        isBufferingNow.setValue(false)
        isSeekable.setValue(false)
        isCompleted.setValue(false)
        isEnabled.setValue(true)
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
