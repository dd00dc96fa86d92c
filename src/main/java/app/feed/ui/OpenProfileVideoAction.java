/*
 * A play-confirm callback that runs once playback is confirmed. It pauses other media through an
 * event bus broadcast, then opens the profile full view for a single video. The HQ URL and the
 * normal URL are wrapped in a VideoMediaModel, which becomes the only media of a new
 * ActivityModel. That model is put into ObjectRegistry, and the returned key is passed in the
 * intent along with the isMe flag. The launch goes through a Navigator bound to the given page,
 * with click log code _CO_A_75.
 */
package app.feed.ui;

import android.content.Context;
import android.content.Intent;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.profile.ProfileFullViewActivity;
import com.kakao.story.util.ObjectRegistry;

import app.ui.navigation.Navigator;

import de.greenrobot.event.EventBus;
import event.TransitionEvent;

import java.util.ArrayList;

public final class OpenProfileVideoAction implements VideoMediaPlayer.PlayConfirmCallback {
    public final Context context;
    public final String urlHq;
    public final String url;
    public final boolean isMe;
    public final LoggablePage storyPage;

    /**
     * str is the HQ URL, str2 the normal URL and z the isMe flag.
     */
    public OpenProfileVideoAction(Context context, String str, String str2, boolean z, LoggablePage storyPage) {
        this.context = context;
        urlHq = str;
        url = str2;
        isMe = z;
        this.storyPage = storyPage;
    }

    @Override // com.kakao.story.media.VideoMediaPlayer.PlayConfirmCallback
    public final void onConfirmed() {
        Context context = this.context;
        LoggablePage storyPage = this.storyPage;
        // Posted before the launch, so other players are told to pause before the full view
        // starts.
        EventBus.getDefault().post(new TransitionEvent(TransitionEvent.TransitionType.PAUSE_OTHERS));
        VideoMediaModel videoMediaModel = new VideoMediaModel();
        videoMediaModel.setUrlHq(urlHq);
        videoMediaModel.setUrl(url);
        ArrayList<Media> medias = new ArrayList<>();
        medias.add(videoMediaModel);
        ActivityModel activityModel = new ActivityModel();
        activityModel.setMedia(medias);
        int defaultInt = ProfileFullViewActivity.DEFAULT_INT;
        Intent intent = new Intent(context, ProfileFullViewActivity.class);
        // The intent carries only the registry key, not the model, so the receiver gets the model
        // back through ObjectRegistry.
        intent.putExtra("EXTRA_ACTIVITY_INFO", ObjectRegistry.put(activityModel));
        intent.putExtra("EXTRA_IS_ME", isMe);
        Navigator navigator = new Navigator(storyPage);
        navigator.setLogInfo(LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_75), null, null);
        navigator.startWithFullViewShare(intent, 0, null, false);
    }
}
