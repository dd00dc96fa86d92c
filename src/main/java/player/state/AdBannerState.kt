package player.state

import androidx.lifecycle.a0_2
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
    @JvmField val bannerData = a0_2<AdBannerViewData>()
    @JvmField val bannerState = a0_2<Int>()
    @JvmField val showing = a0_2<Boolean>(false)
    @JvmField val remainingSeconds = a0_2<Int>()

    override fun reset() {
        banner = null
        isAdShown = false
        bannerData.l(null)
        bannerState.l(null)
        showing.l(false)
        remainingSeconds.l(null)
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        bannerData.removeObservers(owner)
        bannerState.removeObservers(owner)
        showing.removeObservers(owner)
        remainingSeconds.removeObservers(owner)
    }
}
