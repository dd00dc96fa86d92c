/*
 * OkHttp request body that streams a content uri through the application's ContentResolver.
 * prepare must run before the body is used, because it records the file name, the image bounds and
 * the MediaSource. Without it, contentLength is 0 and writeTo writes nothing. Calling prepare
 * again with a non-null uri overwrites the name and bounds, and the source too unless building it
 * throws.
 */
package app.feed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.kakao.story.android.application.GlobalApplication;

import java.io.IOException;
import java.io.InputStream;

import kotlin.io.CloseableKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import bitmap.ImageDecodeKt;
import okio.Okio;

public final class MediaRequestBody extends RequestBody {
    public final String mimeType;
    /**
     * Bounds from readImageBounds; ImageUploadCallback reads outWidth and outHeight from them for
     * its size query.
     */
    public BitmapFactory.Options options;
    public MediaSource source;
    public String fileName;

    /**
     * Pairs the uri with the context whose ContentResolver opens it.
     */
    public static final class MediaSource {
        public final Context context;
        public final Uri uri;

        public MediaSource(GlobalApplication context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }
    }

    public MediaRequestBody(String mimeType) {
        this.mimeType = mimeType;
    }

    public final void prepare(Uri uri) {
        // A null uri leaves every field unchanged.
        if (uri != null) {
            this.fileName = uri.getLastPathSegment();
            String ctx = GlobalApplication.TAG;
            this.options = ImageDecodeKt.readImageBounds(GlobalApplication.AppHelper.getInstance(), uri);
            try {
                this.source = new MediaSource(GlobalApplication.AppHelper.getInstance(), uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public long contentLength() throws IOException {
        MediaSource source = this.source;
        long statSize;
        if (source != null) {
            // The descriptor's stat size is the byte count, and closeFinally closes the descriptor
            // on both paths and rethrows any error. A null descriptor gives -1, which OkHttp takes
            // as an unknown length, and a missing source gives 0.
            ParcelFileDescriptor openFileDescriptor = source.context.getContentResolver().openFileDescriptor(source.uri, "r");
            if (openFileDescriptor != null) {
                try {
                    statSize = openFileDescriptor.getStatSize();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(openFileDescriptor, th);
                    throw th;
                }
                CloseableKt.closeFinally(openFileDescriptor, null);
            } else {
                statSize = -1L;
            }
        } else {
            statSize = 0L;
        }
        return statSize;
    }

    @Override
    public MediaType contentType() {
        String str = this.mimeType;
        // A null mime type gives no content type.
        if (str != null) {
            return MediaType.Companion.parse(str);
        }
        return null;
    }

    @Override
    public void writeTo(okio.BufferedSink sink) throws IOException {
        MediaSource source = this.source;
        if (source != null) {
            // Each call reopens the uri, so a repeated write starts again from the first byte, and
            // a null stream writes nothing. closeFinally closes the okio source whether or not
            // writeAll throws.
            InputStream openInputStream = source.context.getContentResolver().openInputStream(source.uri);
            if (openInputStream != null) {
                okio.Source input = Okio.source(openInputStream);
                try {
                    sink.writeAll(input);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(input, th);
                    throw th;
                }
                CloseableKt.closeFinally(input, null);
            }
        }
    }
}
