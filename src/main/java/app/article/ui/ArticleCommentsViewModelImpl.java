/*
 * Final concrete subclass of ArticleCommentsViewModel that adds no members.
 */
package app.article.ui;

import com.kakao.story.ui.activity.comment.ArticleCommentsViewModel;

public final class ArticleCommentsViewModelImpl extends ArticleCommentsViewModel {
}
