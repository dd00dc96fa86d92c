/*
 * Builds the status-message editor: a clearable text field and a counter showing its length out of
 * 20. A StatusTextWatcher built with this layout is attached to the inner EditText, and the
 * counter and typeface are set once during construction. updateConfirmState compares currentText
 * with originalText and tells the StatusTextListener whether anything changed. Both strings are
 * public fields, and this class itself only sets currentText, to an empty string.
 */
package com.kakao.story.ui.profile.setting.section;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.ui.widget.ClearableEditText;

import views.ViewFinder;

import ie.StatusTextBinding;

import java.util.Objects;

import ug.StatusTextCallback;

import vg.StatusTextWatcher;

public final class StatusTextSettingLayout extends BaseSettingLayout<StatusTextBinding> {
    public final ClearableEditText editView;
    public final StatusTextListener listener;
    public final TextView countView;
    public String originalText;
    public String currentText;

    public interface StatusTextListener {
        void onChanged();
        void onNoChange();
    }

    public StatusTextSettingLayout(Context context, StatusTextCallback callback) {
        super(context, inflateBinding(context));
        this.listener = callback;
        View countFound = getView().findViewById(R.id.tv_count);
        this.countView = (TextView) countFound;
        View editFound = getView().findViewById(R.id.et_status_message);
        this.editView = (ClearableEditText) editFound;
        // originalText stays null here; only currentText starts as an empty string.
        this.currentText = "";
        this.editView.getEditText().addTextChangedListener(new StatusTextWatcher(this));
        // Runs after the watcher is attached and sets the counter and typeface to match the field
        // before any edit.
        updateCountText();
        updateTextStyle();
    }

    // Inflates the layout and binds its required child views.
    private static StatusTextBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.status_text_layout, null, false);
        int missingId = R.id.et_status_message;
        ClearableEditText messageEdit = (ClearableEditText) ViewFinder.findChildView(R.id.et_status_message, view);
        RelativeLayout contentLayout;
        TextView countText;
        found: {
            if (messageEdit != null) {
                missingId = R.id.rl_content;
                contentLayout = (RelativeLayout) ViewFinder.findChildView(R.id.rl_content, view);
                if (contentLayout != null) {
                    missingId = R.id.tv_count;
                    countText = (TextView) ViewFinder.findChildView(R.id.tv_count, view);
                    if (countText != null) {
                        break found;
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new StatusTextBinding((RelativeLayout) view, messageEdit, contentLayout, countText);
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

    /**
     * Tracing the condition: when currentText and originalText are both "", the result is
     * onNoChange. Any non-empty currentText gives onChanged, even when it equals originalText. An
     * empty currentText against a null originalText also gives onChanged.
     */
    public final void updateConfirmState() {
        String text = this.currentText;
        // "No change" only while the text is empty and still equals the original text
        if ((text == null || text.length() == 0) && Objects.equals(this.currentText, this.originalText)) {
            this.listener.onNoChange();
        } else {
            this.listener.onChanged();
        }
    }

    /**
     * Shows the field length over a fixed 20, such as "7/20" for seven characters. A null text
     * from the editor appends as "null", giving "null/20".
     */
    public final void updateCountText() {
        TextView textView = this.countView;
        StringBuilder builder = new StringBuilder();
        String text = this.editView.getText();
        builder.append(text != null ? Integer.valueOf(text.length()).toString() : null);
        builder.append("/20");
        textView.setText(builder.toString());
    }

    public final void updateTextStyle() {
        ClearableEditText clearableEditText = this.editView;
        // Bold while the field holds any character and the default typeface when it is empty, so
        // clearing the field switches back to regular.
        if (clearableEditText.getEditText().length() > 0) {
            clearableEditText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            clearableEditText.setTypeface(Typeface.DEFAULT);
        }
    }
}
