package com.kakao.story.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.taghome.hashtag.HashTagHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ApiServer;
import server.Store;

/** A post written with a hashtag is found by searching the tag, and the tag's home shows it. */
@RunWith(ServerRunner.class)
public class HashTagSearchTest {

    @Test
    public void searchingATagListsItAndItsHomeShowsThePost() throws Exception {
        AppUser.signInWithAccount();
        JsonObject post = new JsonObject();
        post.addProperty("id", "1_9");
        post.addProperty("actor_id", "1");
        post.addProperty("content", "A day by the sea #busantrip");
        post.addProperty("media_type", "text");
        post.addProperty("permission", "A");
        post.addProperty("created_at", Store.now());
        ApiServer.running().store.insert("activities", post);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("index", SearchActivity.Tab.HASH_TAG.ordinal());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        search.getSearchBar().getEtSearch().setText("busan");
        assertTrue("the tag is listed", AppUser.await(() -> find(search.getWindow().getDecorView(), "busantrip") != null, Duration.ofSeconds(10)));

        View row = find(search.getWindow().getDecorView(), "busantrip");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(HashTagHomeActivity.class.getName(), started.getComponent().getClassName());
        HashTagHomeActivity home = Robolectric.buildActivity(HashTagHomeActivity.class, started).setup().get();
        assertTrue("the tag home shows the post", AppUser.await(() -> find(home.getWindow().getDecorView(), "A day by the sea") != null, Duration.ofSeconds(10)));
    }

    /** The first shown text view whose text holds the given text. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
