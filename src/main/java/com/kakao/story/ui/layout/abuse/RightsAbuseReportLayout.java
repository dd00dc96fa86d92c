/*
 * Drives a rights-abuse report screen made of a single text field plus an action bar send item.
 * The constructor builds the binding, attaches a ReportTextWatcher to the field and sets the
 * action bar title. sendEnabled decides whether the send item is enabled when the options menu is
 * prepared, and setSendEnabled asks the action bar to redo the menu when that flag changes.
 * Selecting send checks the trimmed text length and hands the trimmed text to sendListener.
 */
package com.kakao.story.ui.layout.abuse;

import kotlin.text.StringsKt;
import watcher.ReportTextWatcher;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;

import com.kakao.story.R;
import com.kakao.story.ui.activity.BaseControllerActivity;
import com.kakao.story.ui.activity.abuse.RightsAbuseReportActivity;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.util.ToastUtils;

import binding.RightsAbuseReportBinding;

public final class RightsAbuseReportLayout extends BaseLayout<RightsAbuseReportBinding>
        implements BaseControllerActivity.OptionsMenuListener {
    /**
     * Changing this through setSendEnabled also invalidates the options menu; a direct write does
     * not.
     */
    public boolean sendEnabled;
    public SendListener sendListener;

    public interface SendListener {
        void onSend(String str);
    }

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

    public RightsAbuseReportLayout(RightsAbuseReportActivity rightsAbuseReportActivity) {
        // The binding is built by a static helper because no instance method may run before the
        // superclass constructor.
        super(rightsAbuseReportActivity, createBinding(rightsAbuseReportActivity));
        ((RightsAbuseReportBinding) getBinding()).etText.addTextChangedListener(new ReportTextWatcher(this));
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_for_abuse_type_rights);
        }
    }

    private static RightsAbuseReportBinding createBinding(RightsAbuseReportActivity rightsAbuseReportActivity) {
        View inflate = LayoutInflater.from(rightsAbuseReportActivity).inflate(R.layout.rights_abuse_report_activity, null, false);
        int i = R.id.et_text;
        EditText editText = (EditText) a2.a_2.S(R.id.et_text, inflate);
        if (editText == null) {
            // Only et_text is required; if the inflated layout lacks it, construction fails with a
            // NullPointerException naming the resource.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        return new RightsAbuseReportBinding((LinearLayout) inflate, editText);
    }

    public static final void setSendEnabled(RightsAbuseReportLayout rightsAbuseReportLayout, boolean z) {
        // Invalidating only on a real change avoids redundant menu invalidations when the same
        // value is set repeatedly.
        if (z != rightsAbuseReportLayout.sendEnabled) {
            rightsAbuseReportLayout.sendEnabled = z;
            ActionBar actionBar = rightsAbuseReportLayout.getActionBar();
            if (actionBar != null) {
                actionBar.invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem findItem;
        if (menu != null) {
            findItem = menu.findItem(R.id.action_send);
        } else {
            findItem = null;
        }
        // A null menu or a menu without action_send is skipped, and true is returned in every
        // case.
        if (findItem != null) {
            findItem.setEnabled(this.sendEnabled);
        }
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.harmful_abuse_report_activity, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Items other than action_send fall through to return false.
        if (menuItem.getItemId() == R.id.action_send) {
            Editable text = ((RightsAbuseReportBinding) getBinding()).etText.getText();
            String str = null;
            if (text != null) {
                CharSequence charSequence = text.toString();
                if (charSequence != null) {
                    str = StringsKt.trim(charSequence).toString();
                }
            }
            // At least 2 characters after StringsKt.trim are required; shorter text shows a toast and
            // returns false, leaving the item unconsumed.
            if ((str != null ? str.length() : 0) < 2) {
                ToastUtils.show(getContext(), R.string.error_message_for_not_enough_report_text_length, null);
            } else {
                // With enough text the item counts as handled even when sendListener is null, in
                // which case nothing is sent.
                SendListener sendListener2 = this.sendListener;
                if (sendListener2 != null) {
                    // The field is read and trimmed again, so onSend gets the trimmed form; for
                    // example "  hello " arrives as "hello".
                    Editable text2 = ((RightsAbuseReportBinding) getBinding()).etText.getText();
                    String str2 = null;
                    if (text2 != null) {
                        CharSequence charSequence2 = text2.toString();
                        if (charSequence2 != null) {
                            str2 = StringsKt.trim(charSequence2).toString();
                        }
                    }
                    sendListener2.onSend(str2);
                }
                return true;
            }
        }
        return false;
    }
}
