package com.kakao.story.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.activity.AskWebViewActivity;
import com.kakao.story.ui.activity.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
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
