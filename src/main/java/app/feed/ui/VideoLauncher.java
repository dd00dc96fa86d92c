/*
 * Opens a single video path in the full-view video screen. playVideo posts a pause event to other
 * players and wraps the path in a one-item ActivityModel. It then builds the full-view intent,
 * attaches a click log to a Navigator for the calling page and starts that intent.
 */
package app.feed.ui;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.NavigatorLogHelper;
import de.greenrobot.event.EventBus;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.videofullview.VideoFullViewActivity;

import app.ui.navigation.Navigator;
import event.TransitionEvent;

import java.util.ArrayList;

public final class VideoLauncher {

    /**
     * Shared singleton. playVideo keeps no state in fields between calls.
     */
    public static final VideoLauncher INSTANCE = new VideoLauncher();

    public final void playVideo(final Context context, final String videoPath,
                                final LoggablePage loggablePage) {
        // The pause event is posted before the full view is opened.
        EventBus.getDefault().post(new TransitionEvent(TransitionEvent.TransitionType.PAUSE_OTHERS));

        final VideoMediaModel media = new VideoMediaModel();
        // The same path serves as both the high-quality preview and the playback URL.
        media.setPreviewUrlHq(videoPath);
        media.setUrl(videoPath);
        final ArrayList<Media> arrayList = new ArrayList<>();
        arrayList.add(media);

        final ActivityModel activityModel = new ActivityModel();
        activityModel.setMedia(arrayList);

        Intent intent = VideoFullViewActivity.createIntent(context, null, activityModel, null,
                true, true, false, false);

        Navigator navigator = new Navigator(loggablePage);
        // The click log is attached to the navigator before startWithFullViewShare launches the
        // intent.
        NavigatorLogHelper.applyClickLog(LogCodeResolver.ActionCode.Companion, ClickLogAction._CO_A_75, navigator, null, null);
        navigator.startWithFullViewShare(intent,0,null,false);
    }
}
