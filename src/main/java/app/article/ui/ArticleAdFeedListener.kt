/*
 * Handles click events from a banner ad in the article detail list: the message is used as a link
 * URL, UrlUtils gets the first chance to open it, and Navigator opens it when that returns false.
 */
package app.article.ui

import app.ui.navigation.Navigator
import com.kakao.adfit.ads.OnPrivateAdEventListener
import com.kakao.story.ui.article_detail.ArticleDetailAdapter
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.util.UrlUtils

/**
 * 광고 클릭 이벤트 처리
 *
 *
 * 디테일 스토리 광고 클릭 리스너
 */
class ArticleAdFeedListener(
    private val holder: ArticleDetailAdapter.BannerAdViewHolder,
    private val articleDetail: ArticleDetailAdapter
) : OnPrivateAdEventListener {

    override fun onPrivateAdEvent(message: String) {

        // UrlUtils가 처리하지 못한 링크는 Navigator로 연다.
        val linkUrl = message
        if (!UrlUtils.handleUrl(ArticleDetailAdapter.getAdapterContext(articleDetail), linkUrl, null, null, null, true)) {
            val context = ArticleDetailAdapter.getAdapterContext(articleDetail)
            // The adapter context must implement LoggablePage for this cast to succeed.
            Navigator(context as StoryPage)
                    .navigateToUri(linkUrl, null)
        }
    }
}
