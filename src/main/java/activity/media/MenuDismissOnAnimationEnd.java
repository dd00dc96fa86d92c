/*
 * When an animation ends, hides the given view and the holder's viewer view, then closes the
 * article menu if it is showing. The menu is reached through the current viewer listener. That
 * listener is cast to PhotoViewerActivityImpl.ViewerListenerImpl to reach its outer
 * PhotoViewerBaseActivity, and from there that activity's menuActionProvider.
 */
package activity.media;

import android.animation.Animator;
import android.view.View;

import com.kakao.story.ui.layout.article.ArticleMenuPresenter;
import com.kakao.story.ui.layout.article.MenuActionProvider;
import com.kakao.story.ui.widget.AnimatorListenerBase;
import viewer.PhotoViewerActivityImpl;

public final class MenuDismissOnAnimationEnd extends AnimatorListenerBase {

    public final View view;

    public final BottomBarAnimator holder;

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setVisibility(View.GONE);
        BottomBarAnimator bottomBarAnimator = this.holder;
        View view = bottomBarAnimator.getViewerFragment();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        PhotoViewerBaseActivity.ViewerListener viewerListener = bottomBarAnimator.getCurrentViewerListener();
        if (viewerListener != null) {
            // This cast throws ClassCastException for any other ViewerListener implementation.
            PhotoViewerBaseActivity photoViewerBaseActivity = ((PhotoViewerActivityImpl.ViewerListenerImpl) viewerListener).outer;
            MenuActionProvider menuActionProvider = photoViewerBaseActivity.menuActionProvider;
            if (menuActionProvider != null) {
                ArticleMenuPresenter.ArticleMenuView articleMenuView = menuActionProvider.getPresenter().view;
                // dismiss is called only when the menu view reports that it is showing. A null
                // listener or a null provider skips the menu step entirely.
                if (articleMenuView.isShowing()) {
                    ArticleMenuPresenter.ArticleMenuView shownMenuView = photoViewerBaseActivity.menuActionProvider.getPresenter().view;
                    shownMenuView.dismiss();
                }
            }
        }
    }

    public MenuDismissOnAnimationEnd(View view, BottomBarAnimator bottomBarAnimator) {
        this.view = view;
        this.holder = bottomBarAnimator;
    }
}
