/*
 * Immutable holder for a content rating's age limit, company name, serial number and string
 * values, all set once by the constructor.
 */
package com.kakao.tv.common.model.rating;

import androidx.annotation.Keep;

import com.kakao.tv.player.models.enums.AgeType;

import java.util.List;

@Keep
public final class Rating {
    private final AgeType ageLimit;
    private final String companyName;
    private final String serialNumber;
    private final List<String> values;

    /**
     * Argument order differs from field order; the list is kept as passed, so later changes the
     * caller makes to it show through getValues.
     */
    public Rating(String companyName, String serialNumber, AgeType ageLimit, List<String> list) {
        this.companyName = companyName;
        this.serialNumber = serialNumber;
        this.ageLimit = ageLimit;
        this.values = list;
    }

    public final AgeType getAgeLimit() {
        return ageLimit;
    }

    public final String getCompanyName() {
        return companyName;
    }

    public final String getSerialNumber() {
        return serialNumber;
    }

    public final List<String> getValues() {
        return values;
    }
}
