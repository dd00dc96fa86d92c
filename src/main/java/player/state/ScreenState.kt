package player.state

import androidx.lifecycle.a0_2
import com.kakao.tv.player.common.SyriNiaEnums
import lifecycle.LifecycleOwnerImpl

/**
 * The player's header state that the overlays follow: the clip title and subtitle, the screen mode,
 * whether the sound is muted, whether the overlay is shown and whether the clip plays.
 */
class ScreenState : BaseState() {
    @JvmField val title = a0_2<String>()
    @JvmField val subtitle = a0_2<String>()
    @JvmField val screenMode = a0_2<SyriNiaEnums.ScreenMode>(SyriNiaEnums.ScreenMode.NORMAL)
    @JvmField val isMuted = a0_2<Boolean>(false)
    @JvmField val visible = a0_2<Boolean>(false)
    @JvmField val playing = a0_2<Boolean>(false)

    override fun reset() {
        title.l(null)
        subtitle.l(null)
        isMuted.l(false)
        visible.l(false)
        playing.l(false)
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
