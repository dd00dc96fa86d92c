/*
 * Groups configured playback tracking events by their enum name and sends single events over HTTP.
 * sendEvent builds a request from the id, play id and event name, then runs it on the IO
 * dispatcher in GlobalScope, so the send outlives the caller and no result comes back.
 */
package app.player.tracking;

import com.kakao.tv.common.model.katz.KatzPvtEvent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import app.brand.HttpRequest;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;

public final class PvtEventCollector {
    public final EnumMap eventsByName = new EnumMap(KatzPvtEvent.Name.class);
    public int eventCount;

    public static void sendEvent(String id, String playId, String eventName) {
        HttpRequest httpRequest = new GlobalLayoutListener.PvtEventBuilder(id, playId, eventName).build();
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new TrackerSendContinuation(httpRequest, null));
    }

    /**
     * Replaces the whole grouping: a null list leaves the map empty, events with a null name are
     * dropped, and events sharing a name keep their list order.
     */
    public final void setEvents(List<KatzPvtEvent> list) {
        EnumMap enumMap = this.eventsByName;
        enumMap.clear();
        this.eventCount = 0;
        if (list != null) {
            for (KatzPvtEvent katzPvtEvent : list) {
                KatzPvtEvent.Name name = katzPvtEvent.getName();
                if (name != null) {
                    List list2 = (List) enumMap.get(name);
                    if (list2 == null) {
                        list2 = new ArrayList();
                    }
                    list2.add(katzPvtEvent);
                    enumMap.put(name, list2);
                }
            }
        }
    }
}
