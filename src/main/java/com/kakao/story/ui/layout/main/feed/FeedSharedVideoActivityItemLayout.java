/*
 * Renders a shared-activity feed row whose referenced activity carries video. It inflates a video
 * object into the stub once and drives a single VideoPlayerLayout from it. Each bind builds a
 * fresh ActivityModel that holds the shared activity's media and hands it to the player, and it
 * passes the sharing activity separately. Video state, play, stop and observer registration are
 * all delegated to that player.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.ui.widget.VideoPlayerLayout;
import com.kakao.story.util.ImageSizeHelper;
import com.kakao.story.util.ViewUtils;

import java.util.List;

public class FeedSharedVideoActivityItemLayout extends FeedSharedActivityItemLayout
{
    private VideoPlayerLayout videoPlayerLayout;

    public FeedSharedVideoActivityItemLayout(Context context)
    {
        super(context);

        ViewUtils.setVisible(objectStub, true);

        objectStub.setBackgroundColor(Color.BLACK);
        objectStub.setLayoutResource(R.layout.feed_activity_video_object);
        View view = objectStub.inflate();

        // The player is created once per row and reused across binds. The limit-portrait scale
        // type and the go-to-detail click action are fixed here, not set per item.
        videoPlayerLayout = VideoPlayerLayout.create(getContext(), view, ImageSizeHelper.ImageScaleType.LIMIT_POTRAIT, VideoPlayerLayout.ClickAction.GO_DETAIL);
    }

    @Override
    public final void setTimehopListener(TimehopListener listener)
    {
        super.setTimehopListener(listener);
    }

    @Override
    public final void bind(ActivityModel model)
    {
        super.bind(model);

        // When the object is not an ActivityRefModel, the player keeps whatever the previous bind
        // set on it.
        if(model.getObject() != null && model.getObject() instanceof ActivityRefModel)
        {
            List<Media> media = ((ActivityRefModel)model.getObject()).getMedia();
            // An empty media list hides the player and returns before the listener and activity
            // are set.
            if(media.isEmpty())
            {
                videoPlayerLayout.setPlayerVisibility(View.GONE);
                return;
            }

            // The row's data is merged into a new model, and setMedia is then applied to that copy
            // rather than to the bound model. The player therefore gets this row's data together
            // with the referenced activity's media.
            ActivityModel activityModel = new ActivityModel();
            activityModel.merge(model, false);
            activityModel.setMedia(media);
            videoPlayerLayout.setPlayerVisibility(View.VISIBLE);
            videoPlayerLayout.setListener(playerListener);
            videoPlayerLayout.setActivity(activityModel);
            videoPlayerLayout.showInFeed = true;
            // The original sharing model is passed in apart from the copy, so the player has both
            // the shared media and the sharing activity.
            videoPlayerLayout.setSharingActivity(model);
        }
    }

    @Override
    public final int getVideoState()
    {
        return videoPlayerLayout.getState();
    }

    @Override
    public final void playVideo()
    {
        videoPlayerLayout.play();
    }

    @Override
    public final void stopVideo()
    {
        videoPlayerLayout.stop(false);
    }

    @Override
    public void onActivityDestroy()
    {
        super.onActivityDestroy();
    }

    @Override
    public void addObserver() {
        super.addObserver();
        if (videoPlayerLayout != null) {
            videoPlayerLayout.addObserver();
        }
    }

    @Override
    public void removeObserver() {
        super.removeObserver();
        if (videoPlayerLayout != null) {
            videoPlayerLayout.removeObserver();
        }
    }
}
