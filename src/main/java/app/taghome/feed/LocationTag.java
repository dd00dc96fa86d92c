/*
 * Read-only view of a location tag: its id, display name, image URL and distance, all as strings.
 */
package app.taghome.feed;

public interface LocationTag {
    String getTagId();
    String getName();
    String getImageUrl();
    String getDistance();
}
