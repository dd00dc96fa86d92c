package player.state

import androidx.lifecycle.MutableLiveData
import com.kakao.tv.ad.model.ADBanner
import com.kakao.tv.ad.model.AdBannerViewData
import lifecycle.LifecycleOwnerImpl

/**
 * The ad banner state the controllers follow: the banner shown (mid text or remind banner), its
 * view data, its state code, whether it shows, whether the ad was shown and the seconds left.
 */
class AdBannerState : BaseState() {
    @JvmField var banner: ADBanner? = null
    @JvmField var isAdShown = false
    @JvmField val bannerData = MutableLiveData<AdBannerViewData>()
    @JvmField val bannerState = MutableLiveData<Int>()
    @JvmField val showing = MutableLiveData<Boolean>(false)
    @JvmField val remainingSeconds = MutableLiveData<Int>()

    override fun reset() {
        banner = null
        isAdShown = false
        bannerData.setValue(null)
        bannerState.setValue(null)
        showing.setValue(false)
        remainingSeconds.setValue(null)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        bannerData.removeObservers(owner)
        bannerState.removeObservers(owner)
        showing.removeObservers(owner)
        remainingSeconds.removeObservers(owner)
    }
}
