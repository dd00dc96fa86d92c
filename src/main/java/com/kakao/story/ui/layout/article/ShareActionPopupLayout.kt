/*
 * Shows the share menu as a drop-down popup window. The companion inflates the drop-down layout,
 * checks each expected child and builds a binding for the parent layout. The four share groups are
 * wired to this layout's click handler, which runs the parent's handling before closing the popup.
 */
package com.kakao.story.ui.layout.article

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import binding.ShareDropDownViewBinding
import com.kakao.story.R
import com.kakao.story.ui.widget.DividedLinearLayout
import app.view.ViewUtils

class ShareActionPopupLayout(context: Context) : ShareActionLayout(context, createBinding(context)) {

    companion object {
        /**
         * Throws an error that names the missing resource. The text-view lookups whose results are
         * discarded only check that those views exist, and a root other than DividedLinearLayout
         * fails the cast.
         */
        private fun createBinding(context: Context): ShareDropDownViewBinding {
            val view = LayoutInflater.from(context).inflate(R.layout.share_drop_down_view, null, false)
            view.requireChild<TextView>(R.id.tv_copy_url)
            view.requireChild<TextView>(R.id.tv_share_to_kakaotalk)
            view.requireChild<TextView>(R.id.tv_share_to_my_story)
            view.requireChild<TextView>(R.id.tv_share_to_others)
            val vgCopyUrl = view.requireChild<LinearLayout>(R.id.vg_copy_url)
            val root = view as DividedLinearLayout
            val vgShareToKakaotalk = view.requireChild<LinearLayout>(R.id.vg_share_to_kakaotalk)
            val vgShareToMyStory = view.requireChild<LinearLayout>(R.id.vg_share_to_my_story)
            val vgShareToOthers = view.requireChild<LinearLayout>(R.id.vg_share_to_others)
            return ShareDropDownViewBinding(
                    root,
                    vgCopyUrl,
                    vgShareToKakaotalk,
                    vgShareToMyStory,
                    vgShareToOthers)
        }

        // 필수 자식 뷰가 없으면 리소스 이름과 함께 실패한다.
        private fun <T : View> View.requireChild(id: Int): T =
                findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    /**
     * The window is sized to its content and is focusable. The transparent background leaves the
     * layout's own drawing visible, and a tap outside closes the window.
     */
    val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isTouchable = true
    }

    init {
        // Unlike the dialog variant, there is no up group here, and share-to-others is bound and
        // clickable.
        val viewBinding = binding as ShareDropDownViewBinding
        ViewUtils.setOnClickListeners(arrayListOf(
                viewBinding.vgShareToMyStory,
                viewBinding.vgShareToKakaotalk,
                viewBinding.vgCopyUrl,
                viewBinding.vgShareToOthers
        ), this)
    }

    /**
     * The order is the reverse of the dialog variant: the parent handles the click first, and then
     * the popup closes if it is still showing.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

}
