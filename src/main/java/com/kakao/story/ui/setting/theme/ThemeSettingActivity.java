/*
 * Shows the three theme rows and marks the stored choice when the screen opens. Each tap on a row
 * maps it to a ThemeSettingOption and an AppCompat night mode. The rows are then updated, the
 * option is saved and the night mode is applied, in that order.
 */
package com.kakao.story.ui.setting.theme;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.kakao.story.R;
import com.kakao.story.data.preferences.AppSettingPreference;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;

/**
 * Settings screen for the app's look: follow the device, always light or always dark. The three
 * rows act as one radio group; the choice is saved with AppSettingPreference.setThemeSetting and
 * applied at once.
 */
public final class ThemeSettingActivity extends ToolbarFragmentActivity implements View.OnClickListener {
    /**
     * Kept as fields so setCheck can update all three rows on each tap.
     */
    private View rlDefault;
    private View rlLight;
    private View rlDark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_setting_activity);
        rlDefault = findViewById(R.id.rl_theme_default);
        rlLight = findViewById(R.id.rl_theme_light);
        rlDark = findViewById(R.id.rl_theme_dark);
        rlDefault.setOnClickListener(this);
        rlLight.setOnClickListener(this);
        rlDark.setOnClickListener(this);
        setCheck(getSavedOption());
    }

    /** The option is stored as its ordinal under "theme_setting"; an unknown value means DEFAULT. */
    private AppSettingPreference.ThemeSettingOption getSavedOption() {
        AppSettingPreference.ThemeSettingOption[] options = AppSettingPreference.ThemeSettingOption.values();
        int index = AppSettingPreference.AppSettingProvider.get().getInt("theme_setting", 0);
        // Negative or out-of-range values, such as 5 with three options, fall back to DEFAULT
        // instead of throwing.
        return index >= 0 && index < options.length ? options[index] : AppSettingPreference.ThemeSettingOption.DEFAULT;
    }

    private void setCheck(AppSettingPreference.ThemeSettingOption option) {
        // option is a single constant, so at most one row is selected at a time.
        rlDefault.setSelected(option == AppSettingPreference.ThemeSettingOption.DEFAULT);
        rlLight.setSelected(option == AppSettingPreference.ThemeSettingOption.LIGHT);
        rlDark.setSelected(option == AppSettingPreference.ThemeSettingOption.DARK);
    }

    @Override
    public void onClick(View view) {
        AppSettingPreference.ThemeSettingOption option;
        int nightMode;
        int id = view.getId();
        if (id == R.id.rl_theme_light) {
            option = AppSettingPreference.ThemeSettingOption.LIGHT;
            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        } else if (id == R.id.rl_theme_dark) {
            option = AppSettingPreference.ThemeSettingOption.DARK;
            nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        } else {
            option = AppSettingPreference.ThemeSettingOption.DEFAULT;
            nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
        }
        setCheck(option);
        AppSettingPreference.AppSettingProvider.get().setThemeSetting(option);
        // setDefaultNightMode can recreate running activities, so the option is saved first; a
        // recreated screen then reads the new choice in onCreate.
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }
}
