package com.kakao.story.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kakao.story.R;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import server.Store;

/** The home feed lists the server's posts newest first, and a pull to refresh shows a post written meanwhile. */
@RunWith(ServerRunner.class)
public class FeedListTest {
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void feedListsPostsAndRefreshShowsANewOne() throws Exception {
        AppUser.signInWithAccount();
        Activity main = Robolectric.buildActivity(MainTabFragmentActivity.class,
                MainTabFragmentActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RecyclerView list = main.findViewById(R.id.lv_list);
        assertTrue(AppUser.await(() -> texts(list).size() >= 2, Duration.ofSeconds(10)));
        assertEquals(List.of("Coffee and a good book", "Sunset at the beach"), texts(list).subList(0, 2));

        // Joon's app writes a post meanwhile; the user pulls the list down.
        JsonObject post = new JsonObject();
        post.addProperty("id", "3_50");
        post.addProperty("actor_id", "3");
        post.addProperty("content", "Fresh from Joon");
        post.addProperty("media_type", "text");
        post.addProperty("permission", "A");
        post.addProperty("created_at", Store.now());
        ApiServer.running().store.insert("activities", post);
        SwipeRefreshLayout refresh = main.findViewById(R.id.srl_refresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(AppUser.await(() -> texts(list).size() >= 2 && "Fresh from Joon".equals(texts(list).get(0)), Duration.ofSeconds(10)));
        assertEquals("Coffee and a good book", texts(list).get(1));
    }
}
