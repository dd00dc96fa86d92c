/*
 * Builds lookup tables that turn a ScreenMode or AgeType constant into a small case number. A
 * switch reads the number at the constant's ordinal and jumps on it. All tables are created and
 * filled once, in declaration order, when the class initializes. One ScreenMode table numbers the
 * modes MINI, NORMAL, FULL; the six others number them MINI, FULL, NORMAL; the AgeType table
 * numbers four ratings.
 */
package app.tv;

import com.kakao.tv.player.models.enums.AgeType;
import com.kakao.tv.player.common.SyriNiaEnums;

// Ordinal-to-case tables for switches over ScreenMode and AgeType.
public final class EnumSwitchMaps {
    /**
     * Allocated in its own initializer, which runs before the static block below, so the writes
     * there find an array. Each table is sized by values().length, so every ordinal of the enum
     * indexes within bounds.
     */
    public static final int[] $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode = new int[SyriNiaEnums.ScreenMode.values().length];
    /**
     * Assigned exactly once in the static block, right after the first ScreenMode table is filled.
     */
    public static final int[] $SwitchMap$com$kakao$tv$common$model$AgeType;
    /**
     * This table and the five after it hold identical contents. Each one is a separate array, so
     * writing to one leaves the others unchanged.
     */
    public static final int[] $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$;
    public static final int[] $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$;
    public static final int[] $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$;
    public static final int[] $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$;
    public static final int[] $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$$;
    public static final int[] $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$$$;

    static {
        // The three ScreenMode constants are kept in locals and reused to fill all seven
        // ScreenMode tables. FULL, for example, maps to 3 in this first table but to 2 in each
        // later one.
        SyriNiaEnums.ScreenMode mini = SyriNiaEnums.ScreenMode.MINI;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode[mini.ordinal()] = 1;
        SyriNiaEnums.ScreenMode normal = SyriNiaEnums.ScreenMode.NORMAL;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode[normal.ordinal()] = 2;
        SyriNiaEnums.ScreenMode full = SyriNiaEnums.ScreenMode.FULL;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode[full.ordinal()] = 3;
        // Only four AgeType constants get a number. Any other AgeType keeps the array's default 0,
        // which no case uses, so a switch on it selects no numbered case.
        $SwitchMap$com$kakao$tv$common$model$AgeType = new int[AgeType.values().length];
        $SwitchMap$com$kakao$tv$common$model$AgeType[AgeType.AGE_12.ordinal()] = 1;
        $SwitchMap$com$kakao$tv$common$model$AgeType[AgeType.AGE_15.ordinal()] = 2;
        $SwitchMap$com$kakao$tv$common$model$AgeType[AgeType.AGE_18.ordinal()] = 3;
        $SwitchMap$com$kakao$tv$common$model$AgeType[AgeType.AGE_19.ordinal()] = 4;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$ = new int[SyriNiaEnums.ScreenMode.values().length];
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$[mini.ordinal()] = 1;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$[full.ordinal()] = 2;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$[normal.ordinal()] = 3;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$ = new int[SyriNiaEnums.ScreenMode.values().length];
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$[mini.ordinal()] = 1;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$[full.ordinal()] = 2;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$[normal.ordinal()] = 3;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$ = new int[SyriNiaEnums.ScreenMode.values().length];
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$[mini.ordinal()] = 1;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$[full.ordinal()] = 2;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$[normal.ordinal()] = 3;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$ = new int[SyriNiaEnums.ScreenMode.values().length];
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$[mini.ordinal()] = 1;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$[full.ordinal()] = 2;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$[normal.ordinal()] = 3;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$$ = new int[SyriNiaEnums.ScreenMode.values().length];
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$$[mini.ordinal()] = 1;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$$[full.ordinal()] = 2;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$$[normal.ordinal()] = 3;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$$$ = new int[SyriNiaEnums.ScreenMode.values().length];
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$$$[mini.ordinal()] = 1;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$$$[full.ordinal()] = 2;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$$$$[normal.ordinal()] = 3;
    }
}
