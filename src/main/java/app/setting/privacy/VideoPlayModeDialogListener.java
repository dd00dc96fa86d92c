/*
 * Saves the high-mode choice made in a dialog and redraws the settings view. The clicked index
 * picks the VideoPlayHighMode constant in declaration order. That constant is set on the
 * preference object and saved under "video_play_high_mode" as its ordinal, so the stored int
 * equals which; choosing index 2 stores 2. renderItems then runs so the view shows the new choice.
 */
package app.setting.privacy;

import android.content.DialogInterface;

import com.kakao.story.data.preferences.UserSettingPreference;
import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayModeDialogListener implements DialogInterface.OnClickListener {
    public final VideoSettingView owner;

    public VideoPlayModeDialogListener(VideoSettingView videoSettingView) {
        this.owner = videoSettingView;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        VideoSettingView settingView = this.owner;
        Intrinsics.checkNotNullParameter(settingView, "this$0");
        UserSettingPreference userSettingPreference = UserSettingPreference.getInstance2();
        // An index outside the enum's range throws before anything is stored.
        userSettingPreference.putInt("video_play_high_mode", (userSettingPreference.videoPlayHighMode = UserSettingPreference.VideoPlayHighMode.values()[which]).ordinal());
        settingView.renderItems();
    }
}
