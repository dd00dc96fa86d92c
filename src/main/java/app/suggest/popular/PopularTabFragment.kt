/*
 * Hosts the popular news list as a child SuggestNewsFragment under the tag "popular" and scrolls
 * it to the top on request. onViewCreated reuses the child found by that tag, or creates one with
 * "from" set to "popular", and then places it in the fragment container. onScrollToTop looks the
 * child up by the same tag, so it relies on that child having already been added.
 */
package app.suggest.popular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import app.ui.binding.FragmentHomeBinding
import com.kakao.story.R
import com.kakao.story.ui.activity.BaseFragment
import com.kakao.story.ui.activity.main.ScrollableToTop
import com.kakao.story.ui.log.LogCodeResolver.PageCode
import com.kakao.story.ui.log.LogPageType
import com.kakao.story.ui.suggest.news.SuggestNewsFragment
import com.kakao.story.util.AppUtils

class PopularTabFragment : BaseFragment(), ScrollableToTop {
    override var pageCode = PageCode.create(LogPageType.PopularNewsList)
    /**
     * Inflated on first access; onCreateView returns its root.
     */
    val binding by lazy { FragmentHomeBinding.inflate(layoutInflater) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onScrollToTop() {
        // The cast is non-null, so the child must already be registered in childFragmentManager
        // under "popular".
        val fragment =
            childFragmentManager.findFragmentByTag("popular") as SuggestNewsFragment
        fragment.layout.recyclerView.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtils.applyTopInset(context, binding.fragmentContainer)
        pageCode = PageCode.create(LogPageType.PopularNewsList)
        // Reusing the child found by tag keeps an existing one, such as a child restored after
        // recreation, instead of creating a second one.
        childFragmentManager.findFragmentByTag("popular").let {
            (it
                ?: SuggestNewsFragment().apply {
                    this.arguments = Bundle().apply {
                        putString(
                            "from",
                            "popular"
                        )
                        // exposed_ids is put explicitly as null.
                        putString("exposed_ids", null)
                    }
                })
        }.let {
            // replace runs even for a reused child, under the same tag; commitAllowingStateLoss
            // lets the commit go through after state is saved, though that change may then be lost
            // on restore.
            childFragmentManager.beginTransaction().apply {
                replace(
                    R.id.fragment_container,
                    it,
                    "popular"
                )
                commitAllowingStateLoss()
            }
        }
    }
}
