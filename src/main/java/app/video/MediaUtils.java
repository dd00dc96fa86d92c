/*
 * Probes whether a video can be decoded and whether it can be transcoded to a given size. Both
 * checks build a decoder for the URI, configure it against a throwaway 480x480 FilterPipeline
 * surface, read up to two samples and release the decoder on each exit path; canTranscode also
 * configures a MediaEncoder for the target size. A separate helper scans the device codec list for
 * a named AVC software decoder and caches the answer.
 */
package app.video;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.net.Uri;

import androidx.datastore.preferences.protobuf.g1_2;

import app.video.encode.BitrateMode;
import app.video.encode.ComplexityLevel;
import app.video.encode.MediaEncoder;
import gl.view.FilterPipeline;
import media.decoder.DecodedSample;
import media.decoder.MediaDecoder;
import ad.util.AdTimeUtilsKt;

public final class MediaUtils {

    /**
     * Null until the first hasSamsungAvcDecoder call; afterwards it holds the cached answer.
     */
    public static Boolean samsungAvcDecoderSupported;

    // The result is cached after the first lookup.
    @SuppressLint({"NewApi"}) public static boolean hasSamsungAvcDecoder() {
        if (samsungAvcDecoderSupported != null) {
            return samsungAvcDecoderSupported;
        }
        // Set to false before scanning, so once this line has run, later calls return the cache
        // without scanning again, even when no match was found.
        samsungAvcDecoderSupported = false;
        MediaCodecList codecList = new MediaCodecList(0);
        for (MediaCodecInfo codecInfo : codecList.getCodecInfos()) {
            for (String type : codecInfo.getSupportedTypes()) {
                if (codecInfo.getName().equals("OMX.SEC.avc.sw.dec")) {
                    samsungAvcDecoderSupported = true;
                    return samsungAvcDecoderSupported;
                }
            }
        }
        return false;
    }

    public static boolean isValidVideo(Uri videoPath) {
        boolean error = false;
        MediaInfo info;
        if (videoPath instanceof Uri) {
            info = AdTimeUtilsKt.getMediaInfo(videoPath);
        } else {
            info = AdTimeUtilsKt.getMediaInfoForPath((String) (Object) videoPath);
        }
        // A zero duration, width or height rejects the video before any decoder is built.
        if (info.durationUs == 0 || info.width == 0 || info.height == 0) {
            return false;
        }
        MediaDecoder decoder = g1_2.k(videoPath);
        FilterPipeline filter = null;
        // -3 is treated as failure: it stays in place when the pipeline or configure throws, and
        // configure returning -3 counts the same.
        int start = -3;
        try {
            filter = new FilterPipeline(480, 480, 0, true);
            start = decoder.configure(videoPath, 1, false, filter.surface);
        } catch (Exception e) {
        }

        // The pipeline serves only as an output surface for configure, and it is released before
        // any sample is read.
        if (filter != null) {
            filter.release();
        }
        if (start == -3) {
            try {
                decoder.release();
            } catch (Exception ee) {
            }
            return false;
        }

        DecodedSample sample = new DecodedSample();
        try {
            // A first read of -2 triggers a second read, and -1 from that second read means the
            // video is invalid; any other result passes.
            int sampleTrackIndex = decoder.readSample(sample, -1L, 0);
            if (sampleTrackIndex == -2) {
                if (decoder.readSample(sample, -1L, 0) == -1) {
                    decoder.release();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        }
        // Any exception while reading makes the video invalid; release errors are printed and
        // ignored.
        if (error) {
            try {
                decoder.release();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            return false;
        }
        try {
            decoder.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean canTranscode(int width, int height, Uri videoPath) {
        boolean error = false;
        MediaDecoder decoder = g1_2.k(videoPath);
        // A pipeline or configure exception still reaches the caller.
        FilterPipeline fp = null;
        int start;
        // Set only after configure returns, so the finally releases the decoder only when
        // configuration threw; otherwise the later paths release it once.
        boolean configured = false;
        try {
            fp = new FilterPipeline(480,480, 0, true);
            start = decoder.configure(videoPath, 1, false, fp.surface);
            configured = true;
        } finally {
            if (fp != null) {
                fp.release();
            }
            if (!configured) {
                decoder.release();
            }
        }
        if (start == -3) {
            decoder.release();
            return false;
        }

        DecodedSample sample = new DecodedSample();
        try {
            int sampleTrackIndex = decoder.readSample(sample, -1L, 0);
            switch (sampleTrackIndex) {
                case -2:
                    if (decoder.readSample(sample, -1L, 0) == -1) {
                        decoder.release();
                        return false;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        }

        if (!error) {
            MediaEncoder encoder = new MediaEncoder();
            try {
                // The encoder gets the caller's size plus fixed rate and mode settings; a throw
                // here marks failure, and the encoder is released either way.
                encoder.configureVideo(width, height, 30, 1000000, 1, BitrateMode.BITRATE_MODE_VBR, ComplexityLevel.COMPLEXITY_LEVEL_DEFAULT);
            } catch (Exception e2) {
                e2.printStackTrace();
                error = true;
            }

            try {
                encoder.release();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        try {
            decoder.release();
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // Example: passing reads and a successful configureVideo give true, while a read exception
        // skips the encoder and gives false.
        return !error;
    }
}
