/*
 * A play-confirm callback that opens the video full view for one video of an activity once
 * playback is confirmed. The intent comes from VideoFullViewActivity.createIntent. It is given the
 * activity, the video, whether the actor's id is the current account id, the isMe flag and
 * autoPlay. The launch goes through a Navigator bound to the given page, logged with click code
 * _CO_A_75.
 */
package app.feed.ui;

import android.content.Context;
import android.content.Intent;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.videofullview.VideoFullViewActivity;

import app.prefs.AccountPreference;
import app.ui.navigation.Navigator;

public final class OpenVideoFullViewAction implements VideoMediaPlayer.PlayConfirmCallback {
    public final Context context;
    public final VideoMediaModel videoMediaModel;
    public final ActivityModel activityModel;
    public final boolean isMe;
    public final boolean autoPlay;
    public final LoggablePage storyPage;

    public OpenVideoFullViewAction(Context context, VideoMediaModel videoMediaModel, ActivityModel activityModel, boolean z, LoggablePage storyPage) {
        this.context = context;
        this.videoMediaModel = videoMediaModel;
        this.activityModel = activityModel;
        isMe = z;
        // Fixed to false by the only constructor, so the full view is always opened with autoPlay
        // false.
        autoPlay = false;
        this.storyPage = storyPage;
    }

    @Override // com.kakao.story.media.VideoMediaPlayer.PlayConfirmCallback
    public final void onConfirmed() {
        Context context = this.context;
        VideoMediaModel videoMediaModel = this.videoMediaModel;
        ActivityModel activityModel = this.activityModel;
        // activityModel and its actor must be non-null here, because the actor id is read
        // directly.
        Intent intentCreateIntent = VideoFullViewActivity.createIntent(context, null, activityModel, videoMediaModel, false, AccountPreference.Companion.isAccountId(activityModel.getActor().getId()), isMe, autoPlay);
        Navigator navigator = new Navigator(storyPage);
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_75), null, null);
        navigator.startWithFullViewShare(intentCreateIntent, 0, null, false);
    }
}
