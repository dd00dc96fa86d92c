/*
 * Manages a comment input area built around a CommentMediaView found in the supplied binding. The
 * constructor connects that view to the comment edit text, the media preview and a callback
 * object, and adds a global layout listener on the root. updatePostEnabled keeps posting enabled
 * unless the text is blank and nothing is attached. focusComment simulates a tap and opens the
 * keyboard. The activity lifecycle hooks hide the keyboard and pause the media view, schedule a
 * refresh on resume, and dismiss any dialog menu on destroy.
 */
package com.kakao.story.ui.layout.article;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.R;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.ui.DialogMenuManager;
import com.kakao.story.ui.comment.CommentEditText;
import com.kakao.story.ui.comment.CommentMediaPreview;
import com.kakao.story.ui.comment.CommentMediaView;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.StoryWidget;
import com.kakao.story.util.ViewUtils;

import commentlayout.CommentLayoutInitializer;
import commentlayout.GlobalLayoutListener;

import kotlin.text.StringsKt;
import task.LayoutRefreshTask;

import java.util.List;

public final class ArticleDetailCommentMediaLayout<B extends ViewBinding> extends BaseLayout<B> {
    public final CommentMediaView commentMediaView;
    public CommentMediaListener commentMediaListener;
    public final am.f_2 commentEditTextDelegate;
    public boolean commentEnabled;
    public LikeStateListener likeStateListener;
    public boolean keyboardShown;
    public boolean mediaVisible;
    public final ProgressBar progressBar;
    public final int thumbnailSize;
    public StoryWidget widget;

    public interface CommentMediaListener {
        void onClickFingerDrawing();

        void onEditTextOrStickerBtnClick();

        void onKeyboardDown();

        void onKeyboardUp(int i);

        void onPhotoBtnClick();

        void onPostComment(CharSequence charSequence, List<? extends DecoratorModel> list, boolean z);
    }

    public interface LikeStateListener {
        void onLikeStateChanged(LikeModel.Type type, boolean z, boolean z2);

        void onRefresh();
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

    public ArticleDetailCommentMediaLayout(Context context, ViewBinding binding) {
        super(context, binding);
        // Both views are looked up by id and may be null, so every later use of commentMediaView
        // is guarded.
        this.commentMediaView = (CommentMediaView) binding.getRoot().findViewById(R.id.view_comment_media);
        this.progressBar = (ProgressBar) binding.getRoot().findViewById(R.id.pb_comment_progress);
        // This must be assigned before any getCommentEditText call, since that method reads the
        // delegate; the lines below depend on it.
        this.commentEditTextDelegate = g9.b_2.A(new CommentLayoutInitializer((ArticleDetailCommentMediaLayout<ViewBinding>) (ArticleDetailCommentMediaLayout) this));
        CommentMediaPreview commentMediaPreview = (CommentMediaPreview) getBinding().getRoot().findViewById(R.id.comment_media_preview);
        CommentMediaView commentMediaView2 = this.commentMediaView;
        if (commentMediaView2 != null) {
            // initialize receives the root view, the inner EditText of the same CommentEditText
            // set on the next call, and the preview found in the binding.
            commentMediaView2.initialize(getView(), true, getCommentEditText().getEditText(), commentMediaPreview);
        }
        CommentMediaView commentMediaView3 = this.commentMediaView;
        if (commentMediaView3 != null) {
            commentMediaView3.setCommentEditText(getCommentEditText());
        }
        CommentMediaView commentMediaView4 = this.commentMediaView;
        if (commentMediaView4 != null) {
            commentMediaView4.setOnCommentMediaListener(new CommentMediaCallback((ArticleDetailCommentMediaLayout<ViewBinding>) (ArticleDetailCommentMediaLayout) this));
        }
        // Registered on the root's tree observer, so the listener fires whenever layout or
        // visibility changes anywhere in that view tree.
        ViewTreeObserver viewTreeObserver = binding.getRoot().getViewTreeObserver();
        if (viewTreeObserver != null) {
            viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        }
        this.thumbnailSize = ViewUtils.applyDimension(context, 1, 160.0f);
        CommentMediaView commentMediaView5 = this.commentMediaView;
        if (commentMediaView5 != null) {
            commentMediaView5.setFrom("detail");
        }
    }

    public ArticleDetailCommentMediaLayout() {
        if (true) {
            throw null;
        }
        super((Activity) null, (ViewBinding) null, (boolean) false);
    }

    /**
     * Returns the delegate's getValue result cast to CommentEditText; each call goes through the
     * delegate.
     */
    public final CommentEditText getCommentEditText() {
        return (CommentEditText) this.commentEditTextDelegate.getValue();
    }

    /**
     * Example: text "   " trims to empty, so posting is disabled without an attachment and enabled
     * with one; text "hi" enables it either way.
     */
    public final void updatePostEnabled() {
        CommentMediaView commentMediaView2 = this.commentMediaView;
        if (commentMediaView2 != null) {
            Editable editable = getCommentEditText().getEditText().getText();
            boolean z = true;
            String str;
            String trimmed;
            // isEmpty is true only when text exists and is empty after StringsKt.trim; a null Editable
            // counts as non-empty, so posting stays enabled.
            boolean isEmpty = editable != null && (str = editable.toString()) != null
                    && (trimmed = StringsKt.trim(str).toString()) != null && trimmed.length() == 0;
            // Posting stays possible with empty text only while an attachment is present
            commentMediaView2.setPostEnable(isEmpty && !commentMediaView2.hasAttachment() ? false : z);
        }
    }

    public final void focusComment() {
        CommentEditText commentEditText = getCommentEditText();
        // Sends a synthetic ACTION_DOWN then ACTION_UP at (0, 0) so the field reacts as if tapped,
        // then shows the keyboard. Each MotionEvent is recycled right after dispatch because
        // obtain draws from a shared pool.
        MotionEvent obtain = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 0, 0.0f, 0.0f, 0);
        commentEditText.getEditText().dispatchTouchEvent(obtain);
        obtain.recycle();
        MotionEvent obtain2 = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 1, 0.0f, 0.0f, 0);
        commentEditText.getEditText().dispatchTouchEvent(obtain2);
        obtain2.recycle();
        commentEditText.showKeyboard();
    }

    @Override
    public final void onActivityPause() {
        getCommentEditText().hideKeyboard();
        CommentMediaView commentMediaView2 = this.commentMediaView;
        if (commentMediaView2 != null) {
            commentMediaView2.onPause();
        }
    }

    @Override
    public final void onActivityResume() {
        // The refresh task runs 100 ms later through the comment edit text's postDelayed rather
        // than immediately.
        getCommentEditText().postDelayed(new LayoutRefreshTask(20, this), 100);
    }

    @Override
    public final void onActivityDestroy() {
        // The base class cleanup runs first; an open dialog menu of the media view is then
        // dismissed, if both exist.
        super.onActivityDestroy();
        CommentMediaView commentMediaView2 = this.commentMediaView;
        if (commentMediaView2 != null) {
            DialogMenuManager dialogMenuManager = commentMediaView2.dialogMenuManager;
            if (dialogMenuManager != null) {
                dialogMenuManager.dismiss();
            }
        }
    }
}
