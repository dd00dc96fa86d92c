/*
 * Adds per-track encoding and audio settings to the session state, with class-wide defaults of
 * variable bitrate and default complexity, and lets callers queue input URIs.
 */
package media.encoder;

import android.net.Uri;

import app.video.encode.BitrateMode;
import app.video.encode.ComplexityLevel;

import java.util.ArrayList;

public abstract class MediaTrackBase<T> extends MediaSessionBase<T>
{
    public static final BitrateMode DEFAULT_BITRATE_MODE;
    public static final ComplexityLevel DEFAULT_COMPLEXITY;
    public BitrateMode bitrateMode;
    public int bitsPerSample;
    public int bufferSize;
    public int channelCount;
    public ComplexityLevel complexityLevel;
    public String codecName;
    public long durationUs;
    public int frameCount;
    public int sampleRate;
    public long startTimeUs;
    public TrackListener trackListener;
    public float volume;
    
    static {
        DEFAULT_BITRATE_MODE = BitrateMode.BITRATE_MODE_VBR;
        DEFAULT_COMPLEXITY = ComplexityLevel.COMPLEXITY_LEVEL_DEFAULT;
    }
    
    /**
     * Appends the Uri to the end of pendingInputs inherited from MediaSessionBase; the unchecked
     * cast stores it whatever T is.
     */
    public final void addInput(final Uri uri) {
        final ArrayList<T> pendingInputs = this.pendingInputs;
        pendingInputs.add((T)uri);
        pendingInputs.size();
    }
    
    public interface TrackListener
    {
    }
}
