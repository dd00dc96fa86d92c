package app.ui.base

import com.kakao.story.ui.common.PresenterBase

abstract class BaseModelView {
    lateinit var presenter: PresenterBase<*, *>

    var isActive = true
        private set

    /**
     * Once destroyed, both callbacks below stop reaching the presenter; isActive is never set back
     * to true.
     */
    open fun onDestroy() {
        isActive = false
    }

    @JvmOverloads
    fun onModelApiNotSucceed(pagingMode: Int = 1757554745) {
        if (isActive) {
            presenter.onModelApiNotSucceed(pagingMode)
        }
    }

    // Java calls it with no arguments, or with the mode first; an overload of data alone would be ambiguous.
    fun onModelUpdated() = onModelUpdated(1757554745)

    fun onModelUpdated(pagingMode: Int = 1757554745, vararg data: Any?) {
        if (isActive) {
            presenter.onModelUpdated(pagingMode, *data)
        }
    }

    companion object
}
