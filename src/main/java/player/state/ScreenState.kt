package player.state

import androidx.lifecycle.MutableLiveData
import com.kakao.tv.player.common.SyriNiaEnums
import lifecycle.LifecycleOwnerImpl

/**
 * The player's header state that the overlays follow: the clip title and subtitle, the screen mode,
 * whether the sound is muted, whether the overlay is shown and whether the clip plays.
 */
class ScreenState : BaseState() {
    @JvmField val title = MutableLiveData<String>()
    @JvmField val subtitle = MutableLiveData<String>()
    @JvmField val screenMode = MutableLiveData<SyriNiaEnums.ScreenMode>(SyriNiaEnums.ScreenMode.NORMAL)
    @JvmField val isMuted = MutableLiveData<Boolean>(false)
    @JvmField val visible = MutableLiveData<Boolean>(false)
    @JvmField val playing = MutableLiveData<Boolean>(false)

    override fun reset() {
        title.setValue(null)
        subtitle.setValue(null)
        isMuted.setValue(false)
        visible.setValue(false)
        playing.setValue(false)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        title.removeObservers(owner)
        subtitle.removeObservers(owner)
        screenMode.removeObservers(owner)
        isMuted.removeObservers(owner)
        visible.removeObservers(owner)
        playing.removeObservers(owner)
    }
}
