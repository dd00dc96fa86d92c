/*
 * Shows the choice of abuse report type as three tappable rows and forwards the choice through
 * AbuseReportTypeListener. The constructor inflates the layout without a parent and checks that
 * every required view exists. It then gives each row its own click listener object, built with a
 * reference to this layout.
 */
package com.kakao.story.ui.layout.abuse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.search.g_2;
import com.google.android.material.search.h_2;
import com.google.android.material.textfield.u_2;
import com.kakao.story.R;
import com.kakao.story.ui.layout.BaseLayout;

import binding.AbuseReportTypeActivityBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AbuseReportTypeLayout extends BaseLayout<AbuseReportTypeActivityBinding> {
    /**
     * Receives the chosen abuse type as a string.
     */
    public interface AbuseReportTypeListener {
        public void onGoToAbuseReport(final String abuseType);
    }
    public AbuseReportTypeListener listener;


    public AbuseReportTypeLayout(final Context context) {
        // Inflated with no parent, so the root has no container layout params until it is added
        // somewhere.
        super(context, BindView(LayoutInflater.from(context).inflate(R.layout.abuse_report_type_activity,
                null, false)));
        Intrinsics.checkNotNullParameter(context, "context");
        ((AbuseReportTypeActivityBinding) getBinding()).rlAbuseType1.setOnClickListener(new
                g_2(21, this));
        ((AbuseReportTypeActivityBinding) getBinding()).rlAbuseType2.setOnClickListener(new
                h_2(16, this));
        ((AbuseReportTypeActivityBinding) getBinding()).rlAbuseType3.setOnClickListener(new
                u_2(21, this));
    }

    /**
     * This screen reports no observer.
     */
    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * Requires eight views in a fixed order, with id tracking the latest lookup so that the first
     * missing view is named in the exception. Only the root, the third-type container and the
     * three rows go into the binding; the titles and the warning must exist but are not kept.
     */
    private static AbuseReportTypeActivityBinding BindView(View rootView) {
        int id = R.id_2.ll_abuse_type3_container;
        LinearLayout llAbuseType3Container = (LinearLayout) a2.a_2.S(id, rootView);
        if (llAbuseType3Container != null) {
            id = R.id_2.rl_abuse_type1;
            LinearLayout rlAbuseType1 = (LinearLayout) a2.a_2.S(id, rootView);
            if (rlAbuseType1 != null) {
                id = R.id_2.rl_abuse_type2;
                LinearLayout rlAbuseType2 = (LinearLayout) a2.a_2.S(id, rootView);
                if (rlAbuseType2 != null) {
                    id = R.id_2.rl_abuse_type3;
                    LinearLayout rlAbuseType3 = (LinearLayout) a2.a_2.S(id, rootView);
                    if (rlAbuseType3 != null) {
                        id = R.id_2.tv_abuse_type1_title;
                        TextView tvAbuseType1Title = (TextView) a2.a_2.S(id, rootView);
                        if (tvAbuseType1Title != null) {
                            id = R.id_2.tv_abuse_type2_title;
                            TextView tvAbuseType2Title = (TextView) a2.a_2.S(id, rootView);
                            if (tvAbuseType2Title != null) {
                                id = R.id_2.tv_abuse_type3_title;
                                TextView tvAbuseType3Title = (TextView) a2.a_2.S(id, rootView);
                                if (tvAbuseType3Title != null) {
                                    id = R.id_2.tv_warning;
                                    TextView tvWarning = (TextView) a2.a_2.S(id, rootView);
                                    if (tvWarning != null) {
                                        return new AbuseReportTypeActivityBinding((LinearLayout) rootView,
                                                llAbuseType3Container, rlAbuseType1, rlAbuseType2, rlAbuseType3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Event bus registration does nothing for this screen.
     */
    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }


}
