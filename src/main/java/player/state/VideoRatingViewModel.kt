/*
 * Holds the visibility state and the current rating, with a countdown that runs on the main
 * thread. startTimer takes remainingTime down in 100 ms steps; when it reaches zero, visibility
 * becomes DISAPPEAR. The primary action resumes the countdown and shows the view if time is left.
 * The secondary action pauses a running countdown and hides the view. reset clears every field and
 * hides the view.
 */
package player.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.syrinia.listener.ControllerActions
import com.kakao.tv.common.model.rating.Rating
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lifecycle.LifecycleOwnerImpl

class VideoRatingViewModel : ControllerActions, BaseState() {
    /**
     * Main dispatcher, because LiveData.value may only be set on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val _visibilityLiveData = MutableLiveData<VisibilityState>().apply {
        value = VisibilityState.HIDE
    }
    val visibilityLiveData: LiveData<VisibilityState> = _visibilityLiveData

    private val _ratingLiveData = MutableLiveData<Rating?>()
    val ratingLiveData: LiveData<Rating?> = _ratingLiveData

    private var timerJob: Job? = null

    var paused = false
    var dismissed = false
    /**
     * The countdown only lowers it after each full 100 ms delay, so a pause in the middle of a
     * step keeps that step's time.
     */
    var remainingTime = 0L // in millisecond

    enum class VisibilityState {
        SHOW,
        DISAPPEAR,
        HIDE,
    }

    override fun onPrimaryAction() {
        paused = false
        // With no time left, nothing happens, so an expired countdown is not shown again.
        if (remainingTime > 0L) {
            startTimer()
            _visibilityLiveData.value = VisibilityState.SHOW
        }
    }

    override fun onSecondaryAction() {
        paused = true
        // Hides only if a countdown was running; after the countdown ends, visibility stays
        // DISAPPEAR.
        timerJob?.let {
            it.cancel()
            timerJob = null
            _visibilityLiveData.value = VisibilityState.HIDE
        }
    }

    override fun reset() {
        dismissed = false
        paused = false
        timerJob?.cancel()
        timerJob = null
        remainingTime = 0L
        _visibilityLiveData.value = VisibilityState.HIDE
        _ratingLiveData.value = null
    }

    override fun observe(owner: LifecycleOwnerImpl) {
        visibilityLiveData.removeObservers(owner)
        ratingLiveData.removeObservers(owner)
    }

    fun startTimer() {
        // Cancels any earlier job so only one countdown lowers remainingTime.
        timerJob?.cancel()
        timerJob =
            scope.launch {
                val animationDuration = 100L
                // E.g. 250 ms runs three ticks down to -50, then it is clamped to 0.
                while (remainingTime > 0L) {
                    delay(animationDuration)
                    remainingTime -= animationDuration
                }
                remainingTime = 0L
                _visibilityLiveData.value = VisibilityState.DISAPPEAR
            }
    }
}
