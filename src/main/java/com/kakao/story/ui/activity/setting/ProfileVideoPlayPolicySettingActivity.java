package com.kakao.story.ui.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.ui.activity.ToolbarFragmentActivity;

import butterknife.ButterKnife;

/**
 * Settings screen for how profile videos play: all as MP4, MP4 on the main profile screens only,
 * or all as GIF. The choice is saved under "profile_video_play_policy" as the VideoPlayType
 * ordinal; until one is chosen the device's default policy is shown.
 */
public final class ProfileVideoPlayPolicySettingActivity extends ToolbarFragmentActivity {
    public TextView tvListTitle;
    public View rlPlayAllMp4;
    public View rlPlayPartialMp4;
    public View rlPlayAllGif;

    public static Intent getIntent(Context context) {
        return new Intent(context, ProfileVideoPlayPolicySettingActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_video_play_policy_setting_activity);
        ButterKnife.bind(this);
        setCheck(getSavedType());
    }

    public static UserSettingPreference.VideoPlayType getSavedType() {
        UserSettingPreference.VideoPlayType[] types = UserSettingPreference.VideoPlayType.values();
        int index = UserSettingPreference.getInstance2().getInt("profile_video_play_policy", -1);
        return index >= 0 && index < types.length ? types[index] : ProfileVideoContainerLayout.getDefaultProfileVideoPlayPolicyOption();
    }

    private void setCheck(UserSettingPreference.VideoPlayType type) {
        rlPlayAllMp4.setSelected(type == UserSettingPreference.VideoPlayType.PLAY_ALL_MP4);
        rlPlayPartialMp4.setSelected(type == UserSettingPreference.VideoPlayType.PLAY_PARTIAL_MP4);
        rlPlayAllGif.setSelected(type == UserSettingPreference.VideoPlayType.PLAY_ALL_GIF);
    }

    /** Called for each of the three rows; the row's id tells which policy was chosen. */
    public void onClickItem(View view) {
        UserSettingPreference.VideoPlayType type;
        int id = view.getId();
        if (id == R.id.rl_play_all_mp4) {
            type = UserSettingPreference.VideoPlayType.PLAY_ALL_MP4;
        } else if (id == R.id.rl_play_partial_mp4) {
            type = UserSettingPreference.VideoPlayType.PLAY_PARTIAL_MP4;
        } else if (id == R.id.rl_play_all_gif) {
            type = UserSettingPreference.VideoPlayType.PLAY_ALL_GIF;
        } else {
            return;
        }
        setCheck(type);
        UserSettingPreference.getInstance2().putInt("profile_video_play_policy", type.ordinal());
    }
}
