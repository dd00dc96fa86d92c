/*
 * Shows the share menu as a cancelable bottom sheet. The inflated `share_popup_view` binding goes
 * to `ShareMenuPresenter`, and the dialog hosts its view. Clicks on the four share rows route to
 * this class, which closes the sheet before handing the click to the presenter.
 */
package com.kakao.story.ui.layout.article

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.story.R
import binding.SharePopupViewBinding
import app.view.ViewUtils

class SharePopupLayout(
    context: Context,
) : ShareMenuPresenter(context, SharePopupViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.share_popup_view, null, false))) {
    val dialog = BottomSheetDialog(context, 0)

    /**
     * This casts the inherited binding back to its concrete type so the share rows can be reached.
     */
    val shareBinding = binding as SharePopupViewBinding

    init {

        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        ViewUtils.setOnClickListeners(arrayListOf(shareBinding.vgUp, shareBinding.vgShareToKakaotalk, shareBinding.vgShareToMyStory, shareBinding.vgCopyUrl), this)
    }
    override fun onClick(v: View) {
        // The sheet is dismissed first, then `super.onClick` does the actual share handling.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        super.onClick(v)
    }

}
