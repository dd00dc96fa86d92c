/*
 * Shows the share menu as a bottom-sheet dialog. The companion inflates the share popup layout,
 * checks each expected child and packs the needed ones into a binding for the parent layout. Taps
 * on the bound groups close the dialog before the parent's click handling runs.
 */
package com.kakao.story.ui.layout.article

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import binding.SharePopupViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.story.R
import com.kakao.story.ui.widget.DividedLinearLayout
import app.view.ViewUtils

class ShareActionDialogLayout(context: Context) : ShareActionLayout(context, createBinding(context)) {

    companion object {
        /**
         * Throws an error that names the missing resource. The text-view lookups whose results are
         * discarded only check that those views exist, and the root must be a DividedLinearLayout
         * or the cast fails.
         */
        private fun createBinding(context: Context): SharePopupViewBinding {
            val view = LayoutInflater.from(context).inflate(R.layout.share_popup_view, null, false)
            val ivUp = view.requireChild<ImageView>(R.id.iv_up)
            view.requireChild<TextView>(R.id.tv_copy_url)
            view.requireChild<TextView>(R.id.tv_share_to_kakaotalk)
            view.requireChild<TextView>(R.id.tv_share_to_my_story)
            view.requireChild<TextView>(R.id.tv_share_to_others)
            val tvUp = view.requireChild<TextView>(R.id.tv_up)
            val vgCopyUrl = view.requireChild<LinearLayout>(R.id.vg_copy_url)
            val root = view as DividedLinearLayout
            val vgShareToKakaotalk = view.requireChild<LinearLayout>(R.id.vg_share_to_kakaotalk)
            val vgShareToMyStory = view.requireChild<LinearLayout>(R.id.vg_share_to_my_story)
            // This view must exist but is left out of the binding, so it gets no listener below.
            view.requireChild<LinearLayout>(R.id.vg_share_to_others)
            val vgUp = view.requireChild<LinearLayout>(R.id.vg_up)
            return SharePopupViewBinding(
                    root,
                    ivUp,
                    tvUp,
                    vgCopyUrl,
                    vgShareToKakaotalk,
                    vgShareToMyStory,
                    vgUp)
        }

        // 필수 자식 뷰가 없으면 리소스 이름과 함께 실패한다.
        private fun <T : View> View.requireChild(id: Int): T =
                findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }

    /**
     * Both the back press and a tap outside the sheet dismiss it.
     */
    val dialog = BottomSheetDialog(context).apply {
        setContentView(view)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    /**
     * Narrows the parent's binding so the four clickable groups can be reached.
     */
    val viewBinding = binding as SharePopupViewBinding

    init {
        ViewUtils.setOnClickListeners(arrayListOf(
                viewBinding.vgUp,
                viewBinding.vgShareToKakaotalk,
                viewBinding.vgShareToMyStory,
                viewBinding.vgCopyUrl
        ), this)
    }

    /**
     * Dismisses the dialog first and then lets the parent handle the tapped view. Dismissal is
     * skipped when the sheet is already closed.
     */
    override fun onClick(view: View) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        super.onClick(view)
    }

}
