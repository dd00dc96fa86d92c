package com.kakao.story.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.HashTagSpan;
import com.kakao.story.ui.widget.ProfileMentionSpan;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.kakao.story.testing.ServerRunner;
import org.robolectric.RuntimeEnvironment;

/** Comment writing: typed text with a mention and a hashtag becomes the request's text and decorators. */
@RunWith(ServerRunner.class)
public class CommentSubmitTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps what the comment bar submits. */
    static class Submitted implements CommentMediaView.OnCommentMediaListener {
        List<? extends DecoratorModel> decorators;
        String comment;

        @Override public void onSubmit(List<? extends DecoratorModel> decorators, String comment, boolean isAttached) {
            this.decorators = decorators;
            this.comment = comment;
        }
        @Override public void onMediaCleared() {}
        @Override public void onAttachmentClicked(String value, boolean selected, View view) {}
        @Override public void onPhotoButtonClicked() {}
        @Override public void onEmotionClick(ActivityModel activityModel) {}
        @Override public void onUpClick(ActivityModel activityModel, boolean isUp) {}
        @Override public void onClickFingerDrawing() {}
        @Override public void onEditTextOrStickerBtnClick() {}
    }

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
        SpannableStringBuilder text = new SpannableStringBuilder("  hi Ann see #trip !  ");
        // set out of text order: the parts still come out in text order
        text.setSpan(new HashTagSpan(context, "#trip"), 13, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ProfileMentionSpan(context, ann, new StoryMultiAutoCompleteTextView(context, null), 0),
                5, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Test
    public void mentionAndHashtagGoOutAsDecoratorsBetweenTheTextParts() throws Exception {
        Submitted submitted = submit(mentionAndTag());
        assertEquals("hi Ann see #trip !", submitted.comment);

        JSONArray sent = new JSONArray(DecoratorModel.makeJsonStringWithEmptyArray(new ArrayList<>(submitted.decorators)));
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

    @Test
    public void plainTextIsTrimmedAndBlankInputSubmitsNothing() {
        List<? extends DecoratorModel> plain = submit("  just text \n").decorators;
        assertEquals(1, plain.size());
        assertEquals(DecoratorModel.Type.TEXT, plain.get(0).getType());
        assertEquals("just text", plain.get(0).getText());

        assertNull("blank", submit("   ").comment);
        assertNull("none", submit(null).comment);
        assertEquals("[]", DecoratorModel.makeJsonStringWithEmptyArray(new ArrayList<>()));
    }
}
