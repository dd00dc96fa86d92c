/*
 * Closes the article menu after a share row is used; onDismiss casts the held sheet to
 * ArticleMenuDialog, so the sheet must be one.
 */
package com.kakao.story.ui.layout.article;

public final class MenuDismissListener implements com.kakao.story.ui.layout.article.ShareMenuLayout.MenuClickedListener {
    public final ArticleMenuSheet menu;

    public MenuDismissListener(ArticleMenuSheet articleMenu) {
        this.menu = articleMenu;
    }

    @Override
    public final void onDismiss() {
        ((ArticleMenuDialog) this.menu).dismiss();
    }
}
