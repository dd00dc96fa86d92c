/*
 * Shows the media of one bucket in a full-screen pager where the user can check and uncheck items,
 * and returns the updated MediaSelectionInfo as the activity result. onCreate builds a
 * MediaPickerFullView, then parseIntent reads the MIME type, selection, bucket, position and
 * target type from the intent. The item list comes from ObjectRegistry through a key in the
 * intent, or, when that yields nothing, from a BucketLoader whose progress and completion
 * callbacks both pass items to the view. onSelected and onDeselected update selectionInfo and then
 * resync the view's check box. onAlbum writes the selection back into the intent and finishes with
 * a transition; back does this with result 0.
 */
package com.kakao.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.kakao.story.data.loader.Bucket;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.ToastUtils;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ce.BucketLoader;

import app.feed.ui.MediaPagerAdapter;
import app.feed.ui.MediaPickerFullView;

import app.video2.VideoPlayerManager;

import io.reactivex.internal.observers.LambdaObserver;

@PageCodeTag(LogPageType.MediaPickerFullView)
public final class MediaPickerFullViewActivity extends BaseControllerActivity implements MediaPickerFullView.MediaPickerListener, BucketLoader.LoadCallback {
    public static final Companion Companion = new Companion(null);
    private Bucket bucket;

    /**
     * Page the viewer opened on; finishAfterTransition compares it with the page now shown.
     */
    private int currentPosition;
    private boolean isActivityEdited;
    /**
     * Serves as the content view, the options-menu listener and the source of picker callbacks;
     * every method after onCreate expects it to be set.
     */
    private MediaPickerFullView layout;
    /**
     * Set only when items had to be loaded; onDestroy disposes its subscription.
     */
    private BucketLoader loader;
    /**
     * Items handed over through ObjectRegistry; null sends onCreate down the loading path.
     */
    private List<MediaItem> mediaItemList;
    /**
     * Taken from the launch intent's type and passed to BucketLoader when items must be loaded.
     */
    private String mimeType;
    /**
     * Shared selection state; this object is what onAlbum returns to the caller.
     */
    private MediaSelectionInfo selectionInfo;
    private MediaTargetType targetType;

    public MediaPickerFullViewActivity() {
    }

    /**
     * Reads each required value in turn and calls finish as soon as one is missing: the intent
     * type, the extras, "picker_selections" or "picker_bucket".
     */
    private final void parseIntent() {
        Bundle extras;
        Intent intent = this.getIntent();
        String type = intent == null ? null : intent.getType();
        if (type == null) {
            this.finish();
            return;
        }

        this.mimeType = type;
        Intent extrasIntent = this.getIntent();
        if (extrasIntent != null) {
            extras = extrasIntent.getExtras();
        } else {
            extras = null;
        }

        if (extras == null) {
            this.finish();
            return;
        }

        MediaSelectionInfo info = (MediaSelectionInfo) extras.getParcelable("picker_selections");
        if (info == null) {
            this.finish();
            return;
        }

        this.selectionInfo = info;
        Bucket pickedBucket = (Bucket) extras.getParcelable("picker_bucket");
        if (pickedBucket == null) {
            this.finish();
            return;
        }

        this.bucket = pickedBucket;
        this.currentPosition = extras.getInt("picker_position");
        MediaTargetType target = MediaTargetType.valueFromString(extras.getString("media_target_type"));
        Intrinsics.checkNotNullExpressionValue(target, "valueFromString(...)");
        this.targetType = target;
        this.isActivityEdited = extras.getBoolean("is_activity_edited");
        // Only the ObjectRegistry key travels in the bundle; take resolves it to the list.
        this.mediaItemList = (List) ObjectRegistry.take(extras.getString("KEY_PHOTO_MODEL"));
    }

    @Override
    public void finishAfterTransition() {
        int currentPosition = this.currentPosition;
        MediaPickerFullView layout = this.layout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        if (currentPosition == layout.getViewPager().getCurrentItem()) {
            super.finishAfterTransition();
        } else {
            this.finish();
        }
    }

    @Override
    public void onAlbum(int resultCode) {
        Intent intent = this.getIntent();
        MediaSelectionInfo selectionInfo = this.selectionInfo;
        if (selectionInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionInfo");
            throw null;
        }

        intent.putExtra("picker_selections", selectionInfo);
        this.setResult(resultCode, this.getIntent());
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MediaPickerFullView pickerView = new MediaPickerFullView(this);
        pickerView.setListener(this);
        this.layout = pickerView;
        // The same view also handles the options menu.
        this.setOptionsMenuListener(pickerView);
        MediaPickerFullView layout = this.layout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        this.setContentView(layout.getView());
        // On recreation, the registry key saved in onSaveInstanceState is copied into the intent,
        // so parseIntent resolves the saved list in place of the one from the original launch.
        if (savedInstanceState != null) {
            String photoModel = savedInstanceState.getString("KEY_PHOTO_MODEL");
            Intent intent = this.getIntent();
            if (intent != null) {
                intent.putExtra("KEY_PHOTO_MODEL", photoModel);
            }
        }

        this.parseIntent();
        List<MediaItem> mediaItemList = this.mediaItemList;
        // No handed-over list: load the MIME type's buckets and fill the view from the loader
        // callbacks; this path returns before setMediaItems.
        if (mediaItemList == null) {
            String mimeType = this.mimeType;
            if (mimeType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mimeType");
                throw null;
            }

            BucketLoader bucketLoader = new BucketLoader(this, mimeType, this);
            bucketLoader.loadBuckets();
            this.loader = bucketLoader;
            return;
        }

        MediaPickerFullView pickerLayout = this.layout;
        if (pickerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        Bucket bucket = this.bucket;
        if (bucket == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bucket");
            throw null;
        }

        MediaSelectionInfo selectionInfo = this.selectionInfo;
        if (selectionInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionInfo");
            throw null;
        }

        pickerLayout.setMediaItems(mediaItemList, bucket, selectionInfo, this.currentPosition);
    }

    @Override
    public void onDeselected(MediaItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        MediaSelectionInfo selectionInfo = this.selectionInfo;
        if (selectionInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionInfo");
            throw null;
        }

        selectionInfo.remove(item);
        MediaPickerFullView layout = this.layout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        layout.refreshSelectionState();
        MediaPickerFullView currentLayout = this.layout;
        if (currentLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        MediaSelectionInfo shownSelection = currentLayout.getSelectionInfo();
        boolean checked = shownSelection != null ? shownSelection.contains(currentLayout.getCurrentMedia()) : false;
        currentLayout.getCheckBox().setChecked(checked);
    }

    @Override
    public void onDestroy() {
        // Disposing the loader's subscription stops further load callbacks into this destroyed
        // activity; every video player is released as well.
        super.onDestroy();
        BucketLoader loader = this.loader;
        if (loader != null) {
            LambdaObserver subscription = loader.subscription;
            if (subscription != null) {
                io.reactivex.internal.disposables.DisposableHelper.dispose(subscription);
            }
        }

        VideoPlayerManager.SingletonHolder.INSTANCE.releaseAll();
    }

    @Override
    public void onHandleBackPressed() {
        this.onAlbum(0);
    }

    @Override
    public void onLoadComplete(BucketLoader.LoadResult mediaItemResult) {
        Intrinsics.checkNotNullParameter(mediaItemResult, "mediaItemResult");
        MediaPickerFullView layout = this.layout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        Bucket bucket = this.bucket;
        if (bucket == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bucket");
            throw null;
        }

        MediaSelectionInfo selectionInfo = this.selectionInfo;
        if (selectionInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionInfo");
            throw null;
        }

        layout.setMediaItems(mediaItemResult.items, bucket, selectionInfo, this.currentPosition);
    }

    @Override
    public void onProgressUpdate(BucketLoader.LoadResult mediaItemResult) {
        Intrinsics.checkNotNullParameter(mediaItemResult, "mediaItemResult");
        MediaPickerFullView layout = this.layout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        Bucket bucket = this.bucket;
        if (bucket == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bucket");
            throw null;
        }

        MediaSelectionInfo selectionInfo = this.selectionInfo;
        if (selectionInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionInfo");
            throw null;
        }

        layout.setMediaItems(mediaItemResult.items, bucket, selectionInfo, this.currentPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        MediaPickerFullView layout = this.layout;
        List items = null;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        MediaPagerAdapter adapter = layout.getAdapter();
        if (adapter != null) {
            items = adapter.mediaItems;
            if (items == null) {
                items = adapter.items;
                Intrinsics.checkNotNullExpressionValue(items, "getData(...)");
            }
        }

        outState.putString("KEY_PHOTO_MODEL", ObjectRegistry.putSoft(items));
    }

    @Override
    public void onSelected(MediaItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        try {
            // lets the checked MediaSelectionException be caught below
            if (false) {
                throw (MediaSelectionException) null;
            }

            MediaSelectionInfo selectionInfo = this.selectionInfo;
            if (selectionInfo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectionInfo");
                throw null;
            }

            MediaTargetType targetType = this.targetType;
            if (targetType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("targetType");
                throw null;
            }

            selectionInfo.validateToAdd(this, item, targetType);
        } catch (MediaSelectionException e) {
            if (this.layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layout");
                throw null;
            }

            String message = e.getLocalizedMessage();
            Intrinsics.checkNotNullExpressionValue(message, "getLocalizedMessage(...)");
            ToastUtils.showTextToast(message);
            return;
        }

        MediaSelectionInfo selectionInfo = this.selectionInfo;
        if (selectionInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionInfo");
            throw null;
        }

        selectionInfo.add(item);
        MediaPickerFullView layout = this.layout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        layout.refreshSelectionState();
        MediaPickerFullView currentLayout = this.layout;
        if (currentLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layout");
            throw null;
        }

        MediaSelectionInfo shownSelection = currentLayout.getSelectionInfo();
        boolean checked = shownSelection != null ? shownSelection.contains(currentLayout.getCurrentMedia()) : false;
        currentLayout.getCheckBox().setChecked(checked);
        MediaSelectionInfo updatedSelection = this.selectionInfo;
        if (updatedSelection == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectionInfo");
            throw null;
        }

        // A one-item selection returns as soon as that item is chosen.
        if (updatedSelection.getMaxCount() == 1) {
            this.onAlbum(-1);
        }
    }

    @Override
    public boolean useOverlayToolbar() {
        return true;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * The media list does not travel in the intent: ObjectRegistry.put stores it and only the
         * returned key is sent. The MIME type is set as the intent type, which parseIntent
         * requires.
         */
        public final Intent getIntent(Context context, MediaSelectionInfo selectionInfo, Bucket bucket, int position,
                MediaTargetType targetType, String mimeType, boolean isActivityEdited, List<MediaItem> mediaItemList) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(selectionInfo, "selectionInfo");
            Intrinsics.checkNotNullParameter(bucket, "bucket");
            Intrinsics.checkNotNullParameter(targetType, "targetType");
            Intrinsics.checkNotNullParameter(mimeType, "mimeType");
            Intrinsics.checkNotNullParameter(mediaItemList, "mediaItemList");
            Intent intent = new Intent(context, MediaPickerFullViewActivity.class).putExtra("picker_position", position)
                    .putExtra("picker_bucket", bucket).putExtra("picker_selections", selectionInfo)
                    .putExtra("media_target_type", targetType.getType()).putExtra("is_activity_edited", isActivityEdited)
                    .putExtra("KEY_PHOTO_MODEL", ObjectRegistry.put(mediaItemList)).setType(mimeType).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Intrinsics.checkNotNullExpressionValue(intent, "addFlags(...)");
            return intent;
        }
    }
}
