/*
 * Builds a gender visibility section with three choices: everyone, friends and only me. Each
 * choice view is tagged with its PermissionType. A click marks the clicked view as selected and
 * clears the others, so at most one is chosen. getPermission returns the tag of the first selected
 * view, and returns Me when none is selected or the tag is missing.
 */
package com.kakao.story.ui.profile.setting.section;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.response.PermissionType;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;

public final class GenderSettingLayout extends BaseSettingLayout implements View.OnClickListener {
    public final TextView descriptionView;
    /**
     * Holds the three choices in the order all, friends, not open. Both onClick and getPermission
     * scan them in this order.
     */
    public View[] optionViews;
    public final View notOpenView;
    public final View allView;
    public final View friendsView;



    public GenderSettingLayout(Context context) {
        super(context, R.layout.gender_section_layout);
        View findViewById = view.findViewById(R.id.rl_open_to_all);
        this.allView = findViewById;
        View findViewById2 = view.findViewById(R.id.rl_open_to_friends);
        this.friendsView = findViewById2;
        View findViewById3 = view.findViewById(R.id.rl_not_open);
        this.notOpenView = findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_desc_bottom);
        this.descriptionView = (TextView) findViewById4;
        this.optionViews = new View[3];
        Context context2 = getContext();

        // Hides the soft keyboard, but only when the hosting context is a ToolbarFragmentActivity.
        ToolbarFragmentActivity toolbarFragmentActivity = context2 instanceof ToolbarFragmentActivity ? (ToolbarFragmentActivity) context2 : null;
        if (toolbarFragmentActivity != null) {
            toolbarFragmentActivity.hideSoftInput();
        }
        this.allView.setTag(PermissionType.All);
        this.friendsView.setTag(PermissionType.Friend);
        this.notOpenView.setTag(PermissionType.Me);
        this.optionViews[0] = this.allView;
        this.optionViews[1] = this.friendsView;
        this.optionViews[2] = this.notOpenView;
        this.descriptionView.setText(R.string.desc_setting_open_gender);
        this.allView.setOnClickListener(this);
        this.friendsView.setOnClickListener(this);
        this.notOpenView.setOnClickListener(this);
    }

    @Override
    public PermissionType getPermission() {
        for (View view : this.optionViews) {
            if (view != null && view.isSelected()) {
                Object tagItem = view.getTag();
                PermissionType permissionType = tagItem instanceof PermissionType ? (PermissionType) tagItem : null;
                if (permissionType == null) {
                    // A selected view without a PermissionType tag counts as Me.
                    permissionType = PermissionType.Me;
                }
                return permissionType;
            }
        }
        return PermissionType.Me;
    }

    @Override
    public void onClick(View v) {
        for (View view : this.optionViews) {
            if (v == view) {
                // Only the clicked view becomes selected. A click from a view outside the array
                // clears all three.
                view.setSelected(true);
            } else if (view != null) {
                view.setSelected(false);
            }
        }
    }



    @Override
    public boolean hasObserver() {
        return false;
    }


    @Override
    public void registerEventBus() {
    }

    @Override
    public void unRegisterEventBus() {
    }
}
