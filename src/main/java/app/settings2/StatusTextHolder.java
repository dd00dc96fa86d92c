/*
 * Status-message setting row: inflates a layout with a clearable edit field, a content area and a
 * counter. A StatusTextWatcher on the inner edit field calls back into this holder after every
 * edit to refresh the counter, typeface and confirm state. currentText starts as "" and is
 * replaced with the field's text on each edit. lastText is compared with currentText to decide
 * whether confirming is allowed. The constructor refreshes the counter and typeface once but not
 * the confirm state, so the listener first hears about validity on the first edit.
 */
package app.settings2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kakao.story.R;
import com.kakao.story.ui.widget.ClearableEditText;

import ui.holder.FriendRequestSectionBinding;

import app.util.CommonUtilsKt;

import app.profile.setting.ProfileSettingsSwitchHandler;

import kotlin.jvm.internal.Intrinsics;

public final class StatusTextHolder extends BaseSettingHolder<FriendRequestSectionBinding> {
    public String lastText;
    public final StatusTextListener listener;
    public final TextView countView;
    public final ClearableEditText statusEdit;
    public String currentText;

    public interface StatusTextListener {
        void onInvalid();

        void onValid();
    }

    /**
     * Checks the required children in order: edit field, content layout, then counter. i tracks
     * the ID being checked, so the exception names the first one missing.
     */
    private static FriendRequestSectionBinding inflateBinding(Context context) {
        View view = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
                .inflate(R.layout.status_text_layout, null, false);
        int i = R.id.et_status_message;
        ClearableEditText text = ViewBindings.findChildViewById(view, R.id.et_status_message);
        RelativeLayout layout;
        TextView countText;
        lookup: {
            if (text != null) {
                i = R.id.rl_content;
                layout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_content);
                if (layout != null) {
                    i = R.id.tv_count;
                    countText = (TextView) ViewBindings.findChildViewById(view, R.id.tv_count);
                    if (countText != null) {
                        break lookup;
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new FriendRequestSectionBinding((RelativeLayout) view, text, layout, countText, 3);
    }

    @Override
    public final boolean hasObserver() {
        return false;
    }

    /**
     * Valid when the text is non-empty, or when it differs from lastText. Invalid only when the
     * text is empty and equal to lastText. For example, "" against "hi" is valid, while "" against
     * "" is not. A null lastText never equals "", so empty text then counts as valid.
     */
    public final void updateConfirmState() {
        String str = this.currentText;
        StatusTextListener statusTextListener = this.listener;
        if ((str != null && str.length() != 0) || !Intrinsics.areEqual(this.currentText, this.lastText)) {
            statusTextListener.onValid();
        } else {
            statusTextListener.onInvalid();
        }
    }

    public final void updateCount() {
        StringBuilder sb = new StringBuilder();
        String text = this.statusEdit.getText();
        // Shows "length/20", for example "7/20". A null text shows "null/20". The layout's maxLength
        // of 20 truncates the input.
        this.countView.setText(sb.append(text != null ? Integer.valueOf(text.length()).toString() : null).append("/20").toString());
    }

    /**
     * The length is read from the inner edit field, but the typeface is set on the clearable
     * wrapper.
     */
    public final void updateTypeface() {
        ClearableEditText clearableEditText = this.statusEdit;
        if (clearableEditText.getEditText().length() > 0) {
            clearableEditText.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            clearableEditText.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    public StatusTextHolder(Context context, ProfileSettingsSwitchHandler profileSettingsSwitchHandler) {
        super(context, inflateBinding(context));
        this.listener = profileSettingsSwitchHandler;
        // findViewById returns null for an absent ID, and the Kotlin check then throws before the
        // cast.
        View findViewById = getView().findViewById(R.id.tv_count);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.countView = (TextView) findViewById;
        View findViewById2 = getView().findViewById(R.id.et_status_message);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.statusEdit = (ClearableEditText) findViewById2;
        this.currentText = "";
        // Attached to the inner EditText, since that is the view whose edits are watched.
        this.statusEdit.getEditText().addTextChangedListener(new StatusTextWatcher(this));
        updateCount();
        updateTypeface();
    }
}
