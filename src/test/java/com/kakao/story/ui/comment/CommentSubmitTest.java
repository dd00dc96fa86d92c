/*
 * Checks how the comment bar turns typed text into what it submits, and that the comment screens
 * post to the test server. submit() builds a bar, points its listener field at a Submitted
 * recorder and calls submitComment, so the span tests read back exactly the text and decorator
 * list the bar hands to onSubmit. mentionAndTag() supplies a text carrying a mention span and a
 * hashtag span. The screen test drives ArticleCommentsActivity and then the edit screen it starts,
 * and proves each post by counting matching rows in the running ApiServer's store.
 */
package com.kakao.story.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.kakao.story.R;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.testing.AppUser;
import com.kakao.story.ui.activity.comment.ArticleCommentsActivity;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.HashTagSpan;
import com.kakao.story.ui.widget.ProfileMentionSpan;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.ApiServer;
import server.Store;

/** Comment writing: typed text with a mention and a hashtag becomes the request's text and decorators. */
@RunWith(ServerRunner.class)
public class CommentSubmitTest {

    /**
     * The Robolectric application, used by every test here to construct views and spans outside
     * any activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps what the comment bar submits. */
    static class Submitted implements CommentMediaView.OnCommentMediaListener {
        /**
         * Both fields stay null until onSubmit runs, so a null comment after submit() means
         * onSubmit was either not called or was called with null.
         */
        List<? extends DecoratorModel> decorators;
        String comment;

        /**
         * Only the decorators and the comment are kept; isAttached is not recorded, since no test
         * here reads it.
         */
        @Override public void onSubmit(List<? extends DecoratorModel> decorators, String comment, boolean isAttached) {
            this.decorators = decorators;
            this.comment = comment;
        }
        /**
         * The remaining callbacks do nothing, because submitComment is the only bar action these
         * tests drive.
         */
        @Override public void onMediaCleared() {}
        @Override public void onAttachmentClicked(String value, boolean selected, View view) {}
        @Override public void onPhotoButtonClicked() {}
        @Override public void onEmotionClick(ActivityModel activityModel) {}
        @Override public void onUpClick(ActivityModel activityModel, boolean isUp) {}
        @Override public void onClickFingerDrawing() {}
        @Override public void onEditTextOrStickerBtnClick() {}
    }

    /**
     * Builds a fresh bar with null attributes on each call, so nothing carries over between
     * submissions, and sets its listener field directly. A non-null text is copied into a
     * SpannableStringBuilder, which keeps the spans of a Spanned input, so the mention and hashtag
     * reach the bar. Null is passed through unchanged to exercise the bar's null case.
     */
    private Submitted submit(CharSequence text) {
        CommentMediaView bar = new CommentMediaView(context, null);
        Submitted submitted = new Submitted();
        bar.listener = submitted;
        bar.submitComment(text == null ? null : new SpannableStringBuilder(text), false);
        return submitted;
    }

    private SpannableStringBuilder mentionAndTag() {
        ProfileModel ann = new ProfileModel();
        ann.setDisplayName("Ann");
        ann.setId(42);
        // In this 22-character text the name covers 5 to 8 and "#trip" covers 13 to 18, ends
        // exclusive. That leaves the text runs 0–5 "  hi ", 8–13 " see " and 18–22 " !  ".
        SpannableStringBuilder text = new SpannableStringBuilder("  hi Ann see #trip !  ");
        // set out of text order: the parts still come out in text order
        text.setSpan(new HashTagSpan(context, "#trip"), 13, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The mention span wraps the profile built above, whose id 42 later appears in the profile
        // part's JSON. SPAN_EXCLUSIVE_EXCLUSIVE keeps both spans from growing over text that is
        // inserted at their edges.
        text.setSpan(new ProfileMentionSpan(context, ann, new StoryMultiAutoCompleteTextView(context, null), 0),
                5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Test
    public void mentionAndHashtagGoOutAsDecoratorsBetweenTheTextParts() throws Exception {
        // The comment string is the whole text trimmed at both ends only, so the inner spaces and
        // the spanned words stay as typed.
        Submitted submitted = submit(mentionAndTag());
        assertEquals("hi Ann see #trip !", submitted.comment);

        // makeJsonStringWithEmptyArray gives the JSON array text that is sent. Parsing it back
        // checks that wire form rather than just the model objects.
        JSONArray sent = new JSONArray(DecoratorModel.makeJsonStringWithEmptyArray(new ArrayList<>(submitted.decorators)));
        // Two spans split the text into three runs, which gives five parts in text order. The edge
        // runs keep their leading and trailing spaces, unlike the trimmed comment string.
        assertEquals(5, sent.length());
        assertPart(sent.getJSONObject(0), "text", "  hi ");
        assertPart(sent.getJSONObject(1), "profile", "Ann");
        assertEquals(42, sent.getJSONObject(1).getLong("id"));
        assertPart(sent.getJSONObject(2), "text", " see ");
        assertPart(sent.getJSONObject(3), "hashtag", "#trip");
        assertPart(sent.getJSONObject(4), "text", " !  ");
    }

    private static void assertPart(JSONObject part, String type, String text) throws Exception {
        assertEquals(type, part.getString("type"));
        assertEquals(text, part.getString("text"));
    }

    /** The comment screen, opened with the intent a feed row's comment button builds: its bar's controls show, and a comment typed there goes out with the bar's post button. */
    @Test
    public void commentScreenBarShowsAndPosts() throws Exception {
        AppUser.signInWithAccount();
        UserSettingPreference.getInstance2().putInt("keyboard_height", 200);
        // The intent comes from the activity's own factory with post id "2_2", the same id that
        // the store rows are matched on below.
        Activity screen = Robolectric.buildActivity(ArticleCommentsActivity.class,
                ArticleCommentsActivity.Companion.getIntent(context, "2_2")).setup().get();
        // The seeded comment "Beautiful!" appearing in the list shows that the screen has loaded
        // the post's comments before its controls are checked.
        assertTrue(AppUser.await(() -> AppUser.shows(screen.findViewById(R.id.lv_list), "Beautiful!"), Duration.ofSeconds(10)));
        assertEquals(List.of(), AppUser.unusableControls(screen.getWindow().getDecorView()));
        ((EditText) screen.findViewById(R.id.et_comment)).setText("Seen from the comments");
        View post = screen.findViewById(R.id.tv_post);
        // The button is clicked only once it is shown and laid out with a width, because
        // performClick would also fire on a hidden or zero-size view.
        assertTrue("the post button shows", AppUser.await(() -> post.isShown() && post.getWidth() > 0, Duration.ofSeconds(5)));
        post.performClick();
        // Exactly one stored comment with this post id and text is required, so a duplicate
        // submission fails as well as a missing one.
        assertTrue(AppUser.await(() -> ApiServer.running().store.count("comments", c -> "2_2".equals(Store.str(c, "activity_id"))
                && "Seen from the comments".equals(Store.str(c, "text"))) == 1, Duration.ofSeconds(10)));

        // The user's own comment, held down: its menu's edit opens the edit screen, whose bar shows; the edited text is kept.
        RecyclerView list = screen.findViewById(R.id.lv_list);
        // Scans the attached rows for the one whose content reads "Beautiful!"; the first child of
        // that row is the view that receives the long press. If no row matches, mine stays null
        // and the long click throws.
        View mine = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
            if (content != null && "Beautiful!".contentEquals(content.getText())) {
                mine = ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            }
        }
        assertTrue(mine.performLongClick());
        // This menu is a platform android.app.AlertDialog, unlike the androidx dialogs cast
        // elsewhere, so its item list is taken from the dialog itself.
        ListView items = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertTrue(AppUser.await(() -> items.getChildCount() > 0, Duration.ofSeconds(5)));
        // Each row that shows the edit label is clicked.
        for (int i = 0; i < items.getCount(); i++) {
            if (AppUser.shows(items.getChildAt(i), context.getString(R.string.label_for_edit))) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
            }
        }
        // Robolectric only records the started intent, so the edit screen is built from that
        // intent by hand.
        Activity edit = Robolectric.buildActivity(CommentWriteActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(AppUser.await(() -> AppUser.shows(edit.getWindow().getDecorView(), "Beautiful!"), Duration.ofSeconds(5)));
        assertEquals(List.of(), AppUser.unusableControls(edit.getWindow().getDecorView()));
        ((EditText) edit.findViewById(R.id.et_comment)).setText("Beautiful light!");
        // The post button is looked up inside the toolbar, so the click reaches the edit screen's
        // own post control.
        edit.findViewById(R.id.toolbar).findViewById(R.id.tv_post).performClick();
        // One stored comment with the edited text for the same post shows that the edit was sent
        // and saved.
        assertTrue(AppUser.await(() -> ApiServer.running().store.count("comments", c -> "2_2".equals(Store.str(c, "activity_id"))
                && "Beautiful light!".equals(Store.str(c, "text"))) == 1, Duration.ofSeconds(10)));
    }

    @Test
    public void plainTextIsTrimmedAndBlankInputSubmitsNothing() {
        // Without spans the single text part is itself trimmed, which drops the leading spaces and
        // the trailing newline.
        List<? extends DecoratorModel> plain = submit("  just text \n").decorators;
        assertEquals(1, plain.size());
        assertEquals(DecoratorModel.Type.TEXT, plain.get(0).getType());
        assertEquals("just text", plain.get(0).getText());

        // Input that is only whitespace, and null input, both leave the recorded comment null.
        assertNull("blank", submit("   ").comment);
        assertNull("none", submit(null).comment);
        // An empty decorator list still serialises to an empty JSON array rather than to an empty
        // string.
        assertEquals("[]", DecoratorModel.makeJsonStringWithEmptyArray(new ArrayList<>()));
    }
}
