/*
 * Resumes the hosting activity's postponed enter transition; the detail view's context must be an
 * AppCompatActivity.
 */
package app.article.ui

import androidx.appcompat.app.AppCompatActivity
import com.kakao.story.ui.article_detail.MixedArticleItemLayout
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.postponeTransitionOnVideo(detailView: MixedArticleItemLayout<*>) {
    (detailView.context as AppCompatActivity).supportStartPostponedEnterTransition()
}
