/*
 * Shows the location search history in a list inside the location search screen. The presenter
 * gets a new LocationHistoryDataSource, and the adapter is built once and wired to that presenter
 * as its listener. onActivityCreated styles the list, turns off pull-to-refresh and swipe, and
 * calls onInit. List edits go through the adapter's items and trigger either a full reload or a
 * removal animation.
 */
package locationhistory

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ui.binding.RecyclerViewLayoutBinding
import app.widget.adapter.FooterAdapter
import com.kakao.story.R
import com.kakao.story.ui.common.CommonView
import com.kakao.story.ui.common.recyclerview.BaseRecyclerFragment
import com.kakao.story.ui.locationsearch.LocationSearchActivity

class LocationHistoryFragment :
    BaseRecyclerFragment<SearchHistoryView.SearchHistoryPresenterActions>(),
    SearchHistoryView {
    private val binding by lazy { RecyclerViewLayoutBinding.inflate(layoutInflater) }
    /**
     * Set by createAdapter; refreshList and removeItemAt do nothing while it is null.
     */
    private var adapter: SearchHistoryAdapter? = null

    override fun refreshList() {
        adapter?.let {
            // Clears the items before the reload so stale rows aren't kept.
            it.items?.clear()
            it.listener?.loadHistories()
        }
    }

    override fun createPresenter(): SearchHistoryView.SearchHistoryPresenterActions {
        return SearchHistoryPresenter(this, LocationHistoryDataSource())
    }

    override fun createAdapter(): FooterAdapter<*, *> {
        // Keeps a single adapter across repeated calls; its listener is the presenter, so adapter
        // events reach it.
        if (adapter == null) {
            adapter = SearchHistoryAdapter(requireActivity(), false, true, false, 8, null)
            adapter?.listener = presenter as SearchHistoryView.SearchHistoryPresenterActions?
        }
        return adapter as SearchHistoryAdapter
    }

    override fun getBinding(): ViewBinding {
        return binding
    }

    override fun removeItemAt(position: Int) {
        adapter?.run {
            items?.removeAt(position)
            // If the removed row was the last content row, the history is reloaded instead of
            // animated; e.g. with 3 items, removing index 2 leaves a count of 2, which is at most
            // 2, so a reload runs.
            if (contentItemCount <= position) {
                listener?.loadHistories()
            } else {
                notifyItemRemoved(position)
            }
        }
    }

    override fun hideSoftInput() {
        (activity as? LocationSearchActivity)?.hideSoftInput()
    }

    override fun finishSearch() {
        // Reports RESULT_OK to the caller before closing the host activity.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view?.setBackgroundColor(Color.WHITE)
        listView.setHasFixedSize(true)
        listView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white_100))
        listView.adapter = getAdapter()
        layout.let {
            // Turns off pull-to-refresh, since the list is only refreshed through the presenter.
            it.binding.refreshLayout.isEnabled = false
            it.swipeEnabled = false
        }
        (presenter as SearchHistoryView.SearchHistoryPresenterActions?)?.onInit()
    }
}
