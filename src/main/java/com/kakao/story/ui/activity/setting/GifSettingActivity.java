package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;

import butterknife.ButterKnife;

/**
 * Settings screen for GIF autoplay. The three rows act as one radio group; the choice is saved
 * under "gif_auto_play" as the VideoAutoPlayOption ordinal, which StoryGifImageView reads.
 */
public final class GifSettingActivity extends ToolbarFragmentActivity {
    public View rlAlwaysAuto;
    public View rlAutoOnWifi;
    public View rlNotAuto;

    public static Intent getIntent(Context context) {
        return new Intent(context, GifSettingActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_setting_activity);
        ButterKnife.bind(this);
        setCheck(getSavedOption());
    }

    /** A stored ordinal past the enum's end falls back to ALWAYS_AUTO, as StoryGifImageView does. */
    private UserSettingPreference.VideoAutoPlayOption getSavedOption() {
        UserSettingPreference.VideoAutoPlayOption[] options = UserSettingPreference.VideoAutoPlayOption.values();
        int index = UserSettingPreference.getInstance2().getInt("gif_auto_play", UserSettingPreference.VideoAutoPlayOption.ALWAYS_AUTO.ordinal());
        return index >= 0 && index < options.length ? options[index] : UserSettingPreference.VideoAutoPlayOption.ALWAYS_AUTO;
    }

    private void setCheck(UserSettingPreference.VideoAutoPlayOption option) {
        rlAlwaysAuto.setSelected(option == UserSettingPreference.VideoAutoPlayOption.ALWAYS_AUTO);
        rlAutoOnWifi.setSelected(option == UserSettingPreference.VideoAutoPlayOption.AUTO_ON_WIFI);
        rlNotAuto.setSelected(option == UserSettingPreference.VideoAutoPlayOption.NOT_AUTO);
    }

    /** Called for each of the three rows; the row's id tells which option was chosen. */
    public void onClickItem(View view) {
        UserSettingPreference.VideoAutoPlayOption option;
        int id = view.getId();
        if (id == R.id.rl_always_auto) {
            option = UserSettingPreference.VideoAutoPlayOption.ALWAYS_AUTO;
        } else if (id == R.id.rl_auto_on_wifi) {
            option = UserSettingPreference.VideoAutoPlayOption.AUTO_ON_WIFI;
        } else if (id == R.id.rl_not_auto) {
            option = UserSettingPreference.VideoAutoPlayOption.NOT_AUTO;
        } else {
            return;
        }
        setCheck(option);
        UserSettingPreference.getInstance2().putInt("gif_auto_play", option.ordinal());
    }
}
