/*
 * Contract for the single-field business-info editor. The view shows a saved value for a field
 * type. The presenter exposes the field type, length cap, seller type and report number, and takes
 * the input to save.
 */
package com.kakao.story.ui.setting.bizinfo;

import com.kakao.story.ui.common.CommonView;

public interface BizInfoView extends CommonView {

    void showSavedValue(BizInfoMenuType bizInfoType, String value);

    interface BizInfoPresenterContract extends CommonView.Presenter {
        void saveInput(String text);
        int getSellerType();
        void setSellerType(int sellerType);
        int getMaxLength();
        String getReportNumber();
        BizInfoMenuType getMenuType();
    }
}
