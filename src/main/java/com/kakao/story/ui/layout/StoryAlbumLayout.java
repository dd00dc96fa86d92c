/*
 * Shows a story album as a grid of media and forwards a tapped item, with its activity, to an
 * AlbumActionListener. The progress bar shows from construction until the model first reports it
 * is not loading. The first loaded update builds the adapter from the model's media list; later
 * updates reuse that adapter, refresh the activity map and install a new scroll listener tied to
 * the model.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import adapter.MediaAdapter;

import app.ui.binding.StoryAlbumBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.BaseModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.ModelParam;
import com.kakao.story.data.model.StoryAlbumModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.widget.StoryLoadingProgress;

import java.util.HashMap;
import java.util.List;

/**
 * 스토리 앨범
 */
public class StoryAlbumLayout extends BaseLayout<StoryAlbumBinding> implements
	BaseModel.ModelListener, AdapterView.OnItemClickListener {
	public final GridView gridView;
	public MediaAdapter adapter;
	public final StoryLoadingProgress progressBar;
	public AlbumActionListener listener;
	public HashMap<Media, ActivityModel> activityMap;

	public interface AlbumActionListener {
		/**
		 * get media target type
		 *
		 * @return type
		 */
		MediaTargetType getMediaTargetType();

		/**
		 * media가 선택되었을 때 호출됨.
		 *
		 * @param activity activity model
		 * @param media    media
		 */
		void onSelectArticle(ActivityModel activity, Media media);

		/**
		 * 이미지가 더 있을 때 호출됨.
		 */
		void onLoadMoreItems();
	}

	public StoryAlbumLayout(Context context) {
		super(context, createBinding(context));
		progressBar = getBinding().pbLoading;
		gridView = getBinding().gvGridview;
		progressBar.setVisibility(View.VISIBLE);
	}

	private static StoryAlbumBinding createBinding(Context context) {
		final View root = LayoutInflater.from(context).inflate(R.layout.story_album_activity, null, false);

		int i = R.id.gv_gridview;
		// Each required view is checked in turn; i holds the last id tried so the thrown message
		// names the first missing one.
		GridView gvGridview = ((GridView) a2.a_2.S(i, root));
		if (gvGridview != null) {
			i = R.id.pb_loading;
			StoryLoadingProgress pbLoading = ((StoryLoadingProgress) a2.a_2.S(i, root));
			if (pbLoading != null) {
				return new StoryAlbumBinding(((FrameLayout) root), gvGridview, pbLoading);
			}
		}
		String missingId = root.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public void onUpdated(BaseModel model, ModelParam param) {
		// The model must be a StoryAlbumModel or the cast throws; updates that arrive while it is
		// still loading are ignored entirely.
		StoryAlbumModel albumModel = (StoryAlbumModel) model;
		if (!albumModel.isLoading()) {
			progressBar.setVisibility(View.GONE);
			List<Media> ls = albumModel.getMediaList();
			activityMap = albumModel.getActivityMap();
			// The adapter is built only on the first loaded update; later updates just notify it,
			// so it keeps showing the list it was created with.
			if (adapter == null) {
				adapter = new MediaAdapter(getContext(), ls);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}
			gridView.setOnScrollListener(new StoryAlbumScrollListener(this, albumModel));
		}
	}

	@Override
	public boolean hasObserver() {
		return false;
	}

	@Override
	public void registerEventBus() {
	}

	@Override
	public void unRegisterEventBus() {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Media media = adapter.getItem(position);
		if (media != null) {
			if (listener != null) {
				if (media instanceof ImageMediaModel) {
					if (((ImageMediaModel) media).isGif()) {
						if (listener.getMediaTargetType() == MediaTargetType.PROFILE) {
							listener.onSelectArticle(activityMap.get(media), media);
						} else {
							final Toast toast = Toast.makeText(getContext(),
								R.string.message_toast_gif_selected_on_story_album, Toast.LENGTH_SHORT);
							toast.show();
						}
					} else {
						listener.onSelectArticle(activityMap.get(media), media);
					}
				} else if (media instanceof VideoMediaModel) {
					listener.onSelectArticle(activityMap.get(media), media);
				}
			}
		}
	}
}
