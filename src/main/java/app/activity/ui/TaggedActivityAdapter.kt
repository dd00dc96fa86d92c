/*
 * Adapts an ActivityModelList to a RecyclerView grid. The paging base class asks for item counts,
 * view types and holders, and setData swaps the list that all of these read. Each content row is
 * an ActivityViewHolder bound with user info shown, and its actions go to layoutListener.
 */
package app.activity.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.ui.ActivityItemView
import app.widget.adapter.ContentList
import app.widget.adapter.PagingBaseAdapter
import com.kakao.story.R

class TaggedActivityAdapter(context: Context, val layoutListener: ActivityItemView.ActivityActionListener) :
    PagingBaseAdapter<RecyclerView.ViewHolder?>(context, false, true) {

    var items = ActivityModelList()

    override fun getContentItemCount(): Int {
        return items.size
    }

    /**
     * Type 0 marks a real item. Any position at or past items.size gets type 1, which
     * onBindContentViewHolder leaves unbound.
     */
    override fun getContentItemViewType(position: Int): Int {
        return when (position >= items.size) {
            true -> 1
            else -> 0
        }
    }

    override fun onBindContentViewHolder(viewHolder: RecyclerView.ViewHolder?, position: Int, viewType: Int) {
        when (viewType) {
            0 -> {
                val holder = viewHolder as ActivityViewHolder
                val item = items.get(position)
                holder.binder.bind(false, ActivityItemView.InfoType.WITH_USER_INFO, item, false)
            }
        }
    }

    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ActivityViewHolder(
            LayoutInflater.from(context).inflate(R.layout.article_two_row_grid_item, parent, false)
            , layoutListener
        )
    }

    override fun setData(items: ContentList) {
        // A ContentList of any other type is replaced by an empty list, so the content count drops
        // to 0.
        this.items = items as? ActivityModelList ?: ActivityModelList()
    }
}
