/*
 * Processing devices; UNKNOWN takes ordinal 0 here, not last, and COUNT is 6.
 */
package com.kakao.milk;

public enum MKImgProcDevice {
    UNKNOWN,
    CPU,
    OPENCV,
    OPENGL,
    METAL,
    TENSORFLOW,
    COUNT
}
