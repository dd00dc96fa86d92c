package com.kakao.story.ui.article_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.story.R;
import com.kakao.story.testing.AppUser;
import com.kakao.story.testing.ServerRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.ApiServer;
import server.Store;

/** A friend's post opened from its feed row shows its comments; a comment written there is stored and listed, and the count goes up. */
@RunWith(ServerRunner.class)
public class ArticleCommentTest {

    @Test
    public void commentOnAPost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUser.signInWithAccount();
        Activity post = Robolectric.buildActivity(ArticleDetailActivity.class,
                ArticleDetailActivity.Companion.getArticleIntentWithFeed(app, "2_2", "2_2")).setup().get();
        RecyclerView list = post.findViewById(R.id.lv_list);
        assertTrue("the post shows", AppUser.await(() -> shows(list, "Sunset at the beach"), Duration.ofSeconds(10)));
        assertTrue("its comment shows", AppUser.await(() -> scrolledDown(list) && shows(list, "Beautiful!"), Duration.ofSeconds(5)));

        EditText input = post.findViewById(R.id.et_comment);
        input.setText("Nice light in this one");
        post.findViewById(R.id.tv_post).performClick();

        Store store = ApiServer.running().store;
        assertTrue("the comment is listed", AppUser.await(() -> scrolledDown(list) && shows(list, "Nice light in this one"), Duration.ofSeconds(10)));
        assertEquals(1, store.count("comments", c -> "2_2".equals(Store.str(c, "activity_id"))
                && "1".equals(Store.str(c, "writer_id")) && "Nice light in this one".equals(Store.str(c, "text"))));
        TextView count = post.findViewById(R.id.tv_article_detail_adapter_comment_count);
        assertTrue("the count is raised", count.getText().toString().contains("2"));
    }

    /** Scrolls the list to its last row, as the user does to read the comments. */
    private static boolean scrolledDown(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return true;
    }

    /** Whether a text view under the view shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
