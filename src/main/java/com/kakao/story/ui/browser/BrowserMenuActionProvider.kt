/*
 * Supplies the browser's share action view, an inflated image that opens a SharePopupMenu popup
 * anchored below it when tapped. The popup is created once in init and reused on every tap, and
 * setListener passes menu callbacks to it.
 */
package com.kakao.story.ui.browser

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.kakao.story.R
import util.DensityUtil

class BrowserMenuActionProvider(context: Context) : androidx.core.view.ActionProvider(context) {

    private val layout: SharePopupMenu
    override fun onCreateActionView(): View {
        val imageView: ImageView =
            View.inflate(context, R.layout.story_browser_share_menu, null) as ImageView
        imageView.setOnClickListener { onShareClicked(this, it) }
        return imageView
    }

    companion object {
        @JvmStatic
        fun onShareClicked(provider: BrowserMenuActionProvider, view: View) {
            // Measuring with 0, 0 (unspecified) gives the popup's natural size before it is shown.
            val shareMenu: View = provider.layout.popupWindow.contentView
            shareMenu.measure(0, 0)

            val pixel: Int =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f,
                    provider.context.resources.displayMetrics
                ).toInt()
            // The negative x offset right-aligns the popup with the anchor and adds one dp. For
            // example, a 300 px popup, a 48 px anchor and 1 dp = 3 px give -249.
            val width: Int = -shareMenu.measuredWidth + view.measuredWidth + pixel
            // Lifts the popup 10 dp above the anchor's bottom edge.
            val height: Int = -DensityUtil.dpToPx(10f)

            provider.layout.popupWindow.showAsDropDown(
                view,
                width,
                height
            )
        }
    }

    fun setListener(listener: SharePopupMenu.MoreMenuListener) {
        layout.listener = listener
    }

    init {
        layout = SharePopupMenu(context)
    }
}
