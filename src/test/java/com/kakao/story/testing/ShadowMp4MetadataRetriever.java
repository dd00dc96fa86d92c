package com.kakao.story.testing;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.MemoryDataSourceImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * The device's media metadata reader for MP4 files, as a phone's reads any file it is given: duration from the movie
 * header (mvhd), the video's size from its sample entry (avc1 ...) and the type from the tracks, read with mp4parser from
 * the file's own header and handed to Robolectric's retriever. A file that is no MP4 gets no metadata.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowMp4MetadataRetriever extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        synchronized (ShadowMp4MetadataRetriever.class) {
            read(DataSource.toDataSource(path), open(null, path.startsWith("file:") ? Uri.parse(path) : Uri.fromFile(new File(path))));
            super.setDataSource(path);
        }
    }

    @Implementation
    @Override
    protected void setDataSource(Context context, Uri uri) {
        synchronized (ShadowMp4MetadataRetriever.class) {
            read(DataSource.toDataSource(context, uri), open(context, uri));
            super.setDataSource(context, uri);
        }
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
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                return file.isFile() ? new IsoFile(new FileDataSourceImpl(file)) : null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                in.transferTo(bytes);
            }
            return new IsoFile(new MemoryDataSourceImpl(bytes.toByteArray()));
        } catch (Exception unreadable) {
            return null;
        }
    }
}
