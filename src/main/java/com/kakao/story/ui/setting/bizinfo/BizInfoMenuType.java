/*
 * Lists the business-info fields shown in settings, each tied to its label string resource, plus
 * the seller type codes the presenters compare against. Declaration order matters because
 * BizInfoListPresenter.updateField picks a constant by its ordinal.
 */
package com.kakao.story.ui.setting.bizinfo;

import com.kakao.story.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BizInfoMenuType {
    SHOP_NAME(R.string.biz_info_menu_shop_name),
    SELLER_NAME(R.string.biz_info_menu_seller_name),
    ADDRESS(R.string.biz_info_menu_address),
    PHONE_NUMBER(R.string.biz_info_menu_phone_number),
    EMAIL(R.string.biz_info_menu_email),
    BUSINESS_NUMBER(R.string.biz_info_menu_business_number),
    TERMS(R.string.biz_info_menu_terms),
    MAIL_ORDER_NUMBER(R.string.biz_info_menu_mail_order_number),
    PRIVACY(R.string.biz_info_menu_privacy),
    /**
     * UNKNOWN holds -1 in place of a string resource id.
     */
    UNKNOWN(-1);
    private final int menuStringResId;

    public static final Companion Companion = new Companion();

    /**
     * Seller type codes. BizInfoPresenter blanks the report number unless the type is
     * SELLER_TYPE_MAIL_ORDER, and saves no report number for SELLER_TYPE_REPORT_NONE.
     */
    public static final int SELLER_TYPE_MAIL_ORDER = 1;
    public static final int SELLER_TYPE_REPORT_NONE = 0;
    public static final int SELLER_TYPE_BEFORE_SELECT = -1;

    private static final EnumEntries<BizInfoMenuType> entries;

    public static EnumEntries<BizInfoMenuType> getEntries() {
        return entries;
    }

    public final int getMenuStringResId() {
        return this.menuStringResId;
    }

    BizInfoMenuType(int menuStringResId) {
        this.menuStringResId = menuStringResId;
    }

    public static final class Companion {
    }

    static {
        // Built once from values(), so entries keeps the same order as the ordinals.
        entries = EnumEntriesKt.enumEntries(values());
    }
}
