/*
 * Preview variant of the article detail screen. It builds an ArticleDetailAdapter with every
 * listener argument null and swaps the action bar title for a preview title and description. It
 * also turns off swipe refresh and adds no menu items. Before the inherited setData runs, it hides
 * the comment media view and tells the view listener whether to use the viewer layout.
 */
package com.kakao.story.ui.article_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.kakao.story.R
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.log.PageCodeTag

@PageCodeTag(LogPageType.PostDetailPreview)
class ArticleDetailViewerActivity : ArticleDetailActivity() {
    /**
     * Passes this activity as the context and null for every listener.
     */
    public override fun createAdapter(): ArticleDetailAdapter {
        return ArticleDetailAdapter(
            this,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null, null, null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(this)
        // Inflated against actionBarView only for its layout params and not attached;
        // setCustomView attaches it.
        val customView =
            inflater.inflate(R.layout.story_actionbar_title, actionBarView as ViewGroup, false)
        val title = customView.findViewById<View>(R.id.tv_title) as TextView
        val desc = customView.findViewById<View>(R.id.tv_desc) as TextView
        title.setText(R.string.title_article_preview)
        desc.setText(R.string.desc_preview_article)
        desc.visibility = View.VISIBLE
        // Each call checks supportActionBar, so a theme without an action bar leaves the screen's
        // title untouched.
        if (supportActionBar != null) supportActionBar!!.setCustomView(customView)
        if (supportActionBar != null) supportActionBar!!.setDisplayShowCustomEnabled(true)
        if (supportActionBar != null) supportActionBar!!.setDisplayShowTitleEnabled(false)
        if (supportActionBar != null) supportActionBar!!.setDisplayShowHomeEnabled(true)
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Preview disables pull-to-refresh, and refreshArticle does nothing.
        setSwipeRefreshEnabled(false)
    }

    override fun refreshArticle() {
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun setData() {
        if (intent == null) return
        // False when the extra is missing.
        val isViewerLayout = intent.getBooleanExtra("activity_type_viewer", false)

        // 댓글 이미지 제거
        val commentMediaLayout = getCommentMediaLayout()
        if (commentMediaLayout != null) {
            val mediaView = commentMediaLayout.mediaView
            if (mediaView != null) mediaView.visibility = View.GONE
        }

        // The cast requires the view listener to be an ArticleDetailViewListener, or it throws
        // ClassCastException. The layout type is set before super.setData runs.
        val listener = viewListener as ArticleDetailView.ArticleDetailViewListener
        listener.setLayoutTypeViewer(isViewerLayout)
        super.setData()
    }

    companion object {
        const val DEFAULT_VIEW_TYPE: Int = 0
    }
}
