/*
 * Holds one picked image, GIF or video as a posting attachment, with its caption, edit info,
 * action tag codes and upload state. Before upload, doBackgroundTask re-renders an edited non-GIF
 * image through makeOutputPath and copies the file into the temp directory. post then hands a
 * MediaPostingTask to the uploader's transcode pool and relays every upload callback to whatever
 * progressListener is set at that moment. setUploadedMediaUri moves the state to COMPLETED, which
 * checkReadiness reports. On completion or cancel, cached files under the temp directory are
 * removed in the background, or first passed to MediaUtils.submitUpload when the save_picture
 * setting is on.
 */
package com.kakao.story.data.model.posting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.kakao.base.application.TempFileManager;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.HashtagEffectModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.response.ChallengeInfoResponse;
import com.kakao.story.media.ImageEditInfo;
import com.kakao.story.media.MediaEditInfo;
import com.kakao.story.ui.widget.StickerBoxParcel;
import com.kakao.story.ui.widget.StickerEditorItem;
import com.kakao.story.ui.widget.TextBoxParcel;
import com.kakao.story.util.BitmapFileUtils;
import com.kakao.story.util.MainThreadDispatcher;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.StringUtils;

import app.upload.ActivityRequest;
import app.upload.PermissionActivityRequest;

import app.feed.CommentImageUploadTask;
import app.feed.MediaPostingTask;
import app.feed.VideoUploader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import bitmap.BitmapUtilsKt;
import bitmap.ImageDecodeKt;

import app.logging.AppLog;
import app.util2.DiagnosticsReporter;
import app.glide.transform.CropTransformation;
import app.glide.transform.FilterTransformation;
import app.challenge.image.ChallengeImageRenderer;

import ad.util.AdTimeUtilsKt;

/**
 * Implements PostingAttachment, so a request passed to setAttachment can carry the collected
 * action tag codes.
 */
public class MediaPostingModel extends BasePostingModel implements PostingAttachment {

    /**
     * Bundle keys shared by writeToParcel and CREATOR; both must use the same strings or restored
     * models lose these fields.
     */
    private static final String KEY_MEDIA_FILE_PATH = "filePath";
    private static final String KEY_MEDIA_THUMBNAIL_FILE_PATH = "thumbnailPath";
    private static final String KEY_MIME_TYPE = "mimeType";
    private static final String KEY_ORIGINAL_FILE_PATH = "originalFilePath";
    private static final String KEY_CAPTION = "caption";
    private static final String KEY_REMOTE_EDIT_INFO = "imageEditInfo";
    private static final String KEY_UPLOADED_MEDIA_URI = "uploadedMediaUri";

    /**
     * Volatile so upload callbacks running on pool threads see the latest value stored by
     * setProgressListener.
     */
    private volatile VideoUploader.UploadListener progressListener;
    /**
     * The file that will actually be uploaded; it starts as the constructor's filePath and is
     * replaced by backgroundTask or doImageResizeTask with a rendered or cached copy.
     */
    private Uri mediaFilePath;
    /**
     * Set only by post; transient, so it is not part of the parcel.
     */
    private transient Future<State> future;
    private MediaUtils.MediaType2 mediaType;
    private HashtagEffectModel hashtagEffectModel;
    private MediaEditInfo imageEditInfo;
    private final String thumbnailPath;
    private final String mimeType;
    /**
     * Fallback source used by backgroundTask when mediaFilePath can no longer be read.
     */
    private Uri originalFilePath;

    private String uploadedMediaUri;
    /**
     * Fixed at construction to the first filePath (Uri.EMPTY when null) and never reassigned, so
     * it stays stable while mediaFilePath is swapped for copies.
     */
    private final Uri consistentPath;
    /**
     * Comma-joined list built up by setActiontagCodes.
     */
    private String actiontagCodes;
    private List<DecoratorModel> caption;
    private boolean hasDrawing;


    public MediaPostingModel(long id, Uri filePath, String thumbnailPath, String mimeType) {
        this(id, filePath, thumbnailPath, mimeType, null);
    }

    public MediaPostingModel(long id, final Uri filePath, String thumbnailPath, String mimeType, List<DecoratorModel> caption) {
        super(id);
        setState(State.NORMAL);
        this.mediaFilePath = filePath;
        this.originalFilePath = filePath;
        this.thumbnailPath = thumbnailPath;
        this.mimeType = mimeType;
        this.caption = caption;

        // mimeType must be non-null here, since the next check calls matches on it.
        mediaType = MediaUtils.getMediaType(mimeType);

        // A text/plain attachment is treated as an image, overriding what getMediaType returned.
        if (mimeType.matches("text/plain")) {
            this.mediaType = MediaUtils.MediaType2.IMAGE;
        }
        failureReason = FailureReason.NOT_FAILED;


        if (filePath != null) {
            consistentPath = filePath;
        } else {
            consistentPath = Uri.EMPTY;
        }
    }

    public static MediaPostingModel create(long id, String mimeType) {
        return new MediaPostingModel(id, null, null, mimeType);
    }

    /**
     * Builds the caption list even when there is no text, so the caption is an empty list rather
     * than null.
     */
    public static MediaPostingModel create(long id, MediaItem mediaItem) {

        final Uri imageUri = mediaItem.getUri();
        String thumbnailPath = mediaItem.thumbnailPath;
        String mimeType = mediaItem.mimeType;

        ArrayList<DecoratorModel> caption = new ArrayList<>();
        final String comment = mediaItem.caption;
        if (comment != null && comment.length() > 0) {
            caption.add(new DecoratorModel(DecoratorModel.Type.TEXT, mediaItem.caption));
        }

        return new MediaPostingModel(id, imageUri, thumbnailPath, mimeType, caption);
    }

    /**
     * Lets the caller keep a separate fallback source; the delegated constructor first sets
     * originalFilePath to filePath, then this overwrites it.
     */
    public MediaPostingModel(long id, final Uri filePath, String thumbnailPath, String mimeType, List<DecoratorModel> caption, Uri originalFilePath) {
        this(id, filePath, thumbnailPath, mimeType, caption);

        this.originalFilePath = originalFilePath;
    }

    /**
     * True only after setUploadedMediaUri received a non-empty value, or after a restored parcel
     * carried the COMPLETED state.
     */
    @Override
    public boolean checkReadiness() {
        return getState() == State.COMPLETED;
    }

    public List<DecoratorModel> getCaption() {
        return caption;
    }

    public Uri getConsistentPath() {
        return consistentPath;
    }

    public Future<State> getFuture() {
        return future;
    }

    public HashtagEffectModel getHashtagEffectModel() {
        return hashtagEffectModel;
    }

    public MediaEditInfo getImageEditInfo() {
        return imageEditInfo;
    }

    public Uri getMediaFileUri() {
        return mediaFilePath;
    }

    public MediaUtils.MediaType2 getMediaType() {
        return mediaType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUploadedMediaUri() {
        return uploadedMediaUri;
    }

    public boolean hasDrawing() {
        return hasDrawing;
    }

    /**
     * Only image and GIF files with a file scheme are submitted; videos and other schemes do
     * nothing. Both callbacks delete the cache, so the temp copy is removed whether the submission
     * succeeds or fails.
     */
    public void insertMedia() {
        if (getMediaFileUri() == null) {
            return;
        }
        MediaUtils.MediaCallback mediaCallback = new MediaUtils.MediaCallback() {

            @Override
            public void onDidError(String message) {
                deleteMediaCache();
            }

            @Override
            public void onDidSuccess(Uri mediaUri) {
                deleteMediaCache();
            }
        };

        switch (mediaType) {
            case IMAGE:
            case GIF:
                if (getMediaFileUri().getScheme().equals("file")) {
                    MediaUtils.submitUpload(getMediaFileUri().getPath(), mediaCallback, mimeType);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete() {
        saveMediaIfNeedOrDelete();
    }

    /**
     * Requests other than PermissionActivityRequest are returned unchanged.
     */
    @Override
    public ActivityRequest setAttachment(ActivityRequest intent) {
        if (intent instanceof PermissionActivityRequest) {
            ((PermissionActivityRequest) intent).unusedText = actiontagCodes;
        }
        return intent;
    }

    /**
     * The wrapper listener reads progressListener on each callback instead of capturing it, so a
     * listener set or cleared after post still takes effect.
     */
    @Override
    public void post() {
        final VideoUploader uploader = VideoUploader.SingletonHolder.INSTANCE;

        final VideoUploader.UploadListener uploadListener = new VideoUploader.UploadListener() {
            @Override
            public void afterUpload(MediaPostingModel model) {
                if (progressListener != null) {
                    progressListener.afterUpload(model);
                }
            }

            @Override
            public void beforeUpload(MediaPostingModel model) {
                if (progressListener != null) {
                    progressListener.beforeUpload(model);
                }
            }

            @Override
            public void onFail(MediaPostingModel mediaPostingModel) {
                if (progressListener != null) {
                    progressListener.onFail(mediaPostingModel);
                }
            }

            @Override
            public void onProgress(MediaPostingModel mediaPostingModel, long totalCount,
                                   long uploadedCount, boolean isLast) {
                if (progressListener != null) {
                    progressListener.onProgress(mediaPostingModel, totalCount, uploadedCount, isLast);
                }
            }

            @Override
            public void onSuccess(MediaPostingModel mediaPostingModel) {
                if (progressListener != null) {
                    progressListener.onSuccess(mediaPostingModel);
                }
            }
        };
        // The future is kept so callers can reach the task through getFuture.
        future = uploader.transcodePool.submit(new MediaPostingTask(this, uploadListener, uploader));
    }

    /**
     * Passes the current progressListener directly and runs on a new thread, so later
     * setProgressListener calls do not reach this task and no future is stored.
     */
    public void postWithOutFuture() {

        final VideoUploader uploader = VideoUploader.SingletonHolder.INSTANCE;

        new Thread(new CommentImageUploadTask(this, progressListener, uploader)).start();
    }

    /**
     * Videos are always only deleted; images are handed to insertMedia only when save_picture is
     * true, and it defaults to false.
     */
    public void saveMediaIfNeedOrDelete() {
        if (this.mediaType == MediaUtils.MediaType2.VIDEO) {
            deleteMediaCache();
            return;
        }
        final boolean savePicture = UserSettingPreference.getInstance2().getBoolean("save_picture", false);
        if (!savePicture) {
            deleteMediaCache();
            return;
        }

        insertMedia();
    }

    /**
     * Example: with no codes yet, "a" gives "a"; a later "b" gives "a,b".
     */
    public void setActiontagCodes(String actiontagCodes) {
        if (StringUtils.isEmpty(this.actiontagCodes)) {
            this.actiontagCodes = actiontagCodes;
        } else {
            this.actiontagCodes += "," + actiontagCodes;
        }
    }

    public void setHasDrawingImage() {
        hasDrawing = true;
    }

    public void setHashtagEffectModel(HashtagEffectModel hashtagEffectModel) {
        this.hashtagEffectModel = hashtagEffectModel;
    }

    public void setImageEditInfo(MediaEditInfo editInfo) {
        this.imageEditInfo = editInfo;
    }

    /**
     * @param mediaType see {@link MediaUtils.MediaType2}
     */
    public void setMediaType(MediaUtils.MediaType2 mediaType) {
        this.mediaType = mediaType;
    }

    public void setProgressListener(VideoUploader.UploadListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * An empty value resets the state to NORMAL and leaves any earlier uploadedMediaUri in place.
     */
    public void setUploadedMediaUri(String uploadedMediaUri) {

        if (TextUtils.isEmpty(uploadedMediaUri.toString())) {
            setState(State.NORMAL);
        } else {
            this.uploadedMediaUri = uploadedMediaUri;
            setState(State.COMPLETED);
        }
    }

    /**
     * Opens through the content resolver, so file and content URIs are both handled; a stream
     * reporting zero available bytes, or any exception, counts as missing.
     */
    private boolean exists(Uri filePath) {
        final Context globalContext = GlobalApplication.getInstance();
        try (InputStream inputStream = globalContext.getContentResolver().openInputStream(filePath)) {
            if (inputStream.available() == 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads every public field of ExifInterface whose name starts with TAG as a static String and uses
     * its value as a tag name. Fields that can't be read or hold an empty value are skipped.
     * Errors are reported rather than thrown.
     */
    private static void copyAllExif(Uri sourceFile, String targetFile) {
        ExifInterface origin = null;
        ExifInterface to = null;
        InputStream oi = null;
        try {
            final Context globalContext = GlobalApplication.getInstance();
            oi = globalContext.getContentResolver().openInputStream(sourceFile);
            origin = new ExifInterface(oi);
            to = new ExifInterface(targetFile);

            Field[] fields = ExifInterface.class.getFields();
            for (Field field : fields) {
                if (!field.getName().startsWith("TAG")) {
                    continue;
                }
                String tag = null;
                try {
                    tag = (String) field.get(null);
                } catch (Exception e) {
                    continue;
                }
                if (StringUtils.isEmpty(tag)) {
                    continue;
                }
                // A tag is passed to to.setAttribute only when origin.getAttribute gives a non-empty value and to.getAttribute
                // gives an empty one, so non-empty values on the target are never replaced.
                if (!StringUtils.isEmpty(origin.getAttribute(tag)) && StringUtils.isEmpty(to.getAttribute(tag))) {
                    to.setAttribute(tag, origin.getAttribute(tag));
                }
            }
            // Writes the merged tags into targetFile in place.
            to.saveAttributes();
        } catch (Exception e) {
            DiagnosticsReporter.logException(e);
        } finally {
            // The source stream is closed in every case; the target is opened from its path.
            IOUtils.closeQuietly(oi);
        }
    }

    /**
     * Example with a target size of 200: a 1000x2000 image gives nh = min(200, 2000*200/1000 =
     * 400) = 200 and nw = 200. Because the scaled side is never below the target, both sides end
     * at the target size.
     */
    private Bitmap createThumbnail(String path) {

        final Context globalContext = GlobalApplication.getInstance();
        int MINIMUM_THUMBNAIL_SIZE = globalContext.getResources().getDimensionPixelSize(R.dimen.write_article_thumbnail_image_max_size);

        int width = MINIMUM_THUMBNAIL_SIZE;
        int height = MINIMUM_THUMBNAIL_SIZE;
        int nw = width;
        int nh = height;

        BitmapFactory.Options options = ImageDecodeKt.readImageBoundsFromPath(path);

        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;


        // keep the shorter side at the target size and scale the longer one, capped at the same size
        if (originalWidth < originalHeight) {
            nh = Math.min(height, originalHeight * width / originalWidth);
            nw = MINIMUM_THUMBNAIL_SIZE;
        } else {
            nw = Math.min(width, originalWidth * height / originalHeight);
            nh = MINIMUM_THUMBNAIL_SIZE;
        }
        width = nw;
        height = nh;


        Bitmap bitmap = ImageDecodeKt.decodeScaledBitmap(width, height, path);
        return bitmap;
    }

    /**
     * Uses getPath, so only the path part of the Uri is deleted.
     */
    private void deleteMediaCacheFile() {
        if (mediaFilePath != null) {
            BitmapFileUtils.deleteFile(mediaFilePath.getPath());
        }
    }

    /**
     * A crop-edited image returns its preprocessed file, re-rendered in place first for a 7lenge
     * model. Otherwise the source is decoded from imageEditInfo.getUri(), so imageEditInfo must be
     * non-null. It is then cropped, filtered, and given stickers and text, optionally
     * 7lenge-rendered, saved to the cache and given the original EXIF. Returns null when the
     * source cannot be decoded.
     */
    public static Uri makeOutputPath(ImageEditInfo imageEditInfo, HashtagEffectModel challengeModel, boolean isCrop) {
        if (imageEditInfo != null && imageEditInfo.isCrop()) {
            //make7lenge 이미지를 crop 수정한 경우 전처리된 이미지를 기반으로 만든다.
            if (challengeModel != null && challengeModel.is7lenge()) {
                final GlobalApplication context = GlobalApplication.getInstance();
                String preprocessedPath = imageEditInfo.getPreprocessed();
                ChallengeInfoResponse challengeInfoResponse = challengeModel.getChallengeInfoResponse();
                boolean defaultImage = challengeModel.isChallengeDefaultImage();
                if (preprocessedPath != null) {
                    Bitmap src = BitmapFactory.decodeFile(preprocessedPath);
                    Bitmap bitmap = ChallengeImageRenderer.createChallengeImage(context, src, challengeInfoResponse, defaultImage);
                    BitmapFileUtils.saveBitmap(bitmap, preprocessedPath, false);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    if (src != null && !src.isRecycled()) {
                        src.recycle();
                    }
                }
            }
            return Uri.fromFile(new File(imageEditInfo.getPreprocessed()));
        }

        Uri originalFilePath = imageEditInfo.getUri();

        final Context globalContext = GlobalApplication.getInstance();
        Bitmap sourceBitmap = BitmapUtilsKt.loadBitmapFromUri(globalContext, originalFilePath);
        if (sourceBitmap == null) {
            DiagnosticsReporter.logException(new RuntimeException("makeOutputPath failed"));
            return null;
        }

        // The edit rectangle is converted against the decoded bitmap using the stored edit width
        // before cropping.
        Rect r = BitmapUtilsKt.scaleRect(sourceBitmap, imageEditInfo.getWidth(), imageEditInfo.getRect());

        ArrayList transformations = new ArrayList<>();

        // Crop with orientation comes before the filter, so the filter is applied only to the kept
        // region.
        transformations.add(new CropTransformation(r, imageEditInfo.getOrientation()));
        transformations.add(new FilterTransformation(imageEditInfo.getFilterId(), imageEditInfo.getFilterIntensity()));

        Bitmap editedBitmap = AdTimeUtilsKt.applyTransforms(GlobalApplication.getInstance().getApplicationContext(), transformations, sourceBitmap);

        // Stickers go into the list before text boxes, in their stored order.
        final ArrayList<StickerEditorItem> drawableItemList = new ArrayList<>();

        final ArrayList<StickerBoxParcel> stickerList = imageEditInfo.getStickerImageList();
        for (int i = 0; i < stickerList.size(); i++) {
            drawableItemList.add(new StickerEditorItem(stickerList.get(i)));
        }

        final List<TextBoxParcel> textList = imageEditInfo.getTextImageList();
        for (TextBoxParcel textBoxParcel : textList) {
            drawableItemList.add(new StickerEditorItem(textBoxParcel));
        }
        BitmapUtilsKt.drawStickers(editedBitmap, drawableItemList, imageEditInfo.getStickerViewEditorWidth(), imageEditInfo.getStickerViewEditorHeight());
        if (challengeModel != null && challengeModel.is7lenge()) {
            editedBitmap = ChallengeImageRenderer.createChallengeImage(GlobalApplication.getInstance(), editedBitmap, challengeModel.getChallengeInfoResponse(), challengeModel.isChallengeDefaultImage());
        }
        String targetFilePath = BitmapUtilsKt.saveBitmapToCache(editedBitmap);
        // Bitmaps are recycled only when isCrop is true; imageFilteringTask always passes true.
        if (isCrop) {
            editedBitmap.recycle();
            sourceBitmap.recycle();
        }

        // Runs after saving because saveBitmapToCache writes a new file; only tags the target
        // lacks are filled from the original.
        copyAllExif(originalFilePath, targetFilePath);

        return Uri.fromFile(new File(targetFilePath));
    }

    /**
     * Cancelling only releases the cached file, the same as destroy.
     */
    @Override
    public void cancel() {
        destroy();
    }

    /**
     * release the cached media file
     */
    public void destroy() {
        deleteMediaCache();
    }

    /**
     * Casts imageEditInfo to ImageEditInfo; a null value or another MediaEditInfo type throws, and
     * backgroundTask catches that and keeps the current file.
     */
    private transient Callable<Uri> imageFilteringTask = new Callable<Uri>() {
        @Override
        public Uri call() {
            return makeOutputPath((ImageEditInfo) imageEditInfo, hashtagEffectModel, true);
        }
    };

    /**
     * Only files under the temp directory are deleted, so the picked source is never removed. The
     * deletion itself is posted to a background thread.
     */
    public void deleteMediaCache() {
        if (mediaFilePath == null) {
            return;
        }
        File tempDir = TempFileManager.getInstance().getTempDir();
        if (!mediaFilePath.getPath().startsWith(tempDir.getPath())) {
            String mediaFilePathStr =  String.valueOf(mediaFilePath);
            return;
        }
        MainThreadDispatcher.postBackground(() -> deleteMediaCacheFile());
    }

    /**
     * Prepares the file to upload. A non-GIF image is first re-rendered from its edit info. If the
     * current file can't be read, it falls back to originalFilePath. The file is then copied into
     * the temp dir so later edits or deletion of the source don't affect the upload. Returns false
     * when no readable file remains, or when re-rendering the edits runs out of memory.
     */
    private final transient Callable<Boolean> backgroundTask = new Callable<Boolean>() {
        @Override
        public Boolean call() throws FileNotFoundException {
            // A GIF returns true at once, without a cache copy, so it keeps its current Uri. Other
            // non-image types skip rendering and go straight to the existence checks.
            if (MediaUtils.MediaType2.IMAGE == mediaType && !mimeType.contentEquals("image/gif")) {
                try {
                    Uri path = imageFilteringTask.call();
                    // The rendered file is adopted only if it can be read; otherwise the previous
                    // file is kept.
                    if (exists(path)) {
                        mediaFilePath = path;
                    }
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                } catch (OutOfMemoryError e) {
                    AppLog.logThrowable(e);
                    return false;
                }
            } else if (mimeType.contentEquals("image/gif")) {
                return true;
            }

            if (mediaFilePath != null && !exists(mediaFilePath)) {
                mediaFilePath = originalFilePath;
            }

            if (mediaFilePath == null || !exists(mediaFilePath)) {
                return false;
            }

            // Caching File
            final Context globalContext = GlobalApplication.getInstance();
            // Can throw FileNotFoundException, which doBackgroundTask catches.
            InputStream is = globalContext.getContentResolver().openInputStream(mediaFilePath);

            // The name combines the current time in milliseconds with this Callable's hashCode.
            String t = "temp_" + System.currentTimeMillis() + "_" + this.hashCode() + ".tmp";
            TempFileManager tempFileManager = TempFileManager.getInstance();
            File dest = new File(tempFileManager.getTempDir() + "/" + t);
            try {
                try (InputStream source = is; OutputStream dos = FileUtils.openOutputStream(dest)) {
                    IOUtils.copy(source, dos);
                }

                // Reached only after a full copy; if copying fails, mediaFilePath keeps the source
                // and the task still returns true.
                mediaFilePath = Uri.fromFile(dest);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     * Starts at true, so an exception thrown by backgroundTask is logged and still reported as
     * complete; only an explicit false from the task yields false.
     */
    public boolean doBackgroundTask() {
        boolean isComplete = true;
        try {
            isComplete = backgroundTask.call();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        return isComplete;
    }

    /**
     * Re-encodes the current media file into the cache.
     * Returns false when the file can't be decoded.
     */
    public boolean doImageResizeTask() {
        final Context globalContext = GlobalApplication.getInstance();
        Bitmap bitmap = BitmapUtilsKt.loadBitmapFromUri(globalContext, mediaFilePath);
        if (bitmap == null) {
            return false;
        }
        String outputPath = BitmapUtilsKt.saveBitmapToCache(bitmap);
        // The previous file is not deleted here; later cleanup deletes only files under the temp
        // directory.
        mediaFilePath = Uri.fromFile(new File(outputPath));
        bitmap.recycle();
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the base id, state and state message plus this class's fields. The future, listener,
     * hashtag model, action tag codes, drawing flag and mediaType are not written; mediaType is
     * recomputed from mimeType on restore.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final Bundle bundle = new Bundle();
        bundle.putLong("base_posting_model.key.id", getId());
        bundle.putSerializable("base_posting_model.key.state", getState());
        bundle.putString("base_posting_model.key.state_message", stateMessage);
        bundle.putParcelable(KEY_MEDIA_FILE_PATH, mediaFilePath);
        bundle.putString(KEY_MEDIA_THUMBNAIL_FILE_PATH, thumbnailPath);
        bundle.putString(KEY_MIME_TYPE, mimeType);
        bundle.putString(KEY_CAPTION, DecoratorModel.makeJsonStringWithEmptyArray(caption));
        bundle.putParcelable(KEY_ORIGINAL_FILE_PATH, originalFilePath);
        bundle.putString(KEY_UPLOADED_MEDIA_URI, uploadedMediaUri);
        bundle.putParcelable(KEY_REMOTE_EDIT_INFO, imageEditInfo);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<MediaPostingModel> CREATOR = new Parcelable.Creator<MediaPostingModel>() {
        @Override
        public MediaPostingModel createFromParcel(Parcel in) {
            final Bundle bundle = in.readBundle();
            // Needed so the edit info parcelable can be unmarshalled from the bundle.
            bundle.setClassLoader(ImageEditInfo.class.getClassLoader());

            long id = bundle.getLong("base_posting_model.key.id");
            State savedState = (State) bundle.getSerializable("base_posting_model.key.state");
            String stateMessage = bundle.getString("base_posting_model.key.state_message");
            Uri filePath = bundle.getParcelable(KEY_MEDIA_FILE_PATH);
            String thumbnailPath = bundle.getString(KEY_MEDIA_THUMBNAIL_FILE_PATH);
            String mimeType = bundle.getString(KEY_MIME_TYPE);
            List<DecoratorModel> caption = DecoratorModel.createListFromJsonString(bundle.getString(KEY_CAPTION));
            Uri originalFilePath = bundle.getParcelable(KEY_ORIGINAL_FILE_PATH);
            MediaEditInfo remoteEditInfo = bundle.getParcelable(KEY_REMOTE_EDIT_INFO);
            String uploadedMediaUri = bundle.getString(KEY_UPLOADED_MEDIA_URI);

            // The restored mediaFilePath, possibly a temp copy, also becomes the new
            // consistentPath.
            MediaPostingModel model = new MediaPostingModel(id, filePath, thumbnailPath, mimeType, caption, originalFilePath);
            // Assigned directly instead of through setUploadedMediaUri, so the state comes only
            // from the saved value applied below.
            model.uploadedMediaUri = uploadedMediaUri;
            model.setImageEditInfo(remoteEditInfo);

            model.setState(savedState, stateMessage);

            return model;
        }

        @Override
        public MediaPostingModel[] newArray(int size) {
            return new MediaPostingModel[size];
        }
    };

}
