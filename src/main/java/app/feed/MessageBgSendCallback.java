/*
 * Handles a finished background image upload for a message. The upload result is turned into an
 * image query string, wrapped in a MessageBgModel, and posted through the MessageBgPager together
 * with the decorators. Upload failures go straight to the final callback, which also receives the
 * result of the post.
 */
package app.feed;

import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.FileUploadResultModel;
import com.kakao.story.data.model.message.MessageBgModel;
import com.kakao.story.data.model.message.MessageModel;

import java.util.List;

import app.api2.ApiCallback;
import app.upload.EffectUpload;

public final class MessageBgSendCallback extends ApiCallback<FileUploadResultModel> {

    public final app.upload.EffectUpload uploader;

    public final MessageBgPager messageSender;

    public final List<DecoratorModel> decorators;

    /**
     * The constructor always sets this to false, and it is passed unchanged to postMessage.
     */
    public final boolean sendAsBackground;

    public final ApiCallback<MessageModel> callback;

    public MessageBgSendCallback(EffectUpload uploader, MessageBgPager messageSender, List<DecoratorModel> decorators, ApiCallback<MessageModel> callback) {
        this.uploader = uploader;
        this.messageSender = messageSender;
        this.decorators = decorators;
        this.sendAsBackground = false;
        this.callback = callback;
    }

    @Override
    public void onApiNotSuccess(final int code, final Object result) {
        callback.onApiNotSuccess(code, result);
    }

    @Override
    public void onApiSuccess(final FileUploadResultModel fileUploadResultModel) {
        // A null upload result neither posts a message nor notifies the callback.
        if (fileUploadResultModel != null) {
            String imageUrl = uploader.buildQueryString(fileUploadResultModel);
            MessageBgModel messageBgModel = MessageBgModel.Companion.createWithImage(imageUrl);
            messageSender.postMessage(messageBgModel, decorators, sendAsBackground, callback);
        }
    }
}
