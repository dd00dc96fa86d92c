/*
 * Holds, privately, the asset folder name that MilkFacade prefixes to asset paths.
 */
package com.kakao.milk;

public final class MilkFacadeKt {
    private static final String MILK_ASSET_PATH = "milk";
}
