/*
 * Rebuilds the filter list from the assets on each load and swaps it into the static field in one
 * assignment. load and release share the class lock, so neither runs during the other.
 */
package filterloader;

import android.content.res.AssetManager;

import com.kakao.story.android.application.GlobalApplication;

import net.daum.mf.imagefilter.loader.JSONFilterLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The image filter definitions the video editor builds its filters from: every JSON file under
 * the app's assets/filter, read with JSONFilterLoader, in file name order. load fills filters
 * (MTFilter items); release drops them.
 */
public final class FilterLoader {
    /**
     * Null until load runs and again after release, so readers must check it.
     */
    public static ArrayList filters;

    private FilterLoader() {
    }

    public static synchronized void load() {
        ArrayList result = new ArrayList();
        try {
            AssetManager assets = GlobalApplication.Companion.getAppContext().getAssets();
            String[] names = assets.list("filter");
            if (names != null) {
                // Sorting fixes the order, whatever order list returns.
                java.util.Arrays.sort(names);
                for (String name : names) {
                    if (!name.endsWith(".json")) {
                        continue;
                    }
                    InputStream in = assets.open("filter/" + name);
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        result.addAll(new JSONFilterLoader(out.toString("UTF-8")).parseFilters());
                    } finally {
                        in.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when nothing was read, giving an empty list rather than null.
        filters = result;
    }

    public static synchronized void release() {
        filters = null;
    }
}
