package player.state

import androidx.lifecycle.a0_2
import com.kakao.tv.player.models.Subtitle
import com.kakao.tv.player.models.VideoQuality
import lifecycle.LifecycleOwnerImpl

/**
 * What the setting panels show: the loading flag, the clip's subtitles, its qualities and whether
 * a quality can be chosen.
 */
class ViewState : BaseState() {
    @JvmField val loading = a0_2<Boolean>(false)
    @JvmField val subtitles = a0_2<List<Subtitle>>(emptyList())
    @JvmField val qualities = a0_2<List<VideoQuality>>(emptyList())
    @JvmField val qualityEnabled = a0_2<Boolean>(false)

    override fun reset() {
        loading.l(false)
        subtitles.l(emptyList())
        qualities.l(emptyList())
        qualityEnabled.l(false)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        loading.removeObservers(owner)
        subtitles.removeObservers(owner)
        qualities.removeObservers(owner)
        qualityEnabled.removeObservers(owner)
    }
}
