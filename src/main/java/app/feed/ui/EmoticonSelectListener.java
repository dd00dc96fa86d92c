/*
 * Inserts a chosen emoticon into the article editor as a placeholder string carrying an emoticon
 * span, after checking a configured cap on stickers plus emoticons. Going over the cap shows a
 * toast instead. The insertion runs with the editor's text watcher detached; afterwards the
 * watcher is restored, the sticker panel hidden and the dialog menu dismissed. Previews are
 * ignored.
 */
package app.feed.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;

import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.story.R;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.ui.widget.StickerDecorator;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;

import app.common.PreferenceKeys;
import app.common.TextLimits;
import app.prefs2.CachedPreferences;
import emoticon2.EmoticonViewCallback;
import kotlin.jvm.internal.Intrinsics;
import emoticon.EmoticonTextDecorator;
import text.StringFormatter;

public final class EmoticonSelectListener implements EmoticonViewCallback {
    public final WriteArticleController host;

    public EmoticonSelectListener(WriteArticleController writeArticleController) {
        host = writeArticleController;
    }

    @Override
    public final void onEmoticonPreview(EmoticonViewParam emoticonViewParam) {
    }

    @Override
    public final void onEmoticonSelected(EmoticonViewParam emoticonViewParam) {
        CachedPreferences cachedPreferences = AppConfigPreference.obtain();
        cachedPreferences.getClass();
        WriteArticleController writeArticleController = host;
        // The cap comes from app config under MAX_STICKER_COUNT and is 20 when unset.
        int maxStickerCount = cachedPreferences.getInt(PreferenceKeys.MAX_STICKER_COUNT, 20);
        StoryMultiAutoCompleteTextView editText = writeArticleController.contentEditText;
        Editable editableText = writeArticleController.contentEditText.getText();
        StickerDecorator[] stickerDecoratorArr = editableText.getSpans(0, editableText.length(), StickerDecorator.class);
        EmoticonTextDecorator[] emoticonTextDecoratorArr = editableText.getSpans(0, editableText.length(), EmoticonTextDecorator.class);
        // The new emoticon is counted as well: with a cap of 20, 19 existing spans give 19 + 1 =
        // 20 and are allowed, while 20 existing give 21 and are refused.
        if (stickerDecoratorArr.length + emoticonTextDecoratorArr.length + 1 > maxStickerCount) {
            StringFormatter create = StringFormatter.create(writeArticleController.getContext(), R.string.message_sticker_max_count);
            create.putArg(maxStickerCount, "max_count");
            String message = create.build().toString();
            Context context = writeArticleController.getContext();
            Intrinsics.checkNotNullParameter(context, "context");
            CustomToastView customToastView = new CustomToastView(context);
            customToastView.setIconResource(0);
            Intrinsics.checkNotNullParameter(message, "message");
            customToastView.setNoticeText(message);
            customToastView.showToast(0);
            // On refusal the text and watcher are left untouched and the dialog menu is not
            // dismissed.
            writeArticleController.setStickerVisible(false);
            return;
        }
        // The watcher is detached while the placeholder and span are written, so the insertion is
        // not processed as typing. It is reattached afterwards, also when nothing is inserted.
        editText.removeTextChangedListener(writeArticleController.textWatcher);
        Editable text = editText.getText();
        int selectionStart = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        // Insertion runs only when checkLengthLimit returns false for the text with emptyPriority
        // + 2 extra characters; otherwise the watcher is simply reattached below.
        if (!writeArticleController.textWatcher.checkLengthLimit(text, TextLimits.emptyPriority + 2)) {
            String str = "(Emoticon) ";
            int i = selectionEnd;
            int i2 = selectionStart;
            // A leading newline is added when the caret is not at the start and the previous
            // character is not a newline, and i2 then moves one past the caret to where the
            // placeholder begins.
            if (selectionStart != 0) {
                i2 = selectionStart;
                if (text.charAt(selectionStart - 1) != '\n') {
                    i2 = selectionStart + 1;
                    str = "\n(Emoticon) ";
                }
            }
            String str2 = str;
            // A trailing newline is likewise added when text follows the selection end and that
            // character is not a newline. Example: caret at 5 in "hello world" yields
            // "\n(Emoticon) \n" with i2 = 6.
            if (text.length() > i) {
                str2 = str;
                if (text.charAt(i) != '\n') {
                    str2 = str.concat("\n");
                }
            }
            EmoticonTextDecorator emoticonTextDecorator = new EmoticonTextDecorator(editText, emoticonViewParam, new com.kakao.emoticon.ui.widget.EmoticonImageSpan.ParentInfo(writeArticleController.getContext().getResources().getDimensionPixelOffset(R.dimen.sticker_size), writeArticleController.scrollView), writeArticleController);
            // Any selected text is overwritten, the span covers emptyPriority characters from i2,
            // and the caret lands just after the span.
            text.replace(selectionStart, i, str2);
            text.setSpan(emoticonTextDecorator, i2, TextLimits.emptyPriority + i2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editText.setSelection(i2 + TextLimits.emptyPriority);
            Layout layout = editText.getLayout();
            // The scroll target is the top of the caret's line, taken from the current layout, and
            // the scroll is posted with a 1 ms delay.
            new Handler().postDelayed(new ScrollRunnable(writeArticleController, layout.getLineTop(layout.getLineForOffset(i2 + TextLimits.emptyPriority))), 1L);
        }
        editText.addTextChangedListener(writeArticleController.textWatcher);
        writeArticleController.setStickerVisible(false);
        writeArticleController.dialogMenuManager.dismissMenu();
    }
}
