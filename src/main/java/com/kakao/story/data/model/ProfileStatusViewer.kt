/*
 * Renders a profile's status message into a layout holding an icon ImageView and a TextView, which
 * are looked up once at construction. drawView takes the first embedded object of a
 * ProfileStatusModel and draws it either as plain text or as a music title with a music icon.
 * setSpecificText shows a message supplied by the caller instead. When there is no content, the
 * TextView's hint decides the outcome: an empty hint hides the whole layout, while a non-empty
 * hint keeps it visible with the text cleared, so the hint shows.
 */
package com.kakao.story.data.model

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kakao.story.R
import com.kakao.story.data.response.MusicMetaResponse
import com.kakao.story.data.response.TextMetaResponse

class ProfileStatusViewer(private val context: Context, private val statusMessageLayout: LinearLayout) {

    private val icoStatusMessage: ImageView
    private val statusMessage: TextView

    init {
        icoStatusMessage = statusMessageLayout.findViewById<View>(R.id.iv_ico_status_message) as ImageView
        statusMessage = statusMessageLayout.findViewById<View>(R.id.tv_status_message) as TextView
        // The icon stays hidden until a music status or a nonzero icon id is drawn.
        icoStatusMessage.visibility = View.GONE
    }

    @JvmOverloads
    fun setSpecificText(msg: String, iconId: Int = 0) {
        statusMessageLayout.visibility = View.VISIBLE
        statusMessage.visibility = View.VISIBLE
        statusMessage.text = msg
        statusMessage.contentDescription = msg
        if (iconId != 0) {
            icoStatusMessage.visibility = View.VISIBLE
            icoStatusMessage.setImageResource(iconId)
        } else {
            icoStatusMessage.visibility = View.GONE
        }
    }

    fun setSpecificText(resId: Int) {
        val msg = context.getString(resId)
        setSpecificText(msg, 0)
    }

    private fun drawMusicStatus(obj: EmbeddedObject) {
        val res = obj as MusicMetaResponse
        val message = res.title
        statusMessage.text = message
        statusMessage.contentDescription = message
        icoStatusMessage.setImageResource(R.drawable.ico_friend_music)
        statusMessageLayout.visibility = View.VISIBLE
        statusMessage.visibility = View.VISIBLE
        icoStatusMessage.visibility = View.VISIBLE
    }

    private fun drawTextStatus(response: TextMetaResponse) {
        // Blank text hides the view only when there is no hint to fall back on; otherwise the
        // empty text lets the hint show.
        if (TextUtils.isEmpty(response.message) && isEmptyHint()) {
            hideStatusView()
            return
        }

        statusMessageLayout.visibility = View.VISIBLE
        statusMessage.visibility = View.VISIBLE
        statusMessage.text = response.message
        statusMessage.contentDescription = response.message
        icoStatusMessage.visibility = View.GONE
    }

    private fun isEmptyHint(): Boolean {
        return TextUtils.isEmpty(statusMessage.hint)
    }

    private fun setHintWhenNonNullStatusMessage() {
        statusMessage.hint = null
    }

    fun drawView(model: ProfileStatusModel?) {
        if (model != null && !model.isEmpty()) {
            // Only the first embedded object is shown
            val iterator = model.iterator()
            if (iterator.hasNext()) {
                val obj = iterator.next()
                when (obj.objectType) {
                    EmbeddedObject.ObjectType.TEXT -> drawTextStatus(obj as TextMetaResponse)
                    EmbeddedObject.ObjectType.MUSIC -> drawMusicStatus(obj)
                    else -> {

                    }
                }
            }
            // Once real text is drawn, the hint is cleared, so a later null or empty model hides
            // the view instead of showing the hint.
            if (!TextUtils.isEmpty(statusMessage.text)) {
                setHintWhenNonNullStatusMessage()
            }
        } else if (isEmptyHint()) {
            hideStatusView()
        } else {
            // A hint is still present, so the layout stays visible and shows the hint in place of
            // the cleared text.
            statusMessage.text = null
        }
    }

    fun hideStatusView() {
        statusMessageLayout.visibility = View.GONE
        statusMessage.visibility = View.GONE
        icoStatusMessage.visibility = View.GONE
    }
}
