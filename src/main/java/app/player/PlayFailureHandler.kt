/*
 * Playback-failure callback that passes the error to g1_2.p, hides loading, turns off auto-play on
 * any current video request, then delegates to handlePlayError.
 */
package app.player

import androidx.datastore.preferences.protobuf.g1_2

class PlayFailureHandler(private val receiver: VideoPlayerPresenter) : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        g1_2.p(err)
        receiver.hideLoading()
        receiver.videoRequest?.setAutoPlay(false)
        receiver.handlePlayError(err)
    }
}
