/*
 * Holds a user id, a Gson-mapped agreement flag and a list of shipping addresses, and gives value
 * equality, hashing and a text form over them. equals compares userId, needsAgreement and
 * shippingAddresses with null-aware comparison, and hashCode combines the same three fields in
 * that order.
 */
package com.kakao.sdk.user.model;

import androidx.appcompat.widget.t0_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class UserShippingAddresses {

    /**
     * Gson reads and writes this field under the JSON key "shipping_addresses_needs_agreement"
     * instead of the field name.
     */
    @SerializedName("shipping_addresses_needs_agreement")
    private Boolean needsAgreement;
    private List<ShippingAddress> shippingAddresses;
    private Long userId;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserShippingAddresses)) {
            return false;
        }
        UserShippingAddresses userShippingAddresses = (UserShippingAddresses) obj;
        if (!Intrinsics.areEqual(this.userId, userShippingAddresses.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.needsAgreement, userShippingAddresses.needsAgreement)) {
            return false;
        }
        return Intrinsics.areEqual(this.shippingAddresses, userShippingAddresses.shippingAddresses);
    }

    @Override
    public final int hashCode() {
        Long l = this.userId;
        int iHashCode = 0;
        // This is the same fold as equals uses: ((userIdHash*31 + flagHash)*31 + listHash), with
        // null as 0. For userId hash 5, a true flag (Boolean hash 1231) and a null list: (155 +
        // 1231)*31 + 0 = 42966.
        int iHashCode2 = (l == null ? 0 : l.hashCode()) * 31;
        Boolean bool = this.needsAgreement;
        int iHashCode3 = (iHashCode2 + (bool == null ? 0 : bool.hashCode())) * 31;
        List<ShippingAddress> list = this.shippingAddresses;
        if (list != null) {
            iHashCode = list.hashCode();
        }
        return iHashCode3 + iHashCode;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("UserShippingAddresses(userId=");
        sb2.append(this.userId);
        sb2.append(", needsAgreement=");
        sb2.append(this.needsAgreement);
        sb2.append(", shippingAddresses=");
        return t0_2.h(sb2, this.shippingAddresses, ')');
    }
}
