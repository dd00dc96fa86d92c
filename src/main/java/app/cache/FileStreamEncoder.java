package app.cache;

import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;


/**
 * Writes an {@link InputStream} to a file through a pooled byte buffer.
 */
public final class FileStreamEncoder {
    private static final String TAG = "StreamEncoder";
    private static final int BUFFER_SIZE_BYTES = 64 * 1024; // 64 kb;
    public static final ArrayPool bytePool =
            new LruArrayPool();
    public final InputStream inputStream;

    public FileStreamEncoder(ByteArrayInputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * Copies the whole stream into the given file. Returns true only when every read was written
     * and the stream closed; an IOException is logged at debug level, not thrown.
     */
    public final boolean writeTo(File appCacheDir) {
        OutputStream os = null;
        boolean success = false;
        // Glide's pool takes, under its lock, the smallest pooled array of at least 64 KiB (a
        // larger one only while the pool is at most half full or the array is at most eight
        // times the requested size), or allocates a new 65536-byte buffer.
        Object array = bytePool.get(BUFFER_SIZE_BYTES, byte[].class);
        // A reused array may be larger than 64 KiB; each read may fill its full length.
        final byte[] buffer = (byte[]) array;
        try {
            os = new FileOutputStream(appCacheDir);
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            // Closing inside try makes a failed close count as failure; the close in finally
            // covers the error path.
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // The buffer is handed back through bytePool in every outcome, so it must not be kept
            // after this method.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            bytePool.put(buffer);
        }
        return success;
    }
}
