/*
 * Shows a header followed by friend rows, diffing submitted section lists through ListAdapter. In
 * update mode, one selected-id set is shared by the adapter, its row listeners (which add to it)
 * and the diff callback. The callback compares that set with the ids it last saw, so a row whose
 * selection changed is rebound even when its data is equal. Binding reads the same set to decide
 * each row's check mark.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.followee.ProfileListItemViewHolder
import text.StringFormatter
import app.ui.binding.TalkFriendsSectionItemBinding
import app.view.ViewUtils
import com.kakao.story.R
import com.kakao.story.ui.activity.friend.talk.ZalmeZoListViewModel
import java.text.NumberFormat

/**
 * The constructor is private so one set can go both to the property and to the superclass call's
 * ItemDiffCallback, which cannot reference the adapter yet; outside update mode the callback gets
 * null and compares by equality alone.
 */
class ZalmeZoListAdapter private constructor(
    val updateMode: Boolean = false,
    val showDivider: Boolean = false,
    val selectedProfileIds: LinkedHashSet<Int>
) : ListAdapter<ZalmeZoListViewModel.Section, RecyclerView.ViewHolder>(
    ItemDiffCallback(if (updateMode) selectedProfileIds else null)
) {
    constructor(updateMode: Boolean = false, showDivider: Boolean = false) : this(
        updateMode = updateMode,
        showDivider = showDivider,
        selectedProfileIds = linkedSetOf()
    )

    /**
     * Read-only view of the shown sections; clear() empties the adapter, as a refresh does before
     * fetching the first page again.
     */
    @JvmField
    val items: MutableList<ZalmeZoListViewModel.Section> = object : java.util.AbstractList<ZalmeZoListViewModel.Section>() {
        override val size: Int get() = currentList.size
        override fun get(index: Int): ZalmeZoListViewModel.Section = currentList[index]
        // Only size, get and clear are backed; add, set and remove keep java.util.AbstractList's
        // behaviour and throw UnsupportedOperationException.
        override fun clear() = submitList(null)
    }

    enum class ViewType {
        SECTION_VIEW_TYPE, ITEM_VIEW_TYPE
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends on position alone: index 0 is treated as the header and every other
        // index as a friend row, whatever section the item holds.
        return if (position == 0) ViewType.SECTION_VIEW_TYPE.ordinal else ViewType.ITEM_VIEW_TYPE.ordinal
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is SectionViewHolder) {
            // A non-title item at position 0 fails the safe cast, and the holder stays unbound.
            val item = getItem(position) as? ZalmeZoListViewModel.Section.TitleSection
            item?.run {
                ViewUtils.setVisibleOrGone(viewHolder.binding.divider, showDivider)
                // With a count, the template gets it formatted for the default locale, e.g. 1234
                // as "1,234" in a US locale; a null formatter result falls back to the plain resId
                // string.
                viewHolder.binding.sectionName.text = if (count != null) {
                    StringFormatter.create(viewHolder.parent.context, R.string.title_talk_friends)
                        .put(NumberFormat.getNumberInstance().format(count), "num")
                        .format() ?: viewHolder.parent.context.getString(resId)
                } else {
                    viewHolder.parent.context.getString(resId)
                }
            }
        } else {
            val item = getItem(position) as? ZalmeZoListViewModel.Section.ZalmeZoSection
            item?.run {
                // This cast holds because onCreateViewHolder builds this holder for every
                // non-section view type.
                val listItemViewHolder = viewHolder as ProfileListItemViewHolder
                val profile = friend.toProfileModel()
                val status = friend.screenName ?: ""
                // The check shows in update mode only for friends whose id is not in
                // selectedProfileIds, so a clicked profile's row loses its check once it is
                // rebound.
                val selected = updateMode && !selectedProfileIds.contains(friend.profileId)
                listItemViewHolder.bindView(profile, false)
                ViewUtils.setVisibleOrGone(listItemViewHolder.binding.ivCheck, selected)
                // A null screenName becomes empty and hides the status view.
                if (status.isNotEmpty()) {
                    listItemViewHolder.statusViewer.setSpecificText(status)
                } else {
                    listItemViewHolder.statusViewer.hideStatusView()
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.SECTION_VIEW_TYPE.ordinal) {
            SectionViewHolder(viewGroup)
        } else {
            ProfileListItemViewHolder(viewGroup.context, null, null, null, false, 60).apply {
                itemListener = ProfileClickListener(this, this@ZalmeZoListAdapter)
            }
        }
    }

    class SectionViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.talk_friends_section_item, parent, false)
    ) {
        val binding = TalkFriendsSectionItemBinding.bind(itemView)
    }

    /**
     * selectedIds 가 주어지면 (업데이트 모드) 선택 상태가 화면에 반영된 것과 달라진 아이템도 내용이 다르다고 판단한다.
     */
    class ItemDiffCallback(private val selectedIds: Set<Int>?) :
        DiffUtil.ItemCallback<ZalmeZoListViewModel.Section>() {

        // 화면에 반영된 선택 상태
        val seenIds = linkedSetOf<Int>()

        override fun areItemsTheSame(oldItem: ZalmeZoListViewModel.Section, newItem: ZalmeZoListViewModel.Section): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ZalmeZoListViewModel.Section, newItem: ZalmeZoListViewModel.Section): Boolean {
            if (selectedIds != null) {
                val result = oldItem == newItem

                // Example: id 7 unseen but now selected gives seen=false and selectFlag=true; if
                // the items are equal, seenIds is resynced to every selected id and the contents
                // are reported different, so the row rebinds.
                val seen = seenIds.contains(oldItem.id)
                val selectFlag = selectedIds.contains(newItem.id)
                val needChangeUI = seen == selectFlag

                if (result && !needChangeUI) {
                    SelectedSectionAction(selectedIds, newItem, this).invoke()
                }

                return result && needChangeUI
            } else {
                return oldItem == newItem
            }
        }
    }
}
