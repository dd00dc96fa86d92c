/*
 * Runs the comment and reaction bar under an article detail. It builds a CommentEditText, puts it
 * inside the bound CommentMediaView, and turns that view's callbacks into FeedbackListener calls
 * for comments, likes, photos and finger drawing. A global layout listener on the root view
 * compares the screen height with the visible window frame to switch the media view between its
 * expanded and collapsed states. Each bindActivity call refreshes the like state, comment
 * permission and comment writers from an ActivityModel, and it also clears the editor after a
 * comment has been posted. The post button is enabled whenever the editor has text or media is
 * attached.
 */
package com.kakao.story.ui.layout.article;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kakao.base.compatibility.DisplaySize;
import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.LikeModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.activity.article.MultipleImageViewerActivity;
import com.kakao.story.ui.comment.CommentEditText;
import com.kakao.story.ui.comment.CommentMediaPreview;
import com.kakao.story.ui.comment.CommentMediaView;
import com.kakao.story.ui.comment.CommentMediaView$5;
import com.kakao.story.ui.comment.CommentMediaView$6;
import com.kakao.story.ui.comment.CommentMediaView$7;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.LoggablePage;
import com.kakao.story.ui.h.PageNavigator;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.EmotionPopupWindow;
import com.kakao.story.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailFeedbackLayout extends BaseLayout {
    /**
     * Copied from the activity in bindActivity; while true, an emotion-button release deletes the
     * like instead of posting one.
     */
    boolean isLiked;
    public FeedbackListener feedbackListener;
    /**
     * Created on the first press that needs it and reused afterwards, so the event like skin
     * passed at creation stays for later presses.
     */
    EmotionPopupWindow emotionPopup = null;
    @BindView(R.id.pb_comment_progress)
    ProgressBar pbCommentProgress;
    @BindView(R.id.view_comment_media)
    public CommentMediaView commentMediaView;
    public CommentEditText commentEditText;
    private CommentMediaPreview mediaPreview;
    /**
     * Set once a comment is handed to feedbackListener; the next bindActivity clears the editor
     * and resets this flag.
     */
    private boolean pendingClear;
    /**
     * Gap in pixels between screen height and visible frame bottom at or above which the keyboard
     * counts as open; set to 160 dp at the end of the constructor.
     */
    private int keyboardThreshold;
    private boolean mediaEnabled = true;
    private boolean isCommentAllowed;
    private String from;

    /**
     * Callbacks to the owning screen; every forwarding path except the quick-like, plain-like and
     * edit-text touch paths checks for a null listener first.
     */
    public interface FeedbackListener {
        void onPostComment(CharSequence text, List<DecoratorModel> mentions, boolean fromCaptureActivity);

        void onTapEventActivityEmotionButton(ActivityModel model, boolean isFromTappingButton, boolean isFromCaptureActivity);

        void onPostLike(LikeModel.Type type, boolean isFromTappingButton, boolean isFromCaptureActivity);

        void onDeleteLike();

        void onPhotoBtnClick();

        void onEditTextOrStickerBtnClick();

        void onClickFingerDrawing();
    }

    public ArticleDetailFeedbackLayout(Context context, View v, String f) {
        this(context, v, true, f);
    }

    public ArticleDetailFeedbackLayout(Context context, View v, boolean mediaEnabled, String f) {
        super(context, v);
        ButterKnife.bind(this, getView());
        this.mediaEnabled = mediaEnabled;
        from = f;

        // Built in code rather than bound, then added to the media view's editTextContainer
        // further down.
        commentEditText = new CommentEditText(getContext());
        commentEditText.setGravity(Gravity.CENTER_VERTICAL);
        commentEditText.setMaxLine(4);
        commentEditText.setDropDownWidth(250);
        commentEditText.setDropDownHorizontalOffset(-35);
        commentEditText.setDropDownVerticalOffset(30);
        commentEditText.setOnCommentChangedListener(new CommentEditText.CommentChangeListener() {

            @Override
            public void onResetRequested() {
                commentMediaView.resetPanel();
            }

            @Override
            public void onEditTextClick() {
                commentMediaView.hidePanel();
                commentEditText.showKeyboard();
            }

            // Hides the media panel when the field gains focus; the keyboard is opened through a
            // posted task rather than during the focus callback.
            @Override
            public void onEditTextFocus() {
                commentMediaView.hidePanel();
                clearEditor();
            }

            @Override
            public void onEditorAction() {
            }

            @Override
            public void onCommentChanged() {
                updatePostEnable();
            }

            private void clearEditor() {
                // A Handler created without a looper uses the current thread's looper, so
                // showKeyboard runs after the current callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        commentEditText.showKeyboard();
                    }
                });
            }
        });
        // The preview is looked up here so it can be handed to commentMediaView.init together with
        // the inner EditText.
        mediaPreview = (CommentMediaPreview) findViewById(R.id.comment_media_preview);
        commentMediaView.init(getView(), this.mediaEnabled, commentEditText.getEditText(), mediaPreview);
        CommentEditText editText = commentEditText;
        // Wires the edit text into the media view by hand: it becomes the container's child, a
        // click listener and a text watcher are attached, and the expand state is applied once.
        commentMediaView.editTextContainer.setVisibility(View.VISIBLE);
        commentMediaView.commentEditText = editText;
        commentMediaView.editTextContainer.addView(editText);
        commentMediaView.editTextContainer.setOnClickListener(new CommentMediaView$5(commentMediaView, editText));
        CommentMediaView$6 textWatcher = new CommentMediaView$6(commentMediaView);
        editText.etComment.addTextChangedListener(textWatcher);
        commentMediaView.updateExpandState();
        // The overlay touch listener is attached only when the media view has an overlay.
        if (commentMediaView.overlayView != null) {
            commentMediaView.overlayView.setOnTouchListener(new CommentMediaView$7(commentMediaView, editText));
        }
        commentMediaView.setOnCommentMediaListener(new CommentMediaView.CommentMediaListener() {
            @Override
            public void onEmotionClick(ActivityModel activityModel, boolean isPressed) {
                // Every emotion click collapses the panel first, whatever path follows.
                commentMediaView.collapsePanel();
                // When the article is already liked, only a release with a listener present
                // removes the like; a press does nothing.
                if (isLiked) {
                    if (!isPressed && feedbackListener != null) {
                        feedbackListener.onDeleteLike();
                    }
                    return;
                }
                // An event like skin marked as quick like goes straight to the listener, for both
                // press and release.
                if (activityModel.getEventLikeSkin() != null && activityModel.isQuickLike()) {
                    feedbackListener.onTapEventActivityEmotionButton(activityModel, isPressed, false);
                } else {
                    // A press opens the emotion popup when the like button is visible and logs the
                    // click either way; a release posts a plain LIKE.
                    if (isPressed) {
                        if (commentMediaView.getLikeButtonVisibility() == View.VISIBLE) {
                            if (emotionPopup == null) {
                                emotionPopup = EmotionPopupWindow.create(getContext(), new FeedbackEmotionListener(ArticleDetailFeedbackLayout.this), true, activityModel.getEventLikeSkin());
                            }
                            emotionPopup.show(null, commentMediaView.getEmotionButton(), isPressed);
                            if (!isPressed) {
                                PageLogger.logPageClick((LoggablePage) getContext(),
                                        LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_48));
                            }
                        }
                        PageLogger.logPageClick((LoggablePage) getContext(),
                                LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_292));
                    } else {
                        feedbackListener.onPostLike(LikeModel.Type.LIKE, isPressed, false);
                    }
                }
            }

            @Override
            public void onImageClick(String media, boolean medias) {
                // Opens the image viewer on a one-item list starting at index 0.
                List<String> mediaItems = new ArrayList<>();
                mediaItems.add(media);

                PageNavigator nav = PageNavigator.with(getStoryPage());

                nav.navigate(MultipleImageViewerActivity.getIntent(
                        nav.context, mediaItems, 0, false, medias, true), 0, null, false);
            }

            @Override
            public void onPostComment(String text, List<DecoratorModel> mentions, boolean fromCaptureActivity) {
                if (feedbackListener != null) {
                    feedbackListener.onPostComment(text, mentions, fromCaptureActivity);
                    // Marks the editor for clearing on the next bindActivity call; nothing is
                    // marked when no listener is set.
                    pendingClear = true;
                }
            }

            @Override
            public void onPhotoClick() {
                if (feedbackListener != null) {
                    feedbackListener.onPhotoBtnClick();
                    // A photo tap notifies both the photo callback and the edit-text-or-sticker
                    // callback, in that order.
                    feedbackListener.onEditTextOrStickerBtnClick();
                }
            }

            @Override
            public void onEditTextOrStickerClick() {
                if (feedbackListener != null) {
                    feedbackListener.onEditTextOrStickerBtnClick();
                }
            }

            @Override
            public void onFingerDrawingClick() {
                if (feedbackListener != null) {
                    feedbackListener.onClickFingerDrawing();
                }
            }

            @Override
            public void onContentChanged() {
                updatePostEnable();
            }

        });
        View rootView = getView().getRootView();
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        // Runs on every layout pass of the whole window, so keyboard and panel changes are caught
        // without a keyboard callback.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Point screenSize = new Point();
                DisplaySize.getInstance().getSize(screenSize);
                Rect currentVisibleScreenSize = new Rect();
                if (view != null) {
                    view.getWindowVisibleDisplayFrame(currentVisibleScreenSize);
                    // Example: screen height 1920 and visible frame bottom 1100 give a delta of
                    // 820, which is above a 480 px threshold, so the input expands; a delta near 0
                    // collapses it unless the panel is showing.
                    int deltaOfScreenSize = screenSize.y - currentVisibleScreenSize.bottom;

                    // A large gap between the screen and the visible frame means the soft keyboard is open
                    if (commentMediaView.isPanelVisible() || deltaOfScreenSize >= keyboardThreshold) {
                        onInputExpanded();
                    } else {
                        onInputCollapsed();
                    }
                }
            }
        });
        keyboardThreshold = ViewUtils.dpToPx(getContext(), 160.0F);
        commentMediaView.setFrom(from);
    }
    @Override
    public void onActivityResume() {
        if (commentEditText != null) {
            commentEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (commentEditText != null && commentMediaView != null && commentMediaView.shouldShowKeyboard()) {
                        commentEditText.showKeyboard();
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onActivityPause() {
        if (commentEditText != null) {
            commentEditText.hideKeyboard();
        }
        if (commentMediaView != null) {
            commentMediaView.hidePanel();
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (commentMediaView != null) {
            commentMediaView.release();
        }
    }

    @Override
    public boolean hasObserver() {
        return true;
    }

    public final void onConfigurationChanged(Configuration newConfig) {
        if (commentMediaView != null) {
            commentMediaView.onConfigurationChanged(newConfig);
        }
    }

    public final void bindProfile(ProfileModel me) {
        commentEditText.setProfile(me);
    }

    public final void attachMedia(MediaItem item) {
        commentMediaView.addMedia(item);
    }

    public final void setEditorText(String text) {
        commentMediaView.setCommentText(text);
    }

    /**
     * Expects an activity with a non-null actor; the like state, emotion type and relation are
     * refreshed on every call.
     */
    public final void bindActivity(ActivityModel activity) {
        commentMediaView.setRelation(activity.getActor().getRelation());
        isLiked = activity.isLiked();
        commentMediaView.setEmotionType(activity);

        // Right after a post, clearing the text replaces the usual post-button update.
        if (pendingClear) {
            commentEditText.setText(null);
            pendingClear = false;
        } else {
            updatePostEnable();
        }
        isCommentAllowed = ProfileModel.isAllowComment(activity.getActor());
        // The field stays usable unless the article limits comments to friends and the actor's
        // profile does not allow commenting; in that case it loses focusability and is marked as
        // not allowed.
        if (!activity.isAllowCommentOnlyToFriends() || isCommentAllowed) {
            commentEditText.setActivity(activity);
            // A new touch listener is installed on each bind, so the edit-text callback fires on
            // each finger lift.
            commentEditText.getEditText().setOnTouchListener(new EditTextTouchListener(this));
        } else {
            CommentEditText editText = commentEditText;
            editText.commentAllowed = false;
            editText.etComment.setFocusable(false);
        }
        commentEditText.setCommentWriters(activity.getCommentWriters());
    }

    /**
     * Turns text input and media input on or off together.
     */
    public final void setInputEnabled(boolean can) {
        commentEditText.setEnabled(can);
        commentMediaView.setEnabledMedia(can);
    }

    private void updatePostEnable() {
        // Example: empty text with one attached photo still enables posting; empty text and no
        // media disables it.
        commentMediaView.setPostEnable(!commentEditText.isEmpty() || commentMediaView.hasMedia());
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {
    }

    // Simulates a tap on the comment field, then opens the keyboard
    public final void tapEditText() {
        CommentEditText editText = commentEditText;
        // Both events are aimed at (0, 0) of the inner EditText and recycled right after dispatch,
        // since obtain takes them from a shared pool.
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0.0F, 0.0F, 0);
        editText.etComment.dispatchTouchEvent(down);
        down.recycle();
        MotionEvent up = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0.0F, 0.0F, 0);
        editText.etComment.dispatchTouchEvent(up);
        up.recycle();
        editText.showKeyboard();
    }

    public final void updateProgress(long sent, long total) {
        // Scales the ratio to a value out of 10000; for example 512 of 1024 bytes sent gives 5000.
        pbCommentProgress.setProgress((int) ((float) sent / total * 10000.0F));
    }

    public final void setProgressVisible(boolean visible) {
        // Progress is reset to 0 on both show and hide, so a new upload starts from an empty bar.
        pbCommentProgress.setProgress(0);
        if (visible) {
            pbCommentProgress.setVisibility(View.VISIBLE);
        } else {
            pbCommentProgress.setVisibility(View.GONE);
        }
    }

    public final void blindMedia() {
        if (commentMediaView != null) {
            commentMediaView.setBlinded(true);
        }
    }

    /**
     * Called on each qualifying layout pass; the expand state is only rebuilt when it actually
     * changes, while the collapsed view and hint are set each time.
     */
    private void onInputExpanded() {
        CommentMediaView mediaView = commentMediaView;
        if (!mediaView.isExpanded) {
            mediaView.isExpanded = true;
            mediaView.updateExpandState();
        }
        if (mediaView.collapsedView != null) {
            mediaView.collapsedView.setVisibility(View.GONE);
        }
        if (mediaView.commentEditText != null && mediaView.hintText != null) {
            mediaView.commentEditText.setHint(mediaView.hintText);
        }
    }

    private void onInputCollapsed() {
        CommentMediaView mediaView = commentMediaView;
        // Collapses only when the editor is empty, so typed text keeps the input expanded after
        // the keyboard closes.
        if (TextUtils.isEmpty(mediaView.commentEditText.getText().toString()) && mediaView.isExpanded) {
            mediaView.isExpanded = false;
            mediaView.updateExpandState();
        }
        if (mediaView.collapsedView != null) {
            mediaView.collapsedView.setVisibility(View.VISIBLE);
        }
        if (mediaView.commentEditText != null && mediaView.hintText != null) {
            // The hint moves from the edit text to hintView while collapsed; onInputExpanded moves
            // it back.
            mediaView.commentEditText.setHint("");
            if (mediaView.hintView != null) {
                mediaView.hintView.setText(mediaView.hintText);
            }
        }
    }
}
