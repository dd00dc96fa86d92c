/*
 * Watches a post editor. It marks #tags with HashTagSpan, caps the text length, keeps
 * ViewTypeProvider spans on lines of their own, and passes a scrap URL found in the text to the
 * host when Enter or whitespace is typed. beforeTextChanged records the line count. onTextChanged
 * strips spans over the edited range and fixes line breaks. afterTextChanged rebuilds the tag
 * spans and pushes the tag under the cursor into a debounced suggestion stream held in
 * suggestionRequester. The host must be a WriteArticleController, because every call to it is
 * cast. ignoreChanges turns off both the key handler and onTextChanged.
 */
package app.feed.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.kakao.story.R;
import com.kakao.story.data.model.HashTagModel;
import com.kakao.story.data.model.HashTagSuggestion;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.widget.HashTagSpan;
import com.kakao.story.ui.widget.ProfileMentionSpan;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import com.kakao.story.ui.widget.ViewTypeProvider;
import com.kakao.story.util.HashTagSuggestionObserver;
import com.kakao.story.util.SearchHolder;
import com.kakao.story.util.StringToObservableFunction;

import app.adapter.HashTagSuggestionAdapter;
import app.api2.RxApiSubscriber;
import io.reactivex.internal.functions.ObjectHelper;
import app.common.PreferenceKeys;
import app.common.TextLimits;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.ErrorMode;
import app.callbacks.ListenerAdapter;
import io.reactivex.internal.operators.observable.ObservableConcatMapEager;
import app.prefs2.CachedPreferences;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import text.StringFormatter;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import kotlin.jvm.internal.Intrinsics;

public final class HashTagTextWatcher implements TextWatcher {
    public final Context context;
    /**
     * Read once from app config, with a default of 100; longer tags are cut in afterTextChanged.
     */
    public final int maxLength;
    /**
     * Latched to true in onTextChanged once wasModified is set; nothing in this class resets it.
     */
    public boolean hasChanged;
    public final EditorHost host;
    /**
     * Set in beforeTextChanged and compared in afterTextChanged, so the scroll view is laid out
     * again only when the edit adds lines.
     */
    public int lastLineCount;
    public boolean ignoreChanges;
    public final StoryMultiAutoCompleteTextView editText;
    public final HashTagSuggestionAdapter suggestionView;
    public final ScrollView scrollView;
    public boolean wasModified;
    /**
     * Created the first time a tag sits at the cursor; it holds the subject and the disposable of
     * the suggestion stream.
     */
    public SearchHolder suggestionRequester;
    // The quiet time before a typed tag is sent for suggestions; the call names only the unit.
    static final long SUGGESTION_DEBOUNCE_MS = 300L;

    /**
     * Has no members, but this class casts it to WriteArticleController, so any other
     * implementation fails at the first cast.
     */
    public interface EditorHost {
    }

    public HashTagTextWatcher(Context context, StoryMultiAutoCompleteTextView storyMultiAutoCompleteTextView, HashTagSuggestionAdapter hashTagSuggestionAdapter, ScrollView scrollView, EditorHost editorHost) {
        CachedPreferences obtain = AppConfigPreference.obtain();
        this.maxLength = obtain.getInt(PreferenceKeys.HASHTAG_MAX_LENGTH, 100);
        this.context = context;
        this.editText = storyMultiAutoCompleteTextView;
        this.suggestionView = hashTagSuggestionAdapter;
        this.scrollView = scrollView;
        this.host = editorHost;
        // Replaces any key listener already set on the view.
        this.editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (HashTagTextWatcher.this.ignoreChanges) {
                    return false;
                }
                // 66 is the enter key
                if (keyCode == 66 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Fires only on key down, so one press requests a scrap only once.
                    HashTagTextWatcher.this.requestScrapFromText();
                }
                // Returns false, so the key still reaches the view and Enter still inserts its
                // newline.
                return false;
            }
        });
    }

    /**
     * Returns true and shows a toast once the length reaches the cap minus reserved. With reserved
     * 0 this includes text exactly at the cap. A null editable returns false.
     */
    public final boolean checkLengthLimit(Editable editable, int reserved) {
        if (editable == null || editable.length() < TextLimits.maxContentTextLength - reserved) {
            return false;
        }
        StringFormatter formatter = StringFormatter.from(this.context, R.string.message_for_article_input_limit);
        formatter.put(TextLimits.maxContentTextLength, "limit");
        Toast.makeText(this.context, formatter.format().toString(), Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        StoryMultiAutoCompleteTextView storyMultiAutoCompleteTextView = this.editText;
        if (storyMultiAutoCompleteTextView.getLineCount() > this.lastLineCount) {
            this.scrollView.requestLayout();
        }
        // The result is ignored here; only the toast matters.
        checkLengthLimit(editable, 0);
        // Trims any overflow beyond the cap. When the length is within the cap, both bounds are
        // equal and nothing is deleted.
        this.editText.getText().delete(Math.min(this.editText.length(), TextLimits.maxContentTextLength), this.editText.length());
        // A new filter array is set on each change, which replaces any other filters on the view.
        this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TextLimits.maxContentTextLength)});
        ((WriteArticleController) this.host).updateProfileTags();
        // The listener returns false, so the default IME action handling still runs.
        this.editText.setOnEditorActionListener(new NoOpEditorActionListener());
        // The trim, filter and host update above still run when editable is null.
        if (editable == null) {
            return;
        }
        // Group 1 of the pattern is the tag range, including the hash sign.
        Matcher matcher = TextLimits.hashtagPattern.matcher(editable.toString());
        boolean adjusted = false;
        // The label lets the all-digit check below skip straight to the next match.
        hashTags:
        while (matcher.find()) {
            adjusted = false;
            int start = matcher.start(1);
            int end = matcher.end(1);
            // The range is cut only when it exceeds maxLength plus one. With maxLength 100, a
            // 101-char range stays, and a 102-char range ends at start + 100.
            if (end - start > this.maxLength + 1) {
                end = start + this.maxLength;
                adjusted = true;
            }
            String stripHashSign = HashTagSpan.stripHashSign(editable.subSequence(start, end).toString());
            HashTagSpan[] hashTagSpanArr = editable.getSpans(start, end, HashTagSpan.class);
            // Only the first span in the range is compared. A matching span is kept; a different
            // one is removed and rebuilt below.
            if (hashTagSpanArr.length > 0) {
                if (hashTagSpanArr[0].tag.equals(stripHashSign)) {
                    continue;
                }
                HashTagSpan hashTagSpan = hashTagSpanArr[0];
                String tag = hashTagSpan.tag;
                editable.removeSpan(hashTagSpan);
            }
            ProfileMentionSpan[] profileMentionSpanArr = editable.getSpans(start, end, ProfileMentionSpan.class);
            // A mention inside the range cuts the tag at the mention's start.
            if (profileMentionSpanArr.length > 0) {
                end = editable.getSpanStart(profileMentionSpanArr[0]);
                // The match is skipped when the mention starts at offset 1 or earlier.
                if (end <= 1) {
                    continue;
                }
                stripHashSign = editable.subSequence(start, end).toString();
                // The match is skipped if only the hash sign is left before the mention.
                if (stripHashSign.equals("#")) {
                    continue;
                }
                adjusted = true;
            }
            // Only tags cut by length or by a mention are checked, so an uncut match made of
            // digits still gets a span.
            if (adjusted) {
                String strippedTag = HashTagSpan.stripHashSign(stripHashSign);
                // A null stripped tag skips the check and gets a span.
                if (strippedTag != null) {
                    int length = strippedTag.length();
                    // tags made only of digits get no span
                    for (int index = 0; ; index++) {
                        // Reaching the end means every char was a digit, so no span is made. An
                        // empty stripped tag ends here at index 0.
                        if (index >= length) {
                            continue hashTags;
                        }
                        if (!Character.isDigit(strippedTag.charAt(index))) {
                            break;
                        }
                    }
                }
            }
            HashTagSpan newSpan = new HashTagSpan(this.context, stripHashSign);
            newSpan.hashTag = new HashTagModel(stripHashSign);
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            editable.setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Collects the spans touching the cursor; the cursor can sit inside or at either edge of a
        // tag.
        final HashTagSpan[] selectedSpans = editable.getSpans(this.editText.getSelectionStart(), this.editText.getSelectionStart(), HashTagSpan.class);
        if (selectedSpans.length > 0) {
            if (this.suggestionRequester == null) {
                this.suggestionRequester = new SearchHolder();
            }
            // When several spans touch the cursor, the last one is used.
            final int position = selectedSpans.length - 1;
            SearchHolder searchHolder = this.suggestionRequester;
            String inputText = selectedSpans[position].tag;
            // The reply is used only if the cursor still sits in a hashtag span when it arrives.
            // It replaces defaultHashTags and filters them by "#" plus the tag of the last span at
            // the cursor.
            RxApiSubscriber subscriber = new RxApiSubscriber() {
                @Override
                public final void onApiSuccess(Object result) {
                    HashTagSuggestion hashTagSuggestion = (HashTagSuggestion) result;
                    // A reply is dropped if there is no adapter or no suggestion list.
                    if (HashTagTextWatcher.this.suggestionView != null && hashTagSuggestion != null && hashTagSuggestion.getSuggestions() != null) {
                        int selectionStart = HashTagTextWatcher.this.editText.getSelectionStart();
                        HashTagSpan[] currentSpans = HashTagTextWatcher.this.editText.getText().getSpans(selectionStart, selectionStart, HashTagSpan.class);
                        if (currentSpans.length > 0) {
                            List<HashTagModel> suggestions = hashTagSuggestion.getSuggestions();
                            HashTagSuggestionAdapter hashTagSuggestionAdapter = HashTagTextWatcher.this.suggestionView;
                            hashTagSuggestionAdapter.defaultHashTags.clear();
                            hashTagSuggestionAdapter.defaultHashTags.addAll(suggestions);
                            String query = "#" + currentSpans[currentSpans.length - 1].tag;
                            hashTagSuggestionAdapter.filter.filter(query);
                        }
                    }
                }
            };
            // Throws if the span's tag is null.
            Intrinsics.checkNotNullParameter(inputText, "inputText");
            Disposable suggestionDisposable = searchHolder.disposable;
            PublishSubject suggestionSubject = searchHolder.subject;
            // the suggestion stream is subscribed once and reused until disposed
            if (suggestionDisposable == null || suggestionDisposable.isDisposed()) {
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = Schedulers.computation();
                ObjectHelper.requireNonNull(timeUnit, "unit is null");
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                // Only the last tag pushed after 300 ms of quiet passes on. For example, #a, #ab
                // and #abc typed within 300 ms send only abc. Replies are then handled on a new
                // thread.
                Observable<String> observed = suggestionSubject.debounce(SUGGESTION_DEBOUNCE_MS, timeUnit, scheduler).observeOn(Schedulers.newThread());
                // Each debounced tag is mapped to an observable through
                // StringToObservableFunction.
                ListenerAdapter mapper = new ListenerAdapter(16, StringToObservableFunction.INSTANCE);
                int bufferSize = Flowable.bufferSize();
                ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
                ObjectHelper.verifyPositive(bufferSize, "prefetch");
                // Eager concat keeps replies in request order, and ErrorMode.IMMEDIATE ends the
                // stream at the first error. Only the subscriber built on the call that starts the
                // stream is attached; later calls just push tags.
                new ObservableConcatMapEager<>(observed, mapper, ErrorMode.IMMEDIATE, Integer.MAX_VALUE, bufferSize).subscribe(new HashTagSuggestionObserver(searchHolder, subscriber));
            }
            // Pushes the tag without the hash sign into the shared subject.
            suggestionSubject.onNext(inputText);
        } else {
            // With no tag at the cursor, the default list is cleared; the filter is not run again
            // here.
            this.suggestionView.defaultHashTags.clear();
        }
    }

    public final void requestScrapFromText() {
        int[] urlRange = new int[2];
        Editable text = this.editText.getText();
        String extractScrapUrl = ScrapModel.extractScrapUrl(text.toString(), urlRange);
        // Nothing happens when no scrap URL is found.
        if (TextUtils.isEmpty(extractScrapUrl)) {
            return;
        }
        WriteArticleController writeArticleController = (WriteArticleController) this.host;
        // The scrap is requested only when the host has a presenter and is not in edit mode.
        if (writeArticleController.presenter != null && !writeArticleController.editMode) {
            writeArticleController.presenter.onRequestScrap(extractScrapUrl);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        this.lastLineCount = this.editText.getLineCount();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (this.ignoreChanges) {
            return;
        }
        if (charSequence instanceof Spanned) {
            Spanned spanned = (Spanned) charSequence;
            // Tag spans over the changed range are removed from the editor text, so
            // afterTextChanged rebuilds them from the new text.
            for (HashTagSpan hashTagSpan : spanned.getSpans(start, start + count, HashTagSpan.class)) {
                String tag = hashTagSpan.tag;
                this.editText.getText().removeSpan(hashTagSpan);
            }
            ViewTypeProvider[] viewTypeProviderArr = spanned.getSpans(start, start + 1, ViewTypeProvider.class);
            // Typing at the first char of such a span (but not at offset 0) removes the span. It
            // also returns early, which skips the scrap check and enablePostIfReady.
            if (start != 0 && count > 0 && viewTypeProviderArr.length > 0) {
                this.editText.getText().removeSpan(viewTypeProviderArr[0]);
                return;
            }
            // keep such spans on lines of their own
            for (ViewTypeProvider provider : spanned.getSpans(start - 1, (start + count) + 1, ViewTypeProvider.class)) {
                int spanStart = spanned.getSpanStart(provider);
                // The position just after the span. For example, spanStart 10 with getViewType() 1
                // gives 11.
                int viewType = (spanStart - 1) + provider.getViewType() + 1;
                // If the char before the span is not a newline, one is inserted, and the cursor is
                // put before it. Only one fix is made per call; the insert fires this watcher
                // again, and that call handles any further fix.
                if (spanStart - 1 >= 0 && charSequence.charAt(spanStart - 1) != '\n') {
                    this.editText.getText().insert(spanStart, "\n");
                    this.editText.setSelection(spanStart);
                    break;
                }
                // A newline is added after the span when missing. The cursor moves only when the
                // edit removed text, that is, when before > count.
                if (charSequence.length() > viewType && charSequence.charAt(viewType) != '\n') {
                    this.editText.getText().insert(viewType, "\n");
                    if (before > count) {
                        this.editText.setSelection(viewType);
                    }
                    break;
                }
            }
        }
        // An insert made only of whitespace, such as a typed space or newline, triggers a scrap
        // request.
        if (count > 0 && charSequence.subSequence(start, count + start).toString().matches("^\\s+$")) {
            requestScrapFromText();
        }
        if (this.wasModified && !this.hasChanged) {
            this.hasChanged = true;
        }
        ((WriteArticleController) this.host).enablePostIfReady(0);
    }
}
