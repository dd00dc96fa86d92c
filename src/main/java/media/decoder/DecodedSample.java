/*
 * Where one decoded buffer lies and when it plays, filled by MediaDecoder.readSample.
 */
package media.decoder;

public final class DecodedSample {
    public int offset;
    public int size;
    public long presentationTimeUs;
}
