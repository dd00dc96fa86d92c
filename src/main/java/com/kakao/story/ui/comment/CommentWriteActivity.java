/*
 * Screen for editing an existing comment, built on the MVP base. A CommentPresenter with a
 * CommentWriter holds the logic, and this activity implements CommentView so the presenter can
 * drive the editor and the media area. onCreate connects the editor and media view to listener
 * objects that call back into this activity and its presenter. It then takes the story and comment
 * models from ObjectRegistry by intent keys and hands them to the presenter. Finger drawing and
 * the media picker report back through onActivityResult, using request codes 1000 and 400. A
 * finished edit is registered in ObjectRegistry and its key is returned as the result before the
 * screen closes.
 */
package com.kakao.story.ui.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.y0_2;

import com.google.android.material.datepicker.r_2;
import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.story.R;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.StickerModel;
import com.kakao.story.ui.DialogMenuManager;
import com.kakao.story.ui.activity.MediaPickerActivity;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.activity.media.MediaTargetType;
import com.kakao.story.ui.common.MVPActivity;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.finger_draw.FingerDrawActivity;
import com.kakao.story.ui.log.LogPageType;
import com.kakao.story.ui.log.PageCodeTag;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;
import com.kakao.story.util.DialogUtilsKt;
import com.kakao.story.util.ObjectRegistry;
import com.kakao.story.util.ViewUtils;

import app.comment.CommentMentionListener;
import app.comment.CommentWriteTask;
import app.comment.CommentWriter;
import kotlin.LazyKt;
import tasks.ActivityRunnable;
import app.ui.navigation.Navigator;

import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

@PageCodeTag(LogPageType.UpdateCommentPage)
public final class CommentWriteActivity extends MVPActivity implements CommentView {
    public static final int UNSET_VALUE = 0;

    /**
     * Each view is found by id on first getValue, so none may be read before setContentView runs
     * in onCreate.
     */
    public final Lazy<RelativeLayout> rootLayout = LazyKt.lazy(new Function0<RelativeLayout>() {
        public RelativeLayout invoke() {
            return findViewById(R.id.rl_root);
        }
    });

    public final Lazy<ScrollView> scrollView = LazyKt.lazy(new Function0<ScrollView>() {
        public ScrollView invoke() {
            return (ScrollView) findViewById(R.id.sv_scroll);
        }
    });

    public final Lazy<CommentEditText> commentEditText = LazyKt.lazy(new Function0<CommentEditText>() {
        public CommentEditText invoke() {
            return findViewById(R.id.mact_comment);
        }
    });

    public final Lazy<CommentMediaView> commentMediaView = LazyKt.lazy(new Function0<CommentMediaView>() {
        public CommentMediaView invoke() {
            return findViewById(R.id.view_comment_media);
        }
    });

    public final Lazy<CommentMediaPreview> commentMediaPreview = LazyKt.lazy(new Function0<CommentMediaPreview>() {
        public CommentMediaPreview invoke() {
            return findViewById(R.id.comment_media_preview);
        }
    });
    /**
     * Id of the comment being edited, set in onCreate from the registry model.
     * CommentMediaListener passes it on at submit time.
     */
    public long commentId;

    public String activityId;

    /**
     * The intent's "from" extra, forwarded with each submit.
     */
    public String fromSource;

    public CommentWriteActivity() {
        super();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_write);

        getCommentEditText().setGravity(Gravity.TOP);

        // Ten in dip units converted to pixels for this display; it sets the side padding.
        int padding = ViewUtils.applyDimension(this, TypedValue.COMPLEX_UNIT_DIP, 10);

        // Top padding is twice the side padding. Bottom padding is the
        // comment_edit_text_min_height dimension.
        getCommentEditText().getEditText().setPadding(padding, padding * 2, padding,
                this.getResources().getDimensionPixelSize(R.dimen.comment_edit_text_min_height));
        getCommentEditText().setHint(getString(R.string.comment_hint));
        getCommentEditText().setLayoutListener(new CommentMentionListener(this));
        getCommentEditText().setOnCommentChangedListener(new CommentEditTextListener(this));

        getCommentMediaView().setupMenuManager(rootLayout.getValue(), true, getCommentEditText().getEditText(),
                commentMediaPreview.getValue());
        getCommentMediaView().setOnCommentMediaListener(new CommentMediaListener(this));

        // The extras hold registry keys, not the models themselves. If either model comes back
        // null, the screen closes without ever reaching the presenter.
        final ActivityModel act = (ActivityModel) ObjectRegistry.take(getIntent().getStringExtra("activity"));
        final CommentModel comment = (CommentModel) ObjectRegistry.take(getIntent().getStringExtra("comment"));
        if (act == null || comment == null) {
            finish();
        } else {
            // The ids are stored before the presenter is told of the load, so any submit later
            // finds them set.
            activityId = act.getActivityId();
            commentId = comment.getCommentId();

            fromSource = getIntent().getStringExtra("from");
            ((CommentView.Presenter) getViewListener()).onActivityLoaded(act, comment);
            getCommentMediaView().setComment(comment);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(R.menu.common_single_text_with_divider, menu);
        // The post item's action view supplies the text view that is relabeled as confirm and
        // given the click handler. Each missing piece is skipped.
        MenuItem item = menu.findItem(R.id.action_post);
        if (item != null) {
            TextView tv = null;
            View view = item.getActionView();
            if (view != null) {
                View textView = view.findViewById(R.id.tv_post);
                if (textView instanceof TextView) {
                    tv = (TextView) textView;
                }
            }
            if (tv != null) {
                tv.setText(getString(R.string.text_confirm));
            }
            if (tv != null) {
                tv.setOnClickListener(new r_2(13, this));
            }
        }
        // Returning true shows the menu even when the post item or its text view is missing.
        return true;
    }

    @Override
    public CommonView.Presenter createPresenter() {
        return new CommentPresenter(this, new CommentWriter());
    }

    @Override
    public void releaseResources() {
        // The dialog menu manager may be absent; if it is, nothing is released.
        final DialogMenuManager menuManager = getCommentMediaView().getDialogMenuManager();
        if (menuManager != null) {
            menuManager.release();
        }
    }

    @Override
    public void setCommentText(final CharSequence text) {
        // Replacing the text moves the cursor, so the selection is then set to the end. If the
        // text is null, the selection goes to 0.
        getCommentEditText().setText(new SpannableString(text));
        // 커서를 텍스트 끝으로 옮긴다.
        final EditText editText = getCommentEditText().getEditText();
        final CharSequence current = editText.getText();
        editText.setSelection(current != null ? current.length() : 0);
    }

    @Override
    public void showMessage(final String imagePath) {
        // A null path leaves the media view unchanged.
        if (imagePath != null) {
            getCommentMediaView().setImageFile(imagePath);
        }
    }

    @Override
    public void updateComment(final CommentModel comment) {
        getCommentMediaView().setComment(comment);
    }

    @Override
    public void clearInput() {
        final DialogMenuManager dialogMenuManager = getCommentMediaView().getDialogMenuManager();
        // Only when the media dialog menu is showing, a task is posted to run 20 ms later on the
        // editor's handler.
        if (dialogMenuManager != null && dialogMenuManager.isMenuShowing()) {
            getCommentEditText().postDelayed(new y0_2(23, this), 20);
        }
    }

    @Override
    public void clearFocus() {
        getCommentMediaView().dismissMenu();
    }

    @Override
    public void setRelation(final Relation relation) {
        // A null relation leaves the media buttons as they are.
        if (relation != null) {
            getCommentMediaView().updateMediaButtons(relation);
        }
    }

    @Override
    public void showCommentWriters(Set writerSet) {
        getCommentEditText().setCommentWriters(writerSet);
    }

    @Override
    public void hideSoftInput() {
        getCommentEditText().hideKeyboard();
    }

    @Override
    public void focusInput() {
        // Request code 400 is how onActivityResult recognises the picker's result and forwards the
        // selection to the presenter.
        final Navigator navigator = new Navigator(this);
        navigator.requestCode = 400;
        navigator.openMediaPicker(MediaTargetType.COMMENT);
    }

    @Override
    public void setActivity(ActivityModel act) {
        final CommentEditText editText = getCommentEditText();
        // Allows commenting and makes the inner editor focusable; the model argument is not read.
        editText.allowComment = true;
        editText.getEditText().setFocusable(true);
    }

    @Override
    public void openFingerDrawing() {
        // Request code 1000 routes the drawing's image path back through onActivityResult.
        startActivityForResult(new Intent(this, FingerDrawActivity.class), 1000);
    }

    @Override
    public void showSticker(StickerModel sticker) {
        getCommentMediaView().setSticker(sticker);
    }

    @Override
    public void showEmoticon(EmoticonViewParam emoticonViewParam) {
        getCommentMediaView().setEmoticon(emoticonViewParam);
    }

    @Override
    public void showMediaItem(MediaItem image) {
        getCommentMediaView().setMediaItem(image);
    }

    @Override
    public void restoreInputFocus() {
        // Restoring focus waits 100 ms after the call before running.
        getCommentEditText().postDelayed(new ActivityRunnable(21, this), 100);
    }

    @Override
    public int getCursorPosition() {
        // Reports the editor's mention text size as the cursor position.
        return getCommentEditText().getMentionTextSize();
    }

    @Override
    public void setLoadedComment(CommentModel comment) {
        Intent intent = new Intent();
        // Only the registry key travels in the intent; the caller takes the updated comment back
        // by that key.
        intent.putExtra("comment", ObjectRegistry.putSoft(comment));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public StoryMultiAutoCompleteTextView getInputView() {
        return getCommentEditText().getEditText();
    }

    @Override
    public boolean hasDrawingInput() {
        // Drawing input counts as present whenever the media preview is visible.
        return getCommentMediaView().isPreviewVisible();
    }

    @Override
    public void sendComment(String activityId, long commentId, CharSequence message,
                            List<? extends DecoratorModel> decorators, String imageUrl, boolean like) {
        // Shows a dialog carrying the image-upload failure message, and a CommentWriteTask that
        // holds every comment field.
        DialogUtilsKt.showDialog(this, -1, R.string.message_fail_comment_image_upload,
                new CommentWriteTask(this, activityId, commentId, message, decorators, imageUrl, like), null, 0,
                0, 240);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK is ignored, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1000) {
            String imagePath = null;
            // With no data, the presenter is still called, with a null image path.
            if (data != null) {
                imagePath = data.getStringExtra("image_path");
            }
            ((CommentView.Presenter) getViewListener()).onTextChanged(imagePath);
        } else if (requestCode == 400) {
            MediaSelectionInfo selectionInfo = null;
            if (data != null) {
                selectionInfo = (MediaSelectionInfo) data.getParcelableExtra(MediaPickerActivity.MEDIA_SELECTION);
            }
            // A missing selection never reaches the presenter.
            if (selectionInfo != null) {
                ((CommentView.Presenter) getViewListener()).onMediaSelected(selectionInfo);
            }
        }
    }

    /**
     * Resolves the lazy lookup, so it is only valid after setContentView.
     */
    public CommentEditText getCommentEditText() {
        return commentEditText.getValue();
    }

    public CommentMediaView getCommentMediaView() {
        return commentMediaView.getValue();
    }
}
