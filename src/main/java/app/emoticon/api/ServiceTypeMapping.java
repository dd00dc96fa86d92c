package app.emoticon.api;

import service.ServiceType;

/**
 * Switch lookup table: DAUM maps to 1, KAKAO_V1 to 2, and every other ordinal stays 0.
 */
public final class ServiceTypeMapping {
    // maps each ServiceType ordinal to its switch case index
    public static final int[] $SwitchMap$service$ServiceType = new int[ServiceType.values().length];

    static {
        $SwitchMap$service$ServiceType[ServiceType.DAUM.ordinal()] = 1;
        $SwitchMap$service$ServiceType[ServiceType.KAKAO_V1.ordinal()] = 2;
    }
}
