/*
 * Extends the multi-choice report screen with an option to block the user. The block checkbox gets
 * a change listener. Each category click, after the base handling, shows the block row and posts a
 * task to the scroll view 300 ms later.
 */
package com.kakao.story.ui.layout.abuse;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.u0_2;

import binding.HarmfulAbuseReportActivityBinding;

import kotlin.jvm.internal.Intrinsics;

public final class HarmfulAbuseReportMultiChoiceAndBlockLayout extends HarmfulAbuseReportMultiChoiceLayout {
    public HarmfulAbuseReportMultiChoiceAndBlockLayout(final Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        ((HarmfulAbuseReportActivityBinding) getBinding()).cbBlockUser.setOnCheckedChangeListener(new ag.a_2(0, this));
    }

    @Override
    public final void onCategoryItemClick(final View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        // The row is shown on every click, even when the base returns early because no listener is
        // set.
        super.onCategoryItemClick(v);
        ((HarmfulAbuseReportActivityBinding) getBinding()).rlBlockUser.setVisibility(View.VISIBLE);
        ((HarmfulAbuseReportActivityBinding) getBinding())
                .svScroll.postDelayed(new u0_2(26, this), 300L);
    }

}
