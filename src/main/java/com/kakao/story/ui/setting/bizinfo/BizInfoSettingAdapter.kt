/*
 * Backs the business-info list with a fixed in-memory list: a header row at index 0, then one row
 * per BizInfoMenuType other than UNKNOWN, in enum order. Positions map straight to that list, and
 * getContentItemCount counts only the header until editMode is set, after which all rows appear.
 * bindModel copies a loaded model into the rows, and updateItemValue changes one row after an
 * edit. The header's checkbox mirrors editMode, and row clicks go to the presenter through
 * viewListener.
 */
package com.kakao.story.ui.setting.bizinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.bizinfo.BizInfoCheckedListener
import app.bizinfo.BizInfoSettingViewModel
import app.bizinfo.BizInfoViewType
import com.kakao.story.R
import com.kakao.story.data.model.BizInfoModel
import com.kakao.story.data.model.Hardware
import com.kakao.story.ui.setting.bizinfo.BizInfoMenuType.*
import app.ui.binding.SettingChildItemBinding
import app.widget.adapter.ContentList
import app.widget.adapter.PagingBaseAdapter

class BizInfoSettingAdapter(context: Context, @JvmField val viewListener: BizInfoListView.BizInfoListPresenterContract)
    : PagingBaseAdapter<ViewHolder>(context, false, false) {

    @JvmField var headerCheckListener: BizInfoCheckedListener? = null
    @JvmField var editMode: Boolean = false
    val items = arrayListOf<BizInfoSettingViewModel>()

    class HeaderViewHolder(binding: SettingChildItemBinding) : ViewHolder(binding.root) {
        @JvmField val checkBox: CheckBox = binding.checkBox

        init {
            with(binding) {
                extraInfoIcon.visibility = View.GONE
                title.setText(R.string.biz_info_settings_title)
                checkBox.isEnabled = true
                checkBox.isClickable = true
            }
        }
    }

    class ContentViewHolder(binding: SettingChildItemBinding) : ViewHolder(binding.root) {
        val titleView: TextView = binding.title
        val extraInfoView: TextView = binding.extraInfo

        init {
            with(binding) {
                extraInfoView.visibility = View.VISIBLE
                extraInfoIcon.visibility = View.VISIBLE
                root.isEnabled = true
            }
        }
    }

    init {
        with(items) {
            clear()
            // The header row carries no menu type, so bindModel and updateItemValue pass over it.
            add(BizInfoSettingViewModel(BizInfoViewType.HEADER, null, 2))
            BizInfoMenuType.values().forEach {
                if (it != BizInfoMenuType.UNKNOWN) add(BizInfoSettingViewModel(BizInfoViewType.ITEM, it, 0))
            }
        }
    }

    /**
     * Rows come from items rather than from a ContentList, so incoming data is ignored.
     */
    override fun setData(data: ContentList?) = Unit

    // View type -1 is the header row, 1 is a menu item row
    override fun onBindContentViewHolder(baseViewHolder: ViewHolder?, position: Int, viewType: Int) {
        when (viewType) {
            -1 -> {
                baseViewHolder as HeaderViewHolder
                val checkBox = baseViewHolder.checkBox
                checkBox.isChecked = editMode
                // A new listener is attached on every bind and kept in headerCheckListener.
                checkBox.setOnCheckedChangeListener(
                        BizInfoCheckedListener(this, checkBox, baseViewHolder).also { headerCheckListener = it }
                )
            }
            1 -> {
                baseViewHolder as ContentViewHolder
                val item = items[position]
                // Every row after index 0 was added by init with a menu type, so the non-null
                // assertion holds for these rows.
                val menuType = item.bizInfoType!!
                val hasValue = !(item.value.isNullOrEmpty())
                with(baseViewHolder) {
                    // The selected state marks a row that has a value, as opposed to one showing a
                    // hint or blank text.
                    extraInfoView.isSelected = hasValue
                    titleView.setText(menuType.menuStringResId)

                    if (hasValue) extraInfoView.text = item.value
                    else if (Hardware.isKoreanLanauage()) extraInfoView.setText(
                            when (menuType) {
                                SHOP_NAME -> R.string.biz_info_menu_hint_shop_name
                                SELLER_NAME -> R.string.biz_info_menu_hint_seller_name
                                ADDRESS -> R.string.biz_info_menu_hint_address
                                PHONE_NUMBER -> R.string.biz_info_menu_hint_phone_number
                                EMAIL -> R.string.biz_info_menu_hint_email
                                BUSINESS_NUMBER -> R.string.biz_info_menu_hint_business_number
                                TERMS -> R.string.biz_info_menu_hint_terms
                                MAIL_ORDER_NUMBER -> R.string.biz_info_menu_hint_mail_order_number
                                PRIVACY -> R.string.biz_info_menu_hint_privacy
                                UNKNOWN -> -1
                            }
                    ) else extraInfoView.text = ""
                    baseViewHolder.itemView.setOnClickListener {
                        viewListener.bindItem(item)
                    }
                }
            }
        }
    }

    /**
     * Both holder types inflate the same item layout; each holder's init block sets it up as a
     * header or as a field row.
     */
    override fun onCreateContentViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            -1 -> HeaderViewHolder(SettingChildItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup))
            else -> {
                val binding = SettingChildItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
                ContentViewHolder(binding)
            }
        }
    }

    override fun getContentItemViewType(position: Int): Int = if (position == 0) -1 else 1

    /**
     * When collapsed, only the header is counted; for example, if items held five entries, edit
     * mode shows five rows and otherwise one.
     */
    override fun getContentItemCount(): Int = if (editMode) items.size else 1

    /**
     * Writes the model's fields into the matching rows without notifying the adapter, so a caller
     * must refresh. The mail order row's text depends on sellerType: 0 gives the exemption label,
     * 1 gives the mail-order label, and any other value gives an empty string. The privacy row
     * always gets the agreed-state text.
     */
    fun bindModel(bizInfoModel: BizInfoModel) {
        items.forEach {
            when (it.bizInfoType) {
                SHOP_NAME -> it.value = bizInfoModel.bizName
                SELLER_NAME -> it.value = bizInfoModel.ownerName
                ADDRESS -> it.value = bizInfoModel.address
                PHONE_NUMBER -> it.value = bizInfoModel.phone
                EMAIL -> it.value = bizInfoModel.email
                BUSINESS_NUMBER -> it.value = bizInfoModel.bizNumber
                TERMS -> it.value = bizInfoModel.agreementOutlink
                MAIL_ORDER_NUMBER -> {
                    it.sellerType = bizInfoModel.sellerType
                    when (it.sellerType) {
                        0 -> it.value = context.getString(R.string.biz_info_sales_type_report_exemption_type)
                        1 -> it.value = context.getString(R.string.biz_info_sales_type_mail_order_type)
                        else -> it.value = ""
                    }
                }
                PRIVACY -> it.value = context.getString(R.string.biz_info_privacy_agree_state)
                UNKNOWN -> it.value = ""
                null -> Unit
            }
        }
    }

    /**
     * Finds the row whose menu type has the given ordinal; if none matches, nothing changes and no
     * refresh happens. For the mail order row, seller type 0 or 1 replaces the passed value with
     * its label, so value is kept only for other seller types, for example sellerType -1 from a
     * result missing that extra.
     */
    fun updateItemValue(typeOrdinal: Int, sellerType: Int, value: String?) {
        items.find { it.bizInfoType?.ordinal == typeOrdinal }?.let {
            if (it.bizInfoType == MAIL_ORDER_NUMBER) {
                it.sellerType = sellerType
                it.value = when (sellerType) {
                    0 -> context.getString(R.string.biz_info_sales_type_report_exemption_type)
                    1 -> context.getString(R.string.biz_info_sales_type_mail_order_type)
                    else -> value
                }
            } else it.value = value
            notifyDataSetChanged()
        }
    }
}
