/*
 * Adds an inline GIF to a shared-activity card. The constructor inflates a GIF view into the
 * parent's object stub. bindModel loads the first media of a single-media shared object into it,
 * and a tap opens that object's detail. It subscribes to the default EventBus on each bind. On a
 * FeedListEvent it starts or stops the GIF drawable, using the same list filter as the parent.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.event.FeedListEvent;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.util.ViewUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

public class FeedSharedGifActivityItemLayout extends FeedSharedActivityItemLayout {

	private StoryGifImageView gifImage;

	public FeedSharedGifActivityItemLayout(Context context) {
		super(context);
		ViewUtils.setup(objectStub, true);
		objectStub.setLayoutResource(R.layout.feed_activity_gif_object);
		// A ViewStub can be inflated only once, so this stays in the constructor rather than in
		// bindModel.
		objectStub.inflate();
		gifImage = (StoryGifImageView) findViewById(R.id.iv_gif);
		gifImage.setScaleRestrict(true);
	}

	@Override public final void bindModel(ActivityModel model) {
		super.bindModel(model);

		if (!EventBus.getDefault().b(this)) {
			EventBus.getDefault().a(this);
		}

		try {
			// Objects that are not an ActivityRefModel leave the GIF view as it was.
			if (model.getObject() != null && model.getObject() instanceof ActivityRefModel) {
				final ActivityRefModel object = (ActivityRefModel) model.getObject();
				List<Media> medias = object.getMedia();
				// An empty media list hides the view. Multiple media leave the visibility
				// unchanged, and only single-media objects load a GIF.
				if (medias.isEmpty()) {
					gifImage.setVisibility(View.GONE);
				} else {
					if (object.isSingleMedia()) {
						gifImage.setVisibility(View.VISIBLE);
						Media media = medias.get(0);
						// Only image media are loaded. The IOException this section may raise is
						// caught below and only printed.
						if (media instanceof ImageMediaModel) {
							gifImage.loadGif((ImageMediaModel) media, new StoryGifImageView.GifViewListener() {
								@Override
								public final void onClick() {
									// The object is read from the current item at tap time, so a
									// rebound layout opens its new object.
									ActivityRefModel object = (ActivityRefModel) item.getObject();
									feedListener.onShowDetail(object, -1, false,
											LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_209));
								}
							});
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEventMainThread(FeedListEvent event) {
		// The parent pauses or resumes the profile video first; the same list filter is then
		// applied to the GIF.
		super.onEventMainThread(event);

		FeedListEvent.FeedListType feedListType = event.listType;
		boolean doPause = event.isPaused;
		if ((isMyStory && feedListType.equals(FeedListEvent.FeedListType.FEED))
				|| (!isMyStory && feedListType
				.equals(FeedListEvent.FeedListType.MYSTORY))) {
			return;
		}

		// Only a drawable of the checked Glide resource type is started or stopped; any other
		// drawable is left alone.
		if (gifImage.imageView.getDrawable() instanceof com.bumptech.glide.load.resource.d.c) {
			if (doPause) {
				((com.bumptech.glide.load.resource.d.c) gifImage.imageView.getDrawable()).stop();
			} else {
				((com.bumptech.glide.load.resource.d.c) gifImage.imageView.getDrawable()).start();
			}
		}
	}
}
