/*
 * Turns a finished article media selection into either an editor launch or a direct result for the
 * calling activity. onComplete classifies the selection once and sends it down one of four pick
 * paths. The image and all paths pair each selected item with a MediaEditInfo, reusing any edit
 * info passed in on the launching intent. They also write missing thumbnails straight into the
 * selection's own MediaItem objects. Editor screens are started with request code 0, while the
 * direct paths set RESULT_OK and finish the picker.
 */
package com.kakao.story.ui.activity.mediapicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Size;

import bitmap.BitmapUtilsKt;
import display.DisplayInfo;
import ce.BucketLoader;
import text.StringFormatter;
import videoedit.VideoEditSupport;

import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.Hardware;
import com.kakao.story.data.model.TemporaryRepository;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.media.ImageEditInfo;
import com.kakao.story.media.MediaEditInfo;
import com.kakao.story.ui.activity.ImageEditorActivity;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.video.VideoClipEditorActivity;
import com.kakao.story.util.BitmapFileUtils;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ArticleHandler extends MediaPickerHandler {

    /**
     * media selection의 종류
     * IMAGE - 편집 화면을 거치는 이미지만 선택한 경우
     * GIF - 1개의 gif를 선택한 경우
     * VIDEO - 편집 화면을 거치는 1개의 동영상을 선택한 경우
     * ALL - 동영상이나 gif가 포함되었거나 편집 화면 없이 완료하는 selection
     */
    public enum SelectionMediaType {
        IMAGE,
        GIF,
        VIDEO,
        ALL
    }

    public ArticleHandler(Intent intent, MediaTargetType type) {
        super(intent, type);
    }

    @Override
    public void onComplete(Activity context, MediaSelectionInfo selections) {
        // The MIME type comes from the intent that opened the picker, not from the selected items,
        // and is forwarded unchanged to the image and all paths.
        final String mimeType = getIntent().getType();
        final SelectionMediaType mediaType = getSelectedMediaType(selections);
        // The switch covers every SelectionMediaType value, so exactly one pick path runs for each
        // completion.
        switch (mediaType) {
            case ALL:
                onPickAll(context, selections, mimeType);
                break;
            case IMAGE:
                onPickImage(context, selections, mimeType);
                break;
            case VIDEO:
                onPickVideo(context, selections);
                break;
            case GIF:
                onPickGif(context, selections);
                break;
        }
    }

    /**
     * media selection의 종류를 판별한다.
     */
    private SelectionMediaType getSelectedMediaType(MediaSelectionInfo selections) {
        // Examples: one gif gives GIF even when editing is skipped; one video with the editing
        // view gives VIDEO; a jpeg plus a video gives ALL; any images with isWithoutEditingView
        // set give ALL; two jpegs give IMAGE.
        final List<MediaItem> items = selections.getSelections();
        final boolean isWithoutEditingView = selections.isWithoutEditingView();
        if (items.size() == 1) {
            MediaItem areaItem = items.get(0);
            if (MediaUtils.isGifMimeType(areaItem.mimeType)) {
                return SelectionMediaType.GIF;
            }
            // 동영상의 의해 동영상 편집 activity의 유무가 결정됨.
            if (areaItem.isVideo() && !isWithoutEditingView) {
                return SelectionMediaType.VIDEO;
            }
        }
        // gif, 동영상이 포함되었거나 편집 화면을 거치지 않는 경우 ALL로 처리한다.
        for (MediaItem item : items) {
            if (item.isVideo() ||
                    MediaUtils.isGifMimeType(item.mimeType) ||
                    isWithoutEditingView) {
                return SelectionMediaType.ALL;
            }
        }
        return SelectionMediaType.IMAGE;
    }

    /**
     * mimetype의 의해 동영상인지 이미지인지 분기해서 선택된 MediaEditInfo 객체를 만든다.
     * 선택된 media 대한 edit info가 선택되기 전에 존재한다면 해당 정보로 구성한다.
     */
    private ArrayList<MediaEditInfo> matchEditInfoAndMedia(Context context, ArrayList<MediaEditInfo> editInfoLists, MediaSelectionInfo selections) {
        // The output keeps selection order with one entry per item, so entry i always belongs to
        // selection item i.
        ArrayList<MediaEditInfo> matchedList = new ArrayList<>();
        for (MediaItem item : selections.getSelections()) {
            MediaEditInfo editInfo = searchMediaEditInfo(editInfoLists, item);
            // 만약 썸네일 정보가 MediaItem에 존재하지 않는다면 새롭게 구성해서 업데이트한다.
            if (item.thumbnailPath == null) {
                // The thumbnail is stored on the selection's own item, which is later put into the
                // result or editor intent as MEDIA_SELECTION.
                item.thumbnailPath = makeThumbnail(item, context);
            }
            if (editInfo == null) {
                editInfo = makeEditInfo(item);
            }
            matchedList.add(editInfo);
        }
        return matchedList;
    }

    private MediaEditInfo searchMediaEditInfo(ArrayList<MediaEditInfo> editInfoLists, MediaItem areaItem) {
        // A null list, meaning the launching intent carried no edit info, gives no match.
        // Otherwise the first entry whose Uri equals the item's resolved Uri wins, and later
        // duplicates are ignored.
        if (editInfoLists != null) {
            for (Object obj : editInfoLists) {
                if (Objects.equals(((MediaEditInfo) obj).getUri(), areaItem.resolveUri())) {
                    return (MediaEditInfo) obj;
                }
            }
        }
        return null;
    }

    private MediaEditInfo makeEditInfo(MediaItem areaItem) {
        return areaItem.isVideo() ? makeVideoEditInfo(areaItem) : makeImageEditInfo(areaItem);
    }

    private MediaEditInfo makeImageEditInfo(MediaItem areaItem) {
        return new ImageEditInfo(areaItem.getUri());
    }

    private MediaEditInfo makeVideoEditInfo(MediaItem areaItem) {
        final VideoEditInfo videoEditInfo = VideoEditInfo.createVideoEditInfo(areaItem);
        return videoEditInfo;
    }

    private String makeThumbnail(MediaItem areaItem, Context context) {
        if (areaItem.isVideo()) {
            // A video frame is decoded through MediaUtils and saved to the temporary file from
            // TemporaryRepository. The file's path is returned even when no bitmap was produced.
            File savedTempVideoThumbnailFile = TemporaryRepository.Companion.getSavedTempVideoThumbnailFile();
            final Bitmap bitmap = MediaUtils.createVideoThumbnail(context, areaItem.getUri());
            if (bitmap != null) {
                BitmapFileUtils.saveBitmap(bitmap, savedTempVideoThumbnailFile.getAbsolutePath(), false);
            }
            return savedTempVideoThumbnailFile.getAbsolutePath();
        } else {
            // Images without a MediaStore id return null here. Callers only fill null paths, so a
            // later call tries again.
            final long mediaId = areaItem.mediaId;
            final boolean isImage = areaItem.isImage();
            String thumbnailPath = null;
            // MediaStore id가 없는 media는 썸네일을 구성하지 않는다.
            if (mediaId != 0L) {
                // ContentResolver.loadThumbnail exists only from API 29, so this branch uses it on
                // newer systems and caches the bitmap as a file. Older systems read the stored
                // mini thumbnail's data column instead.
                if (Hardware.INSTANCE.isOverThanQ()) {
                    Uri uri = Uri.withAppendedPath(isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "" + mediaId);
                    ContentResolver contentResolver = context.getContentResolver();
                    try {
                        // Example: a baseImageSize of 1080 requests a 270×270 thumbnail, since
                        // each side is the integer quotient size / 4.
                        final int size = DisplayInfo.baseImageSize;
                        Bitmap thumbnail = contentResolver.loadThumbnail(uri, new Size(size / 4, size / 4), null);
                        thumbnailPath = BitmapUtilsKt.saveBitmapToCache(thumbnail);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    ContentResolver contentResolver = context.getContentResolver();
                    String[] projection = BucketLoader.dataColumns;
                    try (Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(contentResolver, mediaId,
                            MediaStore.Images.Thumbnails.MINI_KIND, projection)) {
                        // An empty cursor yields null; otherwise the first projection column of
                        // the first row becomes the thumbnail path.
                        thumbnailPath = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
                    }
                }
            }
            return thumbnailPath;
        }
    }

    /**
     * 이미지 편집 화면을 시작한다.
     *
     * @param context ImageEditorActivity를 시작할 Activity
     */
    private void onPickImage(Activity context, MediaSelectionInfo selections, String mimeType) {
        // The editor receives the matched edit infos, the Uri list as EXTRA_STREAM, the full
        // selection and the target type.
        List<Uri> uriList = selections.asUriList();
        final Intent intent = new Intent(context, ImageEditorActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO", matchEditInfoAndMedia(context, getIntent().getParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO"), selections));
        Parcelable beforeSelected = getIntent().getParcelableExtra(MediaPickerActivity.BEFORE_SELECTED);
        intent.setDataAndType((uriList).get(0), mimeType);
        intent.setType(mimeType);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uriList);
        intent.putExtra(MediaPickerActivity.MEDIA_SELECTION, selections);
        intent.putExtra("EXTRA_IMAGE_TARGET", this.getType());

        // The value stored under BEFORE_SELECTED is cast without a check, so it must be a
        // MediaSelectionInfo or null. startIdx is derived from comparing it with the current
        // selection.
        final int startIdx = MediaSelectionInfo.Companion.findFirstNewMediaIdx((MediaSelectionInfo) beforeSelected, selections);
        intent.putExtra("startIdx", startIdx);
        context.startActivityForResult(intent, 0);
    }

    private void onPickVideo(Activity context, MediaSelectionInfo selections) {
        // Only the first item is used; getSelectedMediaType returns VIDEO only for a single-item
        // selection.
        final MediaItem mediaItem = selections.getSelections().get(0);
        Intent intent;
        final Uri uri = mediaItem.getUri();
        boolean canTrim = VideoEditSupport.canTrim(context, uri);
        // There are three outcomes. A valid or trimmable video opens the clip editor. Otherwise, a
        // video longer than 600000 ms gets a toast and the picker stays open. Any other video is
        // returned directly with a fresh VideoEditInfo.
        if (app.video.MediaUtils.isValidVideo(uri) || canTrim) {
            // Saved edit info reopens the editor on that earlier edit; without it, the editor
            // starts in trim mode on the raw Uri.
            final MediaEditInfo searchMediaEditInfoResult = searchMediaEditInfo(getIntent().getParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO"), mediaItem);
            if (searchMediaEditInfoResult == null) {
                intent = new Intent(context, VideoClipEditorActivity.class);
                intent.putExtra("extra_video_file", mediaItem.getUri());
                intent.putExtra("extra_edit_mode", VideoEditInfo.Mode.MODE_TRIM);
            } else {
                intent = VideoClipEditorActivity.createEditInfoIntent(context, (VideoEditInfo) searchMediaEditInfoResult);
            }
        } else if (mediaItem.durationMillis > 600000) {
            // trim할 수 없는 긴 동영상은 안내 메시지만 보여준다.
            StringFormatter formatter = StringFormatter.from(context, R.string.message_long_video_and_not_support_trimming);
            // 600 fills the "num" placeholder and equals the 600000 ms limit expressed in seconds.
            formatter.put(600, "num");
            ToastUtils.showTextToast(formatter.format().toString());
            return;
        } else {
            final MediaEditInfo editInfo = makeVideoEditInfo(mediaItem);
            Intent resultIntent = new Intent();
            // No editor runs here, so the single edit info is passed as one Parcelable rather than
            // as a list, as the other paths do.
            resultIntent.putExtra(MediaPickerActivity.MEDIA_SELECTION, (Parcelable) selections);
            resultIntent.putExtra("EXTRA_KEY_MEDIA_EDIT_INFO", (Parcelable) editInfo);
            context.setResult(Activity.RESULT_OK, resultIntent);
            context.finish();
            return;
        }
        context.startActivityForResult(intent, 0);
    }

    /**
     * 선택된 media 정보를 편집 화면을 거치지 않고 결과로 전달한 후 finish한다.
     */
    private void onPickAll(Activity context, MediaSelectionInfo selections, String mimeType) {
        // Builds the same extras as onPickImage but returns them as the picker's result instead of
        // opening the editor. Edit infos and thumbnails are already filled in when the caller
        // receives them.
        List<Uri> uriList = selections.asUriList();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO", matchEditInfoAndMedia(context, getIntent().getParcelableArrayListExtra("EXTRA_KEY_MEDIA_EDIT_INFO"), selections));
        Parcelable beforeSelected = getIntent().getParcelableExtra(MediaPickerActivity.BEFORE_SELECTED);
        intent.setDataAndType((uriList).get(0), mimeType);
        intent.setType(mimeType);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uriList);
        intent.putExtra("EXTRA_IMAGE_TARGET", this.getType());
        intent.putExtra("startIdx", MediaSelectionInfo.Companion.findFirstNewMediaIdx((MediaSelectionInfo) beforeSelected, selections));
        intent.putExtra(MediaPickerActivity.MEDIA_SELECTION, selections);
        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }

    private void onPickGif(Activity context, MediaSelectionInfo selections) {
        // A gif result carries only the selection, with no edit info. Thumbnails are written into
        // its items before setResult.
        final Intent intent = new Intent();
        intent.putExtra(MediaPickerActivity.MEDIA_SELECTION, (Parcelable) selections);

        for (MediaItem item : selections.getSelections()) {
            if (item.thumbnailPath == null) {
                item.thumbnailPath = makeThumbnail(item, context);
            }
        }

        context.setResult(Activity.RESULT_OK, intent);
        context.finish();
    }
}
