package player.state

import androidx.lifecycle.a0_2
import lifecycle.LifecycleOwnerImpl
import progress.ProgressData

/**
 * The controller's state: loading, playing, progress, the lock, mute, dim, play/pause, fullscreen,
 * seek bar, cast and settings flags, the content description, and the plus friend (channel) name
 * and profile image the controller shows.
 */
class PlayerState : BaseState() {
    @JvmField val isLoading = a0_2<Boolean>(false)
    @JvmField val playState = a0_2<Boolean>(false)
    @JvmField val progress = a0_2<ProgressData>()
    @JvmField val lock = a0_2<Boolean>(false)
    @JvmField val mute = a0_2<Boolean>(false)
    @JvmField val dimView = a0_2<Boolean>(true)
    @JvmField val playPause = a0_2<Boolean>(true)
    @JvmField val fullscreen = a0_2<Boolean>(true)
    @JvmField val enableSeekBar = a0_2<Boolean>(false)
    @JvmField val castState = a0_2<Boolean>(false)
    @JvmField val settingsShown = a0_2<Boolean>(false)
    @JvmField val contentDescription = a0_2<String>()
    @JvmField val plusFriendName = a0_2<String>()
    @JvmField val profileImageUrl = a0_2<String>()

    override fun reset() {
        isLoading.l(false)
        playState.l(false)
        progress.l(null)
        lock.l(false)
        mute.l(false)
        dimView.l(true)
        playPause.l(true)
        fullscreen.l(true)
        enableSeekBar.l(false)
        castState.l(false)
        settingsShown.l(false)
        contentDescription.l(null)
        plusFriendName.l(null)
        profileImageUrl.l(null)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        listOf(isLoading, playState, progress, lock, mute, dimView, playPause, fullscreen, enableSeekBar,
            castState, settingsShown, contentDescription, plusFriendName, profileImageUrl)
            .forEach { it.removeObservers(owner) }
    }
}
