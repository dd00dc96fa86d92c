/*
 * Feed activity row that inflates a video object view into the parent's object stub in the
 * constructor. It shows that view only when the bound activity has media, and it forwards the
 * feed's video height, pause and autoplay calls to it.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.VideoObjectView;
import com.kakao.story.util.VideoSizeHelper;

/***
 * 비디오가 붙은 활동 표시 레이아웃.
 */
public class FeedVideoActivityItemLayout extends FeedActivityItemLayout {
    private VideoObjectView videoView;

    public FeedVideoActivityItemLayout(final Context context) {
        super(context);

        // The stub is configured and inflated once here, so videoView exists for every later bind
        // and for the video calls below.
        initObjectStub(objectStub);
        objectStub.setBackgroundColor(Color.BLACK);
        objectStub.setLayoutResource(R.layout.feed_activity_video_object);

        View videoObjectView = objectStub.inflate();
        // Created with the LIMIT_POTRAIT size limit and the GO_DETAIL click action.
        videoView = VideoObjectView.create(getContext(), videoObjectView, VideoSizeHelper.SizeLimit.LIMIT_POTRAIT, VideoObjectView.ClickAction.GO_DETAIL);
    }

    @Override
    public final void bindView(FeedItemLayout.LayoutState layoutState) {
        super.bindView(layoutState);
    }

    @Override
    public final void bind(ActivityModel model) {
        super.bind(model);

        // Activities without media hide the video view and skip its bind, so it keeps the listener
        // and content from any earlier bind.
        if (model.getMedia().isEmpty()) {
            videoView.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoListener(videoListener);
            videoView.bind(model);
        }
    }

    @Override
    public final int getVideoHeight() {
        return videoView.getVideoHeight();
    }

    @Override
    public final void pauseVideo() {
        videoView.pause();
    }

    @Override
    public final void setAutoPlay(boolean play) {
        videoView.setAutoPlay(play);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }
}
