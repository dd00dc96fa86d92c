/*
 * Keeps the policy view's description and OK text selection in step with its terms checkbox. The
 * description follows changes of termsCheckBox only. okText always mirrors termsCheckBox's state,
 * read through the owner's binding, whichever button fired.
 */
package app.policy.ui;

import android.widget.CompoundButton;

import app.ui.binding.LocationPolicyGuideBinding;
import kotlin.jvm.internal.Intrinsics;
import app.feed.ui.BaseLayout;

public final class PolicyCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final LocationPolicyGuideBinding binding;
    public final PolicyChangeView owner;

    public PolicyCheckChangeListener(
            final LocationPolicyGuideBinding binding, final PolicyChangeView owner) {
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton checkBox, final boolean checked) {
        LocationPolicyGuideBinding policyBinding = binding;
        Intrinsics.checkNotNullParameter(policyBinding, "$this_withBinding");
        BaseLayout policyView = owner;
        Intrinsics.checkNotNullParameter(policyView, "this$0");

        CompoundButton buttonView = checkBox;
        Intrinsics.checkNotNullParameter(buttonView, "buttonView");
        // Other buttons that share this listener leave the description's selection unchanged.
        if (Intrinsics.areEqual(buttonView, policyBinding.termsCheckBox)) {
            policyBinding.terms1Desc.setSelected(checkBox.isChecked());
        }
        // Reads through owner.getBinding(), the same binding PolicyChangeView passes in, so both
        // refer to one checkbox.
        boolean isChecked = ((LocationPolicyGuideBinding) (policyView.getBinding())).
                termsCheckBox.isChecked();
        policyBinding.okText.setSelected(isChecked);
    }
}
