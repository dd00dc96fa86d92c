/*
 * Turns one business-info model into the ordered rows shown on the business-info screen, then
 * wraps them in a BizInfoShowViewModel that the adapter receives through setData.
 */
package app.bizinfo

import app.widget.adapter.ContentList
import app.widget.adapter.PagedDataSource
import com.kakao.story.R
import com.kakao.story.android.application.GlobalApplication
import com.kakao.story.data.model.BizInfoModel
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract
import app.bizinfo.BizInfoSettingRow.ItemType

class BizInfoItemConverter(view: RecyclerViewContract, dataSource: PagedDataSource)
    : RecyclerPresenter<BizInfoShowActivity, BizInfoByIdLoader>(view, dataSource) {

    /**
     * Only data[0] is read, and it must be a BizInfoModel or the cast throws. The order rows are
     * added here is the order they are displayed.
     */
    override fun convert(i: Int, vararg data: Any?): ContentList {
        val info = data[0] as BizInfoModel
        val list = ArrayList<BizInfoSettingRow>()
        list.add(BizInfoSettingRow(ItemType.ITEM, R.string.biz_info_menu_shop_name, info.bizName))
        list.add(BizInfoSettingRow(ItemType.ITEM, R.string.biz_info_menu_seller_name, info.ownerName))
        list.add(BizInfoSettingRow(ItemType.ITEM, R.string.biz_info_menu_address, info.address))
        list.add(BizInfoSettingRow(ItemType.ITEM, R.string.biz_info_menu_phone_number, info.phone))
        list.add(BizInfoSettingRow(ItemType.ITEM, R.string.biz_info_menu_email, info.email))
        list.add(BizInfoSettingRow(ItemType.CLICKABLE_ITEM, R.string.biz_info_menu_business_number, info.bizNumber, info.bizNumberLink))
        list.add(BizInfoSettingRow(ItemType.CLICKABLE_ITEM, R.string.biz_info_menu_terms, GlobalApplication.getAppContext().getString(R.string.biz_info_subtitle), info.agreementOutlink))

        // sellerType 1 shows the report number, 0 shows a fixed exemption text, and any other
        // value adds no mail-order row. So sellerType 1 gives nine rows and sellerType 2 gives
        // eight.
        if (info.sellerType == 1) {
            list.add(BizInfoSettingRow(ItemType.ITEM, R.string.biz_info_menu_mail_order_number, info.reportNo))
        } else if (info.sellerType == 0) {
            list.add(BizInfoSettingRow(ItemType.ITEM, R.string.biz_info_menu_mail_order_number, GlobalApplication.getAppContext().getString(R.string.biz_info_sales_type_report_exemption_type)))
        }

        // The footer always comes last, whatever the seller type.
        list.add(BizInfoSettingRow(ItemType.FOOTER))

        return BizInfoShowViewModel(list)
    }
}
