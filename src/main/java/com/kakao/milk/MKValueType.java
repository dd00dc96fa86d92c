/*
 * Twelve scalar value types; unlike the sibling enums, it has no COUNT entry.
 */
package com.kakao.milk;

public enum MKValueType {
    BOOL,
    SHORT,
    USHORT,
    INT,
    UINT,
    LONG,
    ULONG,
    LONGLONG,
    ULONGLONG,
    HALF,
    FLOAT,
    DOUBLE
}
