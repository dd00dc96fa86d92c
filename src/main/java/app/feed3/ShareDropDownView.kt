/*
 * Share menu shown as a drop-down in a PopupWindow. The presenter receives the inflated share
 * layout, and the four share rows send their clicks to this class. The click handler runs the
 * presenter's handling and then closes the popup, so any choice dismisses the menu.
 */
package app.feed3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import binding.ShareDropDownViewBinding
import app.view.ViewUtils
import com.kakao.story.R
import com.kakao.story.ui.layout.article.ShareMenuPresenter

class ShareDropDownView(context: Context) :
    ShareMenuPresenter(context, inflateBinding(context)) {

    /**
     * Focusable and sized to wrap its content. The transparent background together with outside
     * touch lets a tap outside the popup close it.
     */
    val popupWindow: PopupWindow =
        PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.isOutsideTouchable = true
            this.isTouchable = true
        }

    init {
        // The cast holds because inflateBinding always creates a ShareDropDownViewBinding.
        with(binding as ShareDropDownViewBinding) {
            ViewUtils.setOnClickListeners(arrayListOf<View>(vgShareToMyStory, vgShareToKakaotalk, vgCopyUrl, vgShareToOthers), this@ShareDropDownView)
        }
    }

    /**
     * The presenter acts on the choice first, and the popup is dismissed only if it is still
     * showing.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        if (this.popupWindow.isShowing) {
            this.popupWindow.dismiss()
        }
    }

    companion object {
        /**
         * Inflated with a null parent, so the popup's size comes from the WRAP_CONTENT values
         * above.
         */
        private fun inflateBinding(context: Context) =
                ShareDropDownViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.share_drop_down_view, null, false))
    }
}
