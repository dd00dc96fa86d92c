/*
 * Holds one photo or video, built from a MediaStore row, a file or a URI, along with its display
 * metadata, and carries it across Parcels. Factory methods fill only some constructor arguments
 * and use the defaults mask to zero the rest. getUri derives a location from mediaPath when
 * present, otherwise from the MediaStore content URI for the id, and resolveUri prefers cachedUri
 * for videos; equals and hashCode build on these two.
 */
package com.kakao.story.data.loader;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.UrlUtils;

import java.io.File;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class MediaItem implements Parcelable {
    public long mediaId;
    public final String mediaPath;
    public String thumbnailPath;
    public int orientation;
    public long durationMillis;
    public final String mimeType;
    public final int size;
    public boolean broken;
    public Bucket bucket;
    public long dateTaken;
    public String preprocessedPath;
    public boolean isFromVideoCam;
    public Uri cachedUri;
    public String caption;
    public int width;
    public int height;
    public boolean isFavorite;
    public boolean selected;

    public MediaItem() {
        // All mask bits are set, so each of the seven masked arguments takes its default, giving
        // an item with id 0, no paths and no mime type.
        this(0, null, null, 0, 0, null, 0, 131071);
    }

    public MediaItem(long id, String mediaPath, String thumbnailPath, int orientation, long durationMillis,
            String mimeType, int size, boolean broken, Bucket bucket, long dateTaken, String preprocessedPath,
            boolean isFromVideoCam, String caption, int width, int height, boolean isFavorite, Uri cachedUri) {
        this.mediaId = id;
        this.mediaPath = mediaPath;
        this.thumbnailPath = thumbnailPath;
        this.orientation = orientation;
        this.durationMillis = durationMillis;
        this.mimeType = mimeType;
        this.size = size;
        this.broken = broken;
        this.bucket = bucket;
        this.dateTaken = dateTaken;
        this.preprocessedPath = preprocessedPath;
        this.isFromVideoCam = isFromVideoCam;
        this.caption = caption;
        this.width = width;
        this.height = height;
        this.isFavorite = isFavorite;
        this.cachedUri = cachedUri;
    }

    // Each set bit of defaultsMask makes the matching argument fall back to its default value.
    public MediaItem(long id, String mediaPath, String thumbnailPath, int orientation, long durationMillis, String mimeType, int size, int defaultsMask) {
        // Only the low seven bits are read; every later field is false, null or zero here.
        // Example: mask 130964 clears bits 1, 2, 8, 0x20 and 0x40, so id, mediaPath, orientation,
        // mimeType and size are kept while thumbnailPath and durationMillis default.
        this((defaultsMask & 1) != 0 ? 0L : id, (defaultsMask & 2) != 0 ? null : mediaPath,
                (defaultsMask & 4) != 0 ? null : thumbnailPath, (defaultsMask & 8) != 0 ? 0 : orientation,
                (defaultsMask & 0x10) != 0 ? 0L : durationMillis, (defaultsMask & 0x20) != 0 ? null : mimeType,
                (defaultsMask & 0x40) != 0 ? 0 : size, false, null, 0L, null, false, null, 0, 0, false, null);
    }

    public static final MediaItem fromUri(Uri uri) {
        long contentUriId = MediaUtils.getContentUriId(uri);
        // A non-zero content id leaves the path null so getUri falls back to the MediaStore URI
        // for that id; otherwise the URI's path serves as both media and thumbnail path.
        String path = contentUriId != 0 ? null : uri != null ? uri.getPath() : null;
        // Mask 131016 keeps id, both paths, duration and mimeType, and defaults orientation and
        // size.
        return new MediaItem(contentUriId, path, path, 0, 0, "image/gif", 0, 131016);
    }

    public static final MediaItem fromUriWithOrientation(Uri uri, int orientation) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        long contentUriId = MediaUtils.getContentUriId(uri);
        return new MediaItem(contentUriId, contentUriId != 0 ? null : uri.getPath(), null, orientation, 0, "image/*", 0, 130964);
    }

    public static final class FileMediaItemFactory {
        public static MediaItem fromFile(final File file) {
            Intrinsics.checkNotNullParameter(file, "file");
            // Mask 130964 keeps the -1 id, the absolute path and the file length as size; no
            // thumbnail path is set.
            return new MediaItem(-1, file.getAbsolutePath(), null, 0, 0, "image/*", (int) file.length(), 130964);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isImage() {
        final String mimeType = this.mimeType;
        return mimeType != null && Pattern.compile("image/.*").matcher(mimeType).matches();
    }

    public boolean isSupportedImage() {
        final String mimeType = this.mimeType;
        // A GIF passes isImage but is rejected here by the MediaUtils GIF check.
        return mimeType != null && Pattern.compile("image/.*").matcher(mimeType).matches() && !MediaUtils.isGifMimeType(mimeType);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        // Items match on equal resolved URIs, or on a shared mediaId with the same mediaPath and
        // getUri(). An id of 0 never matches by id, so such items match only by URI.
        return (other instanceof MediaItem &&
                    ((Intrinsics.areEqual(resolveUri(), ((MediaItem) other).resolveUri())) ||
                    (
                        this.mediaId == ((MediaItem) other).mediaId
                        && this.mediaId != 0
                        && Intrinsics.areEqual(this.mediaPath, ((MediaItem) other).mediaPath)
                        && Intrinsics.areEqual(getUri(), ((MediaItem) other).getUri())
                    )
                    )
               );
    }

    public boolean isVideo() {
        final String mimeType = this.mimeType;
        return mimeType != null && Pattern.compile("video/.*").matcher(mimeType).matches();
    }

    public final Uri getUri() {
        String mediaPath = this.mediaPath;
        // Example: with mediaPath null, mediaId 42 and mimeType image/jpeg, this gives the Images
        // external content URI ending in /42; any non-image type, including a null one, picks the
        // Video collection instead.
        return UrlUtils.isWebUrl(mediaPath) ? Uri.parse(mediaPath) : mediaPath != null
                ? Uri.fromFile(new File(mediaPath))
                : Uri.withAppendedPath(
                        isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            String.valueOf(this.mediaId));
    }

    public final void setId(long id) {
        this.mediaId = id;
    }

    /** The uri a video resolves to (see resolveUri). */
    public final void setUri(Uri uri) {
        this.cachedUri = uri;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final Uri resolveUri() {
        Uri cachedUri = this.cachedUri;
        // A cached URI is used only when the mime type matches video/..., so for images the value
        // stored by setUri never changes the result.
        return (cachedUri != null && isVideo())
                ? cachedUri
                : getUri();
    }

    @Override
    public int hashCode() {
        String mediaPath = this.mediaPath;
        // Hashes mediaPath when set, else the file, web or content URI that getUri derives.
        return mediaPath != null ? mediaPath.hashCode() : getUri().hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MediaItem{");
        sb.append("mediaPath='");
        sb.append(mediaPath);
        sb.append("', id=");
        sb.append(mediaId);
        sb.append(", orientation=");
        sb.append(orientation);
        sb.append(", durationMillis=");
        sb.append(durationMillis);
        sb.append(", thumbnailPath='");
        sb.append(thumbnailPath);
        sb.append("', broken=");
        sb.append(broken);
        sb.append(", dateTaken=");
        // dateTaken is passed to DateFormat.format as epoch milliseconds.
        sb.append(DateFormat.format("yyyy-MM-dd kk:mm", dateTaken));
        sb.append(", mimeType='");
        sb.append(mimeType);
        sb.append("', size=");
        sb.append(size);
        sb.append(", preprocessed='");
        sb.append(preprocessedPath);
        sb.append("', isFromVideoCam=");
        sb.append(isFromVideoCam);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match the read order in CREATOR. The bucket is preceded by a 1 or
        // 0 presence flag, booleans are written as 1 or 0, and selected is not written, so it
        // reads back false.
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeLong(mediaId);
        parcel.writeString(mediaPath);
        parcel.writeString(thumbnailPath);
        parcel.writeInt(orientation);
        parcel.writeLong(durationMillis);
        parcel.writeString(mimeType);
        parcel.writeInt(size);
        parcel.writeInt(broken ? 1 : 0);
        if (bucket == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bucket.writeToParcel(parcel, flags);
        }
        parcel.writeLong(dateTaken);
        parcel.writeString(preprocessedPath);
        parcel.writeInt(isFromVideoCam ? 1 : 0);
        parcel.writeString(caption);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(isFavorite ? 1 : 0);
        parcel.writeParcelable(cachedUri, flags);
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(final Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // Java evaluates arguments left to right, so each read consumes the parcel in exactly
            // the order writeToParcel wrote it; the bucket is read only when its flag is non-zero.
            return new MediaItem(in.readLong(), in.readString(), in.readString(), in.readInt(),
                    in.readLong(), in.readString(), in.readInt(), in.readInt() != 0,
                    in.readInt() == 0 ? null : Bucket.CREATOR.createFromParcel(in),
                    in.readLong(), in.readString(), in.readInt() != 0, in.readString(),
                    in.readInt(), in.readInt(), in.readInt() != 0,
                    (Uri) in.readParcelable(MediaItem.class.getClassLoader()));
        }

        @Override
        public MediaItem[] newArray(final int size) {
            return new MediaItem[size];
        }
    };
}
