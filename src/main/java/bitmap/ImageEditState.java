/*
 * Holds one image's editing state: bitmaps, filter, rotation, crop, stickers, Uris and zoom.
 * Fields are public, and the accessors only read or write them with no checks. The defaults are
 * the ORIGINAL filter, FREE crop and zoom 1.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.kakao.story.ui.activity.ImageCropActivity;

import net.daum.mf.imagefilter.FilterId;

public final class ImageEditState {
    /**
     * Setters store the reference as given, so the caller and this holder share the same Bitmap.
     */
    public Bitmap editedBitmap;
    public String filterId = FilterId.ORIGINAL;
    public int filterIndex;
    public int rotation;
    public Rect cropRect;
    public Uri outputUri;
    public ImageCropActivity.CropType cropType = ImageCropActivity.CropType.FREE;
    /**
     * Stays null until it is assigned, because no accessor creates it.
     */
    public StickerLists stickers;
    public Uri sourceUri;
    public Bitmap originalBitmap;
    public float zoom = 1;

    public void setEditedBitmap(Bitmap editedBitmap) {
        this.editedBitmap = editedBitmap;
    }

    public String getFilterId() {
        return filterId;
    }

    public int getFilterIndex() {
        return filterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public Rect getCropRect() {
        return cropRect;
    }

    public void setCropRect(Rect cropRect) {
        this.cropRect = cropRect;
    }

    public void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }

    public ImageCropActivity.CropType getCropType() {
        return cropType;
    }

    public void setCropType(ImageCropActivity.CropType cropType) {
        this.cropType = cropType;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public float getZoom() {
        return zoom;
    }
}
