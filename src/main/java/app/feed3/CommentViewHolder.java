/*
 * Manages the comment composer under a post. Its parts are a lazily built input field, an optional
 * media view and a progress bar, each looked up from the binding's root. The constructor binds the
 * media view to the input and registers a layout listener that watches for the software keyboard.
 * Results then reach the screen through commentListener and actionListener. On pause the lifecycle
 * hooks hide the keyboard and menus, on resume they schedule deferred work, and on destroy they
 * release the menu manager.
 */
package app.feed3;

import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.ui.comment.CommentEditText;
import com.kakao.story.ui.comment.CommentMediaPreview;
import com.kakao.story.ui.comment.CommentMediaView;
import com.kakao.story.ui.widget.FixedHeightItemView;
import com.kakao.story.util.ViewUtils;

import kotlin.Lazy;
import app.tasks.SwitchRunnable;
import app.feed.ui.BaseLayout;
import androidx.viewbinding.ViewBinding;

import java.util.List;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public final class CommentViewHolder<B extends ViewBinding> extends BaseLayout<B> {
        public CommentLikeListener actionListener;
        public CommentListener commentListener;
        /**
         * Kotlin lazy delegate. CommentEditTextFactory creates the input on the first
         * getCommentEditText call, and every later call returns that same instance.
         */
        public final Lazy editText$delegate = LazyKt.lazy(new CommentEditTextFactory((CommentViewHolder<ViewBinding>) (CommentViewHolder) this));
        public boolean focusRequested;
        public final CommentMediaView mediaView;
        public boolean mediaLoading;
        public final ProgressBar progressBar;
        public FixedHeightItemView fixedHeightView;
        public boolean keyboardShown;
        /**
         * Keyboard detection threshold, computed once from the value 160 by
         * ViewUtils.applyDimension. KeyboardLayoutListener treats a hidden strip shorter than this
         * as keyboard-down.
         */
        public final int thresholdPx;

        /**
         * Reaction callbacks for the post; LikeActionListener forwards emotion picks to
         * onLikeChanged.
         */
        public interface CommentLikeListener {
            void onLikeChanged(LikeModel.Type type, boolean isTimeline, boolean viral);
            void onRefresh();
            void onViralUp(ActivityModel viral);
        }

        /**
         * Composer callbacks. KeyboardLayoutListener calls onKeyboardDown and onKeyboardUp, the
         * latter with the media view's measured height, or 0 without a media view.
         */
        public interface CommentListener {
            void onClickFingerDrawing();
            void onEditTextOrStickerBtnClick();
            void onKeyboardDown();
            void onKeyboardUp(int inputHeight);
            void onPhotoBtnClick();
            void onPostComment(CharSequence text, List<? extends DecoratorModel> decorators, boolean sticker);
        }

        @Override
        public final boolean hasObserver() {
            return true;
        }

        @Override
        public final void registerEventBus() {
        }

        @Override
        public final void unRegisterEventBus() {
        }

        public final CommentEditText getCommentEditText() {
            return (CommentEditText) this.editText$delegate.getValue();
        }

        public CommentViewHolder(Context context, B binding) {
            super(context, binding);
            // findViewById returns null when the layout lacks these ids, which is why each use of
            // mediaView below is null-checked.
            this.mediaView = (CommentMediaView) binding.getRoot().findViewById(R.id.view_comment_media);
            this.progressBar = (ProgressBar) binding.getRoot().findViewById(R.id.pb_comment_progress);
            // The preview is passed to setupMenuManager together with the root view and the inner
            // EditText; it may be null.
            CommentMediaPreview commentMediaPreview = (CommentMediaPreview) getBinding().getRoot().findViewById(R.id.comment_media_preview);
            CommentMediaView commentMediaView = this.mediaView;
            if (commentMediaView != null) {
                // Calling getCommentEditText here builds the lazy input first, so the media view
                // is bound to the same instance that later calls return.
                commentMediaView.setupMenuManager(getView(), true, getCommentEditText().getEditText(), commentMediaPreview);
            }
            CommentMediaView commentMediaView2 = this.mediaView;
            if (commentMediaView2 != null) {
                commentMediaView2.attachEditText(getCommentEditText());
            }
            CommentMediaView commentMediaView3 = this.mediaView;
            if (commentMediaView3 != null) {
                commentMediaView3.setOnCommentMediaListener(new CommentMediaListener((CommentViewHolder<ViewBinding>) (CommentViewHolder) this));
            }
            ViewTreeObserver viewTreeObserver = binding.getRoot().getViewTreeObserver();
            if (viewTreeObserver != null) {
                // On each layout pass of the root, KeyboardLayoutListener reads thresholdPx, which
                // is assigned just below.
                viewTreeObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
            }
            this.thresholdPx = ViewUtils.applyDimension(context, 1, 160.0f);
            // commentMediaView is the same object as mediaView, so the "detail" origin is set only
            // when a media view exists.
            if (commentMediaView != null) {
                commentMediaView.setFrom("detail");
            }
        }

        /**
         * Turns the post button off only when the trimmed text is empty and the media view holds
         * no input content. For example, text "  " with no attachment trims to length 0, so
         * posting is disabled, while "hi" or any attached content keeps it enabled. Without a
         * media view nothing happens, because the button state lives there.
         */
        public final void updatePostEnabled() {
            CommentMediaView commentMediaView = this.mediaView;
            if (commentMediaView != null) {
                Editable editable = getCommentEditText().getEditText().getText();
                boolean postEnabled = true;
                // A null Editable leaves postEnabled true.
                if (editable != null) {
                    String text = editable.toString();
                    if (text != null) {
                        String trimmed = StringsKt.trim(text).toString();
                        if (trimmed != null && trimmed.length() == 0
                                && (commentMediaView == null || !commentMediaView.hasInputContent())) {
                            postEnabled = false;
                        }
                    }
                }
                commentMediaView.setPostEnable(postEnabled);
            }
        }

        public final void focusComment() {
            CommentEditText commentEditText = getCommentEditText();
            // Simulates a tap at (0,0) with a down event (action 0) and then an up event (action
            // 1) on the inner EditText, then requests the keyboard. Each obtained MotionEvent is
            // recycled after dispatch because these objects are pooled.
            MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 0.0f, 0.0f, 0);
            commentEditText.getEditText().dispatchTouchEvent(ev);
            ev.recycle();
            MotionEvent ev2 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, 0.0f, 0.0f, 0);
            commentEditText.getEditText().dispatchTouchEvent(ev2);
            ev2.recycle();
            commentEditText.showKeyboard();
        }

        @Override
        public final void onActivityDestroy() {
            // The superclass hook runs first; after that, the menu manager is released only if a
            // media view with one exists.
            super.onActivityDestroy();
            CommentMediaView commentMediaView = this.mediaView;
            if (!(commentMediaView == null || commentMediaView.getDialogMenuManager() == null)) {
                commentMediaView.getDialogMenuManager().release();
            }
        }

        @Override
        public final void onActivityPause() {
            // Hides the keyboard and closes the media menu so neither stays open while the
            // activity is paused.
            getCommentEditText().hideKeyboard();
            CommentMediaView commentMediaView = this.mediaView;
            if (commentMediaView != null) {
                commentMediaView.dismissMenu();
            }
        }

        @Override
        public final void onActivityResume() {
            // Posts a SwitchRunnable on the input view with a 100 ms delay, so it runs later on
            // the UI thread.
            getCommentEditText().postDelayed(new SwitchRunnable(25, this), 100L);
        }
}
