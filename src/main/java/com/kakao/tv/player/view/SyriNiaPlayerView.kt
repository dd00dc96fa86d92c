/*
 * Adapts callbacks for the player view: one wrapper forwards audio focus changes to a platform
 * listener, and an action listener sends its callbacks to replay, to action logging and to opening
 * a pick.
 */
package com.kakao.tv.player.view

import android.media.AudioManager
import audio.AudioFocusListener
import app.endpoints.EntryPoints
import com.kakao.tv.player.widget.SyriNiaAlertErrorLayout

class AudioFocusListenerWrapper(private val listener: AudioManager.OnAudioFocusChangeListener) :
    AudioFocusListener {
    override fun onAudioFocusChange(focusChange: Int) {
        listener.onAudioFocusChange(focusChange)
    }
}

class PlayerActionListener(
    private val layout: SyriNiaAlertErrorLayout,
    private val view: SyriNiaPlayerView,
    private val action: String
) : android.support.v4.media.a_2(0) {

    override fun a() = with(view) {
        onReplay()
    }

    override fun b() {
        view.playerListener
    }

    override fun d() {
        view.playerListener
    }

    override fun g() {}

    override fun k() {
        with(layout) {
            // Logs the stored action first, then opens the pick with the layout's context and the
            // pick id taken from the view's presenter.
            view.logAction(action, "liveapp")
            EntryPoints.senseTimePick(context, SyriNiaPlayerView.presenterOf(view).overSenseOnlineLeaguePickId)
        }
    }
}
