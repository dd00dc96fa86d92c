package dialog;

import android.content.DialogInterface;

import com.kakao.story.data.preferences.UserSettingPreference;

import app.setting.privacy.VideoSettingView;

/**
 * Click listener of a picker dialog, chosen by type. Type 2: the video auto-play mode picker of
 * VideoSettingView; which indexes VideoPlayAutoMode.values(), so the rows are in enum order.
 */
public final class ItemSelectListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public ItemSelectListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 2: {
                VideoSettingView settingView = (VideoSettingView) target;
                UserSettingPreference preference = UserSettingPreference.getInstance2();
                // The cached field is set and its ordinal persisted before re-rendering.
                preference.putInt("video_play_auto_mode", (preference.videoPlayAutoMode = UserSettingPreference.VideoPlayAutoMode.values()[which]).ordinal());
                settingView.renderItems();
                break;
            }
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
