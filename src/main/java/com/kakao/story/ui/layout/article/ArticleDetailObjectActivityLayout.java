/*
 * Binds one activity into the article detail screen on top of ObjectActivityLayout. The
 * constructor keeps the outer media ListView, the tag listener and the scroll listener, and looks
 * up the source-profile row, the profile guide button and the tag strip. bindActivity wires the
 * author row and the optional application row, then binds the tags and the guide button. bindScrap
 * picks one of three scrap layouts, and bindImageMedia builds a MediaAdapter and attaches it to
 * the outer list. User actions are forwarded to the inherited listener.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.glide.ImageOptions;
import com.kakao.story.glide.ImageLoadListener;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.ui.adapter.MediaAdapter;
import com.kakao.story.ui.layout.ObjectActivityLayout;
import com.kakao.story.ui.widget.ArticleTagsLayout;
import com.kakao.story.ui.widget.ProfileGuideButton;

import java.util.List;

@SuppressWarnings("ConstantConditions")
public class ArticleDetailObjectActivityLayout extends ObjectActivityLayout {

	private ViewGroup applicationContainer;
	private ImageView applicationIcon;
	private TextView applicationName;
	private ArticleDetailContentLayout.ActionListener tagsListener;
	private ListView mediaListView;
	private AbsListView.OnScrollListener scrollListener;
	private View sourceProfileView;
	private ProfileGuideButton profileGuideButton;
	private ArticleTagsLayout articleTagsLayout;

	/**
	 * The media list passed in here is not used until bindImageMedia, where the media content is
	 * attached to it. The tag listener is handed to ArticleTagsLayout once, so later binds only
	 * need to supply the model.
	 */
	public ArticleDetailObjectActivityLayout(Context context, View view, ListView mediaListView, ArticleDetailContentLayout.ActionListener tagsListener, AbsListView.OnScrollListener scrollListener) {
		super(context, view);
		this.mediaListView = mediaListView;
		this.tagsListener = tagsListener;
		this.scrollListener = scrollListener;

		mediaContainer.findViewById(R.id.v_preview);
		sourceProfileView = findViewById(R.id.rl_source_profile);
		profileGuideButton = (ProfileGuideButton)findViewById(R.id.v_profile_guild_button);

		articleTagsLayout = (ArticleTagsLayout)findViewById(R.id.article_tags_layout);
		articleTagsLayout.setArticleTagsLayoutListener(this.tagsListener);
	}

	@Override
	public final void bindScrapMedia(final ActivityModel model) {
		super.bindScrapMedia(model);
	}

	@Override
	public final void bindScrap(final ActivityModel model, final ScrapModel scrap) {
		// The checks run in this order, so a scrap that is both SyriNia and rich gets the SyriNia
		// layout. The rich layout receives only the model, and only a scrap that is neither goes
		// to the plain scrap layout.
		if (scrap.isSyriNiaScrap()) {
			inflateSyriNiaLayout(model, scrap);
		} else if (scrap.isRichScrap()) {
			inflateRichScrapLayout(model);
		} else {
			inflateScrapLayout(model, scrap);
		}
	}

	@Override
	public final void bindActivity(final ActivityModel model) {
		super.bindActivity(model);
		// A new click listener is set on every bind, so a tap always opens the actor of the most
		// recently bound model.
		sourceProfileView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onGoToAuthorProfile(model.getActor());
				}
			}
		});
		final ApplicationResponse application = model.getApplication();
		// The row is shown only for an application with a non-empty name. Otherwise it is hidden,
		// but only if the stub was inflated by an earlier bind; if it never was, there is nothing
		// to hide.
		if (application != null && !TextUtils.isEmpty(application.getName())) {
			// Once a ViewStub is inflated it is removed from the hierarchy, so the three cached
			// fields become the only way back to these views on later binds.
			if (applicationContainer == null) {
				// inflate the application stub on first use
				View view = ((ViewStub)findViewById(R.id.vs_application)).inflate();
				applicationContainer = (ViewGroup)view.findViewById(R.id.ll_application);
				applicationName = (TextView)view.findViewById(R.id.tv_application_name);
				applicationIcon = (ImageView)view.findViewById(R.id.iv_application_icon);
			}
			applicationContainer.setVisibility(View.VISIBLE);
			applicationName.setText(application.getName());

			ImageLoader.INSTANCE.load(getContext(), application.getIcon(), applicationIcon, ImageOptions.APPLICATION_ICON);

			// Screen readers get the name and description joined by a space, for example "Camera"
			// and "Photo editor" give "Camera Photo editor".
			applicationContainer.setContentDescription(application.getName() + " " + application.getDescription());
			applicationContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onOpenApplication(application);
					}
				}
			});
		} else if (applicationContainer != null) {
			applicationContainer.setVisibility(View.GONE);
		}

		// These two run on every bind, whichever application branch was taken above.
		articleTagsLayout.bind(model);
		profileGuideButton.bind(model, false, false, this.listener);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public final void bindImageMedia(final ActivityModel model) {
		// An empty media list hides the media area and returns before any adapter is created.
		super.bindImageMedia(model);

		List<Media> media = model.getMedia();
		if (media.isEmpty()) {
			mixedContentLayout.setVisibility(View.GONE);
			return;
		}

		final MediaAdapter adapter = new MediaAdapter(getContext(), model, R.layout.article_detail_object_activity_layout_item);
		// Only VIDEO and MIXED items get detail_vertical_padding above and below; other types keep
		// whatever padding the adapter starts with.
		switch (model.getMediaType()) {
			case VIDEO:
			case MIXED:
				adapter.paddingTop = getContext().getResources().getDimensionPixelOffset(R.dimen.detail_vertical_padding);
				adapter.paddingBottom = getContext().getResources().getDimensionPixelOffset(R.dimen.detail_vertical_padding);
				break;
		}
		mixedContentLayout.setVisibility(View.VISIBLE);
		mixedContentLayout.attachToListView(mediaListView, scrollListener);
		mixedContentLayout.setAdapter(adapter);
		adapter.setItems(media);

		// The loading view is shown when a load starts and hidden again when it finishes or fails.
		adapter.imageLoadListener = new ImageLoadListener() {
			@Override
			public void onLoadStarted() {
				loadingView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadFinished(View v) {
				loadingView.setVisibility(View.GONE);
				try {
					// The item view's tag holds its position as text. With five items, the view
					// tagged "4" is the last one, and its finished load triggers the scroll to the
					// selected image. A parse error, a null tag or a null listener is caught here
					// and only printed.
					if (Integer.parseInt(v.getTag().toString()) == adapter.getCount() - 1) {
						listener.onScrollToSelectedImage();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onLoadFailed() {
				loadingView.setVisibility(View.GONE);
			}
		};

		adapter.setOnItemClickListener((view, position) -> handleMediaClick(model, view, position));
	}

	/**
	 * Every item, whatever its position, opens the same source article for the whole model.
	 */
	private void handleMediaClick(final ActivityModel model, View view, int position) {
		if (listener != null) {
			listener.onGoToSourceArticle((ActivityRefModel)model);
		}
	}

	@Override
	public final int getBlindedIconRes() {
		// Blinded and deleted activities both use the same warning icon.
		return R.drawable.ico_feed_warning;
	}

	@Override
	public final int getDeletedIconRes() {
		return R.drawable.ico_feed_warning;
	}

	@Override
	public boolean hasObserver() {
		return true;
	}

	@Override
	public void registerEventBus() {
	}

	@Override
	public void unRegisterEventBus() {
	}
}
