/*
 * Name-entry setting row. The constructor inflates the layout, fills the name field with the given
 * text, focuses and selects it, and tells the listener whether the field is non-empty. A
 * NameTextWatcher then reads nameEdit and listener back from this holder on every edit, so both
 * fields are assigned before the watcher is attached. Tapping the guide text is handled by an
 * ActivityClickListener built from the context.
 */
package app.settings2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.ui.binding.NameSettingLayoutBinding;

import com.kakao.story.R;

import app.util.CommonUtilsKt;

import app.feed.activity.ActivityClickListener;

import app.profile.setting.ProfileSettingsHandler;

import kotlin.jvm.internal.Intrinsics;

public final class NameSettingHolder extends BaseSettingHolder<NameSettingLayoutBinding> {
    public final NameSettingListener listener;
    public final EditText nameEdit;

    public interface NameSettingListener {
        void onInvalid();

        void onValid();
    }

    /**
     * Inflates with no parent and checks the required children in order, name field then guide
     * text. i holds the ID currently being checked, so the exception names the first missing view.
     */
    private static NameSettingLayoutBinding inflateBinding(Context context) {
        View view = CommonUtilsKt.layoutInflaterFrom("context", context, context, "from(...)")
                .inflate(R.layout.name_setting_layout, null, false);
        int i = R.id.et_name;
        EditText text = ViewBindings.findChildViewById(view, R.id.et_name);
        TextView guideView;
        lookup: {
            if (text != null) {
                i = R.id.tv_btn_show_naming_guide_detail;
                guideView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_btn_show_naming_guide_detail);
                if (guideView != null) {
                    break lookup;
                }
            }
            String resourceName = view.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new NameSettingLayoutBinding((LinearLayout) view, text, guideView);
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

    public NameSettingHolder(Context context, String str, ProfileSettingsHandler profileSettingsHandler) {
        super(context, inflateBinding(context));
        // The handler passed in is stored as the NameSettingListener that the watcher and the
        // validity check below call.
        this.listener = profileSettingsHandler;
        EditText editText = getBinding().editText;
        Intrinsics.checkNotNullExpressionValue(editText, "etName");
        this.nameEdit = editText;
        View view = getBinding().messageText;
        Intrinsics.checkNotNullExpressionValue(view, "tvBtnShowNamingGuideDetail");
        NameTextWatcher nameTextWatcher = new NameTextWatcher(this);
        // The text is set before the watcher is added, so this starting value triggers no
        // callbacks; the check at the end reports the first validity instead.
        editText.setText(str);
        editText.requestFocus();
        editText.selectAll();
        editText.addTextChangedListener(nameTextWatcher);
        view.setOnClickListener(new ActivityClickListener(6, context));
        if (editText.length() > 0) {
            profileSettingsHandler.onValid();
        } else {
            profileSettingsHandler.onInvalid();
        }
    }
}
