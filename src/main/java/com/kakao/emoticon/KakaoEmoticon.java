/*
 * Static entry point of the emoticon module. Once host is assigned, getApplication and
 * isInitialized read its o() state, logEvent sends a view event through Analytics, and
 * releaseResources stops the download held by EmoticonController. Every member is static, and
 * INSTANCE is the single object the private constructor allows.
 */
package com.kakao.emoticon;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import app.di.AppBaseContext;

import com.kakao.emoticon.controller.EmoticonController;
import com.kakao.emoticon.model.EmoticonViewParam;

import app.emoticon.util.Analytics;
import app.emoticon.util.DeviceOrientation;

import emoticon2.DownloadHandler;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class KakaoEmoticon {

    public static AppBaseContext host;

    public static final KakaoEmoticon INSTANCE = new KakaoEmoticon();

    public static final boolean enabled;

    static {
        new Handler(Looper.getMainLooper());
        enabled = true;
    }

    private KakaoEmoticon() {}

    /**
     * Throws a RuntimeException when host is unset or its o().application is null, so callers such
     * as EmoticonPrefs.getInstance never receive a null Application.
     */
    public static final Application getApplication() {
        AppBaseContext host = KakaoEmoticon.host;
        if (host == null || host.o().application == null) {
            throw new RuntimeException("You must call init() on your Application Class!");
        }
        AppBaseContext host2 = KakaoEmoticon.host;
        Intrinsics.checkNotNull(host2);
        return host2.o().application;
    }

    /**
     * Initialized means a host whose o().deviceId is set, which is a different field from the one
     * getApplication checks; the method is synchronized on the class.
     */
    public static final synchronized boolean isInitialized() {
        return host != null && host.o().deviceId != null;
    }

    public static final void logEvent(EmoticonViewParam emoticonViewParam) {
        if (emoticonViewParam != null) {
            SharedPreferences sharedPreferences = Analytics.preferences;
            try {
                JSONObject jSONObject = new JSONObject();
                // The id joins the item id and the resource id padded to three digits, e.g. item
                // "abc" with resource 7 gives "abc_007"; a JSON or logging exception is swallowed,
                // and a null param logs nothing.
                jSONObject.put("id", String.format(Locale.US, "%s_%03d", Arrays.copyOf(new Object[]{emoticonViewParam.itemId, Integer.valueOf(emoticonViewParam.resourceId)}, 2)));
                jSONObject.put("t", Analytics.currentType.get());
                jSONObject.put("c", Analytics.currentCategory.get());
                jSONObject.put("m", DeviceOrientation.INSTANCE.isLandscape() ? "l" : "p");
                Analytics.logEvent("A001", "02", jSONObject);
            } catch (Exception e) {
            }
        }
    }

    public static final void releaseResources() {
        DownloadHandler downloadHandler = EmoticonController.downloadHandler;
        if (downloadHandler != null) {
            downloadHandler.cancel();
        } else {
            EmoticonController.cancelPending = true;
        }
    }
}
