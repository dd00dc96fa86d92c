/*
 * Attachment slots COLOR0 to COLOR3 and DEPTH, so COUNT has ordinal 5.
 */
package com.kakao.milk;

public enum MKFBAttachment {
    COLOR0,
    COLOR1,
    COLOR2,
    COLOR3,
    DEPTH,
    COUNT
}
