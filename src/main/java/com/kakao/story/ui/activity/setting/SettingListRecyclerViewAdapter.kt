/*
 * Feeds the settings list to a RecyclerView as a mix of two row kinds: tappable items and section
 * headers. The row kind comes from each model's viewHolderType ordinal. ITEM rows get a
 * SettingItemViewHolder that is wired to the view listener. Every other type is treated as a
 * header and shows groupTitle.
 */
package com.kakao.story.ui.activity.setting

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.R
import com.kakao.story.data.model.SettingItemModel
import app.widget.adapter.ContentList
import app.widget.adapter.PagingBaseAdapter

class SettingListRecyclerViewAdapter(context: Context, private val viewListener: SettingListView.ViewListener) : PagingBaseAdapter<RecyclerView.ViewHolder>(context, false, false) {
    private val list: MutableList<SettingItemModel>

    init {
        list = ArrayList()
    }

    override fun getContentItemCount(): Int {
        return list.size
    }

    override fun getContentItemViewType(position: Int): Int {
        // The enum ordinal is the view type, so onCreate and onBind must compare against
        // ITEM.ordinal the same way.
        return list[position].viewHolderType.ordinal
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        if (viewType == SettingItemModel.ViewHolderType.ITEM.ordinal) {
            val viewHolder = holder as ItemViewHolder
            viewHolder.bind(list[position])
        } else {
            val viewHolder = holder as SectionViewHolder
            viewHolder.bind(list[position])
        }
    }

    override fun onCreateContentViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == SettingItemModel.ViewHolderType.ITEM.ordinal) {
            holder = ItemViewHolder(SettingItemViewHolder(context, viewListener))
        } else {
            holder = SectionViewHolder(View.inflate(context, R.layout.setting_group_header, null))
        }
        return holder
    }

    /**
     * The list is replaced, not appended to. Data that is not a SettingListViewModel empties the
     * list.
     */
    override fun setData(data: ContentList) {
        list.clear()
        list.addAll(data as? SettingListViewModel ?: ArrayList())
        notifyDataSetChanged()
    }

    class ItemViewHolder(private val layout: SettingItemViewHolder) : RecyclerView.ViewHolder(layout.itemView) {
        fun bind(model: SettingItemModel) {
            layout.bind(model)
        }
    }

    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView

        init {
            // The !! throws if the header layout has no R.id.title view.
            title = view.findViewById<TextView>(R.id.title)!!
        }

        fun bind(model: SettingItemModel) {
            title.text = model.groupTitle
        }
    }
}
