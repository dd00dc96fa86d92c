/*
 * Two-value result code: SUCCESS has ordinal 0, FAILED ordinal 1.
 */
package com.kakao.milk;

public enum MKErrCode {
    SUCCESS,
    FAILED
}
