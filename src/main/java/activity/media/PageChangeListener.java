/*
 * Keeps the viewer in step with the page the user selects in its pager. It stores the index, and
 * for a comment page it updates the bottom bar, the presenter's activity, the menu and the
 * caption. It asks the presenter for more items when the last loaded page is reached, tells the
 * adapter, and logs click and exposure events. The scroll callbacks are empty.
 */
package activity.media;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util.CommonUtilsKt;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.CommentInfoModel;
import com.kakao.story.ui.log.ClickLogAction;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final PhotoViewerBaseActivity owner;

    public PageChangeListener(PhotoViewerBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // imageIndex is set first because the lookups below and the owner's later calls read it.
        owner.imageIndex = position;
        Object item = owner.getAdapter().getItem(owner.imageIndex);
        // Items that are not a CommentInfoModel skip the caption, menu and click-log block but
        // still reach the paging and exposure steps below.
        CommentInfoModel comment = item instanceof CommentInfoModel ? (CommentInfoModel) item : null;
        if (comment != null) {
            boolean caption = owner.hasCaption(comment);
            BottomBarAnimator bottomBarAnimator = owner.actionBarOverlay;
            if (bottomBarAnimator != null) {
                bottomBarAnimator.setBottomViewVisible(caption);
            }
            // This only hides the bottom dim; showing it again for a captioned page is done by
            // refreshBottomBar or setupActionBarOverlay.
            if (!caption) {
                ((View) owner.dimBottom.getValue()).setVisibility(View.GONE);
            }
            ActivityModel activity = owner.getPresenter().getActivity(comment);
            // The presenter is moved to this comment's activity before the menu is invalidated, so
            // the menu rebuilt afterwards sees the new activity.
            owner.getPresenter().setActivity(activity, comment.getId());

            owner.invalidateOptionsMenu();
            owner.showCaption(comment);
            LogCodeResolver.PageCode pageCode = owner.getPageCode();
            LogCodeResolver.ActionCode actionCode = LogCodeResolver.ActionCode.Companion.create(ClickLogAction._CO_A_299);
            PageMeta pageMeta = CommonUtilsKt.createLogSession(PageMeta.Companion);
            ActivityModel activity1 = owner.getPresenter().getActivity(comment);
            pageMeta.setInfo(activity1 != null ? activity1.getIid() : null);
            PageLogger.logClickDefaults(pageCode, actionCode, pageMeta, 8);
        }

        // More data is fetched only on the final loaded page and only while the presenter reports
        // more sections than the adapter holds. For example, with 10 pages loaded, selecting
        // position 9 while getSectionCount() returns 25 calls fetchMore; a count of 10 would not.
        if (position + 1 == owner.getAdapter().getCount() && owner.getPresenter().getSectionCount() > owner.getAdapter().getCount()) {
            owner.getPresenter().fetchMore();
        }
        owner.getAdapter().onPageChanged(position);

        // Exposure uses the presenter's comment at the index, whatever the adapter item's type,
        // and is skipped when that comment has no media.
        CommentInfoModel comment1 = owner.getPresenter().getComment(owner.imageIndex);
        if (comment1 != null && comment1.getMediaModel() != null) {
            PageMeta pageMeta1 = CommonUtilsKt.createLogSession(PageMeta.Companion);
            pageMeta1.setAid(comment1.getId());
            pageMeta1.put("id", comment1.getMediaModel().getKey());
            PageLogger.logExpose(owner, pageMeta1);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

}
