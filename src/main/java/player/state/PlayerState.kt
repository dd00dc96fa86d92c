/*
 * Fourteen LiveData fields carry what the controller shows. reset() sets each back to its start
 * value, and observe(owner) detaches the owner's observers from all of them in one pass over a
 * list.
 */
package player.state

import androidx.lifecycle.MutableLiveData
import lifecycle.LifecycleOwnerImpl
import progress.ProgressData

/**
 * The controller's state: loading, playing, progress, the lock, mute, dim, play/pause, fullscreen,
 * seek bar, cast and settings flags, the content description, and the plus friend (channel) name
 * and profile image the controller shows.
 */
class PlayerState : BaseState() {
    @JvmField val isLoading = MutableLiveData<Boolean>(false)
    @JvmField val playState = MutableLiveData<Boolean>(false)
    /**
     * progress and the three text fields start with no value, so observers get nothing until one
     * is set; after reset() they receive null instead and must accept it.
     */
    @JvmField val progress = MutableLiveData<ProgressData>()
    @JvmField val lock = MutableLiveData<Boolean>(false)
    @JvmField val mute = MutableLiveData<Boolean>(false)
    /**
     * dimView, playPause and fullscreen start true and reset() makes them true again; the other
     * flags start and reset to false.
     */
    @JvmField val dimView = MutableLiveData<Boolean>(true)
    @JvmField val playPause = MutableLiveData<Boolean>(true)
    @JvmField val fullscreen = MutableLiveData<Boolean>(true)
    @JvmField val enableSeekBar = MutableLiveData<Boolean>(false)
    @JvmField val castState = MutableLiveData<Boolean>(false)
    @JvmField val settingsShown = MutableLiveData<Boolean>(false)
    @JvmField val contentDescription = MutableLiveData<String>()
    @JvmField val plusFriendName = MutableLiveData<String>()
    @JvmField val profileImageUrl = MutableLiveData<String>()

    override fun reset() {
        isLoading.setValue(false)
        playState.setValue(false)
        progress.setValue(null)
        lock.setValue(false)
        mute.setValue(false)
        dimView.setValue(true)
        playPause.setValue(true)
        fullscreen.setValue(true)
        enableSeekBar.setValue(false)
        castState.setValue(false)
        settingsShown.setValue(false)
        contentDescription.setValue(null)
        plusFriendName.setValue(null)
        profileImageUrl.setValue(null)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        // The list must name every field: one left out would keep the owner's old observers after
        // observe() returns.
        listOf(isLoading, playState, progress, lock, mute, dimView, playPause, fullscreen, enableSeekBar,
            castState, settingsShown, contentDescription, plusFriendName, profileImageUrl)
            .forEach { it.removeObservers(owner) }
    }
}
