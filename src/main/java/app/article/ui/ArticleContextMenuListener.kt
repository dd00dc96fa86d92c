/*
 * Builds the long-press context menu for the article body: creates the shared EmoticonCache on
 * first use, skips the menu while a span in the TextView is being touched, and otherwise inflates
 * article_detail_content. The view is cast to TextView, so the listener belongs only on TextViews.
 */
package app.article.ui

import android.view.ContextMenu
import android.view.View
import android.widget.TextView
import callbacks.EmoticonCache
import app.emoticon.ui.SpanClickMovementMethod
import com.kakao.story.data.model.ActivityModel
import com.kakao.story.ui.article_detail.ArticleDetailAdapter
import com.kakao.story.ui.widget.ContextMenuHelper

internal class ArticleContextMenuListener(
        private val articleDetail: ArticleDetailAdapter,
        private val activityModel: ActivityModel
) : View.OnCreateContextMenuListener {

    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, info: ContextMenu.ContextMenuInfo?) {
        // Later menus reuse the instance created here.
        if (EmoticonCache.instance == null) {
            EmoticonCache.instance = EmoticonCache(9)
        }
        // 스팬을 터치하는 중이면 컨텍스트 메뉴를 띄우지 않는다.
        if ((view as TextView).movementMethod == null || view.movementMethod !is SpanClickMovementMethod ||
                !(view.movementMethod as SpanClickMovementMethod).spanTouched) {
            ContextMenuHelper(ArticleDetailAdapter.getAdapterContext(articleDetail), menu, com.kakao.story.R.menu.article_detail_content).run {
                // This is the same-named class from com.kakao.story.ui.article_detail, not this
                // one; it handles item selection for the inflated menu.
                options.listener = com.kakao.story.ui.article_detail.ArticleContextMenuListener(articleDetail, activityModel)
                inflateMenu()
            }
        }
    }
}
