/*
 * Hosts the list of people who liked one article, in a layout inflated from acticle_likes_layout.
 * The companion inflates that layout and checks that fragment_container exists. bind sets the
 * action-bar title from the like count and, on its first call only, adds a LikesFragment into the
 * container. That fragment also serves as the logging page when it is a BaseFragment.
 */
package com.kakao.story.ui.activity.article

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBindings
import app.feed.ui.BaseLayout
import com.kakao.story.R
import com.kakao.story.ui.activity.BaseFragment
import app.feed3.LikesFragment
import com.kakao.story.ui.log.LoggablePage as StoryPage
import app.ui.binding.AspectRatioBinding
import text.StringFormatter

/**
 * 좋아요한 사람 레이아웃
 */
class ArticleLikesLayout(activity: FragmentActivity) :
    BaseLayout<AspectRatioBinding>(activity, AspectRatioBinding(inflateLayout(activity))) {

    private var fragment: Fragment? = null

    fun bind(articleId: String, count: Int, articleOwner: Boolean, isLiked: Boolean) {
        // The title fills count into the num placeholder of title_number_of_likes_many and is
        // refreshed on every bind.
        val formatter = StringFormatter.fromContext(context, R.string.title_number_of_likes_many)
        formatter.put(count, "num")
        val title = formatter.format()

        actionBar?.setTitle(title)

        // This guard keeps repeat binds from adding a second LikesFragment, so later calls only
        // update the title.
        if (fragment != null) return

        fragment = LikesFragment.LikesFragmentFactory.newInstance(articleId, count, isLiked, articleOwner)
        val transaction = fragmentManager?.beginTransaction()
        transaction?.add(R.id.fragment_container, fragment as LikesFragment, null)
        // commitAllowingStateLoss lets the add go through even after the activity's state is
        // saved, though the add may then be lost on restore.
        transaction?.commitAllowingStateLoss()
    }

    override val storyPage: StoryPage?
        get() = fragment as? BaseFragment

    override fun hasObserver(): Boolean {
        return false
    }

    override fun registerEventBus() {
    }

    override fun unRegisterEventBus() {
    }

    companion object {
        private fun inflateLayout(activity: FragmentActivity): LinearLayout {
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.acticle_likes_layout, null, false)
            if (ViewBindings.findChildViewById(view, R.id.fragment_container) as FrameLayout? == null) {
                val resourceName = view.resources.getResourceName(R.id.fragment_container)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            return view as LinearLayout
        }
    }
}
