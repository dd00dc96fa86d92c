package fullscreen

import androidx.lifecycle.MutableLiveData

/**
 * Hands the state of the fullscreen button (shown, and whether the player is in fullscreen) to the
 * controllers that draw it.
 */
class FullScreenButtonMediator {
    class ButtonData(@JvmField val visible: Boolean, @JvmField val isFullscreen: Boolean)

    @JvmField val buttonData = MutableLiveData<ButtonData>()

    fun update(visible: Boolean, isFullscreen: Boolean) {
        buttonData.setValue(ButtonData(visible, isFullscreen))
    }
}
