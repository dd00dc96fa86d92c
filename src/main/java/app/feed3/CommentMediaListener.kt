/*
 * Routes callbacks from a comment media view to the comment view holder it was built with, and
 * keeps no state of its own, since it only reads and changes the host's fields. An attachment tap
 * opens the image viewer on that single URL. Photo, sticker, drawing and submit events go to the
 * host's commentListener, and up and emotion taps go to its actionListener or open an emotion
 * picker anchored on the media view. onUpClick always clears the media first and then picks a path
 * from host.focusRequested and isUp.
 */
package app.feed3

import android.net.Uri
import android.view.View
import androidx.viewbinding.ViewBinding
import app.ui.navigation.Navigator
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.DecoratorModel
import com.kakao.story.data.model.LikeModel
import com.kakao.story.ui.activity.article.MultipleImageViewerActivity
import com.kakao.story.ui.comment.CommentMediaView
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.log.PageLogger
import com.kakao.story.ui.widget.FixedHeightItemView

internal class CommentMediaListener(private val host: CommentViewHolder<ViewBinding>) :
    CommentMediaView.OnCommentMediaListener {

    /**
     * Opens the multi-image viewer on a one-element list starting at index 0, passing viewerFlag
     * through unchanged.
     */
    override fun onAttachmentClicked(originalUrl: String, viewerFlag: Boolean, view: View) {
        val items = arrayListOf(originalUrl)
        val navigator = Navigator(host.storyPage)
        navigator.startIntent(
            MultipleImageViewerActivity.getIntent(
                navigator.navigatorContext,
                items,
                0,
                false,
                viewerFlag,
                true
            ),
            false
        )
    }


    override fun onMediaCleared() {
        host.updatePostEnabled()
    }

    /**
     * With focusRequested set, only isUp == false acts, by asking for a refresh. Without focus,
     * isUp == true shows the picker and logs the click, while isUp == false reports a LIKE change
     * with isUp false.
     */
    override fun onUpClick(model: ActivityModel, isUp: Boolean) {
        host.mediaView?.clearMedia()
        if (host.focusRequested) {
            if (!isUp) {
                host.actionListener?.onRefresh()
            }
        } else {
            if (isUp) {
                host.mediaView?.let { mediaView ->
                    if (mediaView.llEmotionView?.visibility == View.VISIBLE) {
                        // The picker is built once and kept on the host, so later up taps reuse it
                        // instead of creating a new view.
                        if (null == host.fixedHeightView) {
                            host.fixedHeightView = FixedHeightItemView(
                                host.context,
                                LikeActionListener(host),
                                true,
                                R.layout.article_detail_emotion_buttons
                            )
                        }
                        host.fixedHeightView?.show(null, mediaView.btnEmotion, isUp)
                    }
                }

                // host.context must implement LoggablePage, or this cast throws.
                PageLogger.logPageClick(
                    host.context as StoryPage,
                    LogCodeResolver.ActionCode.create(ClickLogAction._CO_A_292)
                )
            } else {
                host.actionListener?.onLikeChanged(LikeModel.Type.LIKE, isUp, false)
            }
        }
    }

    /**
     * Both callbacks fire, photo first, so the listener also runs its text-or-sticker handling.
     */
    override fun onPhotoButtonClicked() {
        host.commentListener?.onPhotoBtnClick()
        host.commentListener?.onEditTextOrStickerBtnClick()
    }

    override fun onClickFingerDrawing() {
        host.commentListener?.onClickFingerDrawing()
    }

    override fun onSubmit(items: List<DecoratorModel>, comment: String, isAnonymously: Boolean) {
        host.commentListener?.onPostComment(comment, items, isAnonymously)
        // keyboardShown is set only after the comment has been handed to the listener.
        host.keyboardShown = true
    }

    override fun onEmotionClick(model: ActivityModel) {
        host.actionListener?.onViralUp(model)
    }

    override fun onEditTextOrStickerBtnClick() {
        host.commentListener?.onEditTextOrStickerBtnClick()
    }

}
