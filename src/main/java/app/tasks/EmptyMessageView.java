package app.tasks;

import app.norvodex.fingerprint.FingerprintUiHelper;

import com.kakao.story.R;

/**
 * Puts a message view back to its empty state once a passing message has been shown. Kind 23: the
 * fingerprint dialog's description (FingerprintUiHelper.textView) gets its first text again after
 * an error, help or failure message.
 */
public final class EmptyMessageView implements Runnable {
    public final int kind;
    public final Object target;

    public EmptyMessageView(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20: {
                // Kind 20: after the keyboard moved the caption page, the page scrolls to its end
                // so the caption being typed stays in view.
                caption.CaptionViewHolder holder = (caption.CaptionViewHolder) target;
                holder.getScrollView().fullScroll(android.view.View.FOCUS_DOWN);
                return;
            }
            case 23:
            default: {
                FingerprintUiHelper helper = (FingerprintUiHelper) target;
                helper.textView.setText(helper.textView.getResources().getString(R.string.fingerprint_use_desc));
                return;
            }
        }
    }
}
