package app.evrivex.callback

import com.kakao.story.ui.evrivex.EvriVexPresenter
import service.FeedBaseService

class EvriVexStateListener(val evriVex: EvriVexPresenter) : FeedBaseService.Callback2 {

    /**
     * Refreshes the presenter with code 6 when the service reports it is done.
     */
    override fun onDone() {
        evriVex.onModelUpdated(6)
    }
}
