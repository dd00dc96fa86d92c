package app.cache;

import android.util.Log;

import androidx.appcompat.app.t_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import qc.f_2;

/**
 * Writes an {@link InputStream} to a file through a pooled byte buffer.
 */
public final class FileStreamEncoder {
    private static final String TAG = "StreamEncoder";
    private static final int BUFFER_SIZE_BYTES = 64 * 1024; // 64 kb;
    public static final t_2 bytePool =
            new t_2(new h3.b_2(10));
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
        f_2 arrayPool = (f_2) ((h3.b_2) bytePool.b).c;
        Class arrayClass = byte[].class;
        qc.a_2 adapter = arrayPool.c(arrayClass);
        Object array;
        // Lookup and removal happen under the pool's lock, so two callers cannot take the same
        // array.
        synchronized (arrayPool) {
            // Smallest pooled size of at least 64 KiB, or null if none exists.
            Integer possibleSize = (Integer) arrayPool.e(arrayClass).ceilingKey(BUFFER_SIZE_BYTES);
            f_2.a_2 key;
            // a larger pooled array is taken only while the pool is at most half full
            // or the array is at most eight times the requested size
            if (possibleSize != null) {
                int currentSize = arrayPool.f;
                // currentSize is tested for 0 first, so the division never divides by zero; 524288
                // is 8 × 65536.
                if (currentSize == 0 || arrayPool.e / currentSize >= 2 || possibleSize.intValue() <= 524288) {
                    key = arrayPool.b.b(possibleSize);
                } else {
                    key = arrayPool.b.b(BUFFER_SIZE_BYTES);
                }
            } else {
                key = arrayPool.b.b(BUFFER_SIZE_BYTES);
            }
            array = arrayPool.d(key);
            if (array != null) {
                // The taken array leaves the pool's byte count: its length times the element size.
                arrayPool.f -= adapter.c(array) * adapter.b();
                arrayPool.a(adapter.c(array), arrayClass);
            }
        }
        // With no fitting pooled array, a new 65536-byte buffer is allocated, as the log line
        // says.
        if (array != null) {
            adapter.d(array);
        } else {
            if (Log.isLoggable(adapter.a(), Log.VERBOSE)) {
                Log.v(adapter.a(), "Allocated 65536 bytes");
            }
            array = adapter.e();
        }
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
            ((h3.b_2) bytePool.b).g(buffer);
        }
        return success;
    }
}
