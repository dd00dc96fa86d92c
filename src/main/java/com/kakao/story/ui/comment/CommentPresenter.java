/*
 * Drives the comment editor: it fills the view from a loaded activity and comment, turns a
 * comment's decorators back into editor content, and posts new comments through the CommentWriter
 * model. On submit, the first image decorator that is not already at a web URL is uploaded through
 * a MediaPostingModel. Its CommentUploadListener then either posts the comment or hands it back to
 * the view. Without such an image the comment is posted at once. The waiting dialog shown before
 * each request is hidden in onModelUpdated, onModelApiNotSucceed or the listener's onFail. The
 * hosting fragment forwards lifecycle calls here through CommonView.Presenter.
 */
package com.kakao.story.ui.comment;

import android.net.Uri;
import android.text.SpannableStringBuilder;

import app.api2.ServiceLocator;
import app.api2.StoryApi;
import app.ui.base.BaseModelView;
import app.comment.CommentUpdateCallback;
import app.comment.CommentWriter;
import app.api3.ActivityService;

import com.kakao.emoticon.model.EmoticonViewParam;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentModel;
import com.kakao.story.data.model.DecoratorEmoticonModel;
import com.kakao.story.data.model.DecoratorImageModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.DecoratorStickerModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.StickerModel;
import com.kakao.story.data.model.posting.MediaPostingModel;
import com.kakao.story.ui.activity.MediaSelectionInfo;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.PresenterBase;
import com.kakao.story.util.UrlUtils;

import java.util.Collection;
import java.util.List;

public final class CommentPresenter extends PresenterBase<CommentView, CommentWriter> implements CommentView.Presenter {
    /* accessors used by CommentUploadListener */
    public static final BaseModelView getModel(CommentPresenter presenter) {
        return presenter.model;
    }

    public static final CommonView getView(CommentPresenter presenter) {
        return presenter.view;
    }

    public CommentPresenter(CommonView view, BaseModelView baseModelView) {
        // Both arguments are cast, so anything other than a CommentView and a CommentWriter fails
        // with ClassCastException; the super constructor also registers this presenter on the
        // model.
        super((CommentView) view, (CommentWriter) baseModelView);
    }

    /* member methods & interface methods of CommentView.Presenter */
    @Override
    public void onActivityLoaded(ActivityModel activityModel, CommentModel commentModel) {
        ProfileModel actor = activityModel.getActor();
        // A missing actor leaves the relation null rather than failing.
        view.setRelation(actor != null ? actor.getRelation() : null);

        ProfileModel.isAllowComment(activityModel.getActor());

        view.setActivity(activityModel);
        view.showCommentWriters(activityModel.getCommentWriters());
        this.showDecorators(commentModel);

        // The dialog stays up until onModelUpdated or onModelApiNotSucceed hides it.
        view.showWaitingDialog();
        CommentWriter commentWriter = model;
        List<String> names = ServiceLocator.allowedDomains;
        // Fetches the comment's content asynchronously, with the reply going to a
        // CommentUpdateCallback built on the model; unlike showDecorators, this call needs a
        // non-null commentModel for its id.
        StoryApi.apiRetrofit.create(ActivityService.class)
                .getCommentContent(activityModel.getActivityId(), commentModel.getCommentId())
                .enqueue(new CommentUpdateCallback(commentWriter));
    }

    @Override
    public void onMediaSelected(MediaSelectionInfo mediaInfo) {
        // Only the first selected item is shown, and an empty selection changes nothing.
        if (!mediaInfo.getSelections().isEmpty()) {
            MediaItem mediaItem = mediaInfo.getSelections().get(0);
            view.showMediaItem(mediaItem);
        }
    }

    @Override
    public void onCommentSubmit(final String activityId, final long commentId, final CharSequence text, final List<? extends DecoratorModel> decorators, final String extraId, final boolean hasDrawingInput) {
        // Null or empty text ends the submit before any decorator is looked at, so decorators
        // alone do not start a post.
        if (text == null || text.length() == 0) return;

        // The scan stops at the first image that needs uploading; the listener later posts the
        // full list.
        for (DecoratorModel decorator : decorators) {
            if (decorator instanceof DecoratorImageModel) {
                view.showWaitingDialog();

                DecoratorImageModel decoratorImage = (DecoratorImageModel) decorator;
                Uri mediaUri = decoratorImage.getMediaUri();
                if (UrlUtils.isWebUrl(mediaUri.toString())) {
                    // no upload needed: prefer the local media path, else the uri itself
                    ImageMediaModel imageMediaModel = decoratorImage.getImage();
                    if (imageMediaModel != null) {
                        String mediaPath = imageMediaModel.getMediaPath();
                        // An empty path falls through to the uri string, the same as a null image.
                        if (mediaPath != null && mediaPath.length() > 0) {
                            decoratorImage.setUploadUri(decoratorImage.getImage().getMediaPath());
                            continue;
                        }
                    }

                    decoratorImage.setUploadUri(mediaUri.toString());
                    continue;
                }

                // Media not at a web URL has to be uploaded before the comment can reference it.
                MediaPostingModel mediaPostingModel = new MediaPostingModel(System.currentTimeMillis(), mediaUri, null, decoratorImage.getMimeType());
                // Marks the upload as a drawing when the caller reports drawing input.
                if (hasDrawingInput) {
                    mediaPostingModel.setHasDrawingImage();
                }

                // The listener carries every submit argument, so on success it can post with the
                // uploaded uri filled in, and on failure pass the same arguments back to the view.
                mediaPostingModel.setProgressListener(new CommentUploadListener(decorator,
                        this,
                        activityId,
                        commentId,
                        text,
                        decorators,
                        extraId,
                        hasDrawingInput));
                mediaPostingModel.postWithOutFuture();
                // Returning leaves the post to the listener; without it the comment would go out
                // before the upload finished.
                return;
            }
        }

        // Reached only when no decorator needed an upload, including when the list is empty.
        view.showWaitingDialog();

        model.postEmoticonComment(activityId, commentId, text, decorators, extraId);
    }

    /**
     * Used by the upload listener after a failed upload to hand the unchanged submission back to
     * the view's sendComment.
     */
    public final void applyComment(String activityId, long commentId, CharSequence text, List<? extends DecoratorModel> decorators, String extraId, boolean hasDrawingInput) {
        this.view.sendComment(activityId, commentId, text, decorators, extraId, hasDrawingInput);
    }

    /**
     * Rebuilds the editor from a comment's decorators. Stickers, images and emoticons go to their
     * own view calls, while profile and text pieces are joined in order into one builder that
     * becomes the input text. A null comment or an empty list does nothing. Null decorators and
     * ones with empty text are skipped, even stickers and images. Example: [TEXT "hi ", PROFILE p,
     * STICON s] shows sticker s and sets the input to "hi " followed by p's profile text.
     */
    public final void showDecorators(CommentModel commentModel) {
        if (commentModel != null) {
            List<DecoratorModel> decorators = commentModel.getDecorators();
            if (decorators != null && !((Collection) decorators).isEmpty()) {
                List<DecoratorModel> decoratorList = commentModel.getDecorators();
                SpannableStringBuilder builder = new SpannableStringBuilder();

                for (DecoratorModel decoratorModel : decoratorList) {
                    if (decoratorModel == null) {
                        continue;
                    }

                    String text = decoratorModel.getText();
                    if (text == null || text.length() == 0) {
                        continue;
                    }

                    DecoratorModel.Type type = decoratorModel.getType();
                    // A decorator without a type ends the loop: its raw text replaces the input,
                    // and anything built so far is dropped.
                    if (type == null) {
                        view.setCommentText(text);
                        return;
                    }

                    switch (type) {
                        case STICON:
                            // A STICON entry that is not a DecoratorStickerModel, or has no
                            // sticker, is skipped without effect.
                            DecoratorStickerModel sticker = decoratorModel instanceof DecoratorStickerModel ? (DecoratorStickerModel) decoratorModel : null;
                            if (sticker != null) {
                                StickerModel stickerModel = sticker.getSticker();
                                if (stickerModel != null) {
                                    this.view.showSticker(stickerModel);
                                    continue;
                                }
                            }
                            continue;
                        case IMAGE:
                            DecoratorImageModel image = decoratorModel instanceof DecoratorImageModel ? (DecoratorImageModel) decoratorModel : null;
                            if (image != null) {
                                ImageMediaModel imageModel = image.getImage();
                                if (imageModel != null) {
                                    String url = imageModel.getUrl();
                                    String thumbnailUrl = imageModel.getThumbnailUrl();
                                    String mimeType = "image/*";
                                    // The remote url and thumbnail are wrapped in a MediaItem so
                                    // the view shows them through the same call used for a picked
                                    // item.
                                    MediaItem it = new MediaItem(0L, url, thumbnailUrl, 0, 0L, mimeType, 0, 131033);
                                    this.view.showMediaItem(it);
                                }
                            }
                            continue;
                        case EMOTICON:
                            DecoratorEmoticonModel emoticon = decoratorModel instanceof DecoratorEmoticonModel ? (DecoratorEmoticonModel) decoratorModel : null;
                            if (emoticon != null) {
                                EmoticonViewParam emoticonViewParam = emoticon.getEmoticon();
                                if (emoticonViewParam != null) {
                                    this.view.showEmoticon(emoticonViewParam);
                                    continue;
                                }
                            }
                            continue;
                        case PROFILE:
                            // Profile text is built from the live input view and its current
                            // cursor position.
                            CharSequence charSequence = DecoratorModel.makeProfileText(decoratorModel, this.view.getInputView(),
                                    this.view.getCursorPosition());
                            builder.append(charSequence);
                            continue;
                        case TEXT:
                            builder.append(text);
                            break;
                        default:
                            builder.append(text);
                            break;
                    }
                }

                // An empty builder leaves the current input untouched, for example when only
                // stickers or images were present.
                if (builder.length() > 0) {
                    view.setCommentText(builder);
                }
            }
        }
    }

    @Override
    public void onInputCleared() {
        view.clearFocus();
    }

    @Override
    public void onTextChanged(String text) {
        view.showMessage(text);
    }

    @Override
    public void onClickFingerDrawing() {
        view.openFingerDrawing();
    }

    /* member methods of PresenterBase<CommentView, CommentWriter> */
    @Override
    public void onDestroy() {
        // The base call destroys the model before the view frees its resources.
        super.onDestroy();
        view.releaseResources();
    }

    @Override
    public void onModelApiNotSucceed(int statusCode) {
        view.hideWaitingDialog();
    }

    @Override
    public void onModelUpdated(int apiType, Object... data) {
        // Every model reply hides the dialog, whatever its type.
        view.hideWaitingDialog();
        CommentModel it;
        // Types 1 and 2 read data[0] without a bounds check, so they need at least one argument;
        // anything there that is not a CommentModel is passed on as null. Type 1 refreshes the
        // comment and reapplies its decorators, type 2 only stores it as the loaded comment, and
        // any other type does nothing more.
        switch (apiType) {
            case 1:
                Object model = data[0];
                it = model instanceof CommentModel ? (CommentModel) model : null;
                view.updateComment(it);
                this.showDecorators(it);
                break;

            case 2:
                if (data[0] instanceof CommentModel)
                    it = (CommentModel) data[0];
                else
                    it = null;
                view.setLoadedComment(it);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and drops focus while the screen is paused.
        view.hideSoftInput();
        view.clearFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is restored only when the view reports drawing input; otherwise the field stays
        // unfocused after onPause.
        if (view.hasDrawingInput()) {
            view.restoreInputFocus();
        }
    }

    @Override
    public void onFocusLost() {
        // Losing focus also discards the typed input.
        view.clearFocus();
        view.clearInput();
    }

    @Override
    public void onSoftInputRequest() {
        view.focusInput();
    }
}
