/*
 * Shows a full-screen dialog where the user edits a sticker's text. The companion's invoke packs
 * the starting text and length cap into the arguments, onCreate reads them back, and onViewCreated
 * fills and limits the EditText and wires the OK, cancel and keyboard actions. Confirming pushes
 * the text to the activity-scoped StickerViewModel and dismisses. On either path onDismiss then
 * runs the caller's callback.
 */
package com.kakao.ricotta.filter.sticker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.kakao.ricotta.databinding.RctFragmentFilterStickerEditTextBinding;
import com.kakao.story.R;

import o.i.b.f;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class StickerEditTextFragment extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Set at the end of onViewCreated; doOk reads it and throws if it is still unset.
     */
    private RctFragmentFilterStickerEditTextBinding binding;
    private Function0<Unit> onDismissBlock;
    private String userText;
    /**
     * Resolved on the first getViewModel call. The two lambdas passed here hand over the hosting
     * activity's ViewModelStore and default factory, so the instance comes from the activity's
     * store rather than from this fragment's.
     */
    private final Lazy viewModel$delegate = f.w(this, Reflection.getOrCreateKotlinClass(StickerViewModel.class), new StickerEditTextFragment$special$$inlined$activityViewModels$default$1(this), new StickerEditTextFragment$special$$inlined$activityViewModels$default$2(this));
    /**
     * Defaults to Integer.MAX_VALUE, which in effect leaves the length filter unbounded when no
     * cap is supplied.
     */
    private int maxLength = Integer.MAX_VALUE;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Text and cap go into the arguments bundle, which is kept when the system recreates the
         * fragment. The dismiss callback is only a field, so a recreated instance has none and
         * onDismiss skips it.
         */
        public final StickerEditTextFragment invoke(String defaultText, int maxLength, Function0<Unit> onDismissBlock) {
            Intrinsics.checkNotNullParameter(defaultText, "defaultText");
            StickerEditTextFragment stickerEditTextFragment = new StickerEditTextFragment();
            Bundle bundle = new Bundle();
            bundle.putString("default text", defaultText);
            bundle.putInt("max length", maxLength);
            stickerEditTextFragment.setArguments(bundle);
            stickerEditTextFragment.setStyle(0, R.style.RctWidget_Dialog_StickerEditText);
            stickerEditTextFragment.onDismissBlock = onDismissBlock;
            return stickerEditTextFragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public StickerEditTextFragment() {
    }

    private final void doCancel() {
        dismissAllowingStateLoss();
    }

    /**
     * Reads the current EditText content and sends it to the view model before dismissing. The
     * allowing-state-loss variant still dismisses when the activity's state is already saved.
     */
    private final void doOk() {
        StickerViewModel viewModel = getViewModel();
        RctFragmentFilterStickerEditTextBinding binding = this.binding;
        if (binding != null) {
            viewModel.updateRenderingStickerUserText(binding.editText.getText().toString());
            dismissAllowingStateLoss();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    private final StickerViewModel getViewModel() {
        return (StickerViewModel) this.viewModel$delegate.getValue();
    }

    private static final void onViewCreated$lambda_5$lambda_1(StickerEditTextFragment stickerEditTextFragment, View view) {
        Intrinsics.checkNotNullParameter(stickerEditTextFragment, "this$0");
        stickerEditTextFragment.doOk();
    }

    private static final void onViewCreated$lambda_5$lambda_2(StickerEditTextFragment stickerEditTextFragment, View view) {
        Intrinsics.checkNotNullParameter(stickerEditTextFragment, "this$0");
        stickerEditTextFragment.doCancel();
    }

    // Confirms on the Enter key or the IME "done" action.
    private static final boolean onViewCreated$lambda_5$lambda_4$lambda_3(StickerEditTextFragment stickerEditTextFragment, TextView textView, int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(stickerEditTextFragment, "this$0");
        if ((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || i == 6) {
            stickerEditTextFragment.doOk();
        }
        // Returns false in every case, so the event is not reported as handled to the EditText.
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments at all, userText stays null and maxLength keeps its field default;
            // onViewCreated maps the null to an empty string.
            this.userText = arguments.getString("default text", "");
            this.maxLength = arguments.getInt("max length", Integer.MAX_VALUE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.rct_fragment_filter_sticker_edit_text, viewGroup, false);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        // Runs after OK, after cancel and after any other dismissal, since every path ends here.
        super.onDismiss(dialogInterface);
        Function0<Unit> function0 = this.onDismissBlock;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public void onResume() {
        // Sizing happens here, once the dialog and its window exist, and is skipped if either is
        // null.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.softInputMode = 5;
                window.setAttributes(attributes);
            }
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Binds the view already inflated by onCreateView instead of inflating it again.
        RctFragmentFilterStickerEditTextBinding viewBinding = (RctFragmentFilterStickerEditTextBinding) DataBindingUtil.bind(view);
        viewBinding.setLifecycleOwner(getViewLifecycleOwner());
        viewBinding.okButton.setOnClickListener(clicked -> onViewCreated$lambda_5$lambda_1(this, clicked));
        viewBinding.cancelButton.setOnClickListener(clicked -> onViewCreated$lambda_5$lambda_2(this, clicked));
        EditText editText = viewBinding.editText;
        String str = this.userText;
        if (str == null) {
            str = "";
        }
        editText.setText(str);
        // A single LengthFilter caps typed or pasted input at maxLength; for example, with a cap
        // of 10, pasting 15 characters into an empty field keeps only the first 10.
        InputFilter[] inputFilterArr = new InputFilter[1];
        for (int i = 0; i < 1; i++) {
            inputFilterArr[i] = new InputFilter.LengthFilter(this.maxLength);
        }
        editText.setFilters(inputFilterArr);
        editText.requestFocus();
        editText.setOnEditorActionListener((textView, actionId, event) -> onViewCreated$lambda_5$lambda_4$lambda_3(this, textView, actionId, event));
        Intrinsics.checkNotNullExpressionValue(viewBinding, "bind(view).apply {\n     \u2026}\n            }\n        }");
        // Stored last, so doOk finds the binding only after the listeners and the text are in
        // place.
        this.binding = viewBinding;
    }
}
