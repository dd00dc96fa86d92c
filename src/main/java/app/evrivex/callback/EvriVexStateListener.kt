/*
 * Forwards the activity list's completion signal to the presenter as model update code 6.
 */
package app.evrivex.callback

import com.kakao.story.ui.evrivex.EvriVexPresenter
import app.feed.ProfileActivityList

class EvriVexStateListener(val evriVex: EvriVexPresenter) : ProfileActivityList.Callback2 {

    override fun onDone() {
        evriVex.onModelUpdated(6)
    }
}
