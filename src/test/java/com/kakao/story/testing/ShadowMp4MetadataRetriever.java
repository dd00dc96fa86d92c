package com.kakao.story.testing;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.MemoryDataSourceImpl;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.scale.AWTUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;

/**
 * The device's media metadata reader for MP4 files, as a phone's reads any file it is given: duration from the movie
 * header (mvhd), the video's size from its sample entry (avc1 ...) and the type from the tracks, read with mp4parser from
 * the file's own header and handed to Robolectric's retriever; its frames decoded from its H.264 (JCodec). A file that is no
 * MP4 gets no metadata and no frame.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowMp4MetadataRetriever extends ShadowMediaMetadataRetriever {

    /** The MP4 given, whose frames getFrameAtTime decodes. */
    private byte[] movie;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        synchronized (ShadowMp4MetadataRetriever.class) {
            movie = bytes(null, path.startsWith("file:") ? Uri.parse(path) : Uri.fromFile(new File(path)));
            read(DataSource.toDataSource(path), mp4(movie));
            super.setDataSource(path);
        }
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        synchronized (ShadowMp4MetadataRetriever.class) {
            movie = bytes(context, uri);
            read(DataSource.toDataSource(context, uri), mp4(movie));
            super.setDataSource(context, uri);
        }
    }

    /** A file descriptor (setDataSource(FileDescriptor) comes here too): its bytes from the offset on, left open. */
    @Implementation
    @Override
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        synchronized (ShadowMp4MetadataRetriever.class) {
            try {
                FileChannel channel = new FileInputStream(fd).getChannel();
                ByteBuffer bytes = ByteBuffer.allocate((int) Math.min(length, channel.size() - offset));
                while (bytes.hasRemaining() && channel.read(bytes, offset + bytes.position()) > 0) {
                    // reads on until the end
                }
                movie = bytes.array();
            } catch (Exception unreadable) {
                movie = null;
            }
            read(DataSource.toDataSource(fd, offset, length), mp4(movie));
            super.setDataSource(fd, offset, length);
        }
    }

    /** The frame at the time, decoded from the H.264 of the MP4 (JCodec); none for a file that is no such MP4 or a time past its end. */
    @Implementation
    @Override
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        try {
            BufferedImage frame = AWTUtil.toBufferedImage(FrameGrab.createFrameGrab(ByteBufferSeekableByteChannel.readFromByteBuffer(
                    ByteBuffer.wrap(movie))).seekToSecondPrecise(Math.max(timeUs, 0) / 1e6).getNativeFrame());
            int width = frame.getWidth(), height = frame.getHeight();
            return Bitmap.createBitmap(frame.getRGB(0, 0, width, height, null, 0, width), width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception notDecoded) {
            return null;
        }
    }

    @Implementation
    @Override
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    private static void read(DataSource source, IsoFile mp4) {
        if (mp4 == null) {
            return;
        }
        try (IsoFile file = mp4) {
            MovieHeaderBox header = file.getMovieBox().getMovieHeaderBox();
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(header.getDuration() * 1000 / header.getTimescale()));
            boolean video = false;
            boolean audio = false;
            for (TrackBox track : file.getMovieBox().getBoxes(TrackBox.class)) {
                String handler = track.getMediaBox().getHandlerBox().getHandlerType();
                if ("vide".equals(handler) && !video) {
                    video = true;
                    VisualSampleEntry entry = (VisualSampleEntry) track.getSampleTableBox().getSampleDescriptionBox().getSampleEntry();
                    addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(entry.getWidth()));
                    addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(entry.getHeight()));
                }
                audio |= "soun".equals(handler);
            }
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, video ? "yes" : null);
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, audio ? "yes" : null);
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, video ? "video/mp4" : "audio/mp4");
        } catch (Exception notMp4) {
            // no movie header: the reader knows nothing of the file
        }
    }

    /** The MP4 at the path or Uri (a file, or what the content resolver opens), or null when it can't be read. */
    static IsoFile open(Context context, Uri uri) {
        return mp4(bytes(context, uri));
    }

    private static IsoFile mp4(byte[] bytes) {
        try {
            return bytes == null ? null : new IsoFile(new MemoryDataSourceImpl(bytes));
        } catch (Exception unreadable) {
            return null;
        }
    }

    /** The bytes at the path or Uri, or null when they can't be read. */
    private static byte[] bytes(Context context, Uri uri) {
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return in.readAllBytes();
            }
        } catch (Exception unreadable) {
            return null;
        }
    }
}
