/*
 * Exposes the current media track and playback position of a session.
 */
package app.endpoints;

public interface MediaSession {

    media.Track getTrack();

    long getPosition();

    void setTrack(media.Track track);
}
