/*
 * Supplies recommended-friend rows to a list built on HeaderFooterAdapter. createItemHolder makes
 * each row holder, and bindItem fills it from the model at that position. Binding passes on the
 * adapter's listener, sets a click dispatcher and builds a spoken profile description from a
 * string template.
 */
package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kakao.story.R
import com.kakao.story.data.model.RecommendedFriendModel
import app.ui.dispatch.ClickDispatcher
import text.StringFormatter
import app.followee.RecommendedFriendViewHolder

internal class RecommendedFriendsAdapter(
    context: Context,
    items: List<RecommendedFriendModel?>?
) : HeaderFooterAdapter<RecommendedFriendModel?, RecyclerView.ViewHolder>(context, items) {
    var listener: RecommendedFriendViewHolder.RecommendedFriendListener? = null

    override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
        // bindItem assumes every holder it receives is a RecommendedFriendViewHolder; any other
        // type throws here.
        holder as RecommendedFriendViewHolder

        val model = getItem(position) as RecommendedFriendModel?
        if (model != null) {
            // The listener is copied at bind time, so a later change to listener only reaches rows
            // bound after it.
            holder.listener = this.listener
            holder.bindData(model)
            holder.itemView.setOnClickListener(ClickDispatcher(holder, 12, model))

            val formatter = StringFormatter.from(
                this.context,
                R.string.ko_talkback_description_article_profile
            )
            // Fills the template's "name" placeholder with the friend's display name.
            formatter.put(model.displayName, "name")
            val cd = formatter.format()
            holder.binding.ivIconProfile.contentDescription = cd

            // The top spacer shows only where position equals columnCount; with columnCount 2,
            // position 2 shows it and positions 0, 1 and 3 hide it.
            holder.binding.vMarginTop.visibility =
                if (position == columnCount) View.VISIBLE else View.GONE
        }
    }

    override fun createItemHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return RecommendedFriendViewHolder(this.context)
    }
}
