/*
 * Drives the business-info settings list: it keeps edits in the loader's shared bizInfo model,
 * sends that model to ProfileApi and tells the list view what to draw. updateField writes a value
 * into bizInfo by menu position, and bindItem reads the same fields back out for one row.
 * loadBizInfo converts the whole model to a string map and posts it with saveBizInfo.
 * onModelUpdated turns loader events into view calls: ids 2 and -2 refresh the list, and id 1
 * shows the model passed with the event. Unchecking the seller switch asks the API to delete the
 * info, while checking it only shows the busy state.
 */
package com.kakao.story.ui.setting.bizinfo;

import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.BizInfoModel;
import com.kakao.story.ui.common.recyclerview.RecyclerPresenter;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;

import app.api2.StoryApi;
import app.api3.ProfileApi;
import app.bizinfo.BizInfoHideCallback;
import app.bizinfo.BizInfoMapSaveTask;
import app.bizinfo.BizInfoSettingLoader;
import app.bizinfo.BizInfoSettingViewModel;
import app.bizinfo.BizInfoShowCallback;
import app.widget.adapter.ContentList;
import app.widget.adapter.PagedDataSource;

import java.util.Arrays;
import java.util.Map;

public final class BizInfoListPresenter extends RecyclerPresenter<BizInfoListView, BizInfoSettingLoader>
                                  implements BizInfoListView.BizInfoListPresenterContract {

    public BizInfoListPresenter(final BizInfoListView view, final BizInfoSettingLoader dataSource) {
        super(view, dataSource);
    }

    @Override
    public final ContentList convert(final int id, final Object[] data) {
        return null;
    }

    @Override
    public final void applySellerTypeChange(final boolean checked) {
        // When unchecked, the delete request's result goes to a BizInfoHideCallback that holds the
        // loader, so this method changes no view state itself on that path.
        if (!checked) {
            BizInfoSettingLoader model = this.model;
            StoryApi.apiRetrofit.create(ProfileApi.class).deleteBizInfo().enqueue(new BizInfoHideCallback(model));
        } else {
            view.showBusy(checked);
        }
    }

    /**
     * ordinal indexes BizInfoMenuType.values() in declaration order, so 2 selects ADDRESS and 7
     * selects MAIL_ORDER_NUMBER. A value outside 0 to 9 throws ArrayIndexOutOfBoundsException.
     * sellerType is read only for MAIL_ORDER_NUMBER, and PRIVACY and UNKNOWN change nothing.
     */
    public final void updateField(final int ordinal, final String value, final Integer sellerType) {
        BizInfoMenuType menuType = BizInfoMenuType.values()[ordinal];
        BizInfoModel bizInfo = model.bizInfo;
        switch (menuType) {
            case SHOP_NAME:
                bizInfo.setBizName(value);
                break;
            case SELLER_NAME:
                bizInfo.setOwnerName(value);
                break;
            case ADDRESS:
                bizInfo.setAddress(value);
                break;
            case PHONE_NUMBER:
                bizInfo.setPhone(value);
                break;
            case EMAIL:
                bizInfo.setEmail(value);
                break;
            case BUSINESS_NUMBER:
                bizInfo.setBizNumber(value);
                break;
            case TERMS:
                bizInfo.setAgreementOutlink(value);
                break;
            case PRIVACY:
                break;
            case MAIL_ORDER_NUMBER:
                model.bizInfo.setSellerType(sellerType);
                bizInfo.setReportNo(value);
                break;
            case UNKNOWN: break;
        }
    }

    public final void loadBizInfo() {
        BizInfoSettingLoader model = this.model;
        ProfileApi profileApi = StoryApi.apiRetrofit.create(ProfileApi.class);
        BizInfoModel bizInfo = model.bizInfo;
        // Round-trips the model through Gson JSON to get a flat string map of its serialized
        // fields, which is the form saveBizInfo takes.
        Map<String, String> params = (Map<String, String>) JsonHelper.gson.fromJson(JsonHelper.gson.toJson(bizInfo), new BizInfoMapSaveTask().getType());
        profileApi.saveBizInfo(params).enqueue(new BizInfoShowCallback(model));
    }

    @Override
    public final void onModelUpdated(final int id, final Object... data) {
        // The base class gets a copy of the array, so replacing elements there does not change the
        // data read below.
        super.onModelUpdated(id, Arrays.copyOf(data, data.length));
        switch (id) {
            case -2:
            case 2:
                view.refresh();
                break;
            case 1:
                // Id 1 expects at least one element. A payload that is not a BizInfoModel makes
                // the view show null.
                Object first = data[0];
                view.showBizInfo(first instanceof BizInfoModel ? (BizInfoModel) first : null);
                break;
        }
    }

    @Override
    public final void bindItem(final BizInfoSettingViewModel item) {
        BizInfoMenuType menuType = item.bizInfoType;
        int sellerType = this.model.bizInfo.getSellerType();
        BizInfoModel bizInfoModel = this.model.bizInfo;
        // PRIVACY and UNKNOWN rows keep this empty string. Every other type takes its getter's
        // result, which is the same field updateField writes.
        String displayValue = "";
        switch (menuType) {
            case SHOP_NAME:
                displayValue = bizInfoModel.getBizName();
                break;
            case SELLER_NAME:
                displayValue = bizInfoModel.getOwnerName();
                break;
            case ADDRESS:
                displayValue = bizInfoModel.getAddress();
                break;
            case PHONE_NUMBER:
                displayValue = bizInfoModel.getPhone();
                break;
            case EMAIL:
                displayValue = bizInfoModel.getEmail();
                break;
            case BUSINESS_NUMBER:
                displayValue = bizInfoModel.getBizNumber();
                break;
            case TERMS:
                displayValue = bizInfoModel.getAgreementOutlink();
                break;
            case PRIVACY:
                break;
            case MAIL_ORDER_NUMBER: {
                displayValue = bizInfoModel.getReportNo();
                break;
            } case UNKNOWN:
                break;
        }
        BizInfoListView view = this.view;
        view.showField(sellerType, menuType, displayValue);
    }
}
