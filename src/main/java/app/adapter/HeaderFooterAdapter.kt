/*
 * Serves as a base for RecyclerView adapters that show a list of items between a header slot and a
 * footer slot. buildItems wraps each item in an ITEM wrapper and surrounds them with a HEADER
 * wrapper and a FOOTER wrapper. getItemViewType reports each wrapper's enum ordinal.
 * onCreateViewHolder and onBindViewHolder handle the header and footer with a centered
 * RelativeLayout frame and hand every other type to the subclass's createItemHolder and bindItem.
 */
package app.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView

abstract class HeaderFooterAdapter<T, V : RecyclerView.ViewHolder>(
    @JvmField val context: Context,
    items: List<T>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // The ordinal doubles as the RecyclerView view type.
    enum class ViewType { ITEM, HEADER, FOOTER }

    /**
     * data is null for the header and footer entries.
     */
    inner class ItemWrapper(val type: ViewType, val data: T?)

    @JvmField val columnCount = 1
    /**
     * After each buildItems this holds the header first and the footer last, so an empty or null
     * list still gives an item count of 2.
     */
    val items = ArrayList<ItemWrapper>()

    var headerView: View? = null
    var footerView: View? = null
    /**
     * Counts only the real items, not the header and footer. updateItems refreshes it, but
     * buildItems alone does not.
     */
    var totalCount: Int = items?.size ?: 0

    init {
        buildItems(items)
    }

    /**
     * position is the adapter position, which counts the header, and getItem(position) returns the
     * matching data.
     */
    abstract fun bindItem(holder: V, position: Int)

    abstract fun createItemHolder(parent: ViewGroup): RecyclerView.ViewHolder

    // The header always takes the first position and the footer the last one.
    fun buildItems(items: List<T>?) {
        this.items.clear()
        this.items.add(ItemWrapper(ViewType.HEADER, null))
        if (items != null) {
            for (item in items) {
                this.items.add(ItemWrapper(ViewType.ITEM, item))
            }
        }
        this.items.add(ItemWrapper(ViewType.FOOTER, null))
    }

    /**
     * Returns null at the header and footer positions, which are 0 and the last index.
     */
    fun getItem(position: Int): T? {
        return items[position].data
    }

    fun updateItems(items: List<T>) {
        this.totalCount = items.size
        buildItems(items)
        // A full change notification rebinds every row, the header and footer included.
        notifyDataSetChanged()
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Header and footer holders get a fresh frame, and the view they show is attached only at
        // bind time by setHolderView.
        val frame = RelativeLayout(context)
        frame.gravity = Gravity.CENTER
        return when (viewType) {
            ViewType.FOOTER.ordinal -> FooterHolder(frame)
            ViewType.HEADER.ordinal -> HeaderHolder(frame)
            else -> createItemHolder(parent)
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ViewType.FOOTER.ordinal -> setHolderView(holder, footerView)
            ViewType.HEADER.ordinal -> setHolderView(holder, headerView)
            else -> bindItem(holder as V, position)
        }
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        // Shows the given view centered inside the holder, or hides the holder when there is none.
        @JvmStatic
        fun setHolderView(holder: RecyclerView.ViewHolder, view: View?) {
            val parent = holder.itemView as ViewGroup
            if (view == null) {
                holder.itemView.visibility = View.GONE
                parent.removeAllViews()
            } else {
                holder.itemView.visibility = View.VISIBLE
                // Re-adding is skipped when the view is already the frame's first child, so
                // rebinding the same header only makes it visible.
                if (view != parent.getChildAt(0)) {
                    val lp = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                    view.layoutParams = lp
                    parent.removeAllViews()
                    parent.addView(view)
                }
            }
        }
    }
}
