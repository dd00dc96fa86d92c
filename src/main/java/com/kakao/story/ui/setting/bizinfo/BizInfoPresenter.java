/*
 * Backs the editor for a single business-info field. The BizInfoSettingParams model names the
 * field, its current value and the seller type, and the presenter answers the editor's queries
 * from it. saveInput builds a BizInfoModel with only that field set, converts it to a map through
 * Gson and sends it to updateBizInfo. The view hears of the new value only after the request
 * succeeds. setSellerType writes the shared params, so later getReportNumber and saveInput calls
 * see the new type. Model events and API failures are ignored.
 */
package com.kakao.story.ui.setting.bizinfo;

import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.BizInfoModel;
import com.kakao.story.ui.common.CommonView;
import com.kakao.story.ui.common.PresenterBase;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ProfileApi;
import app.bizinfo.BizInfoMapFetchTask;
import app.bizinfo.BizInfoSettingParams;
import app.ui.base.BaseModelView;

import java.util.Map;

public final class BizInfoPresenter extends PresenterBase<BizInfoView, BizInfoSettingParams> implements BizInfoView.BizInfoPresenterContract {
    @Override
    public final BizInfoMenuType getMenuType() {
        return model.bizInfoType;
    }

    @Override
    public final void onModelUpdated(int id, Object... data) {
    }

    @Override
    public final int getSellerType() {
        return model.sellerType;
    }

    @Override
    public final void setSellerType(int sellerType) {
        model.sellerType = sellerType;
    }

    @Override
    public final String getReportNumber() {
        BizInfoSettingParams param = model;
        // For the mail-order field, the stored value shows only when the seller type is
        // SELLER_TYPE_MAIL_ORDER. For example, with sellerType 0 or -1 the result is an empty
        // string. Any other field returns its value whatever the seller type.
        if (param.bizInfoType == BizInfoMenuType.MAIL_ORDER_NUMBER) {
            if (param.sellerType != BizInfoMenuType.SELLER_TYPE_MAIL_ORDER) {
                return "";
            }
        }
        return param.value;
    }

    @Override
    public final int getMaxLength() {
        // Zero is returned for business number, mail-order number, privacy and unknown. The other
        // fields get a fixed cap, from 15 characters for the seller name to 100 for terms.
        int maxLength = 0;
        switch (model.bizInfoType) {
            case SHOP_NAME:
                maxLength = 30;
                break;
            case SELLER_NAME:
                maxLength = 15;
                break;
            case ADDRESS:
                maxLength = 50;
                break;
            case PHONE_NUMBER:
                maxLength = 20;
                break;
            case EMAIL:
                maxLength = 40;
                break;
            case BUSINESS_NUMBER:
            case MAIL_ORDER_NUMBER:
            case PRIVACY:
            case UNKNOWN:
                break;
            case TERMS:
                maxLength = 100;
                break;
            default:
                break;
        }
        return maxLength;
    }

    @Override
    public final void saveInput(final String value) {
        BizInfoModel bizInfo = null;
        BizInfoSettingParams model = this.model;
        int mailReportTypeModel = model.sellerType;
        BizInfoMenuType menuType = model.bizInfoType;
        // The trailing mask marks which fields keep their default values.
        switch (menuType) {
            // Each case fills one constructor slot and leaves the rest null, so the request
            // carries only the edited field. The seventh argument is the seller type, which is -1
            // for every field but the mail-order number.
            case SHOP_NAME:
                bizInfo = new BizInfoModel(null, null, null, null, null, null, -1, value, null, null, null);
                break;
            case SELLER_NAME:
                bizInfo = new BizInfoModel(null, null, value, null, null, null, -1, null, null, null, null);
                break;
            case ADDRESS:
                bizInfo = new BizInfoModel(null, null, null, value, null, null, -1, null, null, null, null);
                break;
            case PHONE_NUMBER:
                bizInfo = new BizInfoModel(null, null, null, null, value, null, -1, null, null, null, null);
                break;
            case EMAIL:
                bizInfo = new BizInfoModel(null, null, null, null, null, null, -1, null, null, value, null);
                break;
            case BUSINESS_NUMBER:
                bizInfo = new BizInfoModel(null, value, null, null, null, null, -1, null, null, null, null);
                break;
            case TERMS:
                bizInfo = new BizInfoModel(value, null, null, null, null, null, -1, null, null, null, null);
                break;
            case MAIL_ORDER_NUMBER:
                // With SELLER_TYPE_REPORT_NONE the typed value is dropped and only the seller type
                // is sent. Any other type also sends the value in the ninth slot.
                if (mailReportTypeModel == BizInfoMenuType.SELLER_TYPE_REPORT_NONE) {
                    bizInfo = new BizInfoModel(null, null, null, null, null, null, mailReportTypeModel, null, null, null, null);
                } else {
                    bizInfo = new BizInfoModel(null, null, null, null, null, null, mailReportTypeModel, null, value, null, null);
                }
                break;
            case PRIVACY:
            case UNKNOWN:
                // PRIVACY and UNKNOWN still send a request, with every field null and seller type
                // -1.
                bizInfo = new BizInfoModel(null, null, null, null, null, null, -1, null, null, null, null);
                break;
        }

        ApiCallback<Void> callback = new ApiCallback<Void>() {
            @Override
            public final void onApiSuccess(final Void result) {
                BizInfoPresenter bizInfoPresenter = BizInfoPresenter.this;
                // Reports the input that was sent rather than anything from the server, since the
                // success result is Void.
                bizInfoPresenter.view.showSavedValue(bizInfoPresenter.model.bizInfoType, value);
            }
        };

        model.getClass();
        ProfileApi profileApi = StoryApi.apiRetrofit.create(ProfileApi.class);

        Map<String, Object> params;
        // Same JSON round trip as the list screen, here into a String-to-Object map for
        // updateBizInfo.
        params = (Map<String, Object>) JsonHelper.gson.fromJson(JsonHelper.gson.toJson(bizInfo), new BizInfoMapFetchTask().getType());
        profileApi.updateBizInfo(params).enqueue(callback);
    }

    @Override
    public final void onModelApiNotSucceed(int code) {
    }

    public BizInfoPresenter(final BizInfoView view, final BizInfoSettingParams model) {
        super(view, model);
    }
}
