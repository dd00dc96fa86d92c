package com.kakao.story.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Base64;

import server.ApiServer;

/**
 * Robolectric with the API server replacement (stubs/server) running on a free port of this machine
 * before the Application starts: the app's API and other hosts point at it, and the sign-in stand-in shares
 * its key with it. Each test starts from the seed. The server's classes (and Gson, which its store
 * holds) are shared with the test, so a test reads the store through ApiServer.running().
 */
public class ServerRunner extends RobolectricTestRunner {
    private static ApiServer server;

    public ServerRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startServer();
        // The screen as a phone's: with native graphics each window is drawn on every frame (Robolectric's real draw
        // traversals; without them nothing draws a window until a test does, and an image's cross-fade never goes on).
        System.setProperty("robolectric.useRealDrawTraversals", "true");
        // A spinner tells its listener of a new selection once, on its next layout, as a phone's does (Robolectric's
        // own setSelection would also tell it at once, so a screen heard the one choice twice).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /** Starts the server once for this process and points the app's hosts at it. */
    public static synchronized ApiServer startServer() {
        if (server == null) {
            if (System.getProperty("signin.secret") == null) {
                byte[] key = new byte[32];
                new SecureRandom().nextBytes(key);
                System.setProperty("signin.secret", Base64.getEncoder().encodeToString(key));
            }
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            for (String host : new String[] {"story.api.base_url", "story.media_upload.base_url", "story.effect_upload.base_url",
                    "story.media_status.base_url", "story.video_upload.base_url", "story.item.base_url", "story.item.file_url",
                    "story.tv.base_url", "story.tv_sdk.base_url", "story.web.base_url", "story.site.base_url", "story.account.base_url"}) {
                System.setProperty(host, server.baseUrl());
            }
            System.setProperty("story.scraper.url", server.baseUrl() + "scrap/v6");
        }
        return server;
    }

    /**
     * GL as the run's device has it: no context (ShadowGlesNoContext, ShadowEgl14NoContext, with NoGlContextEgl); the Play services
     * app of a phone answers the fused location calls (ShadowFusedLocationProviderClient); the media reader knows an MP4 by
     * its header (ShadowMp4MetadataRetriever, ShadowMp4MediaExtractor); a ViewFlipper wraps its shown page into its pages
     * (ShadowWrappingViewAnimator).
     */
    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] shadows = super.getExtraShadows(method);
        Class<?>[] all = java.util.Arrays.copyOf(shadows, shadows.length + 6);
        all[shadows.length] = ShadowGlesNoContext.class;
        all[shadows.length + 1] = ShadowFusedLocationProviderClient.class;
        all[shadows.length + 2] = ShadowMp4MetadataRetriever.class;
        all[shadows.length + 3] = ShadowMp4MediaExtractor.class;
        all[shadows.length + 4] = ShadowEgl14NoContext.class;
        all[shadows.length + 5] = ShadowWrappingViewAnimator.class;
        return all;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquirePackage("com.google.gson.")
                .addInstrumentedClass("com.google.android.gms.location.FusedLocationProviderClient")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        server.reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // The app's event bus lives as long as the run (a phone's, as long as the process): a test that ended with a
        // main-thread delivery queued leaves the bus's main poster waiting on a message that the looper's reset dropped,
        // and no later test would get such a delivery. The poster is woken: it delivers what waits and goes idle.
        Class<?> bus = sandbox.getRobolectricClassLoader().loadClass("de.greenrobot.event.EventBus");
        java.lang.reflect.Field poster = bus.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        Object mainThreadPoster = poster.get(bus.getMethod("getDefault").invoke(null));
        mainThreadPoster.getClass().getMethod("sendEmptyMessage", int.class).invoke(mainThreadPoster, 0);
    }
}
