/*
 * Appends device display parameters to a URL: width and height in density-independent pixels, the
 * density ratio, the app and OS versions, and a fixed OS name.
 */
package com.kakao.story.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.kakao.base.application.BaseGlobalApplication;
import com.kakao.story.android.application.GlobalApplication;

import java.util.Locale;

public final class DisplayUtils {

    public static String buildUrlWithDeviceParams(String emoticonUrl) {
        BaseGlobalApplication application = GlobalApplication.Companion.getInstance();
        float downscale;
        int dpWidth;
        int dpHeight;
        String osVersion;
        {
            WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            int width = display.getWidth();
            downscale = metrics.density;
            // A density of zero or less falls back to treating 320 pixels as the base width; a
            // 640-pixel-wide display then gives 2.0.
            if (downscale <= 0.0f) {
                downscale = width / (float) 320;//basic mdpi
            }
            // For example, 1080 by 2340 pixels at density 3.0 gives _dpw 360 and _dph 780,
            // truncated toward zero.
            dpWidth = (int) ((float) width / downscale);
            dpHeight = (int) ((float) display.getHeight() / downscale);

            osVersion = Build.VERSION.RELEASE;
        }
        Uri.Builder uriBuilder = Uri.parse(emoticonUrl).buildUpon();
        uriBuilder.appendQueryParameter("_dpw", String.valueOf(dpWidth));
        uriBuilder.appendQueryParameter("_dph", String.valueOf(dpHeight));
        // Locale.ENGLISH forces a dot separator and two decimals, so 3.0 becomes "3.00" whatever
        // the device locale.
        uriBuilder.appendQueryParameter("_dpr", String.format(Locale.ENGLISH, "%.2f", downscale));
        uriBuilder.appendQueryParameter("_appver", application.version);
        uriBuilder.appendQueryParameter("_osver", osVersion);
        uriBuilder.appendQueryParameter("_os", "android");
        Uri uri = uriBuilder.build();
        final String s = uri.toString();
        return s;
    }
}
