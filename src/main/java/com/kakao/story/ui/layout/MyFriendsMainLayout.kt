/*
 * Builds a three-tab pager screen for friends, followees and followers by wiring a ViewPager to a
 * sliding tab strip. The init block creates the adapter, attaches the tabs and a page-change
 * listener, and then moves to the requested tab. On each selection, the listener refreshes the
 * selected page and reports its position to the owner. Fragments are never held directly: each
 * lookup finds them by the tag the pager adapter gave them, so any lookup returns null until that
 * page has been created.
 */
package com.kakao.story.ui.layout

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.astuetz.PagerSlidingTabStrip
import com.kakao.story.R
import com.kakao.story.ui.activity.BaseFragment
import com.kakao.story.ui.activity.Refreshable
import com.kakao.story.ui.activity.friend.MyFolloweeListFragment
import com.kakao.story.ui.activity.friend.MyFollowerListFragment
import com.kakao.story.ui.activity.friend.MyFriendsListFragment
import com.kakao.story.ui.activity.main.ViewPagerLifecycled
import com.kakao.story.ui.log.ClickLogAction as LogCode
import com.kakao.story.ui.log.LogCodeResolver.ActionCode as LogCodeCompanion
import com.kakao.story.util.StringUtils
import binding.OthersRelationListBinding
import app.ui.navigation.PageTrackingListener as PageChangeCallback
import app.feed.ui.TabSelectListener
import app.feed.ui.PageSelectTask

class MyFriendsMainLayout(context: Context, val listener: OnPageSelectedListener, tabIndex: Int, contentKey: String?) : BaseLayout<OthersRelationListBinding>(context, OthersRelationListBinding.inflate(LayoutInflater.from(context))) {
    /**
     * Callback to the owner, called after each page selection with the new position.
     */
    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }

    /**
     * Each INDEX must match its adapter position. Lookups by position fall back to FRIENS_LIST
     * when no entry matches.
     */
    internal enum class FriendsTab(val INDEX: Int, val resTitle: Int) {
        FRIENS_LIST(0, R.string.tab_friends),
        FOLLOWEE_LIST(1, R.string.title_follow),
        FOLLOWER_LIST(2, R.string.label_follow_follower);
    }

    override fun registerEventBus() {}

    override fun unRegisterEventBus() {}

    override fun hasObserver(): Boolean {
        return true
    }

    private val pagerAdapter: TabPagerAdapter?
    private var forwardInfo: Bundle? = null
    /**
     * Tells the fragment on the current page that it is visible again. If that page has no
     * fragment yet, nothing is called.
     */
    override fun onActivityResume() {
        super.onActivityResume()
        (pagerAdapter?.getExistingFragment(binding.viewPager.currentItem) as BaseFragment?)?.onPageVisible(ViewPagerLifecycled.CallerMethod.ON_RESUME)
    }

    inner class PageChangeListener : PageChangeCallback() {
        override fun getFragment(position: Int): BaseFragment? {
            return pagerAdapter?.getExistingFragment(
                    position) as? BaseFragment
        }

        /**
         * Picks the log code for a page by matching the position to a FriendsTab INDEX. An unknown
         * position such as 5 falls back to FRIENS_LIST and yields that tab's code.
         */
        override fun getLogPage(position: Int): LogCodeCompanion {
            return when (FriendsTab.values().firstOrNull { it.INDEX == position }
                    ?: FriendsTab.FRIENS_LIST) {
                FriendsTab.FRIENS_LIST -> {
                    LogCodeCompanion.create(LogCode._FL_A_178)
                }
                FriendsTab.FOLLOWEE_LIST -> {
                    LogCodeCompanion.create(LogCode._FE_A_107)
                }
                FriendsTab.FOLLOWER_LIST -> {
                    LogCodeCompanion.create(LogCode._FR_A_38)
                }
            }
        }

        /**
         * Records the page, refreshes its fragment when that fragment implements Refreshable, and
         * then forwards the position to the owner's listener.
         */
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPage = position
            val fragment: Fragment? = pagerAdapter?.getExistingFragment(position)
            if (fragment is Refreshable) {
                fragment.refresh()
            }
            listener?.onPageSelected(position)
        }
    }

    private inner class TabPagerAdapter(private val fragmentManager: FragmentManager, private val containerId: Int) : FragmentPagerAdapter(
            fragmentManager, 0), PagerSlidingTabStrip.i_2 {
        private val followeeIndex = 1
        private val followerIndex = 2
        /**
         * FragmentPagerAdapter tags each fragment with "android:switcher:" plus the pager view id
         * and the item id, which here is the position. For position 2, the tag ends in ":2". The
         * lookup returns null until the pager has created that page.
         */
        fun getExistingFragment(position: Int): Fragment? {
            val tag = "android:switcher:" + containerId + ":" + position
            return fragmentManager.findFragmentByTag(tag)
        }

        /**
         * Position 1 maps to the followee list and position 2 to the follower list; 0 and any
         * other value give the friends list. Each fragment receives forwardInfo as its arguments,
         * which stays null when no content key was given.
         */
        override fun getItem(position: Int): Fragment {
            return Fragment.instantiate(context, when (position) {
                followeeIndex -> MyFolloweeListFragment::class.java.name
                followerIndex -> MyFollowerListFragment::class.java.name
                else -> MyFriendsListFragment::class.java.name
            }, forwardInfo)
        }

        /**
         * Builds the custom tab view for the strip. The title comes from FriendsTab, and the
         * content description for screen readers is that title plus a tab-button suffix.
         */
        override fun c(position: Int): View {
            val tab = FriendsTab.values().firstOrNull { it.INDEX == position } ?: FriendsTab.FRIENS_LIST
            val v = LayoutInflater.from(context).inflate(R.layout.common_tab_item, null,
                    false)
            val tvTitle = v.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = context.resources.getString(tab.resTitle)
            tvTitle.contentDescription = context.getString(tab.resTitle) + " " + context.getString(
                    R.string.ko_talkback_description_tab_button)
            return v
        }

        /**
         * Fixed at three to match the three FriendsTab entries and the cases in getItem.
         */
        override fun getCount(): Int {
            return 3
        }

    }

    private var currentPage = 0

    init {
        // The pager's view id is passed so getExistingFragment can rebuild the same tags the
        // adapter uses.
        val adapter = TabPagerAdapter(fragmentManager!!, binding.viewPager.id)
        pagerAdapter = adapter
        binding.viewPager.adapter = adapter
        val tabs = binding.tabs
        tabs.setViewPager(binding.viewPager)
        val listener = PageChangeListener()
        tabs.setOnPageChangeListener(listener)
        // Posted to the pager's message queue, so it runs after the current setup finishes, with
        // the listener and the requested index.
        binding.viewPager.post(PageSelectTask(listener, tabIndex))
        tabs.setOnTabSelectedListener(TabSelectListener(listener))
        // Item 0 is already the pager's default, so only other indices need to be set.
        if (tabIndex != 0) {
            binding.viewPager.currentItem = tabIndex
        }
        // A non-blank key is put into the arguments bundle under "section".
        if (!StringUtils.isBlank(contentKey)) {
            forwardInfo = Bundle()
            forwardInfo!!.putString("section", contentKey)
        }
    }
}
