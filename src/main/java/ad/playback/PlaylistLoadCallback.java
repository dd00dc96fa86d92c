/*
 * Success callback for the ad plan: stores the parsed plan on the controller, appends every
 * mid-roll break's time offset to pendingAds, notifies the listener with that list, and then calls
 * requestAd to start whichever break currentRequestId selects.
 */
package ad.playback;

import java.util.ArrayList;
import java.util.Iterator;

import ad.model.AdBreak;
import ad.model.VMapModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlaylistLoadCallback extends Lambda implements Function1 {
    public final AdController $controller;

    public PlaylistLoadCallback(AdController $receiver) {
        super(1);
        this.$controller = $receiver;
    }

    @Override
    public final Object invoke(Object o) {
        VMapModel it = (VMapModel) o;
        Intrinsics.checkNotNullParameter(it, "it");
        AdController controller = this.$controller;
        controller.adResponse = it;
        Iterator iterator = ((Iterable) it.midRollList).iterator();
        ArrayList pendingAds;
        while (true) {
            boolean hasNext = iterator.hasNext();
            pendingAds = controller.pendingAds;
            if (!hasNext) {
                break;
            }
            // Appends rather than replaces, so offsets from an earlier plan remain unless reset
            // ran first.
            pendingAds.add(((AdBreak) iterator.next()).timeOffset);
        }
        controller.listener.onPendingChanged(pendingAds);
        controller.requestAd();
        return Unit.INSTANCE;
    }
}
