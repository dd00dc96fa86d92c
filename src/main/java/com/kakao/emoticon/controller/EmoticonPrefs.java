/*
 * Lazily created singleton over the private "pref_emoticon" preferences, which caches the stored
 * tab index after its first read.
 */
package com.kakao.emoticon.controller;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.kakao.emoticon.KakaoEmoticon;

public final class EmoticonPrefs {

    public static volatile EmoticonPrefs instance;

    /**
     * Double-checked locking on the volatile field. The first call needs KakaoEmoticon to have a
     * host, because getApplication throws otherwise.
     */
    public static EmoticonPrefs getInstance() {
        if (instance == null) {
            synchronized (EmoticonPrefs.class) {
                if (instance == null) {
                    instance = new EmoticonPrefs(KakaoEmoticon.getApplication());
                }
            }
        }
        return instance;
    }

    public final SharedPreferences prefs;
    public String tabIndex;
    public final Object lock = new Object();

    public EmoticonPrefs(Application app) {
        prefs = app.getSharedPreferences("pref_emoticon", Context.MODE_PRIVATE);
    }

    public final String getTabIndex() {
        if (tabIndex == null) {
            synchronized (lock) {
                // A missing key yields "", so the cache is filled after one read and later changes
                // to the preference are not seen.
                tabIndex = prefs.getString("tab_index", "");
            }
        }
        return tabIndex;
    }
}
