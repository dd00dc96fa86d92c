/*
 * Base for chat biz-board ads with a call-to-action button; subclasses supply the button, which
 * doubles as the bottom panel and is filled by bindCtaButton.
 */
package com.kakao.adfit.ads.talk

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import com.kakao.adfit.nativead.CtaAdViewModel
import com.kakao.adfit.nativead.CtaPanelRenderer

/**
 * CTA 버튼이 있는 카카오톡 비즈보드 광고입니다.
 */
internal abstract class CtaPanelAdView<VM : CtaAdViewModel> constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int
) : TalkBizBoardAdView<VM>(context, attrs, defStyle), CtaPanelRenderer {
    abstract override val ctaButton: Button
    override val bottomPanelLayout: Button
        get() = ctaButton

    override fun bindCtaButton() {
        val ctaText = viewModel?.ctaText
        ctaButton.apply {
            text = ctaText
            // A null or empty CTA text removes the button from layout rather than showing a blank
            // one.
            visibility = if (ctaText?.isNotEmpty() == true) View.VISIBLE else View.GONE
            (background as GradientDrawable).apply {
                // Falls back to white when the view model gives no color; alpha 230 of 255 leaves
                // the fill about 90% opaque.
                setColor(viewModel?.ctaColor ?: Color.rgb(0xFF, 0xFF, 0xFF))
                alpha = 230
            }
        }
    }

}
