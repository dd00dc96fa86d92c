/*
 * Measures playback quality and reports it as named events. start clears all state, stores the
 * tracking id and type, and groups the allowed events by name. Later callbacks send an event only
 * when its name is in that map and suppressed is false. State changes drive timing: state 2 stores
 * a start time read from eventTime.a, and the next state 3 reports the elapsed time, as
 * initial_delay before the first such change and as rebuffering afterwards. Errors report
 * playback_fail, and non-zero dropped-frame counts report frame_drop.
 */
package app.player.tracking;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.kakao.tv.common.model.qoe.QoeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.brand.HttpRequest;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

public final class QoeTracker implements j4.b_2 {
    public boolean playbackStarted;
    public boolean seeking;
    public boolean suppressed;
    public long initialDelayStartMs;
    public long seekStartMs;
    public String trackingId;
    public String trackingType;
    public long rebufferStartMs;
    public final HashMap eventsByName = new HashMap();
    /**
     * Starts at 1 and is put back to 1 by reset, so the first change to any other state after
     * start is acted on.
     */
    public int playbackState = 1;

    /**
     * Bits of i clear trailing arguments: 12 (8|4) drops str3 and str4 and keeps the value in
     * str2, while 10 (8|2) drops str2 and str4 and keeps str3. Nothing is sent while trackingId is
     * null or empty, so calls before start or after reset are ignored.
     */
    public static void sendEvent(QoeTracker qoeTracker, String str, String str2, String str3, String str4, int i) {
        // Set bits in i mark the optional values that are left out
        if ((i & 2) != 0) {
            str2 = null;
        }
        if ((i & 4) != 0) {
            str3 = null;
        }
        if ((i & 8) != 0) {
            str4 = null;
        }
        String str5 = qoeTracker.trackingId;
        if (str5 == null || str5.length() == 0) {
            return;
        }
        HttpRequest httpRequest = new GlobalLayoutListener.QoeEventBuilder(str5, str, str2, str3, str4).build();
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new TrackerSendContinuation(httpRequest, null));
    }

    @Override
    public final void B(j4.b_2.a_2 eventTime) {
    }

    public final void reset() {
        this.trackingId = null;
        this.trackingType = null;
        this.playbackStarted = false;
        this.seeking = false;
        this.suppressed = false;
        this.initialDelayStartMs = 0L;
        this.seekStartMs = 0L;
        this.rebufferStartMs = 0L;
        this.playbackState = 1;
        this.eventsByName.clear();
    }

    public final void start(String id, String type, List<QoeEvent> events) {
        reset();
        this.trackingId = id;
        this.trackingType = type;
        if (events != null) {
            for (QoeEvent qoeEvent : events) {
                String eventName = qoeEvent.getName();
                if (eventName != null && eventName.length() != 0) {
                    HashMap hashMap = this.eventsByName;
                    String name = qoeEvent.getName();
                    Intrinsics.checkNotNull(name);
                    List list = (List) hashMap.get(name);
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(qoeEvent);
                    String name2 = qoeEvent.getName();
                    Intrinsics.checkNotNull(name2);
                    hashMap.put(name2, list);
                }
            }
        }
    }

    @Override
    public final void c(j4.b_2.a_2 eventTime, boolean z, int i) {
        // Repeated reports of the same state are ignored, so a stored start time is not
        // overwritten and an elapsed time is not sent twice.
        if (this.playbackState == i) {
            return;
        }
        this.playbackState = i;
        long j = eventTime.a;
        if (i != 2) {
            if (i == 3) {
                boolean z2 = this.suppressed;
                HashMap hashMap = this.eventsByName;
                if (!z2 && !this.seeking) {
                    // Example: state 2 at 1000 before playback started stores initialDelayStartMs
                    // = 1000; state 3 at 1800 then sends initial_delay with "800" and marks
                    // playback started, so later waits count as rebuffering.
                    if (this.playbackStarted) {
                        if (!z2 && hashMap.containsKey("rebuffering")) {
                            sendEvent(this, "rebuffering", String.valueOf(j - this.rebufferStartMs), null, null, 12);
                        }
                        this.rebufferStartMs = 0L;
                    } else {
                        this.playbackStarted = true;
                        if (!z2 && hashMap.containsKey("initial_delay")) {
                            sendEvent(this, "initial_delay", String.valueOf(j - this.initialDelayStartMs), null, null, 12);
                        }
                        this.initialDelayStartMs = 0L;
                    }
                }
                // Seek time is measured against the wall clock from seekStartMs, and seeking is
                // cleared when state 3 arrives.
                if (this.seeking) {
                    long currentTimeMillis = System.currentTimeMillis();
                    if (!this.suppressed && this.seeking && hashMap.containsKey("seek")) {
                        sendEvent(this, "seek", String.valueOf(currentTimeMillis - this.seekStartMs), null, null, 12);
                    }
                    this.seeking = false;
                    this.seekStartMs = 0L;
                    return;
                }
                return;
            }
            return;
        }
        // While seeking or suppressed no start time is stored, so a wait caused by a seek counts
        // as neither delay nor rebuffering.
        if (this.suppressed || this.seeking) {
            return;
        }
        if (this.playbackStarted) {
            this.rebufferStartMs = j;
        } else {
            this.initialDelayStartMs = j;
        }
    }

    @Override
    public final void t(j4.b_2.a_2 eventTime, ExoPlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        if (this.suppressed || !this.eventsByName.containsKey("playback_fail")) {
            return;
        }
        // Sends "initial" when the error comes before the first state 3, otherwise "middle".
        sendEvent(this, "playback_fail", null, this.playbackStarted ? "middle" : "initial", null, 10);
    }

    @Override
    public final void u(j4.b_2.a_2 eventTime, int i) {
        if (this.suppressed || !this.eventsByName.containsKey("frame_drop") || i == 0) {
            return;
        }
        sendEvent(this, "frame_drop", String.valueOf(i), null, null, 12);
    }
}
