package com.kakao.story.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.kakao.story.R;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;
import com.kakao.story.ui.article_detail.ArticleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ApiServer;
import server.Store;

/** Another account comments on the user's post: the notification centre lists it, and opening it shows the post. */
@RunWith(ServerRunner.class)
public class NotificationCenterTest {

    static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tv_message);
            if (message != null && message.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void anotherAccountsCommentIsListedAndOpensThePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        JsonObject comment = new JsonObject();
        comment.addProperty("activity_id", "1_1");
        comment.addProperty("writer_id", "3");
        comment.addProperty("text", "Great start!");
        comment.addProperty("created_at", Store.now());
        ApiServer.running().store.insert("comments", comment);

        NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class,
                NotificationCenterActivity.Launcher.createIntent(app, null)).setup().get();
        RecyclerView list = list(center.findViewById(android.R.id.content));
        assertTrue(AppUser.await(() -> rowWith(list, "Joon Lee commented") != null, Duration.ofSeconds(10)));
        View row = rowWith(list, "Joon Lee commented");
        assertEquals("Great start!", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_new).getVisibility());

        row.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.v_new).getVisibility());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ArticleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1_1", opened.getStringExtra("article_id"));
    }
}
