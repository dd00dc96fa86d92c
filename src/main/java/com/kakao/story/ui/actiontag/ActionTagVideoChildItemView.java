/*
 * Plays an action tag's video inline. The constructor builds a video widget over the item frame
 * and records the holder size once. bind hands the widget a media model made of the origin URL and
 * thumbnail at that size, then pauses it. While bound, the item listens on the event bus; the
 * first event turns the overlay on and stops listening, and recycle hides the overlay and stops
 * listening.
 */
package com.kakao.story.ui.actiontag;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import de.greenrobot.event.EventBus;

import com.kakao.story.R;
import com.kakao.story.data.model.ActionTagModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.util.ImageScaleType;

import bus.BusEvent;

import kotlin.jvm.internal.Intrinsics;

public final class ActionTagVideoChildItemView extends ActionTagChildItemView {

    public final AbstractVideoWidget videoPlayer;
    public final int videoWidth;
    public final int videoHeight;

    public ActionTagVideoChildItemView(Context context) {
        super(context, R.layout.action_tag_child_video_item);

        Intrinsics.checkNotNullParameter(context, "context");

        this.videoPlayer = AbstractVideoWidget.VideoWidgetFactory.create(
                binding.getRoot(),
                ImageScaleType.LayoutSizeMode.MATCH_PARENT,
                AbstractVideoWidget.VideoClickType.INLINE_ONLY
        );
        itemView.setBackgroundColor(Color.BLACK);
        View itemView2 = itemView;
        View view = itemView2.findViewById(R.id.ll_video_holder);
        // Read once during construction, before the view is laid out, and reused for every bind.
        this.videoWidth = view.getMeasuredWidth();
        this.videoHeight = view.getMeasuredHeight();
    }

    @Override
    public final int getAdapterPosition2() {
        // Answers with the player's height offset in place of the base default of -1.
        return videoPlayer.getHeightOffset();
    }

    @Override
    public final void bind(ActionTagModel model) {
        String s;
        if (model != null) {
            s = model.originUrl;
        } else {
            s = null;
        }
        AbstractVideoWidget resource = this.videoPlayer;
        if (s != null && s.length() != 0) {
            resource.setThumbnailVisibility(View.VISIBLE);
            // The thumbnail URL fills both thumbnail slots.
            VideoMediaModel videoMediaModel = new VideoMediaModel(
                    model != null ? model.originUrl : null,
                    model != null ? model.thumbnailUrl : null,
                    model != null ? model.thumbnailUrl : null,
                    videoWidth,
                    videoHeight
            );
            resource.bindVideo(videoMediaModel, null, null);
            // Calls refreshContent, which pauses the player right after binding.
            refreshContent();
        } else {
            resource.setThumbnailVisibility(View.GONE);
        }

        // Guarded so a repeated bind does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public final void recycle() {
        this.releaseResources();
    }

    @Override
    public final void setPlaybackEnabled(boolean enable) {
        videoPlayer.onOverlayToggled(enable);
    }

    @Override
    public final void refreshContent() {
        videoPlayer.onPause();
    }


    /**
     * One event per bind: the subscription ends here, and only a new bind registers again.
     */
    public final void onEventMainThread(BusEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        this.setPlaybackEnabled(true);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Called from recycle. It hides the overlay and ends any bus registration.
     */
    @Override
    public final void releaseResources() {
        videoPlayer.hideOverlay();
        // Checked first because the event handler may already have unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
