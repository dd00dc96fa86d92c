/*
 * Each array maps an enum constant's ordinal to a case number from 1 upward, and any constant not
 * written keeps the array's default of 0. All tables are filled once, in the static initializer,
 * when the class is first loaded. Because lookups go through ordinal(), the case numbers stay tied
 * to the constants themselves even if the enums are reordered.
 */
package app.player;

import com.kakao.tv.player.common.SyriNiaEnums;
import com.kakao.tv.player.models.enums.VideoType;

import content.ContentType;
import tracking.Tracker;
import viewstate.ControllerVisibility;

// Ordinal lookup tables used by the player's switch statements over enums.
public final class EnumSwitchMaps {
    /**
     * Every table is sized by values().length, so any ordinal of its enum is a valid index and no
     * lookup can go out of bounds.
     */
    public static final int[] $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode = new int[SyriNiaEnums.ScreenMode.values().length];
    public static final int[] $SwitchMap$viewstate$ControllerVisibility$State;
    public static final int[] $SwitchMap$com$kakao$tv$player$models$enums$VideoType;
    public static final int[] $SwitchMap$content$ContentType;
    public static final int[] $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$;
    public static final int[] $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$;
    public static final int[] $SwitchMap$tracking$Tracker$EventType;
    public static final int[] $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$;

    static {
        // MINI, FULL and NORMAL are kept in locals so that all four screen-mode tables use the
        // same constants.
        SyriNiaEnums.ScreenMode miniMode = SyriNiaEnums.ScreenMode.MINI;
        // This first screen-mode table sets only MINI, to 1, so NORMAL and FULL both read 0.
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode[miniMode.ordinal()] = 1;
        $SwitchMap$viewstate$ControllerVisibility$State = new int[ControllerVisibility.State.values().length];
        // Visibility states map as SHOW 1, DISAPPEAR 2, HIDE 3.
        $SwitchMap$viewstate$ControllerVisibility$State[ControllerVisibility.State.SHOW.ordinal()] = 1;
        $SwitchMap$viewstate$ControllerVisibility$State[ControllerVisibility.State.DISAPPEAR.ordinal()] = 2;
        $SwitchMap$viewstate$ControllerVisibility$State[ControllerVisibility.State.HIDE.ordinal()] = 3;
        $SwitchMap$com$kakao$tv$player$models$enums$VideoType = new int[VideoType.values().length];
        // Video types map as LIVE 1, VOD 2, INVALID 3.
        $SwitchMap$com$kakao$tv$player$models$enums$VideoType[VideoType.LIVE.ordinal()] = 1;
        $SwitchMap$com$kakao$tv$player$models$enums$VideoType[VideoType.VOD.ordinal()] = 2;
        $SwitchMap$com$kakao$tv$player$models$enums$VideoType[VideoType.INVALID.ordinal()] = 3;
        $SwitchMap$content$ContentType = new int[ContentType.values().length];
        // Only two content types are numbered, PASSWORD_LIVE as 1 and TVING_TV as 2; every other
        // content type reads 0.
        $SwitchMap$content$ContentType[ContentType.PASSWORD_LIVE.ordinal()] = 1;
        $SwitchMap$content$ContentType[ContentType.TVING_TV.ordinal()] = 2;
        // The second screen-mode table orders FULL 1, NORMAL 2, MINI 3, which is the reverse of
        // the third and fourth tables.
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$ = new int[SyriNiaEnums.ScreenMode.values().length];
        SyriNiaEnums.ScreenMode fullMode = SyriNiaEnums.ScreenMode.FULL;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$[fullMode.ordinal()] = 1;
        SyriNiaEnums.ScreenMode normalMode = SyriNiaEnums.ScreenMode.NORMAL;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$[normalMode.ordinal()] = 2;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$[miniMode.ordinal()] = 3;
        // The third table maps MINI 1, NORMAL 2, FULL 3, and the fourth table repeats this mapping
        // in a separate array.
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$ = new int[SyriNiaEnums.ScreenMode.values().length];
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$[miniMode.ordinal()] = 1;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$[normalMode.ordinal()] = 2;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$[fullMode.ordinal()] = 3;
        $SwitchMap$tracking$Tracker$EventType = new int[Tracker.EventType.values().length];
        // Five tracker events get cases 1 to 5 in the order written. For example, PLAY_TIME reads
        // 5, and any event not listed reads 0.
        $SwitchMap$tracking$Tracker$EventType[Tracker.EventType.PLAY_START.ordinal()] = 1;
        $SwitchMap$tracking$Tracker$EventType[Tracker.EventType.CLICK_RELATED_CLIP.ordinal()] = 2;
        $SwitchMap$tracking$Tracker$EventType[Tracker.EventType.CLICK_REPLAY.ordinal()] = 3;
        $SwitchMap$tracking$Tracker$EventType[Tracker.EventType.CLICK_TITLE.ordinal()] = 4;
        $SwitchMap$tracking$Tracker$EventType[Tracker.EventType.PLAY_TIME.ordinal()] = 5;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$ = new int[SyriNiaEnums.ScreenMode.values().length];
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$[miniMode.ordinal()] = 1;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$[normalMode.ordinal()] = 2;
        $SwitchMap$com$kakao$tv$common$model$SyriNiaEnums$ScreenMode$$$[fullMode.ordinal()] = 3;
    }
}
