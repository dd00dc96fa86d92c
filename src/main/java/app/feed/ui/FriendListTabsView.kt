/*
 * Shows a three-page pager of friend, followee and follower lists under a tab strip, and keeps the
 * page fragments informed as the user moves between pages. The init block wires the adapter and
 * the strip to the pager and routes page changes through TabPageChangeListener. It also stores an
 * optional section argument, which TabPagerAdapter passes to each fragment it creates. Page
 * tracking, selection and resume find fragments again through findFragment instead of holding
 * references to them.
 */
package app.feed.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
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
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.util.StringUtils
import app.input.SwitchListener
import app.ui.binding.RelationListPagerBinding
import app.ui.navigation.PageTrackingListener

class FriendListTabsView(context: Context, val listener: OnTabPageSelectedListener, initialPage: Int, section: String?) : BaseLayout<RelationListPagerBinding>(context, RelationListPagerBinding.inflate(LayoutInflater.from(context))) {

    interface OnTabPageSelectedListener {
        fun onPageSelected(position: Int)
    }

    /**
     * INDEX is each tab's pager position. Both getLogPage and the tab-view builder find a tab by
     * scanning for a matching INDEX, and getCount's 3 matches these three entries.
     */
    enum class FriendListTab(val INDEX: Int, @param:StringRes val resTitle: Int) {
        FRIENS_LIST(0, R.string.tab_friends),
        FOLLOWEE_LIST(1, R.string.title_follow),
        FOLLOWER_LIST(2, R.string.label_follow_follower);

        companion object
    }

    /**
     * Updated only in onPageSelected, so it stays 0 until a selection is reported.
     */
    var currentPage: Int = 0
    val pagerAdapter: TabPagerAdapter
    /**
     * Holds the section under the "section" key and is given as arguments to every fragment
     * getItem creates. It is null when StringUtils.isEmpty(section) is true.
     */
    var sectionArgs: Bundle? = null

    override fun hasObserver() = true

    init {
        // The adapter is given the pager's view id so findFragment can rebuild the tags
        // FragmentPagerAdapter assigns.
        val manager = fragmentManager!!
        pagerAdapter = TabPagerAdapter(manager, binding.pager.id)
        binding.pager.adapter = pagerAdapter
        binding.tabStrip.setViewPager(binding.pager)

        val change = TabPageChangeListener()
        binding.tabStrip.setOnPageChangeListener(change)
        binding.pager.post(PageSelectTask(change, initialPage))
        binding.tabStrip.setOnTabSelectedListener(SwitchListener(12,change))

        if (initialPage != 0) {
            binding.pager.currentItem = initialPage
        }

        if (!StringUtils.isEmpty(section)) {
            sectionArgs = Bundle()
            sectionArgs!!.putString("section", section)
        }
    }

    override fun onActivityResume() {
        super.onActivityResume()
        // Only the visible page is told it is shown again. The cast yields null when no fragment
        // is attached at that position.
        val currFragment = pagerAdapter.findFragment(binding.pager.currentItem) as BaseFragment?
        currFragment?.onPageVisible(ViewPagerLifecycled.CallerMethod.ON_RESUME)
    }

    inner class TabPageChangeListener : PageTrackingListener() {

        override fun getFragment(position: Int): BaseFragment? {
            val fragment = pagerAdapter.findFragment(position)
            return fragment as? BaseFragment
        }

        override fun getLogPage(position: Int): LogCodeResolver.ActionCode? {
            // Positions matching no tab fall back to the friends tab. Position 2 maps to
            // FOLLOWER_LIST and its log code, while 5 would log as the friends list.
            var tab = FriendListTab.FRIENS_LIST
            for (tabType in FriendListTab.values()) {
                if (tabType.INDEX == position) {
                    tab = tabType
                    break
                }
            }
            return when (tab) {
                FriendListTab.FRIENS_LIST -> LogCodeResolver.ActionCode.create(ClickLogAction._FL_A_178)
                FriendListTab.FOLLOWEE_LIST -> LogCodeResolver.ActionCode.create(ClickLogAction._FE_A_107)
                FriendListTab.FOLLOWER_LIST -> LogCodeResolver.ActionCode.create(ClickLogAction._FR_A_38)
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPage = position

            val fragment = pagerAdapter.findFragment(position)
            if (fragment is Refreshable) {
                fragment.refresh()
            }

            if (listener != null) {
                listener.onPageSelected(position)
            }
        }
    }

    inner class TabPagerAdapter (val fragmentManager: FragmentManager, val containerId: Int) : FragmentPagerAdapter(fragmentManager), PagerSlidingTabStrip.i_2 {

        val followeeIndex: Int = 1
        val followerIndex: Int = 2

        override fun getItem(position: Int): Fragment {
           // Positions outside 0..2 also get the friends list. The two index fields equal the enum
           // INDEX values 1 and 2.
           val x= when (position) {
                    0 -> {
                        MyFriendsListFragment::class.java.name
                    }
                    followeeIndex -> {
                        MyFolloweeListFragment::class.java.name
                    }
                    followerIndex -> {
                        MyFollowerListFragment::class.java.name
                    }

                   else -> {
                       MyFriendsListFragment::class.java.name
                   }
                }

            return Fragment.instantiate(context, x, sectionArgs)
        }

        override fun getCount(): Int {
            return 3
        }

        /**
         * Builds the strip's tab view using the same INDEX scan and friends fallback as
         * getLogPage. The spoken description is the tab title, a space, and the tab-button suffix.
         */
        override fun c(position: Int): View? {
            var tab = FriendListTab.FRIENS_LIST
            for (tabType in FriendListTab.values()) {
                if (tabType.INDEX == position) {
                    tab = tabType
                    break
                }
            }

            val view = LayoutInflater.from(context).inflate(R.layout.common_tab_item, null, false)
            val tvTitle = view.findViewById<TextView>(R.id.tv_title)
            val tabTitle = context.resources.getString(tab.resTitle)
            tvTitle.text = tabTitle
            tvTitle.contentDescription = context.getString(tab.resTitle) + " " + context.getString(R.string.ko_talkback_description_tab_button)
            return view
        }

        // Looks up a page by the tag the pager adapter gives its fragments
        fun findFragment(position: Int): Fragment? {
            // FragmentPagerAdapter tags pages as "android:switcher:" + view id + ":" + item id,
            // where the item id equals the position by default. Position 1 gives
            // "android:switcher:<pager id>:1", and the lookup returns null until that page has
            // been added.
            return fragmentManager.findFragmentByTag("android:switcher:" + containerId + ":" + position.toLong())
        }
    }

    /**
     * Both bus hooks do nothing, so this view receives no event-bus events.
     */
    override fun registerEventBus() {}
    override fun unRegisterEventBus() {}
}
