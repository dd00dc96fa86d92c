/*
 * Shows the converter's rows in a RecyclerView, using each row's ItemType ordinal as its view
 * type. Creation picks a holder class per ordinal, and binding fills the label resource and value
 * text. Clickable rows also get a DispatchClickListener that carries the row. The rows live in
 * viewModel, which setData replaces as a whole; the count, view types and binding all index into
 * it by position.
 */
package app.bizinfo

import app.widget.adapter.ContentList
import app.widget.adapter.PagingBaseAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FriendItemBinding
import com.kakao.story.R
import com.kakao.story.ui.activity.DispatchClickListener
import app.bizinfo.BizInfoSettingRow.ItemType

class BizInfoShowAdapter(context: Context, val listener: StringResultListener) : PagingBaseAdapter<RecyclerView.ViewHolder>(context, false, false) {
    var viewModel = BizInfoShowViewModel(ArrayList())

    override fun onCreateContentViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: BaseViewHolder

        // Cases match the ordinals from getContentItemViewType. The item and clickable branches
        // inflate the same detail-row layout and differ only in holder class.
        when (viewType) {
            ItemType.ITEM.ordinal -> {
                val binding = FriendItemBinding.inflateDetailRow(LayoutInflater.from(context), viewGroup)
                viewHolder = ItemViewHolder(binding)
            }
            ItemType.CLICKABLE_ITEM.ordinal -> {
                val binding = FriendItemBinding.inflateDetailRow(LayoutInflater.from(context), viewGroup)
                viewHolder = ClickableItemViewHolder(binding)
            }
            ItemType.FOOTER.ordinal -> {
                val view = View.inflate(context, R.layout.biz_info_show_footer_layout, null)
                viewHolder = FooterViewHolder(view)
            }
            else -> {
                // Unknown view types still get a plain item holder, but the bind step has no
                // branch for them, so such rows stay unfilled.
                val binding = FriendItemBinding.inflateDetailRow(LayoutInflater.from(context), viewGroup)
                viewHolder = ItemViewHolder(binding)
            }
        }

        return viewHolder
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, position: Int, viewType: Int) {
        val baseHolder = holder as BaseViewHolder?
        val item = viewModel.items[position]
        // Footer rows fall through without binding, since they carry no row data.
        when (viewType) {
            ItemType.ITEM.ordinal -> {
                (baseHolder as ItemViewHolder).binding.run {
                    tvName.setText(item.index)
                    tvEmotion.text = item.label
                }
            }
            ItemType.CLICKABLE_ITEM.ordinal -> {
                (baseHolder as ClickableItemViewHolder).binding.run {
                    tvName.setText(item.index)
                    tvEmotion.text = item.label
                    // The listener is replaced on every bind, so a recycled holder dispatches the
                    // row at its current position.
                    baseHolder.itemView.setOnClickListener(DispatchClickListener(this@BizInfoShowAdapter, 20, item))
                }
            }
        }
    }

    override fun getContentItemViewType(i: Int): Int {
        return viewModel.items[i].itemType.ordinal
    }

    override fun setData(contentList: ContentList?) {
        // A null or non-BizInfoShowViewModel argument makes this cast throw.
        viewModel = contentList as BizInfoShowViewModel
    }

    override fun getContentItemCount(): Int {
        return viewModel.items.size
    }

    open class BaseViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    class ItemViewHolder(val binding: FriendItemBinding) : BaseViewHolder(binding.root) {
        init {
            // Plain rows hide the profile area and clickable rows show it. Holders are reused only
            // within one view type, so this needs no reset on bind.
            binding.rlProfile.visibility = View.GONE
        }
    }

    class ClickableItemViewHolder(val binding: FriendItemBinding) : BaseViewHolder(binding.root) {
        init {
            binding.rlProfile.visibility = View.VISIBLE
        }
    }

    class FooterViewHolder(view: View) : BaseViewHolder(view)

}
