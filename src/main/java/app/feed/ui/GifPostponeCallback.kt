package app.feed.ui

import androidx.appcompat.app.AppCompatActivity
import com.kakao.story.glide.StoryGifImageView

/**
 * shared element transition 사용할때 이미지를 모두 로드하면 연기했던 transition 을 시작한다.
 */
internal class GifPostponeCallback(private val holder: MixedItemViewHolder) :
    StoryGifImageView.OnGifLoadListener {
    /**
     * holder.context must be an AppCompatActivity, or the cast throws.
     */
    override fun onLoaded() {
        (holder.context as AppCompatActivity).supportStartPostponedEnterTransition()
    }

    /**
     * Failure also starts the postponed transition, so a failed GIF does not hold back the
     * entering screen.
     */
    override fun onFailed() {
        (holder.context as AppCompatActivity).supportStartPostponedEnterTransition()
    }

}
