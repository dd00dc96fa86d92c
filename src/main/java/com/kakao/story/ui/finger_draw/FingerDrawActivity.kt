/*
 * Hosts a finger-drawing screen whose panel reports edits, tool requests and drawing events back
 * through PanelListener. The toolbar's confirm button saves the drawing's bitmap to the cache on
 * an IO thread and returns the saved path to the caller as the "image_path" extra with RESULT_OK.
 * A background photo can be picked from the media picker; it is decoded at the drawing view's size
 * and set behind the drawing. Back and home first close any open tool panel, and otherwise ask for
 * confirmation when there are changes before finishing.
 */
package com.kakao.story.ui.finger_draw

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.kakao.story.R
import com.kakao.story.data.loader.MediaItem
import com.kakao.story.ui.activity.MediaPickerActivity
import com.kakao.story.ui.activity.MediaSelectionInfo
import com.kakao.story.ui.activity.ToolbarFragmentActivity
import com.kakao.story.ui.activity.media.MediaTargetType
import com.kakao.story.util.ToastUtils
import com.kakao.story.util.DialogUtilsKt
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import bitmap.BitmapUtilsKt
import app.glide.transform.ImageLoader
import image.ImageLoadListener

class FingerDrawActivity : ToolbarFragmentActivity(), FingerDrawPanel.PanelListener {
    /**
     * Created in onCreate; every handler below reads it, so none may run earlier.
     */
    private lateinit var layout: FingerDrawPanel

    private var postButton: TextView? = null

    /**
     * Drives the confirm button's enabled state in onPrepareOptionsMenu and whether confirmExit
     * asks before closing.
     */
    private var hasChanges = false

    /**
     * Held so onDestroy can dispose the save; once disposed, its result is not delivered and it
     * does not call finish.
     */
    private var saveDisposable: Disposable? = null

    private val pickRequestCode = 0x101

    override fun onControlsChanged(undoable: Boolean, redoable: Boolean, dirty: Boolean) {
        // hasChanges is rewritten only when it equals dirty, and then to the opposite of dirty;
        // the menu is invalidated every time so onPrepareOptionsMenu reads it again.
        if (hasChanges == dirty) {
            hasChanges = !dirty
        }
        supportInvalidateOptionsMenu()
    }

    override fun onBackgroundBitmap(image: Bitmap) {
        // The save runs on the IO scheduler because map comes before observeOn; only the result
        // callback runs on the main thread.
        saveDisposable = Single.just(image).subscribeOn(Schedulers.io()).map(BitmapMapper).observeOn(AndroidSchedulers.mainThread())
            .subscribe { savedImage ->
                val result = Intent()
                // The caller reads the saved cache path from this extra.
                result.putExtra("image_path", savedImage)
                setResult(RESULT_OK, result)
                finish()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = FingerDrawPanel(this)
        layout.listener = this
        setContentView(layout.view)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.common_single_text_with_divider, menu)
        // The post item uses an action view, so its click is set on the inner TextView rather than
        // handled in onOptionsItemSelected.
        postButton = menu.findItem(R.id.action_post).actionView?.findViewById<TextView>(R.id.tv_post)
        postButton?.apply {
            setText(R.string.text_confirm)
            setOnClickListener {
                val panel = this@FingerDrawActivity.layout
                // Sends the panel's current drawing bitmap through the same save path as a
                // background bitmap.
                onBackgroundBitmap(panel.drawView.bitmap)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            confirmExit()
            return true
        }
        // Items other than home are reported as unhandled.
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs after each supportInvalidateOptionsMenu call from onControlsChanged.
        postButton?.isEnabled = hasChanges
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        saveDisposable?.dispose()
    }

    override fun onHandleBackPressed() {
        // Each panel that is open is closed in the same press, not just the top one; only when
        // none was open does back go on to confirmExit.
        var handled = false
        if (layout.eraserLayout.visibility != View.GONE) {
            layout.eraserLayout.visibility = View.GONE
            handled = true
        }
        if (layout.rvBgColors.visibility != View.GONE) {
            layout.rvBgColors.visibility = View.GONE
            handled = true
            // Closing the background colors reselects the tool that matches the drawing view's pen
            // type: PEN gives the pen tool and any other type gives the eraser.
            layout.selectTool(if (layout.drawView.penType == FingerDrawView.PenType.PEN) FingerDrawPanel.DrawTool.PEN else FingerDrawPanel.DrawTool.ERASER)
        }
        if (layout.rvColors.visibility != View.GONE) {
            layout.rvColors.visibility = View.GONE
            handled = true
        }
        if (!handled) confirmExit()
    }

    fun confirmExit() {
        // With changes, a dialog asks first, where OK finishes and Cancel does nothing; without
        // changes the screen finishes at once.
        if (hasChanges) DialogUtilsKt.showDialog(
            this,
            -1,
            R.string.confirm_cancel_drawing,
            { finish() },
            { },
            R.string.ok,
            R.string.cancel
        )
        else finish()
    }

    override fun onDrawStarted() {
        // Shows a try-again message and closes the screen.
        ToastUtils.show(R.string.message_temporal_problem_try_again)
        finish()
    }

    override fun onBgPickerRequested() {
        // Limited to PNG, JPEG and WebP images; the result comes back to onActivityResult under
        // pickRequestCode.
        val intent = MediaPickerActivity.getIntent(this, "image/png,image/jpeg,image/webp", 1, MediaTargetType.COMMENT)
        startActivityForResult(intent, pickRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            pickRequestCode -> {
                // Returns when the result carries no selection; only the first selected item is
                // used.
                val selection = data?.getParcelableExtra<MediaSelectionInfo>(MediaPickerActivity.MEDIA_SELECTION) ?: return
                val media = selection.selections[0] as MediaItem
                val glide = Glide.with(this)
                // Decoded as ARGB_8888 and sized to the drawing view's current width and height,
                // so the photo matches the canvas.
                ImageLoader.downloadBitmap(
                    glide,
                    media.uri.toString(),
                    RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).override(layout.drawView.width, layout.drawView.height),
                    object : ImageLoadListener<Any?> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Any?>?, isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Any?,
                            model: Any?,
                            target: Target<Any?>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // The bitmap goes to the drawing view and the Glide target is then
                            // cleared; a failed load only returns false and leaves the background
                            // unchanged.
                            layout.drawView.setBgPhoto(resource as Bitmap)
                            glide.clear(target)
                            return false
                        }
                    })
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    private object BitmapMapper : Function1<Bitmap, String> {
        /**
         * Writes the bitmap to the cache and returns the path string that onBackgroundBitmap puts
         * in the result.
         */
        override fun invoke(p1: Bitmap): String = BitmapUtilsKt.saveBitmapToCache(p1)
    }
}
