// The renamed package jn holds Apache Commons IO; f_2 stands for its IOUtils: a is closeQuietly, b is copy.
package jn;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class f_2 {
    private f_2() {
    }

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void a(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Copies all bytes; returns the count, or -1 past Integer.MAX_VALUE as Commons IO does. */
    public static int b(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[4096];
        long count = 0;
        int n;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count > Integer.MAX_VALUE ? -1 : (int) count;
    }
}
