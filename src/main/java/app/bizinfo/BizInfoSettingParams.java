package app.bizinfo;

import com.kakao.story.ui.setting.bizinfo.BizInfoMenuType;
import app.ui.base.BaseModelView;

public final class BizInfoSettingParams extends BaseModelView {
    public final BizInfoMenuType bizInfoType;
    /**
     * sellerType is the only mutable field and can change after construction.
     */
    public int sellerType;
    public final String value;

    public BizInfoSettingParams(int sellerType, BizInfoMenuType bizInfoType, String str) {
        // Only bizInfoType goes through this call; value is stored as given.
        km.k_2.f("bizInfoType", bizInfoType);
        this.bizInfoType = bizInfoType;
        this.value = str;
        this.sellerType = sellerType;
    }
}
