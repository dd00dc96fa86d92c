/*
 * Logs page changes in a ViewPager for subclasses that supply the fragment and action code for
 * each position. A "ct" meta value of "c" or "s" records whether a change was marked as
 * user-initiated. onPageSelected sends the action and click logs and then clears userInitiated.
 * logPageChange sets it again and sends only an action update.
 */
package app.ui.navigation;

import androidx.viewpager.widget.ViewPager;

import com.kakao.story.data.response.ViewableData;
import com.kakao.story.ui.activity.BaseFragment;
import com.kakao.story.ui.log.LogCodeResolver;
import com.kakao.story.ui.log.PageLogger;
import com.kakao.story.ui.log.PageMeta;

/**
 * 각 ViewPagerAdapter에 따라서 ViewPager Listener 구현
 *
 */
public abstract class PageTrackingListener extends ViewPager.SimpleOnPageChangeListener {

    /**
     * Subclasses map each pager position to its action code and its fragment. A null fragment
     * makes both logging methods skip that position.
     */
    public abstract LogCodeResolver.ActionCode getLogPage(int position);
    public abstract BaseFragment getFragment(int position);

    /**
     * Starts as true, so the first selection is logged as "c". It turns false after each
     * onPageSelected, and later selections log "s" until logPageChange runs again.
     */
    public boolean userInitiated = true;
    public PageMeta lastLogParams = null;
    public ViewableData.Type viewableType = null;

    /**
     * Sends a new page delivered event to the logger.
     *
     * @param position New page index.
     */
    @Override
    public void onPageSelected(int position) {
        BaseFragment fragment = getFragment(position);
        if (fragment != null) {
            PageMeta meta = PageMeta.create();
            meta.put("ct", userInitiated ? "c" : "s");

            // The stored params are merged into the meta after "ct" has already been added.
            if (lastLogParams != null) {
                meta.putAll(lastLogParams.getMeta());
            }

            LogCodeResolver.PageCode pageCode = fragment.getPageCode();
            LogCodeResolver.ActionCode actionCode = getLogPage(position);
            PageLogger.updateAction(pageCode, actionCode, meta);
            PageLogger.sendClickLog(viewableType, actionCode, pageCode, meta);
        }
        // Cleared even when the fragment is null, so the next selection is logged as "s".
        userInitiated = false;
    }

    /**
     * 이전 position과 현재 position으로 페이지 전환 로그를 전송한다.
     */
    public final void logPageChange(int previousPosition, int currentPosition) {
        BaseFragment prev = getFragment(previousPosition);
        if (prev == null) {
            return;
        }

        // Because this is set before the meta is built, the "ct" value here is always "c".
        userInitiated = true;
        LogCodeResolver.PageCode pageCode;
        if (previousPosition != currentPosition) {
            BaseFragment current = getFragment(currentPosition);
            if (current == null) {
                return;
            }
            pageCode = current.getPageCode();
        } else {
            // When the position has not changed, the action is updated with a null page code.
            pageCode = null;
        }
        LogCodeResolver.ActionCode actionCode = getLogPage(previousPosition);
        PageMeta meta = PageMeta.create();
        meta.put("ct", userInitiated ? "c" : "s");
        PageLogger.updateAction(pageCode, actionCode, meta);
    }
}
