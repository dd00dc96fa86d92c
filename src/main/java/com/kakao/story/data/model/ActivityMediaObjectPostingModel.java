/*
 * Holds the media items of one post and gets them ready before the feed request is built. The
 * constructor splits the items into a queue of pending uploads and a set of uploaded ones by their
 * status, and sets the starting state from those statuses. prepare() first re-renders edited
 * images from remoteEditInfos (load, resize, scaled crop, filter, rotation, stickers, save) and
 * points each item at the new file. It then uploads pending items one at a time, blocking on each
 * Future. Successes move to the uploaded set, and it stops at the first failure. createFeedRequest
 * adds each uploaded item's remote URI. State changes go through the base class's transitionState.
 * The model is written to a Parcel as a Bundle and can be built from picker items or JSON.
 */
package com.kakao.story.data.model;

import a.a.a.a.b_2;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.e.a.b.d_2;
import com.kakao.base.application.ApplicationHolder;
import com.kakao.base.log.Logger;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.constants.ImageOptions;
import com.kakao.story.constants.IntentKeys;
import com.kakao.story.data.api.ApiRequest;
import com.kakao.story.data.api.PostMediaActivityRequest;
import lib.app.main.data.account.AccessTokenManager;
import com.kakao.story.data.upload.MediaUploadManager;
import com.kakao.story.ui.activity.MediaEditorActivity;
import com.kakao.story.ui.widget.StickerImage;
import com.kakao.story.ui.widget.StickerView;
import com.kakao.story.util.BitmapUtil;
import com.kakao.story.util.ImageUtil;
import com.kakao.story.util.filter.FilterType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityMediaObjectPostingModel extends ActivityObjectPostingModel {
    /**
     * An unmodifiable view in caller order; in prepare, index i is paired with remoteEditInfos
     * index i.
     */
    private final List mediaItems;
    /**
     * FIFO of items not yet uploaded; the head stays queued until its upload succeeds, so a failed
     * item is retried first on the next prepare.
     */
    private final Queue pendingUploads;
    /**
     * A TreeSet with no comparator, so items must be Comparable and it iterates in their natural
     * order, which is the order createFeedRequest adds media; items that compare equal are kept
     * once.
     */
    private final SortedSet uploadedItems;
    private final long createdAt;
    /**
     * Reason taken from the item whose upload failed last; read through getUploadFailure.
     */
    private MediaUploadModel.FailureReason uploadFailure;
    /**
     * Set by fromMediaItemsWithEdits; null skips the editing step in prepare.
     */
    ArrayList remoteEditInfos;
    private MediaUploadManager.UploadListener uploadCallback;
    /**
     * Size passed with every loadBitmap request.
     */
    private final com.e.a.b.a.f thumbnailSize = new com.e.a.b.a.f(1024, 1024);

    /**
     * Items already UPLOADED go straight to uploadedItems and all others are queued. Example:
     * [UPLOADED, NOT_YET, FAILED] gives one uploaded item and two queued ones in that order.
     */
    public ActivityMediaObjectPostingModel(ActivityObjectPostingModel.PostingType type, List mediaItems, long createdAt) {
        super(type);
        this.createdAt = createdAt;
        this.mediaItems = Collections.unmodifiableList(mediaItems);
        this.pendingUploads = new LinkedList();
        this.uploadedItems = new TreeSet();
        Iterator iterator = this.mediaItems.iterator();

        while(iterator.hasNext()) {
            MediaUploadModel mediaUploadModel = (MediaUploadModel)iterator.next();
            if(mediaUploadModel.getUploadStatus() == MediaUploadModel.UploadStatus.UPLOADED) {
                this.uploadedItems.add(mediaUploadModel);
            } else {
                this.pendingUploads.add(mediaUploadModel);
            }
        }

        // setState is used, not transitionState, because the inherited state is still null here
        // and transitionState switches on it.
        this.updateState();
    }

    @Override
    public final boolean prepare() {
        // A call made while another prepare is running returns false without doing any work.
        if(this.getState() == ActivityObjectPostingModel.PostingState.PREPARING) {
            return false;
        }
        // Once prepared, nothing is edited or uploaded again.
        if(this.getState() == ActivityObjectPostingModel.PostingState.PREPARED) {
            return true;
        }
        // Runs on every call that gets past the checks above, so a retry after FAILED renders the
        // edits again.
        if (remoteEditInfos != null) {
            for (int i = 0; i < remoteEditInfos.size(); i++) {
                // Edit infos beyond the number of items are ignored.
                if(i >= mediaItems.size()) {
                    break;
                }
                MediaEditorActivity.RemoteEditInfo editInfo = (MediaEditorActivity.RemoteEditInfo) remoteEditInfos.get(i);
                Uri editImageUri = editInfo.getImageUri();
                Bitmap original = loadBitmap(Uri.decode(editImageUri.toString()));
                if (original == null) {
                    final Uri diskUri = Uri.parse("file://" + ((MediaUploadModel) mediaItems.get(i)).getFilePath());
                    original = loadBitmap(diskUri.toString());
                }
                if (original == null) {
                    // not prepared
                    Logger.debug("Failed to load image.");
                    // Returns before transitionState, so the state stays as it was, for example
                    // NONE.
                    return false;
                }
                Bitmap resized = BitmapUtil.resize(original, 1024, ImageOptions.RESIZE_CONFIG);
                // resize may return the same bitmap; only a distinct original is recycled, because
                // the same object is still in use.
                if (original != resized) {
                    original.recycle();
                }
                // apply edits

                Rect cropRect = editInfo.getCropRect();
                // Maps the crop rect from editor coordinates to the resized bitmap. Example:
                // editor width 2048 and resized width 1024 give scale 0.5, so (200,100,1200,900)
                // becomes (100,50,600,450); the int casts truncate.
                float scale = (float) resized.getWidth() / (float) editInfo.getWidth();
                if (cropRect != null) {
                    cropRect = new Rect(
                        (int)(cropRect.left * scale),
                        (int)(cropRect.top * scale),
                        (int)(cropRect.right * scale),
                        (int)(cropRect.bottom * scale)
                    );
                }

                Bitmap edited;
                if (editInfo.getFilterType() != FilterType.ORIGINAL) {
                    Bitmap filtered;
                    try {
                        filtered = editInfo.getFilterType().createFilter().setInput(resized).setCropRect(cropRect).apply(resized);
                    } catch (Exception e) {
                        Logger.debug(e);
                        // A filter error aborts the whole prepare with the state unchanged.
                        return false;
                    }
                    // Each input bitmap is recycled once its output exists, so at most two large
                    // bitmaps are alive at a time.
                    resized.recycle();
                    edited = ImageUtil.applyEdit(filtered, editImageUri, cropRect, editInfo.getRotation());
                    filtered.recycle();
                } else {
                    edited = ImageUtil.applyEdit(resized, editImageUri, cropRect, editInfo.getRotation());
                    resized.recycle();
                }
                // Stickers are rebuilt from their parcels and drawn at the StickerView size.
                ArrayList<StickerImage> stickerList = new ArrayList<>();
                ArrayList<StickerImage.StickerImageParcel> stickerImageList = editInfo.getStickers();
                for (int j = 0; j < stickerImageList.size(); j++) {
                    StickerImage.StickerImageParcel stickerImageParcel = stickerImageList.get(j);
                    StickerImage stickerImage = new StickerImage(stickerImageParcel);
                    stickerList.add(stickerImage);
                }
                ImageUtil.drawStickers(edited, stickerList, StickerView.getViewWidth(), StickerView.getViewHeight());
                String path = ImageUtil.saveToFile(edited);
                edited.recycle();
                // If saving returns null, the item keeps its old file path.
                if (path != null) {
                    File file = new File(path);
                    File outputDir;
                    outputDir = ApplicationHolder.getInstance().getImageDir();
                    File output = new File(outputDir, file.getName());
                    // If this throws IOException, path still names the saved file, so the item
                    // gets a path either way.
                    try {
                        b_2.a(file, output);
                        file = output;
                        path = file.getPath();
                    } catch (IOException e) {
                        Logger.debug(e);
                    }
                    ((MediaUploadModel)mediaItems.get(i)).setFilePath(path);
                }
            }
        }
        // Reached from NONE or FAILED only, since PREPARING and PREPARED returned above; both go
        // to PREPARING.
        this.transitionState(ActivityObjectPostingModel.PostingState.PREPARING);

        // The total item count; success means every item ended up in uploadedItems.
        int itemCount = mediaItems.size();

        while(!pendingUploads.isEmpty()) {
            // element() peeks without removing; the item is removed only after its upload
            // succeeds.
            MediaUploadModel mediaUploadModel = (MediaUploadModel) pendingUploads.element();
            Future uploadFuture = MediaUploadManager.getInstance().upload(mediaUploadModel, this.uploadCallback);

            MediaUploadModel.UploadStatus status;

            try {
                // Blocks the calling thread until the upload finishes.
                status = (MediaUploadModel.UploadStatus) uploadFuture.get();
            } catch (InterruptedException e) {
                Logger.debug(e);
                status = MediaUploadModel.UploadStatus.FAILED;
            } catch (ExecutionException e) {
                Logger.debug(e);
                status = MediaUploadModel.UploadStatus.FAILED;
            }

            if(status == MediaUploadModel.UploadStatus.FAILED) {
                this.uploadFailure = mediaUploadModel.getFailureReason();
                // A message is stored only for a real reason; its code is used as a string
                // resource id, and consumePendingMessage hands it out.
                if(this.uploadFailure != null && this.uploadFailure != MediaUploadModel.FailureReason.NOT_FAILED) {
                    pendingMessage = GlobalApplication.getInstance().getString(this.uploadFailure.getCode());
                }
                // Stops at the first failure; later items are not tried in this call.
                break;
            } else {
                Object o = pendingUploads.remove();
                uploadedItems.add(o);
            }
        }

        // Example: 3 items where the second upload fails leaves 1 uploaded, 1 ≠ 3, so the state
        // becomes FAILED.
        if(uploadedItems.size() == itemCount) {
            transitionState(PostingState.PREPARED);
        } else {
            transitionState(PostingState.FAILED);
        }

        return getState() == PostingState.PREPARED;
    }

    /**
     * Blocks for up to 20000 ms (20 s) waiting for the loader listener. Each of the three
     * callbacks counts down the latch, but only the one that receives a Bitmap stores it. A
     * failure, a timeout or an interrupt returns whatever was stored so far, which is null unless
     * a bitmap arrived.
     */
    private Bitmap loadBitmap(String url) {
        final AtomicReference<Bitmap> bitmap = new AtomicReference<>(null);
        final CountDownLatch latch = new CountDownLatch(1);
        d_2.a().a(url, thumbnailSize, ImageOptions.DISPLAY_OPTIONS, new com.e.a.b.a.k() {
            @Override
            public void a(String imageUri, View view, Bitmap loadedImage){
                bitmap.set(loadedImage);
                latch.countDown();
            }

            @Override
            public void a(String imageUri, View view, com.e.a.b.a.b failReason){
                super.a(imageUri, view, failReason);
                latch.countDown();
            }

            @Override
            public void a(String imageUri, View view){
                super.a(imageUri, view);
                latch.countDown();
            }
        });
        try {
            latch.await(20000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger.warn(e);
        }
        return bitmap.get();
    }

    /**
     * All items sharing one status map to a single state. Otherwise the first deviation decides:
     * UPLOADING gives PREPARING and any other mismatch gives FAILED. Example: [UPLOADED, NOT_YET]
     * gives FAILED. With no items the state is NONE.
     */
    private void updateState() {
        Iterator iterator = this.mediaItems.iterator();
        MediaUploadModel.UploadStatus status = null;

        while(iterator.hasNext()) {
            MediaUploadModel mediaUploadModel = (MediaUploadModel)iterator.next();
            MediaUploadModel.UploadStatus itemStatus = mediaUploadModel.getUploadStatus();
            if(itemStatus == status) {
                //pass
            }else if(itemStatus == MediaUploadModel.UploadStatus.UPLOADING) {
                this.setState(ActivityObjectPostingModel.PostingState.PREPARING);
                return;
            } else if(status != null && itemStatus != status) {
                this.setState(ActivityObjectPostingModel.PostingState.FAILED);
                return;
            } else {
                status = itemStatus;
            }
        }

        if (status == null) {
            setState(ActivityObjectPostingModel.PostingState.NONE);
            return;
        }
        switch (status) {
            case UPLOADED:
                setState(ActivityObjectPostingModel.PostingState.PREPARED);
                break;
            case NOT_YET:
                setState(ActivityObjectPostingModel.PostingState.NONE);
                break;
            default:
                setState(ActivityObjectPostingModel.PostingState.FAILED);
        }
        return;
    }

    /**
     * Returns a new list that callers may change; the items themselves are shared with this model.
     */
    public final List getMediaItems() {
        return new ArrayList(this.mediaItems);
    }

    @Override
    public final boolean isPrepared() {
        return this.getState() == ActivityObjectPostingModel.PostingState.PREPARED;
    }

    public final MediaUploadModel.FailureReason getUploadFailure() {
        return uploadFailure;
    }

    /**
     * Only items in uploadedItems are added, in that set's order, including items that were
     * already uploaded when the model was built.
     */
    @Override
    final ApiRequest createFeedRequest(String content, ArticleModel.Permission scope, List tags) {
        PostMediaActivityRequest apiRequest = new PostMediaActivityRequest(content, scope, tags);
        Iterator iterator = this.uploadedItems.iterator();
        while(iterator.hasNext()) {
            MediaUploadModel mediaUploadModel = (MediaUploadModel)iterator.next();
            apiRequest.addMedia(mediaUploadModel.getUploadedMediaUri(), mediaUploadModel.getMediaType().toString());
        }

        return apiRequest;
    }

    @Override
    public final void refreshUpload() {
        // Signed out, each item's file is deleted; signed in, each item is restarted through
        // startProcessing.
        boolean middlewareSignedIn = AccessTokenManager.Companion.getInstance().isSignedIn();
        Iterator iterator;
        if(!middlewareSignedIn) {
            iterator = this.mediaItems.iterator();
            while(iterator.hasNext()) {
                MediaUploadModel mediaUploadModel = (MediaUploadModel)iterator.next();
                mediaUploadModel.deleteFile();
            }
        } else {
            iterator = this.mediaItems.iterator();
            while(iterator.hasNext()) {
                MediaUploadModel mediaUploadModel = (MediaUploadModel)iterator.next();
                mediaUploadModel.startProcessing();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All fields go into one Bundle; pendingUploads, uploadedItems, uploadFailure and
        // uploadCallback are not written.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("itemList", new ArrayList(this.mediaItems));
        bundle.putSerializable("state", this.getState());
        bundle.putSerializable("objectType", this.getType());
        bundle.putLong(IntentKeys.KEY_CREATED_AT, this.createdAt);
        bundle.putString("KEY_IMAGE_PATH", imagePath);
        bundle.putParcelableArrayList("KEY_REMOTE_EDIT_INFO", remoteEditInfos);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator CREATOR = new MediaObjectPostingModelCreator();

    @Override
    public final int getItemCount() {
        return this.mediaItems.size();
    }

    /**
     * Returns null for a null or empty list. Each picker item becomes an upload model with
     * createdAt 0 and its list index.
     */
    public static ActivityMediaObjectPostingModel fromMediaItems(List mediaItems) {
        ActivityMediaObjectPostingModel outer = null;
        if(mediaItems != null && !mediaItems.isEmpty()) {
            ArrayList list = new ArrayList();
            int i = 0;
            Iterator iterator = mediaItems.iterator();

            while(iterator.hasNext()) {
                MediaPickerModel.MediaItem item = (MediaPickerModel.MediaItem) iterator.next();

                MediaUploadModel uploadModel = new MediaUploadModel(item.filePath, item.originalPath, item.mimeType, 0, i);
                list.add(uploadModel);
                i++;
            }

            // Only the first item's MIME type decides: "image/png" gives IMAGE, and anything else
            // gives VIDEO for the whole list.
            ActivityObjectPostingModel.PostingType type = ((MediaPickerModel.MediaItem) mediaItems.get(0)).mimeType.matches("image/.*") ? ActivityObjectPostingModel.PostingType.IMAGE : ActivityObjectPostingModel.PostingType.VIDEO;
            outer = new ActivityMediaObjectPostingModel(type, list, 0L);
            outer.setImagePath(((MediaPickerModel.MediaItem) mediaItems.get(0)).originalPath);
        }
        return outer;
    }

    /**
     * A null result from fromMediaItems is passed through, and the edits are then dropped.
     */
    public static ActivityMediaObjectPostingModel fromMediaItemsWithEdits(List mediaItems, ArrayList remoteEditInfos) {
        ActivityMediaObjectPostingModel out = ActivityMediaObjectPostingModel.fromMediaItems(mediaItems);
        if(out == null) {
            return null;
        } else {
            out.remoteEditInfos = remoteEditInfos;
            return out;
        }
    }

    public static ActivityMediaObjectPostingModel fromJson2(JSONObject json, long createdAt) {
        List list = new ArrayList();
        if(json.has("itemList")) {
            JSONArray itemArray = json.optJSONArray("itemList");
            int index = 0;
            for (int j = 0, length = itemArray.length(); j < length; j++) {
                JSONObject item = itemArray.optJSONObject(j);

                String imageFilePath = item.optString("imageFilePath");
                String uploadedMediaUri = null;
                uploadedMediaUri = item.optString("uploadedMediaUri");
                MediaUploadModel mediaUploadModel = new MediaUploadModel(imageFilePath, null, "image/*", createdAt, index);
                mediaUploadModel.setUploadedMediaUri(uploadedMediaUri);
                list.add(mediaUploadModel);
                index++;
            }
        }

        ActivityMediaObjectPostingModel mediaModel = new ActivityMediaObjectPostingModel(ActivityObjectPostingModel.PostingType.IMAGE, list, createdAt);
        if(!list.isEmpty()) {
            mediaModel.setImagePath(((MediaUploadModel) list.get(0)).getFilePath());
        }

        return mediaModel;
    }

    /**
     * Passed to every upload started by prepare, so it must be set before prepare to receive
     * progress.
     */
    public final void setUploadCallback(MediaUploadManager.UploadListener callback) {
        this.uploadCallback = callback;
    }
}
