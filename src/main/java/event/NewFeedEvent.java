package event;

import bus.BusEvent;

/**
 * Tells the feed whether the server has new articles for it (the new-count answer's hasNewFeed).
 */
public final class NewFeedEvent extends BusEvent {
    public Boolean hasNewFeed;
}
