/*
 * Carries one business-info setting to apply: its menu type, which must not be null, an optional
 * text value, and a seller type that can still change after construction.
 */
package app.bizinfo;

import com.kakao.story.ui.setting.bizinfo.BizInfoMenuType;
import app.ui.base.BaseModelView;
import kotlin.jvm.internal.Intrinsics;

public final class BizInfoSettingParams extends BaseModelView {
    public final BizInfoMenuType bizInfoType;
    public int sellerType;
    public final String value;

    public BizInfoSettingParams(int sellerType, BizInfoMenuType bizInfoType, String str) {
        Intrinsics.checkNotNullParameter(bizInfoType, "bizInfoType");
        this.bizInfoType = bizInfoType;
        this.value = str;
        this.sellerType = sellerType;
    }
}
