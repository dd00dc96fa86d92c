/*
 * Checks how in-app links and shared content resolve to intents. IntentUtils.resolveNavigation
 * wraps the target screen's intent in one for the main tabs, under the redirect_intent extra. Each
 * redirect class's resolveIntent is also called directly to test its own matching rules. link
 * builds a VIEW intent from a URI, and screen reads the target activity's class name from an
 * intent's component.
 */
package com.kakao.story.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.kakao.story.ui.activity.WriteArticleActivity;
import com.kakao.story.ui.activity.main.MainTabFragmentActivity;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;
import com.kakao.story.ui.redirect.ArticleRedirect;
import com.kakao.story.ui.redirect.HashTagRedirect;
import com.kakao.story.ui.redirect.OsContentRedirect;
import com.kakao.story.ui.taghome.hashtag.HashTagHomeActivity;
import com.kakao.story.ui.taghome.location.LocationDetailHomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.RuntimeEnvironment;

/** URL/scheme routing: an in-app link resolves to the screens it opens, stacked bottom first. */
@RunWith(ServerRunner.class)
public class SchemeRoutingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void articleLinkOpensTheDetailAboveTheMainTabs() {
        // The query's from becomes EXTRA_FROM, and idx and tags are joined into one tags extra: 3
        // and a,b give 3;a,b.
        IntentUtils.NavigationTarget target =
                IntentUtils.resolveNavigation(context, "kakaostory://activities/123_456?from=push&idx=3&tags=a,b");

        assertEquals(IntentUtils.NavigationTarget.NavigationType.INNTER, target.type);
        // The outer intent is pinned to the app's own package.
        assertEquals(context.getPackageName(), target.intent.getPackage());
        assertEquals(MainTabFragmentActivity.class.getName(), screen(target.intent));
        // The detail intent travels inside the main-tab intent, which puts the tabs below it on
        // the stack.
        Intent detail = target.intent.getParcelableExtra("redirect_intent");
        assertEquals(ArticleDetailActivity.class.getName(), screen(detail));
        assertEquals("123_456", detail.getStringExtra("article_id"));
        assertEquals("push", detail.getStringExtra("EXTRA_FROM"));
        assertEquals("3;a,b", detail.getStringExtra("tags"));
        assertTrue(detail.getBooleanExtra("EXTRA_FROM_REDIRECT", false));
    }

    @Test
    public void articleLinksNeedANumericIdAndAStoryScheme() {
        ArticleRedirect redirect = new ArticleRedirect();
        // Each of these resolves to null: a non-numeric id, no id at all, and an https link with
        // an otherwise matching path.
        assertNull(redirect.resolveIntent(context, link("kakaostory://activities/abc"), false));
        assertNull(redirect.resolveIntent(context, link("kakaostory://activities"), false));
        assertNull(redirect.resolveIntent(context, link("https://example.invalid/activities/1_2"), false));

        // A trailing SHARE segment leads to the writing screen with the id under the target
        // article ID extra. A trailing comments segment opens the detail with the quick-comment
        // flag set.
        Intent share = redirect.resolveIntent(context, link("kakaostory://activities/1_2/SHARE"), false);
        assertEquals(WriteArticleActivity.class.getName(), screen(share));
        assertEquals("1_2", share.getStringExtra("target article ID"));

        Intent comments = redirect.resolveIntent(context, link("kakaostory://activities/1_2/comments"), false);
        assertEquals(ArticleDetailActivity.class.getName(), screen(comments));
        assertTrue(comments.getBooleanExtra("EXTRA_QUICK_COMMENT", false));
    }

    @Test
    public void hashtagLinkTakesTheIdQueryOrElseTheLastPathSegment() {
        HashTagRedirect redirect = new HashTagRedirect();
        // With no id query the last path segment becomes the tag; when an id query is present it
        // wins over the path.
        Intent byPath = redirect.resolveIntent(context, link("kakaostory://hashtag/travel"), false);
        assertEquals(HashTagHomeActivity.class.getName(), screen(byPath));
        assertEquals("travel", byPath.getStringExtra("tag"));
        assertEquals("food", redirect.resolveIntent(context, link("kakaostory://hashtag/travel?id=food"), false)
                .getStringExtra("tag"));
        // A link under another host resolves to null.
        assertNull(redirect.resolveIntent(context, link("kakaostory://profiles/1"), false));
    }

    @Test
    public void locationLinkByPathOpensTheLocationAboveTheMainTabs() {
        // This uses the same wrapping as the article link: main tabs below, location detail above,
        // and the path segment as EXTRA_LOCATION_ID.
        IntentUtils.NavigationTarget target = IntentUtils.resolveNavigation(context, "kakaostory://location/123");

        assertEquals(MainTabFragmentActivity.class.getName(), screen(target.intent));
        Intent location = target.intent.getParcelableExtra("redirect_intent");
        assertEquals(LocationDetailHomeActivity.class.getName(), screen(location));
        assertEquals("123", location.getStringExtra("EXTRA_LOCATION_ID"));
    }

    /** A text shared from another app with a subject and no text opens the writing screen with the subject alone. */
    @Test
    public void aSharedSubjectWithNoTextIsWrittenAlone() {
        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, "Harbour walk");
        // The redirect returns an outer intent, and the writing screen's intent is read from its
        // redirect_intent extra.
        Intent write = new OsContentRedirect().resolveIntent(context, shared, false).getParcelableExtra("redirect_intent");
        assertEquals(WriteArticleActivity.class.getName(), screen(write));
        // With no EXTRA_TEXT given, KEY_MESSAGE holds the subject unchanged.
        assertEquals("Harbour walk", write.getStringExtra("KEY_MESSAGE"));
    }
}
