/*
 * Runs one of two deferred callbacks chosen by type. run() casts the stored target to match: it
 * either updates video playback with false and flag, or turns the controller's current editor text
 * into decorator models and passes them, with flag, to the presenter's temporary-save warning
 * dialog.
 */
package app.feed.ui;

import com.kakao.story.data.model.DecoratorModel;

import java.util.List;

public final class CallbackRunnable implements Runnable {
    public final BaseLayout target;
    public final boolean flag;
    public final int type;

    /**
     *
     * @param target ProfileVideoUpdateHolder or WriteArticleController
     * @param flag passed on to the target's callback
     * @param type 0 = ProfileVideoUpdateHolder, else = WriteArticleController
     */
    public CallbackRunnable(BaseLayout target, boolean flag, int type) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (type){
            case 0:
                // A target that is not of the type that matches type throws ClassCastException
                // here or at the default cast.
                ProfileVideoUpdateHolder progressBarViewHolder = (ProfileVideoUpdateHolder) this.target;
                progressBarViewHolder.updateVideoPlayback(false, this.flag);
                break;
            default:
                WriteArticleController writeArticleController = (WriteArticleController) this.target;

                // The text is read when run() executes, so edits made after construction are
                // included.
                List<DecoratorModel> list = DecoratorModel.makeDecorators(writeArticleController.contentEditText.getText());

                writeArticleController.presenter.onSaveTemporaryWarningDialog(this.flag, list);
        }
    }
}
