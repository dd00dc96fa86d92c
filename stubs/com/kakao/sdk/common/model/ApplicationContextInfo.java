// Stand-in for the account SDK's ApplicationContextInfo (com.kakao.sdk.common.model), which no
// registry serves: the app key and the "KA" header value built from the app and the device.
package com.kakao.sdk.common.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public final class ApplicationContextInfo implements ContextInfo {
    public final String appKey;
    public final String kaHeader;

    public ApplicationContextInfo(String appKey, String kaHeader) {
        this.appKey = appKey;
        this.kaHeader = kaHeader;
    }

    /** Builds the header from the app's package, its version and the OS version. */
    public ApplicationContextInfo(Context context, String appKey) {
        this(appKey, buildKaHeader(context));
    }

    static String buildKaHeader(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // an unknown version leaves the field empty
        }
        return "os/android-" + Build.VERSION.SDK_INT + " lang/" + java.util.Locale.getDefault().toLanguageTag()
                + " origin/" + context.getPackageName() + " app_ver/" + version;
    }

    /** The "KA" header. */
    @Override
    public final String a() {
        return kaHeader;
    }

    /** The app key. */
    public final String b() {
        return appKey;
    }

    /** The redirect uri of sign-in: the app key's own scheme. */
    public final String c() {
        return "kakao" + appKey + "://oauth";
    }
}
