/*
 * Lookup table from each AdEventType constant's ordinal to a fixed case number from 1 to 11;
 * indexing by ordinal keeps these numbers stable when the enum's declaration order changes. For
 * example, SKIP maps to 4.
 */
package ad.playback;

import ad.model.AdEventType;

public final class PlaybackEventMap {
    /**
     * Sized from values() so every constant has a slot; any constant not assigned below keeps the
     * default 0.
     */
    public static final int[] $SwitchMap$ad$model$AdEventType = new int[AdEventType.values().length];

    static {
        $SwitchMap$ad$model$AdEventType[AdEventType.START.ordinal()] = 1;
        $SwitchMap$ad$model$AdEventType[AdEventType.RESUME.ordinal()] = 2;
        $SwitchMap$ad$model$AdEventType[AdEventType.PAUSE.ordinal()] = 3;
        $SwitchMap$ad$model$AdEventType[AdEventType.SKIP.ordinal()] = 4;
        $SwitchMap$ad$model$AdEventType[AdEventType.COMPLETE.ordinal()] = 5;
        $SwitchMap$ad$model$AdEventType[AdEventType.FIRST_QUARTILE.ordinal()] = 6;
        $SwitchMap$ad$model$AdEventType[AdEventType.MIDPOINT.ordinal()] = 7;
        $SwitchMap$ad$model$AdEventType[AdEventType.THIRD_QUARTILE.ordinal()] = 8;
        $SwitchMap$ad$model$AdEventType[AdEventType.THIRTY_SECONDS.ordinal()] = 9;
        $SwitchMap$ad$model$AdEventType[AdEventType.PROGRESS.ordinal()] = 10;
        $SwitchMap$ad$model$AdEventType[AdEventType.UN_MUTE.ordinal()] = 11;
    }
}
