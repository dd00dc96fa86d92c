/*
 * Glide listener for an article detail image that resumes the postponed enter transition once
 * loading ends, whether it failed or succeeded, and then runs onReady. Both paths switch to the
 * main thread through GlobalScope before touching views or the activity.
 */
package app.article.ui

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.engine.GlideException
import com.kakao.story.ui.article_detail.MixedArticleItemLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GlideImageLoadListener(
    private val detailView: MixedArticleItemLayout<*>,
    private val onReady: () -> Unit
) : RequestListener<Any> {
    override fun onLoadFailed(
        e: GlideException?,
        o: Any?,
        target: com.bumptech.glide.request.target.Target<Any>,
        isFirstResource: Boolean
    ): Boolean {
        GlobalScope.launch(Dispatchers.Main) {
            (detailView.context as AppCompatActivity).supportStartPostponedEnterTransition()
            onReady()
        }
        // Returning false lets Glide continue its own failure handling on the target.
        return false
    }

    override fun onResourceReady(
        result: Any,
        model: Any,
        target: com.bumptech.glide.request.target.Target<Any>?,
        dataSource: com.bumptech.glide.load.DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The resource is cast to Bitmap, so the request must load a bitmap.
        val bitmap = result as Bitmap?
        GlobalScope.launch(Dispatchers.Main) {
            detailView.imageView.setImageBitmap(bitmap)
            (detailView.context as AppCompatActivity).supportStartPostponedEnterTransition()
            onReady()
        }
        // Returning true tells Glide the resource was consumed here, so the target is not updated;
        // the bitmap was set manually above.
        return true
    }
}
