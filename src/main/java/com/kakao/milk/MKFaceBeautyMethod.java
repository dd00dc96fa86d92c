/*
 * Face beauty methods; NONE follows COUNT, so COUNT's ordinal stays 3.
 */
package com.kakao.milk;

public enum MKFaceBeautyMethod {
    TPS_LOGICAL,
    TPS_MAPPING,
    GRID_WARP,
    COUNT,
    NONE
}
