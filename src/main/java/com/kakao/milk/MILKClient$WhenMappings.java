/*
 * Builds two lookup tables that turn enum constants into small case numbers: one for
 * MKFaceBeautyMethod and one for MILKClient.ModuleType. Both are filled once in the static
 * initializer, and a slot that is not assigned keeps the default 0.
 */
package com.kakao.milk;

public final class MILKClient$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static
    {
        // Each array is sized by its enum's values() length, so every ordinal has a slot even if a
        // constant is added later.
        int[] methodMapping = new int[MKFaceBeautyMethod.values().length];
        methodMapping[MKFaceBeautyMethod.TPS_LOGICAL.ordinal()] = 1;
        methodMapping[MKFaceBeautyMethod.TPS_MAPPING.ordinal()] = 2;
        methodMapping[MKFaceBeautyMethod.GRID_WARP.ordinal()] = 3;
        methodMapping[MKFaceBeautyMethod.COUNT.ordinal()] = 4;
        methodMapping[MKFaceBeautyMethod.NONE.ordinal()] = 5;
        $EnumSwitchMapping$0 = methodMapping;

        int[] moduleMapping = new int[MILKClient.ModuleType.values().length];
        moduleMapping[MILKClient.ModuleType.FACE_FEATURE_ALIGNER.ordinal()] = 1;
        moduleMapping[MILKClient.ModuleType.FACE_TRACKER.ordinal()] = 2;
        moduleMapping[MILKClient.ModuleType.FACE_BEAUTIFIER.ordinal()] = 3;
        $EnumSwitchMapping$1 = moduleMapping;
    }
}
