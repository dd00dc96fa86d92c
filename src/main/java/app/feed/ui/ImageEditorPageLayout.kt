/*
 * Shows one editor page: an image view with a sticker overlay drawn over the region the image
 * occupies. Presses on the image are reported to the pager listener. A global-layout listener maps
 * the drawable's bounds into view coordinates for the sticker view. invalidateViewport rebuilds
 * the displayed bitmap from viewportState off the main thread and re-arms that listener.
 * updateStickers pushes viewportState's stickers into the overlay, and onActivityDestroy cancels
 * pending rendering and drops bitmap references.
 */
package app.feed.ui

import app.adapter.ImageEditorPagerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import bitmap.ImageEditState
import bitmap.StickerLists
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.ui.widget.ImageEditorImageView
import com.kakao.story.ui.widget.StickerEditorItem
import com.kakao.story.ui.widget.StickerView
import com.kakao.story.util.ViewUtils
import app.ui.binding.ImageEditorHolder
import io.reactivex.disposables.CompositeDisposable
import imaging.applyTransformations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.glide.transform.CropTransformation
import app.glide.transform.FilterTransformation

@Suppress("RedundantVisibilityModifier")
class ImageEditorPageLayout @SuppressLint("ClickableViewAccessibility") private constructor(
    context: Context,
    parent: ViewGroup,
    binding: ImageEditorHolder,
) : BaseWriteFragment<ImageEditorHolder>(
    context, parent, binding
) {

    val stickerViewLazy = lazy { binding.stickerView }
    val imageViewLazy = lazy { binding.imageEditorView }

    public fun getImageView(): ImageEditorImageView = imageViewLazy.value
    public fun getStickerView(): StickerView = stickerViewLazy.value

    @JvmField var viewportState: ImageEditState? = null

    val disposables = CompositeDisposable()
    /**
     * Main-dispatched with a SupervisorJob, so a failing render does not cancel the scope's other
     * launches. It is cancelled in onActivityDestroy.
     */
    private val viewportScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    @JvmField val dpThreshold: Int
    var isEditable = false

    @JvmField public var listener: ImageEditorPagerAdapter.PageSelectedListener? = null

    public constructor(context: Context, parent: ViewGroup) : this(
        context,
        parent,
        inflateHolder(context, parent)
    )

    init {
        // Returns false for every event, so the press is reported on ACTION_DOWN but not consumed,
        // and the image view still handles the touch.
        getImageView().setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    listener?.onPhotoClicked()
                }
            }

            false
        }

        // Computed once at construction from the application context rather than this page's
        // context.
        dpThreshold = ViewUtils.applyDimension(GlobalApplication.getAppContext(), 1, 70f)

        val viewTreeObserver = getImageView().viewTreeObserver

        // Stays registered until onViewportLayout finds a drawable, so the sticker bounds are set
        // at the first layout after an image arrives.
        viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                onViewportLayout(this)
            }
        })
    }

    /**
     * Does nothing without an original bitmap. viewportState is read again inside the IO block, so
     * changes made before that block runs show up in the result.
     */
    public fun invalidateViewport() {
        val original = viewportState?.originalBitmap ?: return

        viewportScope.launch {
            val editedBitmap: Deferred<Bitmap> = async(Dispatchers.IO) {
                applyTransformations(
                    context,
                    listOf(
                        CropTransformation(viewportState?.cropRect, viewportState?.filterIndex),
                        FilterTransformation(viewportState?.filterId, viewportState?.zoom)
                    ),
                    original
                )
            }

            // await resumes on the main dispatcher, so the bitmap is set on the UI thread. If the
            // scope is cancelled first, nothing is set.
            getImageView().setImageBitmap(editedBitmap.await())
        }

        // Re-armed because onViewportLayout removes its listener once it has mapped a drawable.
        getImageView().viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                onViewportLayout(this)
            }
        })
    }

    override fun hasObserver() = true

    /**
     * Without sticker lists the overlay gets an empty list and is neither reloaded nor
     * invalidated. Otherwise active and deleted stickers are combined, in that order, and shown
     * read-only.
     */
    fun updateStickers() {
        val stickerLists: StickerLists? = viewportState?.stickers
        if (stickerLists != null) {
            val stickerItems: ArrayList<StickerEditorItem> = ArrayList<StickerEditorItem>()

            stickerItems.addAll(stickerLists.stickers)

            // 스티커를 보여줄때는 보전하고 있는 삭제된 스티커도 같이 보여주어야함.
            stickerItems.addAll(stickerLists.deletedStickers)

            getStickerView().stickers = stickerItems
            getStickerView().setEditable(false)
            getStickerView().reloadResources()
            getStickerView().invalidate()
        } else {
            getStickerView().stickers = ArrayList()
        }
    }

    /**
     * Returns early while the image has no drawable, which leaves the listener registered for the
     * next layout. imageMatrix maps drawable bounds into view coordinates. For example, a 1000×500
     * drawable scaled by 0.5 and shifted down by 100 gives a rect from (0, 100) to (500, 350).
     */
    fun onViewportLayout(onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener) {

        val drawable: Drawable? = getImageView().drawable
        if (drawable == null) {
            return
        }

        // Image View 의 위치(크롭되고 뷰포트에 들어옴) 가 현재 스티커를 그릴 영역임을
        // 알려주기 위해 StickerView 에 이미지 영역을 알려줌.
        val rect = RectF()

        getImageView().imageMatrix.mapRect(rect, RectF(drawable.bounds))
        getStickerView().setImageBound(rect)
        getImageView().viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Cancelling the scope keeps a pending render from setting a bitmap after teardown. Bitmap
     * references are cleared on the state as well as on the view.
     */
    override fun onActivityDestroy() {
        super.onActivityDestroy()
        viewportScope.cancel()
        getImageView().setImageBitmap(null)

        val state = viewportState
        if (state != null) {
            state.originalBitmap = null
            state.editedBitmap = null
        }

        disposables.dispose()
    }

    public override fun onPlay() {
    }

    public override fun onPause() {
    }

    companion object {
        /**
         * Inflates against the parent for its layout params without attaching. A missing child id
         * throws NullPointerException naming the resource, and a root that is not a FrameLayout
         * fails the cast.
         */
        private fun inflateHolder(ctx: Context, vg: ViewGroup): ImageEditorHolder {
            val inflater = LayoutInflater.from(ctx)
            val rootView = inflater.inflate(R.layout.image_editor_page, vg, false)

            val ivImageId = R.id.iv_image
            val ivImage = ViewBindings.findChildViewById<ImageEditorImageView>(rootView, ivImageId)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            ivImageId
                        )
                    )
                )

            val svStickerPreviewId = R.id.sv_sticker_preview
            val svStickerPreview = ViewBindings.findChildViewById<StickerView>(rootView, svStickerPreviewId)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            svStickerPreviewId
                        )
                    )
                )

            return ImageEditorHolder(rootView as FrameLayout, ivImage, svStickerPreview)
        }
    }
}
