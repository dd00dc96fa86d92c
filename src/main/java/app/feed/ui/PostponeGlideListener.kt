/*
 * Starts the activity's postponed enter transition when a Glide request ends, on success or
 * failure, so the transition waits for the image but never stalls. The holder's context must be an
 * AppCompatActivity.
 */
package app.feed.ui

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target

internal class PostponeGlideListener(private val holder: MixedItemViewHolder) :
    RequestListener<Any?> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Any?>,
        isFirstResource: Boolean
    ): Boolean {
        (holder.context as AppCompatActivity).supportStartPostponedEnterTransition()
        // Returning false lets Glide carry on with its own handling.
        return false
    }

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<Any?>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val bitmap = resource as Bitmap
        (holder.context as AppCompatActivity).supportStartPostponedEnterTransition()
        return false
    }
}
