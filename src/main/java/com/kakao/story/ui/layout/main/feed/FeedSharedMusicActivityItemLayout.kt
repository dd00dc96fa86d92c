package com.kakao.story.ui.layout.main.feed

import android.content.Context
import app.feed.ui.MusicView
import app.ui.binding.MusicBinding
import com.kakao.story.R
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.data.model.ActivityRefModel
import com.kakao.story.ui.activity.DispatchClickListener

/**
 * Shared item whose source is a music post: the source's music view sits in the source card, and a
 * tap on it plays the source's music.
 */
class FeedSharedMusicActivityItemLayout(context: Context) : FeedSharedActivityItemLayout(context) {
    private val musicLayout: MusicView?

    init {
        val stub = primaryObjectStub
        musicLayout = if (stub != null) {
            stub.layoutResource = R.layout.music_view
            MusicView(context, MusicBinding.bind(stub.inflate()))
        } else {
            null
        }
    }

    override fun setModel(model: ActivityModel) {
        super.setModel(model)
        val source = model.`object` as? ActivityRefModel ?: return
        musicLayout?.bindActivity(source)
        musicLayout?.getMusicRoot()?.setOnClickListener(DispatchClickListener(this, 15, source))
    }

    override fun addObserver() {
        super.addObserver()
        musicLayout?.addObserver()
    }

    override fun removeObserver() {
        super.removeObserver()
        musicLayout?.removeObserver()
    }
}
