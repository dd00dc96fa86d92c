package app.feed.ui

import android.graphics.Bitmap
import app.glide.transform.CropTransformation
import imaging.applyTransformations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers

class OriginalPreviewLoader(
    private val layout: ImageEditorPageLayout,
    private val bitmap: Bitmap,
) {

    /**
     * The decode runs in an async on the given scope with Dispatchers.IO as its context. Crop and filter
     * are both null when viewportState is null.
     */
    suspend fun loadOriginalPreview(scope: CoroutineScope) {
        val resultBitmap =
            scope.async(Dispatchers.IO) {
                applyTransformations(
                    layout.context,
                    listOf(
                        CropTransformation(
                            layout.viewportState?.cropRect,
                            layout.viewportState?.filterIndex,
                        )
                    ),
                    bitmap,
                )
            }

        // If decoding fails, await rethrows, so the image view keeps its current bitmap.
        layout.getImageView().setImageBitmap(resultBitmap.await())
    }
}
