/*
 * Wraps a multi-line auto-complete field with mention and hashtag tokens in a frame, and exposes
 * setters, most of which pass straight through to that inner field. The constructor inflates the
 * layout and builds the binding. Unless the signed-in account reports isOfficialType(), it
 * attaches a suggestion adapter fed by the friend store. It then wires a CommentTextWatcher plus
 * click, long-click and focus listeners, each given this view. The watcher calls back into this
 * class: onTextFinalized shows a character counter and trims overflow, while line growth and
 * refresh events go on to the optional OnCommentChangedListener. The keyboard helpers use the
 * system input method service to show or hide the soft input for the inner field.
 */
package com.kakao.story.ui.comment;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import app.adapter.HashTagSuggestionAdapter;
import app.ui.binding.SwitchableContainerBinding;
import app.common.TextLimits;
import app.feed.FriendStore;
import app.comment.CommentClickListener;
import app.comment.CommentFocusListener;
import app.comment.CommentLongClickListener;
import app.prefs.AccountPreference;
import app.feed.ui.CustomToastView;

import com.kakao.story.R;
import com.kakao.story.data.model.AccountModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.MentionHashtagTokenizer;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import com.kakao.story.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CommentEditText extends FrameLayout implements CommentTextWatcher.TextWatcherCallback {
    public static final int UNSET_VALUE = 0;
    public boolean allowComment;
    public final SwitchableContainerBinding binding;
    /**
     * Optional receiver of forwarded events; both forwarding methods below check it for null, so
     * leaving it unset drops those events without error.
     */
    public OnCommentChangedListener commentChangedListener;
    /**
     * Resolves to the binding's primary view. It must be assigned before the first getEditText()
     * call, and the constructor already makes such a call while building the adapter.
     */
    public final Lazy editTextLazy;
    /**
     * Null for official accounts; in that case setCommentWriters does nothing.
     */
    public final HashTagSuggestionAdapter mentionAdapter;

    /**
     * Of these events, only onLineCountGrew and onTextRefresh are forwarded by this class itself.
     */
    public interface OnCommentChangedListener {
        void onFocusGained();

        void onLineCountGrew();

        void onLongClicked();

        void onCommentClicked();

        void onTextRefresh();
    }

    @Override
    public final void onTextExpanded() {
    }

    @Override
    public final void onTextFinalized(Editable editable) {
        int length = editable.length();
        int maxLength = TextLimits.maxCommentLength;
        // Show the counter once fewer than a tenth of the allowed characters remain
        if (maxLength - length < maxLength / 10) {
            // Worked example with a limit of 1000: at 901 characters 99 remain, which is under
            // 100, so the error reads "901 / 1000"; at 900 exactly 100 remain and the counter is
            // cleared instead.
            String counter = length + " / " + maxLength;
            getEditText().setError(counter);
            // At or over the limit the overflow is cut. With 1005 characters and a limit of 1000,
            // delete(1000, 1005) removes the last five; at exactly 1000 the range is empty and
            // nothing changes.
            if (length >= maxLength) {
                Editable text = getEditText().getText();
                if (text != null) {
                    text.delete(maxLength, length);
                }
            }
        } else {
            // Passing null removes the counter once the user deletes back below the threshold.
            getEditText().setError(null);
        }
    }

    public CommentEditText(Context context, AttributeSet attributeSet) {
        // The mask 4 leaves the bit with value 2 clear, so the bridge keeps the attribute set and
        // passes default style 0.
        this(context, attributeSet, 4, 0);
    }

    public CommentEditText(final Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The layout is inflated without attaching so that its root can be added explicitly and
        // then handed to the binding as a RelativeLayout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_comment_edit_text_original, this, false);
        addView(inflate);
        // i2 holds the ID currently being looked up, so the exception at the end names whichever
        // required child is absent.
        int i2 = R.id.et_comment;
        StoryMultiAutoCompleteTextView storyMultiAutoCompleteTextView = ViewBindings.findChildViewById(inflate, R.id.et_comment);
        if (storyMultiAutoCompleteTextView != null) {
            i2 = R.id.lv_mact_comment_anchor;
            ListView listView = ViewBindings.findChildViewById(inflate, R.id.lv_mact_comment_anchor);
            if (listView != null) {
                this.binding = new SwitchableContainerBinding((RelativeLayout) inflate, storyMultiAutoCompleteTextView, listView, 1);
                // getEditText() reads binding.primary through this lazy, so the binding must exist
                // before the first access.
                this.editTextLazy = LazyKt.lazy(() -> (StoryMultiAutoCompleteTextView) binding.primary);
                int stable = AccountPreference.VERSION;
                AccountModel account = AccountPreference.Companion.getInstance().getAccount();
                // A null account is treated like a normal account and still gets mention
                // suggestions.
                if (account == null || !account.isOfficialType()) {
                    Context context2 = getContext();
                    Lazy friendStoreLazy = FriendStore.lazyInstance;
                    // Suggestions are built from the values of the friend store's profile map.
                    Collection friends = FriendStore.Companion.getInstance().profileMap.values();
                    HashTagSuggestionAdapter hashTagSuggestionAdapter = new HashTagSuggestionAdapter(context2, friends, getEditText());
                    this.mentionAdapter = hashTagSuggestionAdapter;
                    getEditText().setAdapter(hashTagSuggestionAdapter);
                } else {
                    this.mentionAdapter = null;
                }
                final StoryMultiAutoCompleteTextView editText = getEditText();
                // text with capitalized sentences, auto-correct and multiple lines
                editText.setRawInputType(180225);
                // A threshold of 1 lets the suggestion dropdown open after a single character.
                editText.setThreshold(1);
                // Starts the field empty before the tokenizer and watcher are attached, so no
                // change event reaches the watcher during setup.
                editText.setText((CharSequence) null);
                editText.setTokenizer(new MentionHashtagTokenizer());
                // The dropdown is positioned against the list view from the same layout instead of
                // the field itself.
                editText.setDropDownAnchor(R.id.lv_mact_comment_anchor);
                StoryMultiAutoCompleteTextView editText2 = getEditText();
                // This view is the watcher's callback, so finalized text, line growth and refresh
                // events come back into the methods of this class.
                editText.addTextChangedListener(new CommentTextWatcher(editText2, this));
                editText.setOnClickListener(new CommentClickListener(this, 0));
                editText.setOnLongClickListener(new CommentLongClickListener(this));
                editText.setOnFocusChangeListener(new CommentFocusListener(this));
                return;
            }
        }
        // Reached only when one of the two child lookups fails; the message names the missing
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    // Default-argument bridge: bit 2 of the mask drops the attribute set
    public CommentEditText(Context context, AttributeSet attributeSet, int i, int i2) {
        this(context, (i & 2) != 0 ? null : attributeSet, 0);
    }

    public final StoryMultiAutoCompleteTextView getEditText() {
        return (StoryMultiAutoCompleteTextView) this.editTextLazy.getValue();
    }

    public final int getMentionTextSize() {
        return getEditText().getMentionTextSize();
    }

    public final Editable getText() {
        return getEditText().getText();
    }

    @Override
    public final void onLineCountGrew() {
        OnCommentChangedListener onCommentChangedListener = this.commentChangedListener;
        if (onCommentChangedListener != null) {
            onCommentChangedListener.onLineCountGrew();
        }
    }

    @Override
    public final void onTextRefresh() {
        OnCommentChangedListener onCommentChangedListener = this.commentChangedListener;
        if (onCommentChangedListener != null) {
            onCommentChangedListener.onTextRefresh();
        }
    }

    /**
     * A fortune comment is plain text: mention and hashtag suggestions are turned off.
     */
    public final void enableFortuneMode() {
        getEditText().setAdapter(null);
    }

    public final void setAllowComment(boolean z) {
        this.allowComment = z;
    }

    /**
     * Replaces the adapter's added mentions with the given writers in reverse order, so [A, B, C]
     * becomes [C, B, A]. A null collection makes ArrayList.addAll throw after the list has already
     * been cleared.
     */
    public final void setCommentWriters(Collection<? extends ProfileModel> collection) {
        HashTagSuggestionAdapter hashTagSuggestionAdapter = this.mentionAdapter;
        if (hashTagSuggestionAdapter != null) {
            ArrayList addedMentions = hashTagSuggestionAdapter.addedMentions;
            addedMentions.clear();
            addedMentions.addAll(collection);
            Collections.reverse(addedMentions);
        }
    }

    public final void setCursorVisible(boolean z) {
        getEditText().setCursorVisible(z);
    }

    public final void setDropDownHorizontalOffset(int i) {
        // The offsets and the width are converted through ViewUtils.applyDimension with unit 1
        // before they reach the field.
        getEditText().setDropDownHorizontalOffset(ViewUtils.applyDimension(getContext(), 1, (float) i));
    }

    public final void setDropDownVerticalOffset(int i) {
        getEditText().setDropDownVerticalOffset(ViewUtils.applyDimension(getContext(), 1, (float) i));
    }

    public final void setDropDownWidth(int i) {
        getEditText().setDropDownWidth(ViewUtils.applyDimension(getContext(), 1, (float) i));
    }

    @Override
    public void setEnabled(boolean z) {
        // Only the inner field changes state; super is not called, so this frame's own enabled
        // flag stays as it was.
        getEditText().setEnabled(z);
    }

    public final void setGravity(int i) {
        getEditText().setGravity(i);
    }

    public final void setHint(String str) {
        getEditText().setHint(str);
    }

    public final void setLayoutListener(StoryMultiAutoCompleteTextView.Listener listener) {
        getEditText().setListener(listener);
    }

    public final void setMaxLine(int i) {
        getEditText().setMaxLines(i);
    }

    public final void setOnCommentChangedListener(OnCommentChangedListener onCommentChangedListener) {
        this.commentChangedListener = onCommentChangedListener;
    }

    public final void setText(CharSequence charSequence) {
        getEditText().setText(charSequence);
    }

    public final void setText(String str) {
        getEditText().setText(str);
    }

    public final void setTextSize(int i) {
        getEditText().setTextSize(0, (float) i);
    }

    public final void showCommentOnlyFriendsToast() {
        Context context = getContext();
        // A new toast view is built on every call; its vertical offset is 64 converted with the
        // same applyDimension helper.
        CustomToastView customToastView = new CustomToastView(context);
        customToastView.getToast().setDuration(0);
        customToastView.getToast().setGravity(81, 0, ViewUtils.applyDimension(getContext(), 1, 64.0f));
        customToastView.setNoticeText(R.string.toast_allow_comment_only_friends);
        customToastView.showToast(0);
    }

    public final void showKeyboard() {
        // The field is made focusable and focused first, because the input method shows only for
        // the focused view. If the service lookup yields no InputMethodManager, nothing happens.
        getEditText().setFocusable(true);
        getEditText().requestFocus();
        Object systemService = getContext().getSystemService("input_method");
        if (!(systemService instanceof InputMethodManager)) {
            systemService = null;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(getEditText(), InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final void hideKeyboard() {
        Object systemService = getContext().getSystemService("input_method");
        if (!(systemService instanceof InputMethodManager)) {
            systemService = null;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        if (inputMethodManager != null) {
            // Hides the keyboard for the window that holds the inner field; as in showKeyboard, a
            // missing service makes this a no-op.
            inputMethodManager.hideSoftInputFromWindow(getEditText().getWindowToken(), 0);
        }
    }
}
