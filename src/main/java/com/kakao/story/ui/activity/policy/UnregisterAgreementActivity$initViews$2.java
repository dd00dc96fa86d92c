/*
 * Callback for the retire-message request started by UnregisterAgreementActivity.initViews. On
 * success it shows the server message in the terms text and keeps the whole response on the
 * activity for the later withdraw step. It wires the checkbox so its checked state drives the
 * selected state of the description and the OK text, and it gives the description a click listener
 * built from the activity. The static helper lets a row click toggle the checkbox.
 */
package com.kakao.story.ui.activity.policy;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.search.k_2;
import com.kakao.story.data.response.AccountRetireResponse;

import app.api2.ApiCallback;
import app.ui.binding.LocationPolicyGuideBinding;

import kotlin.jvm.internal.Intrinsics;

public final class UnregisterAgreementActivity$initViews$2 extends ApiCallback<AccountRetireResponse> {
    final UnregisterAgreementActivity activity;

    public UnregisterAgreementActivity$initViews$2(UnregisterAgreementActivity unregisterAgreementActivity) {
        super();
        activity = unregisterAgreementActivity;
    }

    @Override
    public void onApiSuccess(AccountRetireResponse response) {
        // Stops when the activity was destroyed before the response arrived, so views of a closed
        // screen are not updated.
        if (activity == null || activity.isActivityDestroyed()) return;

        // A null response gives a null message, which is still set on the text; the null response
        // is also stored on the activity.
        String message = response != null ? response.getMessage() : null;

        LocationPolicyGuideBinding binding = activity.binding;
        if (binding == null) {
            // throwUninitializedPropertyAccessException always throws, so the following throw null
            // is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.terms1Text.setText(message);
        // Stored so onWithdrawClick can pass it to the withdrawal screen; it stays null until this
        // callback succeeds.
        activity.response = response;

        LocationPolicyGuideBinding checkBoxBinding = activity.binding;
        if (checkBoxBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The listener is attached only after the message arrives, so before that, checking the
        // box does not select the OK text.
        checkBoxBinding.termsCheckBox.setOnCheckedChangeListener((CompoundButton button, boolean checked) -> {
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(button, "<anonymous parameter 0>");

            LocationPolicyGuideBinding binding2 = activity.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding2.terms1Desc.setSelected(checked);
            // onWithdrawClick acts only on this selected state, so unchecking the box blocks
            // withdrawal again.
            binding2.okText.setSelected(checked);
        });
        LocationPolicyGuideBinding descBinding = activity.binding;
        if (descBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        descBinding.terms1Desc.setOnClickListener(new k_2(8, activity));

    }

    public static void onCheckboxRowClicked(UnregisterAgreementActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        LocationPolicyGuideBinding binding = activity.binding;
        if (binding != null) {
            // performClick toggles the checkbox and fires its checked-change listener, which keeps
            // the description and OK text in step.
            binding.termsCheckBox.performClick();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

}
