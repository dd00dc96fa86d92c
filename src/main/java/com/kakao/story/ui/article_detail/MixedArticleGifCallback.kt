/*
 * Releases the hosting AppCompatActivity's postponed enter transition once a GIF view reports
 * success or failure, so neither outcome leaves the screen waiting; both callbacks post that call
 * to the main thread.
 */
package com.kakao.story.ui.article_detail

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.kakao.story.glide.StoryGifImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MixedArticleGifCallback(private val article: MixedArticleItemLayout<ViewBinding>) :
    StoryGifImageView.OnGifLoadListener {
    override fun onLoaded() {
        GlobalScope.launch(Dispatchers.Main) {
            (article.context as AppCompatActivity).supportStartPostponedEnterTransition()
        }
    }

    override fun onFailed() {
        GlobalScope.launch(Dispatchers.Main) {
            (article.context as AppCompatActivity).supportStartPostponedEnterTransition()
        }
    }
}
