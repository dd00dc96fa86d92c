// Stand-in for the ad SDK's CtaPanelRenderer (com.kakao.adfit.nativead), whose type the first commit
// lacks: an ad view with a call-to-action button that it binds from its view model.
package com.kakao.adfit.nativead

import android.widget.Button

interface CtaPanelRenderer {
    val ctaButton: Button

    fun bindCtaButton()
}
