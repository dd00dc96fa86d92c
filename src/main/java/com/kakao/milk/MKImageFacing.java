/*
 * Image facing, back or front; UNKNOWN follows COUNT, whose ordinal is 2.
 */
package com.kakao.milk;

public enum MKImageFacing {
    BACK,
    FRONT,
    COUNT,
    UNKNOWN
}
