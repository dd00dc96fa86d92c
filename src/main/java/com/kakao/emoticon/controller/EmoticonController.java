package com.kakao.emoticon.controller;

import com.kakao.emoticon.interfaces.IEmoticonUpdateListener;
import com.kakao.emoticon.net.response.EmoticonConfig;

import emoticon2.DownloadHandler;

/**
 * Process-wide state of the emoticon keyboard, shared by the panel, the loaders and the redirects.
 */
public final class EmoticonController {
    /** The download in progress, or null. */
    public static volatile DownloadHandler downloadHandler;
    /** Set when a cancel was asked for while no download ran. */
    public static volatile boolean cancelPending;
    /** Told when the session changes; the open panel sets it and clears it on close. */
    public static IEmoticonUpdateListener listener;
    /** Set when the panel must reload its tabs the next time it is shown. */
    public static volatile boolean needsReload;
    /** Config last loaded from the server, or null. */
    public static volatile EmoticonConfig config;
    /** Set once an emoticon event page reported completion. */
    public static volatile boolean openEventCompleted;

    private EmoticonController() {}
}
