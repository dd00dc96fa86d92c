package fullscreen

import androidx.lifecycle.a0_2

/**
 * Hands the state of the fullscreen button (shown, and whether the player is in fullscreen) to the
 * controllers that draw it.
 */
class FullScreenButtonMediator {
    class ButtonData(@JvmField val visible: Boolean, @JvmField val isFullscreen: Boolean)

    @JvmField val buttonData = a0_2<ButtonData>()

    fun update(visible: Boolean, isFullscreen: Boolean) {
        buttonData.l(ButtonData(visible, isFullscreen))
    }
}
