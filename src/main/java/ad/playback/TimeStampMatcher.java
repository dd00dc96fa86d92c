/*
 * Per-time-stamp action for mid-roll catch-up, with the same logic as the action inside
 * AdController.requestAd. For a stamp whose seconds are at or below $maxTimeStamp and that is not
 * in shownTimeStamps, it plays the first mid-roll break in $adPlan whose timeOffset equals the
 * stamp, passing the controller's seekOffsetMs, or ends playback if no break matches. Later or
 * already shown stamps are ignored.
 */
package ad.playback;

import java.util.Iterator;

import ad.model.AdBreak;
import ad.model.VMapModel;
import ad.util.AdTimeUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TimeStampMatcher extends Lambda implements Function1 {
    public final AdController this$0;
    public final int $maxTimeStamp;
    public final VMapModel $adPlan;

    public TimeStampMatcher(AdController $receiver, int i, VMapModel $adPlan) {
        super(1);
        this.this$0 = $receiver;
        this.$maxTimeStamp = i;
        this.$adPlan = $adPlan;
    }

    @Override
    public final Object invoke(Object o) {
        String timeStamp = (String) o;
        Intrinsics.checkNotNullParameter(timeStamp, "timeStamp");
        // The limit is inclusive: a stamp worth exactly $maxTimeStamp seconds still plays.
        if (AdTimeUtilsKt.toSeconds(timeStamp) <= this.$maxTimeStamp && !this.this$0.shownTimeStamps.contains(timeStamp)) {
            Object match;
            Object element;
            Iterator iterator = ((Iterable) this.$adPlan.midRollList).iterator();
            while (true) {
                if (iterator.hasNext()) {
                    element = iterator.next();
                    // Plain string equality, so an offset written differently for the same second
                    // does not match.
                    if (Intrinsics.areEqual(((AdBreak) element).timeOffset, timeStamp)) {
                        match = element;
                        break;
                    }
                } else {
                    match = null;
                    break;
                }
            }
            AdBreak it = (AdBreak) match;
            if (it != null) {
                this.this$0.playAd(it, this.this$0.seekOffsetMs);
            } else {
                this.this$0.finishPlayback();
            }
        }
        return Unit.INSTANCE;
    }
}
