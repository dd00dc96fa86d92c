// Stand-in for Play services vision's native face detector handle under its renamed short name;
// Maven Central does not serve Play services. It hands on to the platform's
// android.media.FaceDetector: the luma plane of the frame is turned into a grey bitmap, faces are
// found there, and each face gets eye and nose landmarks from its eye midpoint and eye distance.
package v7;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.google.android.gms.internal.vision.zzs;
import com.google.android.gms.vision.face.internal.client.zzf;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class a_2 {
    private static final int MAX_FACES = 10;

    public final Context a;
    public final zzf b;
    private boolean released;

    public a_2(Context context, zzf options) {
        this.a = context;
        this.b = options;
    }

    /** The detector handle: this one until it is released, then null. */
    public final Object c() {
        return released ? null : this;
    }

    /** Releases the detector. */
    public final void d() {
        released = true;
    }

    /**
     * Finds the faces in a frame whose first width*height bytes are the luma plane. An empty array
     * when the detector was released or the frame is too small.
     */
    public final u7.a_2[] e(ByteBuffer frame, zzs metadata) {
        int width = metadata.b & ~1; // the platform detector needs an even width
        int height = metadata.c;
        if (released || width <= 0 || height <= 0) {
            return new u7.a_2[0];
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = frame.get(y * metadata.b + x) & 0xff;
                pixels[y * width + x] = 0xff000000 | (luma << 16) | (luma << 8) | luma;
            }
        }
        Bitmap grey = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
        int maxFaces = b != null && b.e ? 1 : MAX_FACES;
        FaceDetector.Face[] found = new FaceDetector.Face[maxFaces];
        int count = new FaceDetector(width, height, maxFaces).findFaces(grey, found);
        grey.recycle();
        boolean landmarks = b == null || b.c == 1;
        ArrayList<u7.a_2> faces = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            FaceDetector.Face face = found[i];
            if (face == null || (b != null && b.g > 0 && face.eyesDistance() * 2 < b.g * width)) {
                continue;
            }
            PointF mid = new PointF();
            face.getMidPoint(mid);
            float eyes = face.eyesDistance();
            u7.c_2[] marks = landmarks
                    ? new u7.c_2[] {
                            new u7.c_2(new PointF(mid.x - eyes / 2, mid.y), u7.c_2.LEFT_EYE),
                            new u7.c_2(new PointF(mid.x + eyes / 2, mid.y), u7.c_2.RIGHT_EYE),
                            new u7.c_2(new PointF(mid.x, mid.y + eyes * 0.7f), u7.c_2.NOSE_BASE)}
                    : new u7.c_2[0];
            faces.add(new u7.a_2(i, mid, eyes * 2, eyes * 2.5f, marks));
        }
        return faces.toArray(new u7.a_2[0]);
    }
}
