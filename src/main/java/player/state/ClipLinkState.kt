package player.state

import androidx.lifecycle.MutableLiveData
import com.kakao.tv.player.models.impression.ClipLink
import lifecycle.LifecycleOwnerImpl

/**
 * The related clips the finish screens offer after a clip: the clip links, whether they are being
 * loaded and whether more can be loaded.
 */
class ClipLinkState : BaseState() {
    @JvmField val clipLinks = MutableLiveData<List<ClipLink>>(emptyList())
    @JvmField val isLoadingClips = MutableLiveData<Boolean>(false)
    @JvmField val hasMoreClips = MutableLiveData<Boolean>(false)

    override fun reset() {
        clipLinks.setValue(emptyList())
        isLoadingClips.setValue(false)
        hasMoreClips.setValue(false)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        clipLinks.removeObservers(owner)
        isLoadingClips.removeObservers(owner)
        hasMoreClips.removeObservers(owner)
    }
}
