package compound;

import android.widget.CompoundButton;

import app.ui.binding.TermsBinding;

/**
 * Check listener chosen by kind. Kind 1: the terms checkbox of a policy guide (target its
 * TermsBinding) keeps the description and the OK button selected while the terms are checked.
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 1:
            default: {
                TermsBinding binding = (TermsBinding) target;
                // Only the terms checkbox drives terms1Desc; the OK state always follows it.
                if (buttonView == binding.termsCheckBox) {
                    binding.terms1Desc.setSelected(isChecked);
                }
                binding.disagreeButton.setSelected(binding.termsCheckBox.isChecked());
                break;
            }
        }
    }
}
