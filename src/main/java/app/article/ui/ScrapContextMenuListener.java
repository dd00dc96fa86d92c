/*
 * Builds the context menu for a scrap in an article detail by inflating the article_detail_content
 * menu with the adapter's context. A ScrapMenuListener tied to the same adapter and scrap handles
 * the chosen items.
 */
package app.article.ui;

import android.view.ContextMenu;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.ScrapModel;
import com.kakao.story.ui.article_detail.ArticleDetailAdapter;
import com.kakao.story.ui.widget.ContextMenuHelper;

public final class ScrapContextMenuListener implements View.OnCreateContextMenuListener {
    public final ArticleDetailAdapter articleDetail;
    public final ScrapModel scrap;

    public ScrapContextMenuListener(ArticleDetailAdapter articleDetailAdapter, ScrapModel scrapModel) {
        this.articleDetail = articleDetailAdapter;
        this.scrap = scrapModel;
    }

    @Override // android.view.View.OnCreateContextMenuListener
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        ArticleDetailAdapter articleDetailAdapter = this.articleDetail;
        ScrapModel scrapModel = this.scrap;
        ContextMenuHelper contextMenuHelper = new ContextMenuHelper(ArticleDetailAdapter.getAdapterContext(articleDetailAdapter), contextMenu, R.menu.article_detail_content);
        // The item listener is assigned before inflation. A new helper and a new listener are
        // created each time the menu opens.
        contextMenuHelper.options.listener = new ArticleDetailAdapter.ScrapMenuListener(articleDetailAdapter, scrapModel);
        contextMenuHelper.inflateMenu();
    }
}
