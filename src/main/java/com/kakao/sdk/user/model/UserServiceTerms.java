/*
 * Holds a user id and two lists of service terms, and gives value equality, hashing and a text
 * form over those three fields. equals compares userId, then allowedServiceTerms, then
 * appServiceTerms with null-aware comparison. hashCode folds the same fields in the same order, so
 * equal objects always hash equally.
 */
package com.kakao.sdk.user.model;

import androidx.appcompat.widget.t0_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UserServiceTerms {
    private List<ServiceTerms> allowedServiceTerms;
    private List<AppServiceTerms> appServiceTerms;
    private Long userId;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserServiceTerms)) {
            return false;
        }
        UserServiceTerms userServiceTerms = (UserServiceTerms) o;
        if (!Intrinsics.areEqual(this.userId, userServiceTerms.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.allowedServiceTerms, userServiceTerms.allowedServiceTerms)) {
            return false;
        }
        if (Intrinsics.areEqual(this.appServiceTerms, userServiceTerms.appServiceTerms)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        Long l = this.userId;
        // Each null field counts as 0. For example, userId hash h with both lists null gives (h*31
        // + 0)*31 + 0 = 961h, and all three null gives 0.
        int iHashCode = (l == null ? 0 : l.hashCode()) * 31;
        List<ServiceTerms> list = this.allowedServiceTerms;
        int iHashCode2 = (iHashCode + (list == null ? 0 : list.hashCode())) * 31;
        List<AppServiceTerms> list2 = this.appServiceTerms;
        if (list2 != null) {
            i = list2.hashCode();
        }
        return iHashCode2 + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UserServiceTerms(userId=");
        sb.append(this.userId);
        sb.append(", allowedServiceTerms=");
        sb.append(this.allowedServiceTerms);
        sb.append(", appServiceTerms=");
        return t0_2.h(sb, this.appServiceTerms, ')');
    }
}
