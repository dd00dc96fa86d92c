/*
 * Value object for one entry of the business-info settings view, holding its view type, an
 * optional menu type, and a text value and seller type that can change. Equality and hashing cover
 * all four fields, so changing value or sellerType also changes both results, and an instance
 * already used as a hash key may then not be found.
 */
package app.bizinfo;

import com.kakao.story.ui.setting.bizinfo.BizInfoMenuType;
import kotlin.jvm.internal.Intrinsics;

public final class BizInfoSettingViewModel {
    public final BizInfoMenuType bizInfoType;
    public Integer sellerType;
    public final BizInfoViewType type;
    public String value;

    // Bit 2 of mask leaves bizInfoType unset.
    public BizInfoSettingViewModel(BizInfoViewType type, BizInfoMenuType bizInfoMenuType, int mask) {
        // Every new instance starts with sellerType -1 and a null value.
        Integer num = -1;
        Intrinsics.checkNotNullParameter(type, "type");
        // Example: mask 2 stores a null bizInfoType whatever menu type is passed, while mask 0
        // keeps it.
        bizInfoMenuType = (mask & 2) != 0 ? null : bizInfoMenuType;
        this.type = type;
        this.bizInfoType = bizInfoMenuType;
        this.value = null;
        this.sellerType = num;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BizInfoSettingViewModel)) {
            return false;
        }
        BizInfoSettingViewModel bizInfoSettingViewModel = (BizInfoSettingViewModel) obj;
        if (this.type != bizInfoSettingViewModel.type) {
            return false;
        }
        if (this.bizInfoType != bizInfoSettingViewModel.bizInfoType) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, bizInfoSettingViewModel.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sellerType, bizInfoSettingViewModel.sellerType)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the fields in the order type, bizInfoType, value, sellerType with multiplier
        // 31, and a null field adds 0. type needs no null branch because the constructor rejects
        // null.
        int hashCode = this.type.hashCode() * 31;
        BizInfoMenuType bizInfoMenuType = this.bizInfoType;
        int hashCode2 = (hashCode + (bizInfoMenuType == null ? 0 : bizInfoMenuType.hashCode())) * 31;
        String str = this.value;
        int hashCode3 = (hashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        Integer num = this.sellerType;
        return hashCode3 + (num != null ? num.hashCode() : 0);
    }

    public final String toString() {
        return "BizInfoSettingViewModel(type=" + this.type + ", bizInfoType=" + this.bizInfoType + ", value=" + this.value + ", sellerType=" + this.sellerType + ")";
    }
}
