/*
 * The photo form of the viewer: it reads a list of photos from the launch bundle, feeds them to
 * the presenter and a photo pager adapter, and shows each photo's caption text. The base
 * constructor sets the order: readBundle, then initPresenterData, then createAdapter during the
 * pager setup, so photoModels is set before either of the later two reads it. It also picks the
 * URL to save and limits the menu to saving photos, as the bundle allows.
 */
package activity.media;

import android.app.Activity;
import android.os.Bundle;

import com.kakao.story.data.model.CommentInfoModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.MediaModel;
import com.kakao.story.data.model.PhotoModel;
import com.kakao.story.ui.layout.article.MenuActionProvider;
import com.kakao.story.ui.widget.SafeViewPager;
import com.kakao.story.util.ObjectRegistry;

import app.feed.ui.ItemPagerAdapter;
import app.adapter.PhotoPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class PhotoViewerActivity extends PhotoViewerBaseActivity {

	/**
	 * Set by readBundle while the base constructor runs. It has no initializer, so this class's
	 * own initialization afterwards keeps the value; giving it one would overwrite the list.
	 */
	public List<PhotoModel> photoModels;

	public PhotoViewerActivity(Activity context, Bundle savedInstanceState) {
		super(context, savedInstanceState);
	}

	@Override
	public final void showCaption(CommentInfoModel comment) {
		PhotoModel photo = comment instanceof PhotoModel ? (PhotoModel) comment : null;
		if (photo != null) {
			MediaModel mediaModel = photo.getMediaModel();
			if (mediaModel != null) {
				getCaptionView().setText(mediaModel.getCaptionText());
			}
		}
	}

	@Override
	public final ItemPagerAdapter<?> createAdapter() {
		PhotoPagerAdapter photoPagerAdapter = new PhotoPagerAdapter();
		photoPagerAdapter.context = getContext();
		// The adapter starts with the index read from the bundle as its selected position.
		photoPagerAdapter.selectedPosition = imageIndex;
		photoPagerAdapter.listener = getPresenter();
		List<PhotoModel> list = photoModels;
		if (list != null) {
			photoPagerAdapter.setItems(list);
			return photoPagerAdapter;
		}
		// Reached only if readBundle did not store a list; this throws instead of returning.
		Intrinsics.throwUninitializedPropertyAccessException("photoModels");
		throw null;
	}

	@Override
	public final boolean hasCaption(CommentInfoModel comment) {
		MediaModel mediaModel = comment != null ? comment.getMediaModel() : null;
		if (mediaModel == null) {
			return false;
		}
		CharSequence captionText = mediaModel.getCaptionText();
		// An empty caption counts as none, so "" gives false, just as a missing media model does.
		return captionText != null && captionText.length() > 0;
	}

	@Override
	public final String getImageUrl() {
		Object currItem = getAdapter().getItem(((SafeViewPager) viewPager.getValue()).getCurrentItem());
		PhotoModel model = currItem instanceof PhotoModel ? (PhotoModel) currItem : null;
		if (model != null) {
			ImageMediaModel mediaModel = model.getMediaModel();
			// GIF photos return getUrl(); every other case, including a page that is not a photo,
			// falls through to the original URL below.
			if (mediaModel != null && mediaModel.isGif()) {
				return model.getMediaModel().getUrl();
			}
		}

		ImageMediaModel mediaModel = model != null ? model.getMediaModel() : null;
		String url = mediaModel != null ? mediaModel.getOriginUrl() : null;
		// A missing model, media model or URL gives an empty string rather than null.
		if (url == null) {
			url = "";
		}
		return url;
	}

	@Override
	public final void closeViewer() {
		Activity activity = getContext() instanceof Activity ? (Activity) getContext() : null;
		if (activity != null) {
			activity.finish();
		}
	}

	@Override
	public final boolean readBundle(Bundle bundle) {
		// The base reads the index, flags and activity list first; if that fails, the photo list
		// is not taken from the registry.
		if (!super.readBundle(bundle)) {
			return false;
		}
		List<PhotoModel> list = (List<PhotoModel>) ObjectRegistry.take(bundle.getString("KEY_PHOTO_MODEL"));
		if (list == null) {
			return false;
		}
		this.photoModels = list;
		// An empty photo list fails the read, which makes the base constructor close the viewer.
		return !list.isEmpty();
	}

	@Override
	public final void initPresenterData() {
		super.initPresenterData();
		ActivityDetailPresenter presenter = getPresenter();
		List<PhotoModel> list = photoModels;
		if (list != null) {
			// Runs after the base has passed the profile, activities and section info to the
			// presenter.
			presenter.addComments(list);
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("photoModels");
			throw null;
		}
	}

	@Override
	public final void onMenuProviderReady(MenuActionProvider provider) {
		if (provider != null) {
			// Save-photo follows the bundle's allow flag, while save-video is hidden in this
			// viewer.
			provider.setVisibleSavePhoto(allowSave);
		}
		if (provider != null) {
			provider.setVisibleSaveVideo(false);
		}
	}
}
