package event;

/**
 * Asks the writing screen to insert a hashtag into the text being written.
 */
public final class HashTagInsertEvent {
    public final String hashtag;

    public HashTagInsertEvent(String hashtag) {
        this.hashtag = hashtag;
    }
}
