package bitmap;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.kakao.story.ui.activity.ImageCropActivity;

import net.daum.mf.imagefilter.FilterId;

/**
 * Mutable holder for one image's edit settings. The defaults are FilterId.ORIGINAL, CropType.FREE
 * and zoom 1. The other fields start null or 0.
 */
public final class ImageEditState {
    public Bitmap editedBitmap;
    public String filterId = FilterId.ORIGINAL;
    public int filterIndex;
    public int rotation;
    public Rect cropRect;
    public Uri outputUri;
    public ImageCropActivity.CropType cropType = ImageCropActivity.CropType.FREE;
    public StickerLists stickers;
    public Uri sourceUri;
    public Bitmap originalBitmap;
    public float zoom = 1;
}
