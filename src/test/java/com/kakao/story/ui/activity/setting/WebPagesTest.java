package com.kakao.story.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.AskWebViewActivity;
import com.kakao.story.ui.activity.BaseWebViewActivity;
import com.kakao.story.ui.browser.StoryBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import server.ApiServer;

/** The help, notices, inquiry and open source licence screens load their pages from the server; the terms rows open theirs. */
@RunWith(ServerRunner.class)
public class WebPagesTest {

    static String loaded(Class<? extends BaseWebViewActivity> screen, Intent intent) throws Exception {
        return page(Robolectric.buildActivity(screen, intent).setup().get().getWvWeb());
    }

    /** The page the web view last loaded, as the server answers it. */
    static String page(WebView web) throws Exception {
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiServer.running().baseUrl()));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void pagesComeFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        String help = loaded(HelpActivity.class, HelpActivity.getIntent(app));
        assertTrue(help, help.contains("How do I post?") && !help.contains("iPhone"));
        String notices = loaded(NoticeActivity.class, NoticeActivity.getIntent(app)
                .setData(android.net.Uri.parse("kakaostory://notices/2")));
        assertTrue(notices, notices.indexOf("New stickers") < notices.indexOf("Service check")
                && notices.contains("Two new sticker sets.") && !notices.contains("pauses"));
        // An empty last segment opens the list with no notice opened.
        String list = loaded(NoticeActivity.class, NoticeActivity.getIntent(app)
                .setData(android.net.Uri.parse("kakaostory://notices/")));
        assertTrue(list, list.contains("New stickers") && !list.contains("Two new sticker sets."));
        String ask = loaded(AskWebViewActivity.class, AskWebViewActivity.getIntent(app));
        assertTrue(ask, ask.contains("name=\"os\" value=\"android\""));
        String licences = loaded(OpenSourceLicenseActivity.class,
                OpenSourceLicenseActivity.Companion.getIntent(app));
        assertTrue(licences, licences.contains("Gson: Apache License 2.0"));
    }

    /** The terms and policies rows, each named in words, open the page that they name; the list and the licences are titled in words. */
    @Test
    public void eachPolicyRowOpensThePageItNames() throws Exception {
        AppUser.signInWithAccount();
        Activity terms = Robolectric.buildActivity(AgreementAndPolicyActivity.class,
                AgreementAndPolicyActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(terms.getWindow().getDecorView(), "Operating policy"), Duration.ofSeconds(5)));
        assertTrue(opened(terms, "Privacy policy").endsWith("policies/privacy"));
        assertTrue(opened(terms, "Terms of service").endsWith("policies/terms"));
        assertEquals("Terms and policies", title(terms));
        assertEquals("Open source licences", title(Robolectric.buildActivity(OpenSourceLicenseActivity.class, tap(terms, "Open source licences")).setup().get()));
    }

    /** A page's photo upload by camera: the photo that the camera saves is the one the page gets. */
    @Test
    public void aPhotoTakenForAPagesUploadReachesThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        StoryBrowserActivity browser = Robolectric.buildActivity(StoryBrowserActivity.class, new Intent(app, StoryBrowserActivity.class)
                .setData(Uri.parse(ApiServer.running().baseUrl()))).setup().get();
        assertTrue(photoTaken(browser, browser.getWebView()));
        // A file picked in the chooser (no capture asked) reaches the page as picked.
        Uri[][] got = new Uri[1][];
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(browser).receiveResult(askForPhoto(browser, browser.getWebView(), got, false), Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(settled(AppUser.await(() -> got[0] != null && picked.equals(got[0][0]), Duration.ofSeconds(5))));
    }

    /** The page asks for a photo by camera (granted); the camera saves one where it's told and returns no data: whether the page gets it. */
    public static boolean photoTaken(Activity screen, WebView web) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri[][] got = new Uri[1][];
        Intent camera = askForPhoto(screen, web, got, true);
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[] {1, 2, 3});
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        return settled(AppUser.await(() -> got[0] != null && new File(got[0][0].getPath()).length() == 3, Duration.ofSeconds(5)));
    }

    /**
     * The result once MainThreadDispatcher has run the page's answer to its end: it hands each post's last step to the
     * main looper, and a step still waiting when the test ends is dropped with the looper's reset, so that queue's later
     * main-thread steps would never run in the tests that follow.
     */
    private static boolean settled(boolean reached) throws InterruptedException {
        AppUser.await(() -> false, Duration.ofMillis(500));
        return reached;
    }

    /** The page asks for a photo, camera allowed (granted): the intent the screen starts (the camera when capture is asked, else the chooser), the page's answer to come in got. */
    private static Intent askForPhoto(Activity screen, WebView web, Uri[][] got, boolean capture) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // The shared-file provider keeps the folders that it first met, and each test has folders of its own.
        java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> got[0] = uris, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String title(Activity page) {
        return String.valueOf(AppUser.find(page.getWindow().getDecorView(), androidx.appcompat.widget.Toolbar.class).getTitle());
    }

    /** The page that a tap on the row showing the words opens. */
    private static String opened(Activity terms, String words) {
        return tap(terms, words).getStringExtra("REQUEST_TERMS_URL");
    }

    /** The screen that a tap on the row showing the words starts. */
    private static Intent tap(Activity terms, String words) {
        RecyclerView rows = AppUser.find(terms.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppUser.shows(rows.getChildAt(i), words)) {
                rows.getChildAt(i).performClick();
            }
        }
        return shadowOf(terms).getNextStartedActivity();
    }
}
