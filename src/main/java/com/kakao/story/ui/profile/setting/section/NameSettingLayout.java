/*
 * Builds the profile name editor. It inflates a layout that must contain a name field and a
 * naming-guide button, then prefills and selects the given name. It reports to a
 * NameChangeListener whether the field is filled or empty. The starting state is reported once
 * from the constructor, and later edits go through a NameTextWatcher created with this layout.
 */
package com.kakao.story.ui.profile.setting.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kakao.story.R;

import views.ViewFinder;

import ie.NameSettingBinding;

import tg.NameGuideClickListener;

import ug.NameCallback;

public class NameSettingLayout extends BaseSettingLayout<NameSettingBinding> {

    public final EditText nameEditText;

    public interface NameChangeListener {
        public void onNameFilled();
        public void onNameEmpty();
    }

    public final NameChangeListener listener;

    public NameSettingLayout(Context context, String profileName,
                             NameCallback callback) {
        super(context, inflateBinding(context));
        // This assignment works because NameCallback is a NameChangeListener.
        listener = callback;
        nameEditText = getBinding().etName;
        TextView nameGuideTextView = getBinding().tvBtnShowNamingGuideDetail;
        // Set before the watcher is added, so prefilling does not fire it; the check at the end of
        // the constructor reports the starting state instead. A null name leaves the field empty.
        nameEditText.setText(profileName);
        nameEditText.requestFocus();
        // With everything selected, the first keystroke replaces the prefilled name.
        nameEditText.selectAll();
        nameEditText.addTextChangedListener(new NameTextWatcher(this));
        nameGuideTextView.setOnClickListener(new NameGuideClickListener(1, context));

        // For example, "abc" has length 3 and gives onNameFilled, while an empty or null name
        // gives onNameEmpty. Spaces count as characters, so " " is treated as filled.
        if (nameEditText.length() > 0) {
            callback.onNameFilled();
        } else {
            callback.onNameEmpty();
        }
    }

    // Inflates the layout and binds its required child views.
    private static NameSettingBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.name_setting_layout, null, false);
        // missingId names et_name until that view is found, then names the guide button, so the
        // exception reports the first absent view.
        int missingId = R.id.et_name;
        EditText nameEdit = (EditText) ViewFinder.findChildView(R.id.et_name, view);
        TextView guideView;
        found: {
            if (nameEdit != null) {
                missingId = R.id.tv_btn_show_naming_guide_detail;
                guideView = (TextView) ViewFinder.findChildView(R.id.tv_btn_show_naming_guide_detail, view);
                if (guideView != null) {
                    break found;
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new NameSettingBinding((LinearLayout) view, nameEdit, guideView);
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

}
