package com.kakao.story.ui.layout.main.feed

import android.content.Context
import android.widget.TextView
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel

/**
 * Shared item whose source is of a kind this version can't draw: the source's text is shown in the
 * plain content layout, as FeedUnknownActivityItemLayout does for an unshared one.
 */
class FeedSharedUnknownActivityItemLayout(context: Context) : FeedSharedActivityItemLayout(context) {
    private val unknownContentView: TextView?

    init {
        val stub = primaryObjectStub
        unknownContentView = if (stub != null) {
            stub.layoutResource = R.layout.feed_bind_delete_layout
            stub.inflate().findViewById(R.id.feed_bind_delete_layout_content)
        } else {
            null
        }
    }

    override fun setModel(model: ActivityModel) {
        super.setModel(model)
        unknownContentView?.text = (model.`object` as? ActivityRefModel)?.content
    }
}
