/*
 * Declares a profile setting screen: getters for the name, permission, title and value it holds,
 * calls for progress and dialogs, and a nested presenter that is told when a setting is saved or
 * selected.
 */
package com.kakao.story.ui.profile.setting;

import androidx.appcompat.widget.s0_2;

import app.profile.setting.RunnableTask;
import app.tasks.ActionRunnable;
import app.tasks.SwitchRunnable;

import com.kakao.story.data.response.PermissionType;
import com.kakao.story.data.response.ProfileCommonType;
import com.kakao.story.data.response.ProfileSettingFromType;
import com.kakao.story.ui.common.CommonView;

public interface ProfileSettingView extends CommonView {
    public interface ProfileSettingViewListener extends Presenter {
        void onSettingSaved();

        void onSettingSelected(ProfileCommonType.Setting setting, ProfileSettingFromType fromType);
    }

    String getName();

    PermissionType getPermission();

    String getSettingTitle();

    String getSettingValue();

    void hideSettingProgress();

    /**
     * The two choices arrive as separate runnables, one for activating and one for ignoring.
     */
    void showPermissionDialog(String title, SwitchRunnable activeAction, ActionRunnable ignoreAction);

    void showSettingDetail(ProfileCommonType.Setting setting);

    /**
     * The item click handler and the button action arrive as separate objects.
     */
    void showSettingDialog(String title, int initialSelection, s0_2 onClick, RunnableTask onClickButton);
}
