package player.state

import androidx.lifecycle.MutableLiveData
import com.kakao.tv.player.models.Subtitle
import com.kakao.tv.player.models.VideoQuality
import lifecycle.LifecycleOwnerImpl

/**
 * What the setting panels show: the loading flag, the clip's subtitles, its qualities and whether
 * a quality can be chosen.
 */
class ViewState : BaseState() {
    @JvmField val loading = MutableLiveData<Boolean>(false)
    @JvmField val subtitles = MutableLiveData<List<Subtitle>>(emptyList())
    @JvmField val qualities = MutableLiveData<List<VideoQuality>>(emptyList())
    @JvmField val qualityEnabled = MutableLiveData<Boolean>(false)

    override fun reset() {
        loading.setValue(false)
        subtitles.setValue(emptyList())
        qualities.setValue(emptyList())
        qualityEnabled.setValue(false)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        loading.removeObservers(owner)
        subtitles.removeObservers(owner)
        qualities.removeObservers(owner)
        qualityEnabled.removeObservers(owner)
    }
}
