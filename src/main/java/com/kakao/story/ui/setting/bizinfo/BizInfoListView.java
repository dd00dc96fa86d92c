/*
 * Contract between the business-info list screen and its presenter. The view shows the whole
 * model, a busy state or one field row with its seller type, or refreshes. The presenter handles
 * the seller switch and binds each row.
 */
package com.kakao.story.ui.setting.bizinfo;

import com.kakao.story.data.model.BizInfoModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

import app.bizinfo.BizInfoSettingViewModel;

public interface BizInfoListView extends RecyclerViewContract {

    void showBizInfo(BizInfoModel bizInfoModel);

    void showBusy(boolean busy);

    void showField(final int sellerType, final BizInfoMenuType menuType, final String value);
    void refresh();

    interface BizInfoListPresenterContract extends RecyclerPresenterContract {
        void applySellerTypeChange(boolean checked);

        void bindItem(final BizInfoSettingViewModel item);
    }
}
