// Stands in for a renamed class into which the shrinker merged static helpers: the application context
// and a main-thread handler, log helpers under one tag, and view, file, JSON and decoder helpers of
// the app.
package androidx.datastore.preferences.protobuf;

import android.content.Context;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;

public final class g1_2 {
    /** The application context that helpers without a context of their own read; the Application sets it in onCreate. */
    public static Context c;

    /** A handler on the main thread, for posting work such as toasts from callbacks. */
    public static final android.os.Handler d = new android.os.Handler(android.os.Looper.getMainLooper());

    private static final String TAG = "g1_2";

    private g1_2() {
    }

    /** Log.d */
    public static void l(String message) {
        Log.d(TAG, message);
    }

    /** Log.d */
    public static void n(String message) {
        Log.d(TAG, message);
    }

    /** Logs message at debug level (one more of the shrinker's merged log helpers). */
    public static void K(String message) {
        Log.d(TAG, message);
    }

    /** Log.w of a caught error */
    public static void p(Throwable error) {
        Log.w(TAG, error);
    }

    /**
     * The local copy of a downloaded item file: the URL's path (e.g. "/dw/42.emot_001.png") under the
     * "item_store" folder the download fills (AssetStorage). A picture of a set ("42.emot_001.png") is
     * taken out of the set's downloaded pack ("42.file_pack.zip") the first time it is asked for.
     * The file exists only once the item is on disk.
     */
    public static File A(String url) {
        String path = android.net.Uri.parse(url).getPath();
        File itemsDir = new File(android.app.ActivityThread.currentApplication().getFilesDir(), "item_store");
        File file = new File(itemsDir, path != null ? path : "");
        String name = file.getName();
        int dot = name.indexOf('.');
        File pack = new File(file.getParentFile(), name.substring(0, Math.max(dot, 0)) + ".file_pack.zip");
        if (!file.exists() && dot > 0 && pack.isFile()) {
            try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(pack)) {
                java.util.zip.ZipEntry entry = zip.getEntry(name.substring(dot + 1));
                if (entry != null) {
                    java.nio.file.Files.copy(zip.getInputStream(entry), file.toPath());
                }
            } catch (java.io.IOException e) {
                Log.w(TAG, e);
            }
        }
        return file;
    }

    /** The strings of a JSONArray (such as JSONObject.names()) as a list; null gives an empty one. */
    public static ArrayList<String> e0(JSONArray array) {
        ArrayList<String> list = new ArrayList<>();
        int length = array != null ? array.length() : 0;
        for (int i = 0; i < length; i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /** Opens a decoder for a video or audio file; MediaDecoder.configure then reads path. */
    public static <T> media.decoder.MediaDecoder<T> k(T path) {
        return new media.decoder.MediaDecoder<T>();
    }

    /**
     * Fades view in over durationMs and leaves it VISIBLE (a view extension of the player, called
     * with its default-argument mask: bit 1 set means the default of 300 ms).
     */
    public static void t(View view, long durationMs, int mask) {
        long duration = (mask & 1) != 0 ? 300L : durationMs;
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(duration).withEndAction(null).start();
    }

    /**
     * Fades view out over durationMs and makes it GONE at the end (the counterpart of t).
     */
    public static void u(final View view, long durationMs, int mask) {
        long duration = (mask & 1) != 0 ? 300L : durationMs;
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }
}
