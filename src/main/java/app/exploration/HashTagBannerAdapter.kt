/*
 * Shows hashtag and place banners as titled rows with a leading icon and reports each tap to the
 * supplied listener. Every row uses the same layout, and its resource id serves as the view type
 * that onCreateViewHolder inflates directly.
 */
package app.exploration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.kakao.story.R
import com.kakao.story.data.response.ExplorationResponse.BannerItem
import com.kakao.story.data.response.ExplorationResponse.HashTagBannerItem

class HashTagBannerAdapter(val context: Context, val listener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every element must be a HashTagBannerItem, because onBindViewHolder casts each one; the item
     * count comes from this list's size.
     */
    var items: List<BannerItem> = ArrayList()


    override fun getItemCount(): Int {
        return items.size
    }


    override fun getItemViewType(position: Int): Int {
        return R.layout.feed_grid_popular_tag_item
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as TagViewHolder
        val item = items[position] as HashTagBannerItem

        val titleText = item.titleText
        with(holder.titleView) {
            text = titleText
            // The type "hashtag" gets the tag icon, and any other type gets the place icon.
            setCompoundDrawablesWithIntrinsicBounds(if(item.type == "hashtag") R.drawable.ico_tag else R.drawable.ico_place, 0, 0, 0)
        }

        holder.itemView.setOnClickListener {
            // adapterPosition is read when the tap happens, so the reported position reflects any
            // later move of the row.
            listener.onItemClick(item, holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TagViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false))
    }


    inner class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById<View>(R.id.tv_feed_grid_popular_tag_item_title) as TextView
    }

    interface OnItemClickListener {
        fun onItemClick(item: HashTagBannerItem, position: Int)
    }

}
