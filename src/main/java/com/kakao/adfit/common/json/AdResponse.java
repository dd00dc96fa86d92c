/*
 * Reflectively mapped response node pairing a Status with an ImpResponse.
 */
package com.kakao.adfit.common.json;

public class AdResponse extends Node {
    public Status status;
    public ImpResponse impResponse;

    public AdResponse(Class<?> clazz) {
        super(clazz);
    }

}
