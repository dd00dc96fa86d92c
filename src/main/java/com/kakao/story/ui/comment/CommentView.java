/*
 * Declares the screen contract for the comment editor. CommentPresenter drives it by showing
 * stickers, emoticons and media, setting or clearing the input text and focus, and controlling the
 * soft keyboard. It also uses the waiting dialog inherited from CommonView. The nested Presenter
 * lists the user and load events the view reports back.
 */
package com.kakao.story.ui.comment;

import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.StickerModel;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.widget.StoryMultiAutoCompleteTextView;

import java.util.List;
import java.util.Set;

public interface CommentView extends CommonView {
   /**
    * Read together with getInputView by CommentPresenter when it builds profile decorator text.
    */
   int getCursorPosition();

   StoryMultiAutoCompleteTextView getInputView();

   void showEmoticon(EmoticonViewParam param);

   void showSticker(StickerModel model);

   void showMediaItem(MediaItem mediaItem);

   void setCommentText(CharSequence text);

   void showMessage(String message);

   void clearInput();

   void focusInput();

   /**
    * Checked on resume to decide whether input focus is restored.
    */
   boolean hasDrawingInput();

   void openFingerDrawing();

   void clearFocus();

   void restoreInputFocus();

   void hideSoftInput();

   void setRelation(Relation relation);

   void updateComment(CommentModel commentModel);

   void showCommentWriters(Set writers);

   /**
    * Called after a failed image upload, with the unchanged submission.
    */
   void sendComment(String activityId, long commentId, CharSequence text, List<? extends DecoratorModel> decoratorModels, String extraId, boolean hasDrawingInput);

   void setLoadedComment(CommentModel loadedActivity);

   void setActivity(ActivityModel activity);

   void releaseResources();

   public interface Presenter extends CommonView.Presenter {
      void onActivityLoaded(ActivityModel activityModel, CommentModel commentModel);

      void onClickFingerDrawing();

      void onCommentSubmit(String activityId, long commentId, CharSequence text, List<? extends DecoratorModel> decorators, String extraId, boolean hasDrawingInput);

      void onFocusLost();

      void onInputCleared();

      void onMediaSelected(MediaSelectionInfo mediaSelectionInfo);

      void onSoftInputRequest();

      void onTextChanged(String text);
   }
}
