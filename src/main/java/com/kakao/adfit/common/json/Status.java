/*
 * Node carrying a numeric code and a message for JSON mapping.
 */
package com.kakao.adfit.common.json;

public class Status extends Node {
    public int code;
    public String message;

    public Status(Class<?> clazz) {
        super(clazz);
    }
}
