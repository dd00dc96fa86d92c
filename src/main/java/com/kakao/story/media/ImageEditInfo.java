/*
 * Holds the edits for one image and carries them between components as a Parcelable. These are the
 * source uri, crop rectangles and flag, orientation, filter id and intensity, a preprocessed
 * string, and sticker and text overlays with the editor size they were placed in, plus the crop
 * type. writeToParcel and the Parcel constructor must handle fields in the same order. Overlays
 * are kept as parcel objects and turned back into StickerEditorItem lists on request.
 */
package com.kakao.story.media;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.ui.activity.ImageCropActivity;
import com.kakao.story.ui.widget.StickerBoxParcel;
import com.kakao.story.ui.widget.StickerEditorItem;
import com.kakao.story.ui.widget.TextBoxParcel;

import java.util.ArrayList;

import net.daum.mf.imagefilter.FilterId;

public class ImageEditInfo implements Parcelable, MediaEditInfo {

    private Uri uri;

    private int width;

    private Rect rect;

    private Rect originalCropRect;

    private boolean isCrop = false;

    private int orientation;

    /**
     * Defaults to the unfiltered id for instances built only from a uri.
     */
    private String filterId = FilterId.ORIGINAL;

    private float filterIntensity;

    private String preprocessed;

    /**
     * Size of the editor the overlays were laid out in; 0 until setStickerViewEditorSize is
     * called.
     */
    private int stickerViewEditorWidth = 0;

    private int stickerViewEditorHeight = 0;

    /**
     * Starts empty, so getters and writeTypedList see an empty list rather than null on instances
     * from the short constructors.
     */
    private ArrayList<StickerBoxParcel> stickerImageList = new ArrayList<StickerBoxParcel>();

    private ArrayList<TextBoxParcel> textImageList = new ArrayList<TextBoxParcel>();

    /**
     * Can become null, through setCropType or a parcel holding -1.
     */
    private ImageCropActivity.CropType cropType = ImageCropActivity.CropType.ORIGINAL;


    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later field.
     */
    public ImageEditInfo(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        width = in.readInt();
        rect = in.readParcelable(Rect.class.getClassLoader());
        originalCropRect = in.readParcelable(Rect.class.getClassLoader());
        isCrop = in.readByte() != 0;
        orientation = in.readInt();
        filterId = in.readString();
        filterIntensity = in.readFloat();
        preprocessed = in.readString();
        stickerViewEditorWidth = in.readInt();
        stickerViewEditorHeight = in.readInt();
        stickerImageList = in.createTypedArrayList(StickerBoxParcel.CREATOR);
        textImageList = in.createTypedArrayList(TextBoxParcel.CREATOR);

        int cropTypeValue = in.readInt();
        // -1 marks a null crop type; any other value indexes CropType.values(), so reordering the
        // enum constants changes what existing parcels decode to.
        cropType = cropTypeValue == -1 ? null : ImageCropActivity.CropType.values()[cropTypeValue];
    }

    /**
     * Builds a new list holding one editor item per stored sticker parcel, in stored order;
     * changing the returned list leaves this object's list untouched.
     */
    public ArrayList<StickerEditorItem> getStickerBoxInfos() {
        ArrayList<StickerEditorItem> list = new ArrayList<StickerEditorItem>(stickerImageList.size());
        for (int i = 0; i < stickerImageList.size(); i++) {
            StickerBoxParcel sticker = stickerImageList.get(i);
            list.add(new StickerEditorItem(sticker));
        }

        return list;
    }

    /**
     * Same as getStickerBoxInfos, but for the text overlays, which are also wrapped as
     * StickerEditorItem.
     */
    public ArrayList<StickerEditorItem> getTextBoxInfos() {
        ArrayList<StickerEditorItem> list = new ArrayList<StickerEditorItem>(textImageList.size());
        for (int i = 0; i < textImageList.size(); i++) {
            TextBoxParcel text = textImageList.get(i);
            list.add(new StickerEditorItem(text));
        }

        return list;
    }

    public ImageEditInfo() {
        stickerImageList = new ArrayList<StickerBoxParcel>();
    }

    public Rect getRect() {
        return rect;
    }

    public ImageCropActivity.CropType getCropType() {
        return cropType;
    }

    /**
     * Factory the framework uses to rebuild instances through the Parcel constructor.
     */
    public static final Creator<ImageEditInfo> CREATOR = new Creator<ImageEditInfo>() {
        @Override
        public ImageEditInfo createFromParcel(Parcel in) {
            return new ImageEditInfo(in);
        }

        @Override
        public ImageEditInfo[] newArray(int size) {
            return new ImageEditInfo[size];
        }
    };

    /**
     * Image with a filter but no geometry: width 0, null rect, orientation 0, full intensity 1.0
     * and empty overlay lists.
     */
    public ImageEditInfo(Uri uri, String filterId, String preprocessed) {
        this.uri = uri;

        this.width = 0;
        this.rect = null;
        this.orientation = 0;

        this.filterId = filterId;
        this.filterIntensity = 1.0f;
        this.preprocessed = preprocessed;
    }

    /**
     * Sorts the editor items by what toParcel returns: a StickerBoxParcel goes to stickers, a
     * TextBoxParcel goes to text, and null or any other type is dropped. For example, items
     * yielding sticker, text and null give one sticker entry and one text entry.
     */
    public ImageEditInfo(Uri uri, int width, Rect rect, int orientation, String filterId, float filterIntensity, ArrayList<StickerEditorItem> list, String preprocessed) {
        this.uri = uri;

        this.width = width;
        this.rect = rect;
        this.orientation = orientation;

        this.filterId = filterId;
        this.filterIntensity = filterIntensity;
        this.preprocessed = preprocessed;

        stickerImageList = new ArrayList<StickerBoxParcel>();
        for (int i = 0; i < list.size(); i++) {
            StickerEditorItem sticker = list.get(i);

            Parcelable parcel = sticker.toParcel();
            if (parcel != null) {
                if (parcel instanceof StickerBoxParcel) {
                    stickerImageList.add(((StickerBoxParcel) parcel));
                } else if (parcel instanceof TextBoxParcel) {
                    textImageList.add(((TextBoxParcel) parcel));
                }
            }
        }
    }

    /**
     * Only the uri is set; the other fields keep their defaults: unfiltered id, intensity 0, empty
     * lists and the ORIGINAL crop type.
     */
    public ImageEditInfo(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(width);
        // A null rect is allowed; it is written as a null parcelable and read back as null.
        dest.writeParcelable(rect, flags);
        dest.writeParcelable(originalCropRect, flags);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isCrop ? 1 : 0));
        dest.writeInt(orientation);
        dest.writeString(filterId);
        dest.writeFloat(filterIntensity);
        dest.writeString(preprocessed);
        dest.writeInt(stickerViewEditorWidth);
        dest.writeInt(stickerViewEditorHeight);
        // Typed lists are written without class names, so the reader must use the matching
        // CREATORs in the same order.
        dest.writeTypedList(stickerImageList);
        dest.writeTypedList(textImageList);
        dest.writeInt(cropType == null ? -1 : cropType.ordinal());
    }

    public String getFilterId() {
        return filterId;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public String getPreprocessed() {
        return preprocessed;
    }

    public void setPreprocessed(String preprocessed) {
        this.preprocessed = preprocessed;
    }

    /**
     * Returns the live list, so changes made by callers alter this object and what it later
     * writes.
     */
    public ArrayList<StickerBoxParcel> getStickerImageList() {
        return stickerImageList;
    }

    public int getStickerViewEditorHeight() {
        return stickerViewEditorHeight;
    }

    public int getStickerViewEditorWidth() {
        return stickerViewEditorWidth;
    }

    public void setStickerViewEditorSize(int stickerViewEditorWidth, int stickerViewEditorHeight) {
        this.stickerViewEditorWidth = stickerViewEditorWidth;
        this.stickerViewEditorHeight = stickerViewEditorHeight;
    }

    public ArrayList<TextBoxParcel> getTextImageList() {
        return textImageList;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public void setCrop(boolean crop) {
        this.isCrop = crop;
    }

    public int getWidth() {
        return width;
    }

    public void setCropType(ImageCropActivity.CropType cropType) {
        this.cropType = cropType;
    }

    @Override
    public String toString() {
        // The text leaves out originalCropRect, isCrop and cropType.
        return "ImageEditInfo{" +
                "uri=" + uri +
                ", width=" + width +
                ", rect=" + rect +
                ", orientation=" + orientation +
                ", filterId=" + filterId +
                ", filterIntensity=" + filterIntensity +
                ", preprocessed='" + preprocessed + '\'' +
                ", stickerViewEditorWidth=" + stickerViewEditorWidth +
                ", stickerViewEditorHeight=" + stickerViewEditorHeight +
                ", stickerImageList=" + stickerImageList +
                ", textImageList=" + textImageList +
                '}';
    }
}
