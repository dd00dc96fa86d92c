/*
 * Free-text report screen. The constructor attaches a TextWatcher to the edit field that turns
 * send on or off by the trimmed text and stores that trimmed text as the description of
 * selectedCategory. selectedCategory is assigned from outside; while it is null the text is not
 * stored. onUpdated does nothing, so the screen is driven only by typing.
 */
package app.abusereport;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.data.model.AbuseReportCategoryItemModel;

import app.feed.BundleBuilder;
import app.feed.ObservableViewModel;
import app.ui.binding.EditTextBinding;
import kotlin.text.StringsKt;

public final class SingleChoiceReportView extends AbuseReportBaseView {
    /**
     * Receives the trimmed text on every edit; unlike AbuseReportTextWatcher, surrounding spaces
     * are dropped before storing.
     */
    public AbuseReportCategoryItemModel selectedCategory;

    public SingleChoiceReportView(Context context) {
        super(context, inflateBinding(context));
        EditText editText = ((EditTextBinding) getBinding()).editText;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                String str;
                // str stays null only when there is no Editable; otherwise it holds the result of
                // StringsKt.trim.
                if (editable == null || (str = editable.toString()) == null) {
                    str = null;
                } else {
                    // Example: "  hi  " becomes "hi", length 2, which enables send and is stored
                    // as the description.
                    str = StringsKt.trim(str).toString();
                }
                if (str != null) {
                    int length = str.length();
                    // A trimmed length of 2 or more enables send.
                    if (length >= 2) {
                        ReportStateListener enabledListener = SingleChoiceReportView.this.listener;
                        if (enabledListener != null) {
                            enabledListener.onSendButtonStateChanged(true);
                        }
                    }
                }
                // Null trimmed text, or trimmed text shorter than 2, disables send.
                if (str == null || str.length() < 2) {
                    ReportStateListener disabledListener = SingleChoiceReportView.this.listener;
                    if (disabledListener != null) {
                        disabledListener.onSendButtonStateChanged(false);
                    }
                }
                // The description is written after the send state, and only when a category is
                // selected.
                AbuseReportCategoryItemModel abuseReportCategoryItemModel = SingleChoiceReportView.this.selectedCategory;
                if (abuseReportCategoryItemModel != null) {
                    abuseReportCategoryItemModel.setDescription(str);
                }
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Looks at the text before the edit, so the first keystroke into an empty field
                // disables send until afterTextChanged checks the new text.
                if (charSequence == null || charSequence.length() == 0) {
                    ReportStateListener listener = SingleChoiceReportView.this.listener;
                    if (listener != null) {
                        listener.onSendButtonStateChanged(false);
                    }
                }
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Empty text after the edit, as when everything is deleted, disables send at once.
                if (charSequence == null || charSequence.length() == 0) {
                    ReportStateListener listener = SingleChoiceReportView.this.listener;
                    if (listener != null) {
                        listener.onSendButtonStateChanged(false);
                    }
                }
            }
        });
    }

    /**
     * Checks et_text, tv_desc and tv_subtitle in order. Only the root and the edit field go into
     * the binding; the base constructor finds tv_subtitle by id.
     */
    public static EditTextBinding inflateBinding(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        View inflate = from.inflate(R.layout.harmful_abuse_report_single_choice, null, false);
        int i = R.id.et_text;
        EditText editText = ViewBindings.findChildViewById(inflate, i);
        if (editText != null) {
            i = R.id.tv_desc;
            TextView textView = ViewBindings.findChildViewById(inflate, i);
            if (textView != null) {
                i = R.id.tv_subtitle;
                TextView textView2 = ViewBindings.findChildViewById(inflate, i);
                if (textView2 != null) {
                    return new EditTextBinding((LinearLayout) inflate, editText);
                }
            }
        }
        // i holds the id that was not found, so the message names it.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This screen has no observer and registers no event bus.
     */
    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * Model updates are ignored; the content comes only from the edit field.
     */
    @Override
    public final void onUpdated(ObservableViewModel observableViewModel, BundleBuilder bundleBuilder) {
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }
}
