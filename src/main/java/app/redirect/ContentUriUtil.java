/*
 * Copies the bytes behind a content URI into a new temporary file and returns a file URI for that
 * copy, or the original URI when any step fails. The resolver's MIME type picks the temp file's
 * extension through MimeTypeMap. The descriptor and both streams are closed in the finally block
 * on every path.
 */
package app.redirect;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Pattern;

import com.kakao.base.application.TempFileManager;
import io.IoUtils;

public final class ContentUriUtil {

    /**
     * Matches paths made of a slash, any number of optional-minus single-digit segments each
     * ending in a slash, then "content". For example, "/content/x", "/0/content/x" and
     * "/-1/content" all match, but "/10/content" does not, because each segment allows only one
     * digit.
     */
    public static final Pattern contentPathPattern = Pattern.compile("^/(-?[0-9]/)*content.*");

    public static Uri copyToCache(Context context, Uri uri) {
        ParcelFileDescriptor pfd = null;
        InputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            ContentResolver contentResolver = context.getContentResolver();
            String mime = contentResolver.getType(uri);
            MimeTypeMap mime_converter = MimeTypeMap.getSingleton();
            String extension = mime_converter.getExtensionFromMimeType(mime);
            // If this call throws, the catch block below handles it and the method returns the
            // original URI.
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            inputStream = new BufferedInputStream(new FileInputStream(fd));
            File temp = TempFileManager.getInstance().createTempFileInTempDir(extension);
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(temp));
            byte[] buffer = new byte[2 * 1024]; // 2K buffer
            int length;
            // Copies in chunks of at most 2 KB and stops as soon as read returns no positive
            // count.
            while ((length = inputStream.read(buffer)) > 0) {
                bufferedOutputStream.write(buffer, 0, length);
            }
            // Closing here flushes the buffered bytes into the temp file before its URI is
            // returned.
            bufferedOutputStream.close();
            return Uri.fromFile(temp);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(pfd);
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(bufferedOutputStream);
        }

        return uri;
    }

}
