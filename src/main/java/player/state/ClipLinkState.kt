package player.state

import androidx.lifecycle.a0_2
import com.kakao.tv.player.models.impression.ClipLink
import lifecycle.LifecycleOwnerImpl

/**
 * The related clips the finish screens offer after a clip: the clip links, whether they are being
 * loaded and whether more can be loaded.
 */
class ClipLinkState : BaseState() {
    @JvmField val clipLinks = a0_2<List<ClipLink>>(emptyList())
    @JvmField val isLoadingClips = a0_2<Boolean>(false)
    @JvmField val hasMoreClips = a0_2<Boolean>(false)

    override fun reset() {
        clipLinks.l(emptyList())
        isLoadingClips.l(false)
        hasMoreClips.l(false)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        clipLinks.removeObservers(owner)
        isLoadingClips.removeObservers(owner)
        hasMoreClips.removeObservers(owner)
    }
}
