/*
 * Handles the context menu for an article's text. It removes the URL-copy entry when the menu is
 * built and sends the copy entry, with the post's content, to the adapter's article action
 * listener.
 */
package com.kakao.story.ui.article_detail;

import android.view.ContextMenu;
import android.view.MenuItem;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.ui.widget.ContextMenuHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleContextMenuListener implements ContextMenuHelper.OnMenuActionListener {
    public final ArticleDetailAdapter presenter;
    public final ActivityModel activityModel;

    public ArticleContextMenuListener(ArticleDetailAdapter articleDetailAdapter, ActivityModel activityModel) {
        this.presenter = articleDetailAdapter;
        this.activityModel = activityModel;
    }

    @Override
    public final void onMenuCreate(ContextMenu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        menu.removeItem(R.id.url_copy);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Any other item returns false and is left unhandled here.
        if (item.getItemId() != R.id.copy) {
            return false;
        }
        // The copy item counts as handled and returns true even when no action listener is set.
        ArticleDetailAdapter.ArticleActionListener articleActionListener = this.presenter.articleActionListener;
        if (articleActionListener != null) {
            String content = this.activityModel.getContent();
            // Null content throws here rather than reaching the listener.
            Intrinsics.checkNotNullExpressionValue(content, "getContent(...)");
            articleActionListener.onUrlClick(content);
        }
        return true;
    }
}
