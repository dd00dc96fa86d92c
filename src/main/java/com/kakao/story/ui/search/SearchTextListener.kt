/*
 * Receives callbacks from the search action bar's edit text and routes them. Clearing and
 * submitting are logged as page clicks, and submitting also calls ImageScaleType.hideKeyboard.
 * Each non-null text change goes to whichever pager page is showing, but only if that page is a
 * SearchView2.
 */
package com.kakao.story.ui.search

import android.text.Editable
import com.kakao.story.ui.log.ClickLogAction
import com.kakao.story.ui.log.LogCodeResolver
import com.kakao.story.ui.log.PageMeta
import com.kakao.story.ui.log.LoggablePage as StoryPage
import com.kakao.story.ui.log.logPageClickDefaults
import com.kakao.story.ui.widget.SafeViewPager
import com.kakao.story.ui.widget.actionbar.ActionBarEditTextView
import com.kakao.story.util.ImageScaleType
import app.search.SearchView2

class SearchTextListener(val activity: SearchActivity) : ActionBarEditTextView.Listener {

    override fun onCleared() {
        (activity.self as StoryPage).logPageClickDefaults(
            LogCodeResolver.ActionCode.create(ClickLogAction._SE_A_166)
        )
    }

    override fun onEditableChanged(editable: Editable?) {
        // do nothing
    }

    override fun onSearchSubmitted(query: String?) {
        (activity.self as StoryPage).logPageClickDefaults(
            LogCodeResolver.ActionCode.create(ClickLogAction._SE_A_187),
            PageMeta.putMeta("query", query)
        )
        ImageScaleType.hideKeyboard(activity.self)
    }

    override fun onTextChanged2(query: String?) {
        // Looks up the fragment at the pager's current index, so text reaches only the visible
        // page; a null pager adapter leaves fragment null, and nothing is sent.
        val fragment = activity.pagerAdapter?.getFragment((activity.binding.pager as SafeViewPager).currentItem)
        val keywordSubmitter: SearchView2? = if (fragment is SearchView2) fragment else null
        if (query != null && keywordSubmitter != null) {
            keywordSubmitter.onKeywordSubmitted(query)
        }
    }
}
