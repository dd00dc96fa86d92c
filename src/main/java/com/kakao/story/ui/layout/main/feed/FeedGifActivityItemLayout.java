package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.tracker.EventTracker;
import com.kakao.story.tracker.LogActions;
import com.kakao.story.ui.event.TabChangeEvent;
import com.kakao.story.ui.tracking.StringKeys;
import com.kakao.story.ui.tracking.TrackingCode;
import com.kakao.story.ui.widget.StoryGifImageView;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

public class FeedGifActivityItemLayout extends FeedActivityItemLayout {

  private StoryGifImageView gifView;

  /**
   * Adds a GIF view to the activity item and plays or pauses it as feed tabs are selected. The
   * constructor inflates the GIF layout into the shared stub. bindModel shows the first media
   * entry, and TabChangeEvent deliveries through EventBus drive play and pause.
   */
  public FeedGifActivityItemLayout(Context context) {
    super(context);

    // The stub must be set up and given its layout before inflate, and iv_gif can be found only
    // after inflate.
    setupStub(stubView);
    stubView.setLayoutResource(R.layout.feed_activity_gif_object);
    stubView.inflate();
    gifView = (StoryGifImageView) findViewById(R.id.iv_gif);
    gifView.setScaleRestrict(true);
  }

  @Override
  public final void bindModel(final ActivityModel model) {
    super.bindModel(model);

    // bindModel runs on every rebind of a reused item, and the isRegistered check keeps the bus
    // call to the first one.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().a(this, false);
    }

    try {
      if (false) {
        throw (IOException) null;
      }
      List<Media> media = model.getMedia();

      // getMedia must not return null here. An empty list hides the view.
      if (media.isEmpty()) {
        gifView.setVisibility(View.GONE);
      } else if (model.isSingleMedia()) {
        gifView.setVisibility(View.VISIBLE);
        Media m = media.get(0);
        if (m instanceof ImageMediaModel) {
          gifView.displayMedia((ImageMediaModel)m, new StoryGifImageView.GifActionListener() {
            @Override public void onTap() {
              // Index 0 is the only media entry in this branch.
              detailListener.onShowDetail(activityModel, 0, false, TrackingCode.StringResolver.resolve(StringKeys._CO_A_209));
              EventTracker.getInstance().log(LogActions.ActionLogType.GifAction.TAP_GIF_IMAGE, null);
            }

            // A play request is only logged; playback itself is left to the view.
            @Override public void onPlayRequested() {
              EventTracker.getInstance().log(LogActions.ActionLogType.GifAction.TAP_GIF_PLAY_BTN, null);
            }
          });
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override public void onEventMainThread(TabChangeEvent event) {
    // Runs on the main thread by EventBus naming convention, so the view can be touched directly.
    super.onEventMainThread(event);

    TabChangeEvent.TabType tabType = event.tabType;
    boolean selected = event.selected;

    // events of the tab this item does not belong to are ignored
    if (isMyStory && tabType.equals(TabChangeEvent.TabType.FEED)
        || !isMyStory && tabType.equals(TabChangeEvent.TabType.MYSTORY)) {
      return;
    }

    // Example: for a feed item (isMyStory false), selecting FEED plays, deselecting FEED pauses,
    // and any MYSTORY event returned above.
    if (selected) {
      gifView.play();
    } else {
      gifView.pause();
    }
  }
}
