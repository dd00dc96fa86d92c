package imaging

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * Runs the transformations over the bitmap one after another, each at the current bitmap's own
 * size, with Glide's bitmap pool. The work is done on the calling thread, so callers run it off the
 * main thread.
 */
fun applyTransformations(context: Context, transformations: List<BitmapTransformation>, bitmap: Bitmap): Bitmap {
    val pool = Glide.get(context).bitmapPool
    var current = bitmap
    for (transformation in transformations) {
        val resource = BitmapResource.obtain(current, pool) ?: continue
        current = transformation.transform(context, resource, current.width, current.height).get()
    }
    return current
}
