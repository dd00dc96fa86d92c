/*
 * An auto-complete editor that turns typed '#' and '@' queries into hashtags and mentions chosen
 * from a suggestion adapter, which calls back into it. A picked hashtag replaces the text after
 * the nearest '#' before the cursor and updates the HashTagSpan already on that tag. A picked
 * profile replaces the '@' query with a ProfileMentionSpan, which is joined to neighbouring
 * mentions by ", ". Clearing recent tags goes through HashTagService and reports back only on
 * success. A host-supplied Listener provides figures for placing the dropdown and receives the
 * notifications.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.HashTagModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.util.ViewUtils;
import app.adapter.HashTagSuggestionAdapter;
import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.common.PreferenceKeys;
import app.common.TextLimits;
import app.util2.DiagnosticsReporter;
import app.resources.StyleableIds;
import app.api3.HashTagService;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;

public class StoryMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView implements
        HashTagSuggestionAdapter.SuggestionListener {
    /**
     * Both are read once from resources through the global application instance when the class
     * loads; onCountChanged uses them as padding and per-row height.
     */
    public static final int SUGGESTION_ITEM_HEIGHT;
    public static final int PADDING_TOP;

    public Listener listener;
    /**
     * addedHashTags starts null and is created lazily. Both sets are handed out only as copies.
     */
    public HashSet<HashTagModel> addedHashTags;
    public HashSet<ProfileModel> addedMentions = new HashSet<>();
    /**
     * Pixel size passed to each new ProfileMentionSpan; it stays 0 when the view is built without
     * attributes.
     */
    public int mentionTextSize = 0;

    static {
        final Context context = GlobalApplication.Companion.getInstance();
        PADDING_TOP = context.getResources().getDimensionPixelSize(R.dimen.write_article_padding_top);
        SUGGESTION_ITEM_HEIGHT = context.getResources().getDimensionPixelSize(R.dimen.write_article_suggestion_item_height);
    }

    public StoryMultiAutoCompleteTextView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public StoryMultiAutoCompleteTextView(
            Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @Override
    public final void onHashTagSelected(final HashTagModel hashTag) {
        Editable editable;
        int start;
        int end;
        // Walks back from the cursor to the nearest '#'; if there is none, nothing changes.
        // Example: in "hi #fo" with the cursor at 6, the walk stops at index 3. The query at [4,6)
        // is removed, the tag text plus a space is inserted at 4, and applyHashTagSpan receives 3.
        end = getSelectionStart();
        start = end - 1;

        while (start >= 0) {
            char c = getText().charAt(start);
            if (c == '#') {
                if (listener != null) {
                    listener.onHashSignDeleted();
                }
                int tagStart = start + 1;
                editable = getEditableText();
                editable.replace(tagStart, end, "");
                editable.insert(tagStart, hashTag.getText() + " ");
                applyHashTagSpan(editable, hashTag, start);
                break;
            } else {
                start--;
            }
        }
    }

    /**
     * Asks the server to clear all recent hashtags; onAllHashTagsRemoved fires only on a
     * successful reply.
     */
    @Override
    public final void onDeleteLatestTags() {
        HashTagService service = StoryApi.apiRetrofit.create(HashTagService.class);
        service.deleteHashTagActivity("all", null).enqueue(new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void result) {
                listener.onAllHashTagsRemoved();
            }
        });
    }

    /**
     * Same request with scope "part" and the tag's text, for a single tag; onHashTagRemoved gets
     * the same model on success.
     */
    @Override
    public final void removeRecentTag(final HashTagModel hashTag) {
        HashTagService service = StoryApi.apiRetrofit.create(HashTagService.class);
        service.deleteHashTagActivity("part", hashTag.getText()).enqueue(new ApiCallback<Void>() {

            @Override
            public void onApiSuccess(Void model) {
                listener.onHashTagRemoved(hashTag);
            }
        });
    }

    @Override
    public final void onProfileSelected(ProfileModel profile) {
        int idx;
        // Removes the text from the nearest '@' before the cursor up to the cursor. With no '@'
        // before the cursor, the text is left as it is and the mention goes in at the cursor.
        int selectionEnd = getSelectionStart();
        for (idx = selectionEnd - 1; idx >= 0; --idx) {
            char c = getText().charAt(idx);
            if (c == "@".charAt(0)) {
                if (listener != null) {
                    listener.onHashSignDeleted();
                }
                getEditableText().replace(idx, selectionEnd, "");
                break;
            }
        }

        ProfileMentionSpan[] mentionSpans = getText().getSpans(0, length(),ProfileMentionSpan.class);
        // The cap comes from app config and is 50 if unset. With 50 mention spans already present
        // the profile is refused through onMentionLimitReached, while 49 lets it in. The '@' query
        // is removed in either case.
        int profileInputLimit = AppConfigPreference.obtain().getInt(PreferenceKeys.MAX_MENTION_COUNT, 50);
        if (mentionSpans.length >= profileInputLimit) {
            listener.onMentionLimitReached();
        } else {
            insertMentionSpan(profile);
        }
    }

    /**
     * Removes a '#' just before replaceCursor and returns the new cursor position. For "ab#" with
     * cursor 3, the text becomes "ab" and 2 is returned. At cursor 0, or with any other preceding
     * character, the text is untouched and the cursor is returned unchanged.
     */
    public final int deleteHashSign(final Editable editable, final int replaceCursor) {
        int resultCursor = replaceCursor;
        final String dataString = editable.toString();
        if (replaceCursor > 0 && "#".equals(String.valueOf(dataString.charAt(replaceCursor - 1)))) {
            Editable deleteAt = editable.delete(replaceCursor - 1, replaceCursor);
            setText(deleteAt);
            resultCursor = replaceCursor - 1;
        }
        return resultCursor;
    }

    /**
     * Nothing is read when attrs is null. Index 0 enables the dropdown background (default true),
     * and index 1 is the mention size, defaulting to 13sp converted to pixels.
     */
    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.storyMultiAutoCompleteTextView);
            boolean suggestionBackgroundEnabled = a.getBoolean(0, true);
            mentionTextSize = a.getDimensionPixelSize(1,
                    ViewUtils.toPixelSize(getContext(), TypedValue.COMPLEX_UNIT_SP, 13.0F));
            a.recycle();

            if (!suggestionBackgroundEnabled) {
                setDropDownBackgroundResource(R.color.transparent);
            }
        }
    }

    /**
     * An IndexOutOfBoundsException from the platform handler is logged and the item is reported as
     * not consumed. A paste still notifies the listener in that case.
     */
    @Override
    public final boolean onTextContextMenuItem(int id) {
        boolean isConsumed = false;
        try {
            isConsumed = super.onTextContextMenuItem(id);
        } catch (IndexOutOfBoundsException e) {
            DiagnosticsReporter.logException(e);
        }

        if (listener != null && id == android.R.id.paste) {
            listener.onTextPaste();
        }

        return isConsumed;
    }

    /**
     * Creates the set on first use and returns a copy, so callers cannot change the view's own
     * set.
     */
    public Set<HashTagModel> getAddedHashTagList() {
        if (addedHashTags == null) {
            addedHashTags =  new HashSet<>();
        }
        return new HashSet<>(addedHashTags);
    }

    @Override
    public Set<ProfileModel> getAddedMentionList() {
        if(addedMentions == null) {
            addedMentions = new HashSet<>();
        }
        return new HashSet<>(addedMentions);
    }

    /**
     * Places and sizes the dropdown for countTags rows next to the cursor's line. It does nothing
     * without a listener or before the text has a layout. lineTopInClp is the line top minus the
     * listener's scroll offset.
     */
    @Override
    public final void onCountChanged(int countTags) {

        if(listener == null){
            return;
        }

        Layout layout = getLayout();
        if (layout == null) {
            return;
        }

        int lineIdx = layout.getLineForOffset(getSelectionStart());
        int lineTopLocalY = layout.getLineTop(lineIdx);
        int lineBottomLocalY = layout.getLineBottom(lineIdx);
        int lineHeight = lineBottomLocalY - lineTopLocalY;

        int availableHeight = listener.getAvailableHeight();

        int lineTopInClp = lineTopLocalY - listener.getScrollOffset();

        int[] footerLocation = new int[2];
        getLocationOnScreen(footerLocation);

        int lineBottomInClp = lineTopInClp + lineHeight;
        int paddingHeight = PADDING_TOP;

        int dropDownVerticalOffset, dropDownViewHeight;
        // A line ending in the upper half gets the dropdown below it, otherwise above. Example:
        // available 1000, lineTopInClp 200, line height 50, PADDING_TOP 20. The bottom is 250 <
        // 500, so the offset is 270 and the height 730. Three rows of 100 need only 300, so
        // WRAP_CONTENT is used.
        if (lineBottomInClp < availableHeight / 2) {
            // draw below text box
            dropDownVerticalOffset = lineBottomInClp + paddingHeight;
            dropDownViewHeight = availableHeight - dropDownVerticalOffset;

            int realPopupHeight = SUGGESTION_ITEM_HEIGHT * countTags;
            if (dropDownViewHeight > realPopupHeight) {
                dropDownViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else {
            // draw above text box
            dropDownVerticalOffset = lineTopLocalY - lineTopInClp;
            // The offset just computed reduces to the listener's scroll offset, and the height is
            // the space above the line plus padding. Example: line top 800, scroll 100, so the
            // offset is 100 and the height is 700 plus padding.
            dropDownViewHeight = lineTopInClp + paddingHeight;
        }

        setDropDownVerticalOffset(dropDownVerticalOffset);
        setDropDownHeight(dropDownViewHeight);

    }


    @Override
    public final void onActionTagSelected(String asyncToken) {
        listener.onKeywordChanged(asyncToken);
    }

    public void setMentionTextSize(int mentionTextSize) {
        this.mentionTextSize = mentionTextSize;
    }

    public int getMentionTextSize() {
        return mentionTextSize;
    }

    public void setProfiles(Collection<ProfileModel> bundle) {
        if (addedMentions == null) {
            addedMentions = new HashSet<>();
        } else {
            addedMentions.clear();
        }
        addedMentions.addAll(bundle);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host. getScrollOffset and getAvailableHeight feed onCountChanged; the
     * other methods are notifications.
     */
    public interface Listener {
        int getScrollOffset();

        int getAvailableHeight();

        void onKeywordChanged(String token);

        void onSuggestionHashTagInserted(HashTagModel hashTagModel);

        void onHashSignDeleted();

        void onTextPaste();

        void onMentionLimitReached();

        void onAllHashTagsRemoved();

        void onHashTagRemoved(HashTagModel hashTagModel);
    }

    /**
     * Puts the profile's display name as a ProfileMentionSpan over the selection and links it to
     * adjacent mentions; a profile id already spanned causes an early return. Example: in "Kim "
     * with the Kim mention ending at 3 and the cursor at 4, the space makes Kim the previous span.
     * Inserting Lee gives "Kim Lee", the gap becomes ", " and a trailing space follows, giving
     * "Kim, Lee ".
     */
    public final void insertMentionSpan(final ProfileModel profileModel) {
        Editable editable = getText();
        int mentionStartCursor = getSelectionStart();
        int mentionEndCursor = getSelectionEnd();

        final int length = editable.length();
        final ProfileMentionSpan[] profileSpans = editable.getSpans(0, length,
                ProfileMentionSpan.class);

        ProfileMentionSpan prevSpan = null;
        ProfileMentionSpan nextSpan = null;

        for (ProfileMentionSpan span : profileSpans) {
            final int spanStart = editable.getSpanStart(span);
            final int spanEnd = editable.getSpanEnd(span);

            if (span.profile.getId() == profileModel.getId()) {
                // mention을 중복삽입 하려는 경우
                return;
            } else if (spanEnd == mentionStartCursor) {
                // 현재 삽입하려는 mention 바로 앞에 이미 mention이 등록되어 있는 경우
                prevSpan = span;
            } else if (mentionStartCursor - 1 >= 0 && editable.charAt(mentionStartCursor - 1) == ' ' && spanEnd == mentionStartCursor - 1) {
                // 현재 삽입하려는 mention 앞에 이미 mention이 등록되어 있는 경우
                prevSpan = span;
            } else if (spanStart == mentionEndCursor) {
                // 현재 삽입하려는 mention 뒤에 이미 mention이 등록되어 있는 경우
                nextSpan = span;
            }
        }

        ProfileMentionSpan profileMentionSpan = new ProfileMentionSpan(getContext(), profileModel,
                this, mentionTextSize);
        SpannableString spanString = new SpannableString(profileModel.getDisplayName());
        spanString.setSpan(profileMentionSpan, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.replace(mentionStartCursor, mentionEndCursor, spanString);

        // The name was inserted at or after mentionStartCursor, so the range from the previous
        // span's end to mentionStartCursor is still the gap between the two mentions.
        if (prevSpan != null) {
            // 삽입한 mention 앞에 이미있는 mention과 콤마(,)와 공백으로 이어 주기 위한 처리
            editable.replace(editable.getSpanEnd(prevSpan), mentionStartCursor, ", ");
        }
        // getSpanEnd returns -1 for a span no longer in the text, hence the fallback to 0.
        final int mentionEndPos = editable.getSpanEnd(profileMentionSpan) >= 0 ? editable
                .getSpanEnd(profileMentionSpan) : 0;

        if (nextSpan != null) {
            // 삽입한 mention 뒤에 기존에 있는 mention과 콤마(,)와 공백으로 이어줌
            editable.insert(mentionEndPos, ", ");
        } else {
            // 삽입한 mention과 자유로운 텍스트 입력을 분리하기 위해 공백 삽입
            editable.insert(mentionEndPos, " ");
        }

        Runnable requestFocusRunnable = new Runnable() {
            @Override
            public void run() {
                requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(StoryMultiAutoCompleteTextView.this, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        // Focus and the soft keyboard are requested 300 ms later on the animation timeline, not
        // immediately.
        postOnAnimationDelayed(requestFocusRunnable, 300L);
    }

    /**
     * Looks for the match whose group 1 starts at oldTagStartPos, the '#' index. If a HashTagSpan
     * covers that match and its text equals the chosen tag ignoring case, the first such span
     * takes the model and onSuggestionHashTagInserted fires. The scan stops at that match whether
     * or not anything was updated.
     */
    public final void applyHashTagSpan(final Editable editable, final HashTagModel hashTag, final int oldTagStartPos) {
        final String str = getEditableText().toString();
        Matcher m = TextLimits.hashtagPattern.matcher(str);
        while (m.find()) {
            int startPos = m.start(1);
            int endPos = m.end(1);

            if (startPos == oldTagStartPos) {
                String oldTag = HashTagSpan.stripHashSign(editable.subSequence(startPos, endPos).toString());
                HashTagSpan[] spans = editable.getSpans(startPos, endPos, HashTagSpan.class);
                if (spans.length > 0 && oldTag.equalsIgnoreCase(hashTag.getText())) {
                    spans[0].hashTag = hashTag;
                    if (listener != null) {
                        listener.onSuggestionHashTagInserted(hashTag);
                    }
                }
                break;
            }
        }
    }
}
