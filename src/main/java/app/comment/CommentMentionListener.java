/*
 * Supplies the comment-writing screen's scroll geometry to its auto-complete text view and reacts
 * to that view's events. Only the mention limit produces visible output: a toast built from a
 * string template. The hashtag, keyword and paste callbacks are left empty.
 */
package app.comment;

import android.widget.ScrollView;

import app.common.PreferenceKeys;
import app.feed.ui.CustomToastView;
import text.StringFormatter;

import com.kakao.story.R;
import com.kakao.story.data.model.HashTagModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.comment.CommentWriteActivity;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;

public final class CommentMentionListener implements StoryMultiAutoCompleteTextView.Listener {
    public final CommentWriteActivity activity;

    public CommentMentionListener(CommentWriteActivity commentWriteActivity) {
        this.activity = commentWriteActivity;
    }

    @Override // com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView.Listener
    public final int getAvailableHeight() {
        // The scrollView holder's getValue is cast to ScrollView, and any other type throws
        // ClassCastException. The measured height is 0 until the first measure pass.
        Object value = this.activity.scrollView.getValue();
        return ((ScrollView) value).getMeasuredHeight();
    }

    @Override // com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView.Listener
    public final int getScrollOffset() {
        // getScrollY is the current vertical scroll in pixels, and is 0 when the ScrollView is at
        // the top.
        Object value = this.activity.scrollView.getValue();
        return ((ScrollView) value).getScrollY();
    }

    @Override // com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView.Listener
    public final void onAllHashTagsRemoved() {
    }

    @Override // com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView.Listener
    public final void onHashSignDeleted() {
    }

    @Override // com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView.Listener
    public final void onHashTagRemoved(HashTagModel hashTagModel) {
    }

    @Override // com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView.Listener
    public final void onKeywordChanged(String actionTagName) {
    }

    @Override // com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView.Listener
    public final void onMentionLimitReached() {
        // The limit comes from the app config, with 50 as the fallback when the key is absent, so
        // the message shows the configured limit.
        int maxCount = AppConfigPreference.obtain().getInt(PreferenceKeys.MENTION_COUNT_MAX, 50);
        CommentWriteActivity commentWriteActivity = this.activity;
        StringFormatter formatter = StringFormatter.create(commentWriteActivity, R.string.message_mention_count_max);
        // Fills the max_count placeholder of the template with the limit, for example 50.
        formatter.put(maxCount, "max_count");
        String message = formatter.format().toString();
        CustomToastView customToastView = new CustomToastView(commentWriteActivity);
        customToastView.setIconResource(0);
        customToastView.setNoticeText(message);
        customToastView.showToast(0);
    }

    @Override // com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView.Listener
    public final void onSuggestionHashTagInserted(HashTagModel hashTagModel) {
    }

    @Override // com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView.Listener
    public final void onTextPaste() {
    }
}
