/*
 * Node with a slot, ad total and ads list whose elements take the constructor's class.
 */
package com.kakao.adfit.common.json;

import java.util.ArrayList;

public class ImpResponse extends Node {
    public Slot slot;
    public int totalAds;
    public ArrayList<Ad> ads;

    public ImpResponse(Class<?> clazz) {
        super(clazz);
    }

}
