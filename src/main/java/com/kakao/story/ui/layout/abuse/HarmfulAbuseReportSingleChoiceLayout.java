/*
 * Lays out a single text field whose trimmed contents drive a send button state and a category's
 * description. The constructor inflates the layout, checks that three child views are present, and
 * attaches a TextWatcher to the field. On each edit the watcher uses the inherited listener to
 * enable sending once the trimmed text reaches two characters, and to disable it when the text is
 * or becomes empty. It then copies the trimmed text into category.
 */
package com.kakao.story.ui.layout.abuse;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.AbuseReportCategoryItemModel;

import kotlin.text.StringsKt;
import service.BaseService;
import service.ServiceParam;

import binding.HarmfulAbuseReportSingleChoiceBinding;

public final class HarmfulAbuseReportSingleChoiceLayout extends HarmfulAbuseReportLayout {
    /**
     * When non-null, this receives the trimmed text as its description after every edit, including
     * null for a null Editable.
     */
    public AbuseReportCategoryItemModel category;

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    @Override
    public final void onUpdated(BaseService service, ServiceParam serviceParam) {
    }

    public HarmfulAbuseReportSingleChoiceLayout(Context context) {
        // Inflated with no parent and attachToRoot false, so the root is a standalone LinearLayout
        // that is then handed to the binding.
        View inflate = LayoutInflater.from(context).inflate(R.layout.harmful_abuse_report_single_choice, null, false);
        int i = R.id.et_text;
        EditText editText = (EditText) a2.a_2.S(R.id.et_text, inflate);
        // i holds the id of the first required child view that could not be found
        requiredViews: {
            if (editText != null) {
                i = R.id.tv_desc;
                if (((TextView) a2.a_2.S(R.id.tv_desc, inflate)) != null) {
                    i = R.id.tv_subtitle;
                    if (((TextView) a2.a_2.S(R.id.tv_subtitle, inflate)) != null) {
                        break requiredViews;
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        // The two TextView lookups are only checked for presence; the binding keeps just the root
        // and the EditText.
        super(context, new HarmfulAbuseReportSingleChoiceBinding((LinearLayout) inflate, editText));
        TextView textView = ((HarmfulAbuseReportSingleChoiceBinding) getBinding()).etText;
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String str;
                String str2 = null;
                int i;
                // str2 stays null for a null Editable; otherwise it holds the StringsKt.trim result, which
                // all the checks below use.
                if (editable == null || (str = editable.toString()) == null) {
                    str = null;
                } else {
                    str2 = StringsKt.trim(str).toString();
                }
                if (str2 != null) {
                    i = str2.length();
                } else {
                    i = 0;
                }
                // Lengths of 2 or more enable sending, and a length of 1 matches neither this nor
                // the next check, so the previous button state stays. Typing "a" into an empty
                // field: beforeTextChanged sends false and this method sends nothing, so sending
                // stays disabled.
                if (i >= 2) {
                    HarmfulAbuseReportLayout.HarmfulAbuseReportListener listener = HarmfulAbuseReportSingleChoiceLayout.this.listener;
                    if (listener != null) {
                        listener.onSendButtonStateChanged(true);
                    }
                }
                if (str2 == null || str2.length() == 0) {
                    HarmfulAbuseReportLayout.HarmfulAbuseReportListener listener2 = HarmfulAbuseReportSingleChoiceLayout.this.listener;
                    if (listener2 != null) {
                        listener2.onSendButtonStateChanged(false);
                    }
                }
                // The description is written whatever the length, so a one-character or blank
                // entry still replaces the earlier description.
                AbuseReportCategoryItemModel category = HarmfulAbuseReportSingleChoiceLayout.this.category;
                if (category != null) {
                    category.setDescription(str2);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                int i4;
                // Here charSequence is the text before the edit, so any edit that starts from an
                // empty field disables sending.
                if (charSequence == null || charSequence.length() == 0) {
                    i4 = 1;
                } else {
                    i4 = 0;
                }
                if (i4 != 0) {
                    HarmfulAbuseReportLayout.HarmfulAbuseReportListener listener = HarmfulAbuseReportSingleChoiceLayout.this.listener;
                    if (listener != null) {
                        listener.onSendButtonStateChanged(false);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                int i4;
                // Here charSequence is the text after the edit and is not trimmed, so
                // whitespace-only text such as two spaces passes this check and is disabled only
                // by afterTextChanged.
                if (charSequence == null || charSequence.length() == 0) {
                    i4 = 1;
                } else {
                    i4 = 0;
                }
                if (i4 != 0) {
                    HarmfulAbuseReportLayout.HarmfulAbuseReportListener listener = HarmfulAbuseReportSingleChoiceLayout.this.listener;
                    if (listener != null) {
                        listener.onSendButtonStateChanged(false);
                    }
                }
            }
        });
    }
}
