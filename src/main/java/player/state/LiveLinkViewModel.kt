package player.state

import androidx.lifecycle.a0_2
import lifecycle.LifecycleOwnerImpl

/**
 * The banner state of the controller: the caption line it shows and whether captions are on.
 */
class LiveLinkViewModel : BaseState() {
    @JvmField val captionStatus = a0_2<String>()
    @JvmField val pipMode = a0_2<Boolean>(false)

    override fun reset() {
        captionStatus.l(null)
        pipMode.l(false)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        captionStatus.removeObservers(owner)
        pipMode.removeObservers(owner)
    }
}
