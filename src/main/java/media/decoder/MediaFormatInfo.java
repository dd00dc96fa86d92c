/*
 * Stream facts gathered by MediaDecoder: duration in configure, then frame size or audio rate,
 * channels and PCM encoding at each output format change.
 */
package media.decoder;

public final class MediaFormatInfo {

    public int width;
    public int height;
    public long durationUs;
    public int sampleRate;
    public int channelCount;
    public int pcmEncoding;

    @Override
    public final String toString() {
        return String.format("width : %d\nheight : %d\nduration : %d\nsampleRate : %d\nchannelCount : %d", this.width, this.height, this.durationUs, this.sampleRate, this.channelCount);
    }
}
