/*
 * Lets the user edit one or more images from Uris passed in the launching intent, then uploads the
 * edited results and opens the article writer. onCreate builds one EditImage per Uri and hands the
 * array to MediaEditorLayout, which calls back through MediaEditorListener for crop, sticker,
 * rotate, filter, back and submit. The crop and sticker screens get a serialized EditImage, and
 * their results refresh the layout in onActivityResult. On submit, each image is rendered and
 * saved in the background into a RemoteEditInfo list. That list goes to WriteArticleActivity, and
 * a successful write result finishes this activity with RESULT_OK.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.WindowManager;

import com.kakao.base.log.Logger;
import com.kakao.story.constants.IntentKeys;
import com.kakao.story.image.ImageSource;
import com.kakao.story.image.ImageUtil;
import com.kakao.story.image.filter.FilterType;
import com.kakao.story.tracker.AnalyticsEvent;
import com.kakao.story.tracker.Tracker;
import com.kakao.story.ui.activity.media.editimage.StickerEditorActivity;
import com.kakao.story.ui.layout.MediaEditorLayout;
import com.kakao.story.ui.widget.StickerImage;
import com.kakao.story.ui.widget.StickerView;
import com.kakao.story.util.ActivityTransition;
import com.kakao.story.util.BackgroundExecutor;
import com.kakao.story.util.SerializationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaEditorActivity extends BaseFragmentActivity implements MediaEditorLayout.MediaEditorListener {

	/**
	 * Prefixed with the class name, so the boolean warning flag does not clash with other extras
	 * in the same intent.
	 */
	private static final String KEY_WARN_LIMITATION = MediaEditorActivity.class.getName() + "warn_limitation";

	/**
	 * One entry per incoming Uri, in intent order, and shared with the layout. Null only when
	 * onCreate finished early.
	 */
	private EditImage[] editImages;
	private MediaEditorLayout editorLayout;
	/**
	 * Index of the image last sent to the sticker editor, kept so the layout can reselect it when
	 * the sticker result returns.
	 */
	private int selectedIndex = 0;

	/**
	 * Counts edits for the log extra. For example, three images where one has a non-ORIGINAL
	 * filter and two have a crop rectangle give counts of 3, 1 and 2. Returns null when there are
	 * no images.
	 */
	private Bundle buildLogMetadata() {
		if (editImages == null || editImages.length == 0) {
			return null;
		}
		int filteredCount = 0;
		int cropRequestCount = 0;
		// extract from editImages
		for (int i = 0; i < editImages.length; i++) {
			if (editImages[i].filterType != FilterType.ORIGINAL) {
				filteredCount++;
			}
			if (editImages[i].cropRect != null) {
				cropRequestCount++;
			}
		}
		Bundle logInfoBunld = new Bundle();

		logInfoBunld.putInt(IntentKeys.KEY_IMAGE_COUNT, editImages.length); // Image Count
		logInfoBunld.putInt(IntentKeys.KEY_FILTER_COUNT, filteredCount); // filter selected count
		logInfoBunld.putInt(IntentKeys.KEY_CROP_COUNT, cropRequestCount); // crop count

		return logInfoBunld;
	}

	/**
	 * Puts the list under the standard stream extra, which onCreate reads back as Uri values, so
	 * callers should pass Uris. SINGLE_TOP reuses an instance already on top of the stack.
	 */
	public static Intent createIntent(Context context, ArrayList<? extends Parcelable> viewMetadataInfo) {
		Intent intent = new Intent(context, MediaEditorActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Logger.log("Intent: " + viewMetadataInfo.toString());
		intent.putParcelableArrayListExtra("android.intent.extra.STREAM", viewMetadataInfo);
		return intent;
	}

	public static Intent createIntent(Context context, ArrayList<? extends Parcelable> viewMetadataInfo, boolean warn) {
		return createIntent(context, viewMetadataInfo).putExtra(KEY_WARN_LIMITATION, warn);
	}

	/**
	 * Finishes at once when there are no extras or the Uri list is null or empty, leaving
	 * editImages and editorLayout null.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}

		ArrayList<Uri> uris = bundle.getParcelableArrayList("android.intent.extra.STREAM");
		if (uris == null || uris.size() == 0) {
			finish();
			return;
		}

		editImages = new EditImage[uris.size()];
		for (int i = 0; i < uris.size(); i++) {
			editImages[i] = new EditImage();
			editImages[i].uri = uris.get(i);
			// The ImageSource is keyed by the Uri string and later supplies the stickers that get
			// drawn during submit.
			editImages[i].imageSource = new ImageSource(uris.get(i).toString());
		}

		// full screen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// layout
		editorLayout = new MediaEditorLayout(this);
		editorLayout.setListener(this);
		editorLayout.setImages(editImages);
		setContentView(editorLayout.getView());

		// The warning extra defaults to false, so the warning appears only when the three-argument
		// createIntent was given true.
		if (getIntent() != null) {
			boolean b = getIntent().getBooleanExtra(KEY_WARN_LIMITATION, false);
			if (b) {
				editorLayout.showWarning();
			}
		}
	}

	@Override protected void onDestroy() {
		// Null when onCreate returned early, so release is skipped.
		if (editorLayout != null) {
			editorLayout.release();
		}
		super.onDestroy();
	}

	@Override
	public final void onBackRequested() {
		onBackPressed();
	}

	/**
	 * Mutable edit state for one image. A null cropRect means no crop and ORIGINAL means no
	 * filter, and buildLogMetadata counts edits on exactly these terms.
	 */
	public static final class EditImage {
		public Uri uri = null;

		public Bitmap originalBitmap = null;
		public Bitmap previewBitmap = null;
		public Bitmap renderedBitmap = null;

		public Rect cropRect = null;
		public int rotation = 0;
		public FilterType filterType = FilterType.ORIGINAL;
		public ImageSource imageSource;
	}

	/**
	 * Parcelable description of one saved, edited image, handed to the article writer. It carries
	 * the saved image key plus the crop, rotation, filter and stickers that were applied.
	 */
	public static class RemoteEditInfo implements Parcelable {
		private Uri imageUri;
		private int width;
		private Rect cropRect;
		private int rotation;
		private FilterType filterType;
		private String imageKey;
		private ArrayList parcelableStickerList;

		/**
		 * Converts each StickerImage with toParcel so the list can be written to a Parcel. A null
		 * sticker list throws here.
		 */
		public RemoteEditInfo(final Uri uri, final int width, final Rect cropRect, final int rotation, final FilterType filterType, final ArrayList<StickerImage> sticker, final String imageKey) {

			assign(uri, width, cropRect, rotation, filterType, imageKey);

			parcelableStickerList = new ArrayList();
			for (int i = 0; i < sticker.size(); i++) {
				parcelableStickerList.add(sticker.get(i).toParcel());
			}
		}

		/**
		 * Leaves the sticker list null unless setStickers is called later.
		 */
		public RemoteEditInfo(final Uri uri, final int width, final Rect cropRect, final int rotation, final FilterType filterType, final String imageKey) {
			assign(uri, width, cropRect, rotation, filterType, imageKey);
		}

		private void assign(final Uri uri, final int width, final Rect cropRect, final int rotation, final FilterType filterType, final String imageKey) {
			this.imageUri = uri;
			this.width = width;
			this.cropRect = cropRect;
			this.rotation = rotation;
			this.filterType = filterType;
			this.imageKey = imageKey;
		}

		public final void setStickers(final ArrayList sticker) {
			this.parcelableStickerList = sticker;
		}

		public final Uri getImageUri() {
			return imageUri;
		}

		public final int getWidth() {
			return width;
		}

		public final Rect getCropRect() {
			return cropRect;
		}

		public final int getRotation() {
			return rotation;
		}

		public final FilterType getFilterType() {
			return filterType;
		}

		public final String getImageKey() {
			return imageKey;
		}

		public final ArrayList getStickers() {
			return parcelableStickerList;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The field order here is the wire format, so the creator must read the fields back in
		 * exactly this order. The filter is written as its int code.
		 */
		@Override
		public void writeToParcel(final Parcel dest, final int flags) {
			dest.writeParcelable(imageUri, 0);
			dest.writeInt(width);
			dest.writeParcelable(cropRect, 0);
			dest.writeInt(rotation);
			dest.writeInt(filterType.getCode());
			dest.writeString(imageKey);
			dest.writeList(parcelableStickerList);
		}

		public static final Creator CREATOR = new RemoteEditInfoCreator();
	}


	@Override
	public final void onSubmitRequested() {
		submitArticle();
	}

	/**
	 * The first Runnable renders every image and the second reads remoteInfoList, so this depends
	 * on the executor running the second only after the first has finished.
	 */
	private void submitArticle() {
		editorLayout.showProgress();

		final ArrayList<RemoteEditInfo> remoteInfoList = new ArrayList<RemoteEditInfo>();
		BackgroundExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < editImages.length; i++) {
					EditImage item = editImages[i];
					String imageKey;

					Bitmap source;
					// Prefers the preview bitmap when one exists and falls back to the original
					// otherwise.
					if (item.previewBitmap != null) {
						source = item.previewBitmap;
					} else {
						source = item.originalBitmap;
					}

					Bitmap bitmap = ImageUtil.transformBitmap(source, item.uri, item.cropRect, item.rotation);
					// Stickers are drawn using the sticker view's canvas size, so their positions
					// are scaled from that coordinate space.
					ImageUtil.applyImageSource(bitmap, item.imageSource.getStickers(), StickerView.getCanvasWidth(), StickerView.getCanvasHeight());

					imageKey = ImageUtil.saveBitmap(bitmap);
					// The transformed bitmap is recycled right after saving and is not used again.
					bitmap.recycle();
					// Images that fail to save are skipped, so the list can be shorter than
					// editImages. The recorded width comes from the original bitmap, not the
					// preview.
					if (imageKey != null) {
						remoteInfoList.add(new RemoteEditInfo(item.uri, item.originalBitmap.getWidth(), item.cropRect, item.rotation, item.filterType, item.imageSource.getStickers(), imageKey));
					}
				}
			}
		}, new Runnable() {
			@Override
			public void run() {
				editorLayout.hideProgress();

				Intent intent = WriteArticleActivity.createIntent(MediaEditorActivity.this, remoteInfoList).putExtra("log_metadata", buildLogMetadata());
				startActivityForResult(intent, REQUEST_WRITE, ActivityTransition.DEFAULT);
			}
		});
	}

	@Override
	public final void onCropRequested(EditImage moreInfo) {
		// The crop screen gets a serialized copy of the EditImage. The result handler only
		// refreshes and restores the layout.
		startActivityForResult(MediaCropActivity.createIntent(this, SerializationUtil.serialize(moreInfo)), REQUEST_CROP);
		// A zero transition turns off the usual animation for the crop screen.
		overridePendingTransition(0, 0);
		Tracker.getInstance().track(AnalyticsEvent.EventCategory.MediaEvent.BUTTON_CROP);
	}

	@Override
	public final void onRotateRequested() {
		Map<String, String> metaMap = new HashMap<String, String>();
		metaMap.put(IntentKeys.KEY_FROM, "ARTICLE");
		Tracker.getInstance().track(AnalyticsEvent.EventCategory.MediaEvent.BUTTON_ROTATION, metaMap);
	}

	@Override
	public final void onFilterRequested() {
		Tracker.getInstance().track(AnalyticsEvent.EventCategory.MediaEvent.BUTTON_FILTER);
	}

	@Override
	public final void onFilterSelected(FilterType filterType) {
		Map<String, String> metaMap = new HashMap<String, String>();
		metaMap.put(IntentKeys.KEY_FILTER_NAME, filterType.getLabel());
		metaMap.put(IntentKeys.KEY_FROM, "ARTICLE");
		Tracker.getInstance().track(AnalyticsEvent.EventCategory.MediaEvent.APPLY_FILTER, metaMap);
	}

	@Override
	public final void onStickerRequested(final int index) {
		// Must be stored before launching, because onActivityResult uses it to reselect the image.
		selectedIndex = index;
		Intent i = new Intent(this, StickerEditorActivity.class);
		i.putExtra("globalKeyEditedImageData", SerializationUtil.serialize(editImages[index]));
		startActivityForResult(i, REQUEST_STICKER);

		Tracker.getInstance().track(AnalyticsEvent.EventCategory.MediaEvent.BUTTON_STICON);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQUEST_CROP:
				// Any result other than cancel, including custom codes, refreshes the layout.
				if (resultCode != RESULT_CANCELED) {
					editorLayout.refresh();
					editorLayout.restore();
				}
				break;
			case REQUEST_STICKER:
				// Sticker results refresh the layout whatever the result code.
				editorLayout.refresh();
				editorLayout.setSelectedIndex(selectedIndex);
				break;
			case REQUEST_WRITE:
				// Finishing with RESULT_OK passes the posting success back to whatever started
				// this editor.
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK);
					finish();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The three request codes must stay distinct, because onActivityResult routes on them alone.
	 */
	private static final int REQUEST_CROP = 0;
	private static final int REQUEST_STICKER = 1002;
	private static final int REQUEST_WRITE = 1;
}
