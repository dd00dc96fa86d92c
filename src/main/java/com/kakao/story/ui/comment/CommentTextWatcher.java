/*
 * Watches edits in the comment editor to keep mention spans consistent and to report changes to a
 * callback. beforeTextChanged records the line count and captures the mention spans in the range
 * about to change. afterTextChanged acts on those spans once the edit has landed, so it depends on
 * TextWatcher calling the two in that pair order. Mentions in a replaced range are stripped from
 * the text. Mentions in a deleted range have their profiles dropped from the editor's
 * added-mention set. The callback then hears line growth, a refresh, the finalized text and an
 * expansion, in that order.
 */
package com.kakao.story.ui.comment;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;

import androidx.annotation.NonNull;

import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.widget.ProfileMentionSpan;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;

public final class CommentTextWatcher implements TextWatcher {

    @NonNull
    public final StoryMultiAutoCompleteTextView editorView;

    @NonNull
    public final TextWatcherCallback watcherCallback;
    /**
     * Line count taken before an edit; afterTextChanged compares against it to detect growth.
     */
    public int lineCountBefore;
    /**
     * Mention spans overlapping a range being replaced; they are removed from the text after the
     * edit.
     */
    public ProfileMentionSpan[] removedSpans;

    /**
     * Mention spans in a range being deleted; their profiles leave the editor's added-mention set
     * after the edit.
     */
    public ProfileMentionSpan[] addedSpans;

    public CommentTextWatcher(@NonNull StoryMultiAutoCompleteTextView mactComment,
                              @NonNull TextWatcherCallback watcherCallback) {
        super();

        this.editorView = mactComment;
        this.watcherCallback = watcherCallback;
    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(final Editable s) {
        if (editorView.getLineCount() > lineCountBefore) {
            // 라인이 늘었을 때
            watcherCallback.onLineCountGrew();
        }

        watcherCallback.onTextRefresh();

        // 삭제된 멘션이 있으면 삭제한다.
        if (removedSpans != null) {
            for (final ProfileMentionSpan mentionSpan : removedSpans) {
                if (s != null) {
                    s.removeSpan(mentionSpan);
                }
            }
        }
        // Cleared so spans from this edit are not handled again on the next one.
        removedSpans = null;

        // 지워진 범위의 멘션은 추가된 멘션 목록에서 뺀다.
        if (addedSpans != null) {
            for (ProfileMentionSpan span : addedSpans) {
                // The long profile id is narrowed to int to build the ProfileModel that removal
                // looks up.
                final int mentionedId = (int) (long) span.profile.getId();
                editorView.addedMentions.remove(ProfileModel.create(mentionedId));
            }
        }

        addedSpans = null;

        if (s != null) {
            watcherCallback.onTextFinalized(s);
        }

        watcherCallback.onTextExpanded();
    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        lineCountBefore = editorView.getLineCount();
        // Replacing 3 selected characters with 1 gives count 3 and after 1, so spans in [start,
        // start+3) are captured for removal. A pure insertion (count 0) captures nothing here.
        if (count > 0 && after > 0) {
            if (s instanceof Spanned) {
                removedSpans = ((Spanned) s).getSpans(start, start + count, ProfileMentionSpan.class);
            }
        }
        // Deleting 2 characters gives after 0, so spans in [start, start+2) are captured. When
        // count is also 0, the range is empty.
        if (after == 0) {
            if (s instanceof Spanned) {
                addedSpans = ((Spanned) s).getSpans(start, start + count, ProfileMentionSpan.class);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    public interface TextWatcherCallback {

        void onTextExpanded();

        void onTextRefresh();

        void onLineCountGrew();

        void onTextFinalized(@NonNull Editable s);

    }
}
