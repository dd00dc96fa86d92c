/*
 * Shows one image-editing page: an image view with the bitmap from editorData, and a sticker layer
 * over it that cannot be edited. The bitmap is cropped, rotated and filtered on an IO thread, and
 * the result is set on the main thread. After each render, a global-layout listener maps the
 * drawable's bounds through the image matrix, so the sticker view knows where the picture sits on
 * screen. Stickers come from editorData's sticker group. onActivityDestroy cancels pending
 * renders, drops the bitmaps and disposes the subscriptions.
 */
package com.kakao.story.ui.layout

import android.content.Context
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import binding.ImageEditorPageBinding
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.ui.widget.ImageEditorImageView
import com.kakao.story.ui.widget.StickerItem
import com.kakao.story.ui.widget.StickerView
import com.kakao.story.util.ViewUtils
import adapter.EditorAdapter
import graphics.BitmapComposer
import image.CropOption
import image.FilterOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import editor.ImageEditorData
import touch.TouchListener
import io.reactivex.disposables.CompositeDisposable

class ImageEditorPageLayout(context: Context, parent: ViewGroup) :
    MediaItemLayout<ImageEditorPageBinding>(context, parent, createBinding(context, parent)) {
    var editorData: ImageEditorData? = null
    var dirty = false
    val disposables: CompositeDisposable = CompositeDisposable()
    val imageView: ImageEditorImageView by lazy { binding.ivImage }
    val stickerView: StickerView by lazy { binding.svStickerPreview }
    val previewSize: Int
    var stickerCallback: EditorAdapter.ImageEditorCallback? = null
    private val viewportScope = CoroutineScope(Dispatchers.Main)

    companion object {
        // Inflates the page without attaching it to parent and fails fast with a
        // NullPointerException that names a missing required child; if both children are missing,
        // iv_image is reported.
        private fun createBinding(context: Context, parent: ViewGroup): ImageEditorPageBinding {
            val view = LayoutInflater.from(context).inflate(R.layout.image_editor_page, parent, false)
            val ivImage = ViewBindings.findChildViewById<ImageEditorImageView>(view, R.id.iv_image)
            val svStickerPreview = ViewBindings.findChildViewById<StickerView>(view, R.id.sv_sticker_preview)
            if (ivImage == null || svStickerPreview == null) {
                val missingId = if (ivImage == null) R.id.iv_image else R.id.sv_sticker_preview
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            return ImageEditorPageBinding(view as FrameLayout, ivImage, svStickerPreview)
        }
    }

    init {
        previewSize = ViewUtils.applyDimension(GlobalApplication.getAppContext(), 1, 70.0f)

        imageView.setOnTouchListener(TouchListener(this, 1))
        // The first layout pass can happen before any drawable is set, and updateStickerBounds
        // removes the listener only once a drawable exists, so the listener keeps firing on later
        // layouts until then.
        val treeObserver = imageView.viewTreeObserver
        if (treeObserver != null) {
            treeObserver.

                addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        updateStickerBounds(this)

                    }
                })
        }
    }

    override fun hasObserver(): Boolean {
        return true
    }

    override fun onActivityDestroy() {
        super.onActivityDestroy()
        // Cancelling the scope stops pending compose jobs, so none of them can set a bitmap after
        // the page is torn down.
        viewportScope.cancel()
        imageView.setImageBitmap(null)
        editorData?.apply {
            this.bitmap = null; this.original = null
        }
        // A disposed CompositeDisposable disposes anything added to it afterwards right away, so
        // this must stay the last use of disposables.
        disposables.dispose()
    }

    /**
     * Does nothing unless both editorData and its bitmap are non-null. The source bitmap is
     * captured now, while crop and filter settings are read inside the IO block.
     */
    fun invalidateViewport() {
        editorData?.let { data ->
            data.bitmap?.let { bitmap ->
                viewportScope.launch {
                    // Because editorData is read again here, crop or filter changes made after
                    // launch but before this block runs are included in the render.
                    val result = async(Dispatchers.IO) {
                        val options = arrayListOf<BitmapTransformation>(
                            CropOption(editorData?.cropRect, editorData?.rotation),
                            FilterOption(editorData?.filter, editorData?.filterValue)
                        )
                        BitmapComposer.compose(context, options, bitmap)
                    }
                    imageView.setImageBitmap(result.await())
                }

                // Each call adds a new listener. Each listener removes itself on the first layout
                // that finds a drawable, so the sticker bounds follow the newly set bitmap.
                imageView.viewTreeObserver?.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        updateStickerBounds(this)
                    }
                })


            }
        }


    }

    /**
     * mapRect turns drawable bounds into view coordinates. For example, a 1000x500 drawable scaled
     * by 0.5 and shifted down 125px maps to (0,125,500,375). The listener is removed only when a
     * drawable is present; otherwise it stays and retries.
     */
    fun updateStickerBounds(onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
        if (imageView.drawable != null) {
            val boundRect = RectF()
            imageView.imageMatrix.mapRect(boundRect, RectF(imageView.drawable.bounds))
            stickerView.setImageBound(boundRect)
            imageView.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)

        }
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    /**
     * Regular stickers go first and text stickers after them in the combined list. The sticker
     * view is set read-only before layout and redraw.
     */
    fun updateStickers() {
        val stickerGroup = editorData?.stickerGroup

        if (stickerGroup != null) {

            var items = ArrayList<StickerItem>()
            items.addAll(stickerGroup.stickers)
            items.addAll(stickerGroup.textStickers)

            stickerView.stickers = items
            stickerView.editable = false
            stickerView.layoutStickers()
            stickerView.invalidate()
        } else {
            // With no sticker group, the list is only cleared; layoutStickers and invalidate are
            // not called here.
            stickerView.stickers = ArrayList()
        }
    }
}
