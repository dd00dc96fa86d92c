/*
 * Collects a message for a rights-abuse report and sends it along with target details carried in
 * the launching intent. Companion.getIntent packs those details as extras, and setData copies them
 * into fields on create and again on each new intent. The dialog, model and layout are built
 * lazily, and the layout is first needed by setContentView in onCreate. The layout calls back into
 * onSend, which skips while a report is in flight and hands the stored fields to the model, whose
 * listener either confirms or shows an error.
 */
package com.kakao.story.ui.activity.abuse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.kakao.story.R;
import com.kakao.story.data.model.AbuseReportModel;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.util.ProgressDialog;
import com.kakao.story.util.ToastUtil;

import views.BaseLayout;
import views.PopupDialog;

import report.AbuseReportLayout;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Screen for reporting a rights abuse. Build its intent with Companion.getIntent. On a successful
 * report it sets RESULT_OK, shows a confirmation and finishes once that is dismissed.
 */
@PageCodeTag(LogPageType.ReportUser)
public final class RightsAbuseReportActivity extends BaseControllerActivity
        implements AbuseReportLayout.OnSendListener {
    public static final Companion Companion = new Companion();

    /**
     * Each delegate runs its creator only on the first getValue, so nothing is built until the
     * matching getter is called.
     */
    private final Lazy dialogDelegate;
    private final Lazy modelDelegate;
    private final Lazy layoutDelegate;

    private AbuseReportModel.Type type;
    private String notifiableId;
    private String originalText;
    private String abuserId;

    public RightsAbuseReportActivity() {
        this.dialogDelegate = LazyKt.lazy(new DialogCreator());
        this.modelDelegate = LazyKt.lazy(ModelProvider.INSTANCE);
        this.layoutDelegate = LazyKt.lazy(new LayoutCreator());
    }

    /**
     * Builds the report layout bound to this activity and registers it through
     * setOptionsMenuListener before it is first handed out.
     */
    final class LayoutCreator extends Lambda implements Function0<AbuseReportLayout> {
        LayoutCreator() {
            super(0);
        }

        public final AbuseReportLayout invoke() {
            AbuseReportLayout invoke = new AbuseReportLayout(RightsAbuseReportActivity.this);
            invoke.activity = RightsAbuseReportActivity.this;
            setOptionsMenuListener(invoke);
            return invoke;
        }
    }

    final class DialogCreator extends Lambda implements Function0<ProgressDialog> {
        DialogCreator() {
            super(0);
        }

        public final ProgressDialog invoke() {
            return new ProgressDialog(RightsAbuseReportActivity.this);
        }
    }

    private final ProgressDialog getDialog() {
        Object value = dialogDelegate.getValue();
        return (ProgressDialog) value;
    }

    private final AbuseReportLayout getLayout() {
        Object value = layoutDelegate.getValue();
        return (AbuseReportLayout) value;
    }

    private final AbuseReportModel getModel() {
        Object value = modelDelegate.getValue();
        return (AbuseReportModel) value;
    }

    /**
     * Reads the report target only when the intent has a "type" extra; without it the activity
     * finishes and the fields keep their previous values. A "type" extra of any other class leaves
     * type null, but the other extras are still read.
     */
    private final void setData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("type")) {
            Serializable serializableExtra = getIntent().getSerializableExtra("type");
            AbuseReportModel.Type type;
            if (serializableExtra instanceof AbuseReportModel.Type) {
                type = (AbuseReportModel.Type) serializableExtra;
            } else {
                type = null;
            }
            this.type = type;
            this.notifiableId = getIntent().getStringExtra("notifiable_id");
            this.originalText = getIntent().getStringExtra("original_text");
            this.abuserId = getIntent().getStringExtra("abuser_id");
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is attached before setData runs, so it is created even when setData then
        // finishes the activity.
        setContentView(getLayout().getView());
        setData();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Because getIntent adds FLAG_ACTIVITY_SINGLE_TOP, a relaunch while this screen is on top
        // arrives here, and replacing the stored intent lets setData read the new extras through
        // getIntent.
        setIntent(intent);
        setData();
    }

    @Override
    public void onSend(String message) {
        // Ignores a send while the model reports one is in flight, so repeated taps don't start
        // duplicate reports.
        if (getModel().isReporting()) {
            return;
        }
        // The keyboard is hidden before the progress dialog appears over the layout.
        getDelegator().hideSoftInput(getLayout().getView());
        ProgressDialog.show(getDialog(), 0, 7);
        getModel().report(notifiableId, message, originalText, type, abuserId, new AbuseReportModel.Listener() {
            @Override
            public void onSuccess(String response) {
                getDialog().dismiss();
                BaseLayout layout = getLayout();
                PopupDialog popupDialog = new PopupDialog(layout.getContext());
                popupDialog.setIconResource(R.drawable.icon_popup_report_spam);
                popupDialog.setMessageResource(R.string.notify_confirm_abuse_report);
                popupDialog.setButtonStyle(0);
                // The result is set before finish runs, so the caller receives RESULT_OK.
                RightsAbuseReportActivity.this.setResult(Activity.RESULT_OK);
                // The screen closes once the confirmation is dismissed, so the user sees it first.
                popupDialog.setOnDismissListener(dialog -> RightsAbuseReportActivity.this.finish());
                popupDialog.show();
            }

            @Override
            public void onFail(String response) {
                // On failure the activity stays open with its input, so the user can send again.
                getDialog().dismiss();
                ToastUtil.show(getLayout().getContext(), R.string.notify_error_abuse_report, null);
            }
        });
    }

    public static final class Companion {
        private Companion() {}

        /**
         * These extra keys must match the ones setData reads, and without the type extra setData
         * finishes the activity instead of storing the target.
         */
        public final Intent getIntent(Context context, String notifiableId, String originalText, AbuseReportModel.Type type, String abuserId) {
            Intent intent = new Intent(context, RightsAbuseReportActivity.class)
                    .putExtra("notifiable_id", notifiableId)
                    .putExtra("original_text", originalText)
                    .putExtra("type", type)
                    .putExtra("abuser_id", abuserId)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return intent;
        }
    }
}
