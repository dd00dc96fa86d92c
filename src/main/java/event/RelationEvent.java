package event;

import com.kakao.story.data.model.Relation;

import bus.BusEvent;

public final class RelationEvent extends BusEvent {
    /** The profile whose relation changed, for subscribers that show that profile. */
    public int profileId;
    public Relation relation;
    public boolean changed;
    public int count;
    /**
     * Stays -1 unless the publisher sets it; other fields start null, false, 0.
     */
    public int index = -1;
}
