/*
 * Watches a message input field, keeping embedded view spans on lines of their own, tracking what
 * kind of edit just happened, and capping the text length. onTextChanged adjusts newlines around
 * spans and sets two flags. afterTextChanged reads those flags to decide whether to show a limit
 * toast, clears them, trims the text, reapplies the length filter and reports the final text to
 * the callback. The limit comes from app config preferences with a default of 80, and text
 * starting with the sticker prefix gets a larger limit.
 */
package app.click;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.kakao.story.R;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.widget.AutoResizeEditText;
import com.kakao.story.ui.widget.ViewTypeProvider;
import com.squareup.phrase.Phrase;

import app.common.PreferenceKeys;
import app.common.TextLimits;
import app.feed.ui.CustomToastView;
import app.prefs2.CachedPreferences;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MessageLengthWatcher implements TextWatcher {
    public final Context context;
    public final EditText editText;
    public final TextChangeCallback callback;

    /**
     * Read once at construction from preferences, defaulting to 80; later preference changes do
     * not affect an existing watcher.
     */
    public final int maxLength;
    public final int stickerMaxLength;
    /**
     * Set when an edit replaced or removed characters; it suppresses the limit toast for that pass
     * and is cleared in afterTextChanged.
     */
    public boolean textAdded;
    public boolean emoticonInserted;

    public MessageLengthWatcher(@NonNull Context context, @NonNull AutoResizeEditText editText,
            @NonNull TextChangeCallback watcherCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(watcherCallback, "watcherCallback");
        this.context = context;
        this.editText = editText;
        this.callback = watcherCallback;
        CachedPreferences preferences = AppConfigPreference.obtain();
        preferences.getClass();
        this.maxLength = preferences.getInt(PreferenceKeys.MESSAGE_MAX_LENGTH, 80);
        this.stickerMaxLength = this.maxLength + TextLimits.defaultPriority;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
        Spanned spanned = s instanceof Spanned ? (Spanned) s : null;
        if (spanned == null) {
            return;
        }

        ViewTypeProvider[] myLocalSpans =
                spanned.getSpans(start, start + 1, ViewTypeProvider.class);

        // Typing right at a span's position, anywhere other than the very start, detaches that
        // span so the new text is not treated as part of it.
        if (start != 0 && count > 0 && myLocalSpans.length != 0) {
            editText.getText().removeSpan(myLocalSpans[0]);
            return;
        }

        ViewTypeProvider[] spans = spanned.getSpans(start - 1, start + count + 1,
                ViewTypeProvider.class);
        Intrinsics.checkNotNull(spans);
        int length = spans.length;
        int i = 0;
        while (i < length) {
            ViewTypeProvider span = spans[i];
            int spanStart = spanned.getSpanStart(span);
            // The span's view type serves as its length, so a span starting at 10 with view type 5
            // ends at 15.
            int spanEnd = span.getViewType() + spanStart;
            int originStart = spanStart - 1;
            // A span at the start of the text or after a newline only needs a newline after it;
            // otherwise a newline is inserted before it and the cursor placed there. Only the
            // first span needing a change is handled per call.
            if (originStart < 0 || s.charAt(spanStart - 1) == '\n') {
                if (s.length() > spanEnd && s.charAt(spanEnd) != '\n') {
                    editText.getText().insert(spanEnd, "\n");
                    if (before > count) {
                        editText.setSelection(spanEnd);
                    }

                    break;
                }
            } else {
                editText.getText().insert(spanStart, "\n");
                editText.setSelection(spanStart);
                break;
            }

            ++i;
        }

        // An edit at position 0 that replaced nothing and has exactly the emoticon-sized count is
        // flagged when it contains the emoticon marker.
        if (start == 0 && before == 0 && count == TextLimits.emptyPriority + 1) {
            CharSequence chars = s.subSequence(start, count);
            boolean isSuccess = StringsKt.contains(chars.toString(), "(Emoticon) ", false);
            if (isSuccess) {
                emoticonInserted = true;
            }
        } else if (before > 0) {
            textAdded = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
        String text = s.toString();
        if (StringsKt.contains(text, "\ufffc", false)) {
            editText.setText(StringsKt.replace(text, "\ufffc", "", false));
        }

        boolean isStickerText = StringsKt.startsWith(text, "(Sticker) ", false);
        // Sticker text, detected on the text taken before stripping, gets stickerMaxLength + 1;
        // the toast still reports maxLength.
        int maxTextLength = isStickerText ? this.stickerMaxLength + 1 : this.maxLength;
        if (s.length() >= maxTextLength && !emoticonInserted && !textAdded) {
            CustomToastView customToastView = new CustomToastView(context);
            customToastView.setIconResource(0);
            Phrase formatter = Phrase.from(context.getResources(),
                    R.string.message_for_message_input_limit);
            formatter.put("limit", this.maxLength);
            String message = formatter.format().toString();
            Intrinsics.checkNotNullParameter(message, "message");
            customToastView.setNoticeText(message);
            customToastView.showToast(0);
        }

        emoticonInserted = false;
        textAdded = false;
        // With a limit of 80, a 90-character field is cut back to its first 80 characters.
        if (this.editText.length() > maxTextLength) {
            editText.getText().delete(maxTextLength, editText.length());
        }

        InputFilter[] filters = {new InputFilter.LengthFilter(maxTextLength)};
        editText.setFilters(filters);
        NoOpEditorActionListener listener = new NoOpEditorActionListener();
        editText.setOnEditorActionListener(listener);
        // The callback gets the field's current text, after any stripping or trimming above.
        callback.onMessageChanged(editText.getText().toString());
    }

    public interface TextChangeCallback {
        void onMessageChanged(String text);
    }
}
