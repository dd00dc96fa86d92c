package player.state

import androidx.lifecycle.MutableLiveData
import lifecycle.LifecycleOwnerImpl

/**
 * The banner state of the controller: the caption line it shows and whether captions are on.
 */
class LiveLinkViewModel : BaseState() {
    @JvmField val captionStatus = MutableLiveData<String>()
    @JvmField val pipMode = MutableLiveData<Boolean>(false)

    override fun reset() {
        captionStatus.setValue(null)
        pipMode.setValue(false)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        captionStatus.removeObservers(owner)
        pipMode.removeObservers(owner)
    }
}
