/*
 * Media parts of a post: GIF, image and video components that wrap a MediaItem with an id and a
 * sent flag, prepare at once through init, and turn into a MediaPostingModel attachment. Each
 * class is Parcelable; it writes the base fields first and the subclass edit info after, and the
 * creators read them back in the same order. Images keep an ImageEditInfo whose preprocessed file
 * saveTemparary can copy into temp storage. Videos build a VideoEditInfo lazily from the media
 * URI.
 */
package com.kakao.story.data.model.posting;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kakao.base.application.TempFileManager;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.VideoEditInfo;
import com.kakao.story.media.ImageEditInfo;
import com.kakao.story.media.MediaEditInfo;
import com.kakao.story.util.BitmapFileUtils;

import java.io.File;

import app.serialization.ApiValue;

public abstract class MediaComponent extends EssentialComponent<MediaItem> implements Parcelable {
    public static final String IMAGE_GIF_MIMETYPE = "image/gif";
    public static final String IMAGE_WILDCARD_MIMETYPE = "image/.*";
    public static final String VIDEO_WILDCARD_MIMETYPE = "video/.*";
    final long id;
    @ApiValue("object")
    final MediaItem mediaItem;
    /**
     * Starts false in the public constructor; the parcel constructor restores it from a byte,
     * where any nonzero value means true.
     */
    boolean sent;

    public static class GifComponent extends MediaComponent {
        public static final Creator<GifComponent> CREATOR = new Creator<GifComponent>() {
            @Override
            public final GifComponent createFromParcel(Parcel parcel) {
                return new GifComponent(parcel);
            }

            @Override
            public final GifComponent[] newArray(int i) {
                return new GifComponent[i];
            }
        };

        public GifComponent(long id, MediaItem mediaItem) {
            super(id, mediaItem);
        }

        private GifComponent(Parcel parcel) {
            super(parcel);
        }
    }

    public static class ImageComponent extends MediaComponent {
        public static final Creator<ImageComponent> CREATOR = new Creator<ImageComponent>() {
            @Override
            public final ImageComponent createFromParcel(Parcel parcel) {
                return new ImageComponent(parcel);
            }

            @Override
            public final ImageComponent[] newArray(int i) {
                return new ImageComponent[i];
            }
        };
        private final ImageEditInfo imageEditInfo;

        /**
         * When edit info is given, the passed MediaItem's preprocessedPath is overwritten with the
         * edited file path, so the item itself carries the edit; in that case mediaItem must be
         * non-null.
         */
        public ImageComponent(long id, MediaItem mediaItem, ImageEditInfo imageEditInfo) {
            super(id, mediaItem);
            this.imageEditInfo = imageEditInfo;
            if (imageEditInfo != null) {
                mediaItem.preprocessedPath = imageEditInfo.getPreprocessed();
            }
        }

        @Override
        public ImageEditInfo getEditInfo() {
            return imageEditInfo;
        }

        private ImageComponent(Parcel parcel) {
            super(parcel);
            imageEditInfo = (ImageEditInfo) parcel.readParcelable(ImageEditInfo.class.getClassLoader());
        }

        /**
         * Copies the preprocessed file into a new temp file, then points both the edit info and
         * mediaItem.preprocessedPath at the copy. The old file is deleted only when its path
         * differs from mediaItem.mediaPath, so the original media is never removed. Nothing
         * happens when there is no preprocessed path.
         */
        private void moveDisplayImagePath() {
            String preprocessed = imageEditInfo == null ? null : imageEditInfo.getPreprocessed();
            if (TextUtils.isEmpty(preprocessed)) {
                return;
            }
            File moveFileToSaveTempDir = moveFileToSaveTempDir(preprocessed, !TextUtils.equals(mediaItem.mediaPath, preprocessed));
            if (moveFileToSaveTempDir == null) {
                return;
            }
            imageEditInfo.setPreprocessed(moveFileToSaveTempDir.getAbsolutePath());
            if (imageEditInfo != null && mediaItem != null) {
                mediaItem.preprocessedPath = imageEditInfo.getPreprocessed();
            }
        }

        private File moveFileToSaveTempDir(String filePath, boolean isTemp) {
            File file = new File(filePath);
            // The extension is everything after the last dot, so "/tmp/edit.jpg" gives "jpg". A
            // path with no dot passes the whole path, since lastIndexOf returns -1.
            String substring = filePath.substring(filePath.lastIndexOf(".") + 1);
            TempFileManager.getInstance().getClass();
            File createTempFileWithExtension = TempFileManager.createTempFileWithExtension(substring);
            BitmapFileUtils.copyFile(filePath, createTempFileWithExtension.getAbsolutePath());
            if (isTemp) {
                file.delete();
            }
            return createTempFileWithExtension;
        }

        /**
         * Unlike the base version, this attachment also receives the image edit info.
         */
        @Override
        public PostingAttachment getAttachment() {
            MediaPostingModel create = MediaPostingModel.create(id, mediaItem);
            create.setImageEditInfo(imageEditInfo);
            return create;
        }

        @Override
        public void saveTemparary() {
            moveDisplayImagePath();
        }

        @Override
        public String toString() {
            return new StringBuilder("ImageComponent{id=").append(id).append("sent=").append(sent).append("imageEditInfo=").append(imageEditInfo).append("}").toString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeParcelable(imageEditInfo, 0);
        }
    }

    public static class VideoComponent extends MediaComponent {
        public static final Creator<VideoComponent> CREATOR = new Creator<VideoComponent>() {
            @Override
            public final VideoComponent createFromParcel(Parcel parcel) {
                return new VideoComponent(parcel);
            }

            @Override
            public final VideoComponent[] newArray(int i) {
                return new VideoComponent[i];
            }
        };
        private VideoEditInfo clipVideoEditInfo;

        public VideoComponent(long id, MediaItem mediaItem, VideoEditInfo clipVideoEditInfo) {
            super(id, mediaItem);
            this.clipVideoEditInfo = clipVideoEditInfo;
        }

        /**
         * Builds the edit info from the media URI on first need and keeps it, so later calls see
         * the same object.
         */
        @Override
        public VideoEditInfo getEditInfo() {
            if (clipVideoEditInfo == null) {
                clipVideoEditInfo = VideoEditInfo.createVideoEditInfo(mediaItem.getUri());
            }
            return clipVideoEditInfo;
        }

        private VideoComponent(Parcel parcel) {
            super(parcel);
            clipVideoEditInfo = (VideoEditInfo) parcel.readParcelable(VideoEditInfo.class.getClassLoader());
        }

        /**
         * Passes the field rather than calling getEditInfo, so the lazily built info is attached
         * only if getEditInfo ran earlier; otherwise it may be null.
         */
        @Override
        public PostingAttachment getAttachment() {
            MediaPostingModel create = MediaPostingModel.create(id, mediaItem);
            create.setImageEditInfo(clipVideoEditInfo);
            return create;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeParcelable(clipVideoEditInfo, 1);
        }
    }

    public MediaComponent(long id, MediaItem mediaItem) {
        this.id = id;
        this.mediaItem = mediaItem;
        sent = false;
    }

    @Override
    public MediaItem getObject() {
        return mediaItem;
    }

    /**
     * Reads in the order writeToParcel writes: id, mediaItem, then the sent byte. Subclasses
     * continue by reading their edit info after this.
     */
    private MediaComponent(Parcel parcel) {
        id = parcel.readLong();
        mediaItem = (MediaItem) parcel.readParcelable(MediaItem.class.getClassLoader());
        sent = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Components are equal when their ids match and their media items are equal. The concrete
     * subclass and the edit info are not compared, so an image and a GIF with the same id and item
     * count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MediaComponent)) {
            return false;
        }
        MediaComponent mediaComponent = (MediaComponent) obj;
        if (id != mediaComponent.id) {
            return false;
        }
        return mediaItem.equals(mediaComponent.mediaItem);
    }

    @Override
    public PostingAttachment getAttachment() {
        return MediaPostingModel.create(id, mediaItem);
    }

    public MediaEditInfo getEditInfo() {
        return null;
    }

    @Override
    public String getThumbnailPath() {
        return mediaItem == null ? null : mediaItem.thumbnailPath;
    }

    /**
     * Combines id and mediaItem, the same two values equals compares. The id's high 32 bits are
     * folded into its low bits, so id 1 gives (1 + 527) * 31 = 16368, plus the item's hash, or 0
     * when the item is null.
     */
    @Override
    public int hashCode() {
        return ((((int) (id ^ (id >>> 32))) + 527) * 31) + (mediaItem == null ? 0 : mediaItem.hashCode());
    }

    /**
     * Media needs no preparation, so the component is marked PREPARED right away.
     */
    @Override
    public void init() {
        setState(State.PREPARED);
    }

    public boolean isSent() {
        return sent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
        parcel.writeParcelable(mediaItem, 0);
        parcel.writeByte((byte) (sent ? 1 : 0));
    }
}
