/*
 * Holds state shared by media sessions: output size, rotation, speed, start flag, timestamp,
 * metadata, listeners and typed lists of pending inputs and outputs.
 */
package media.encoder;

import app.video.FilterListener;
import app.video.MediaCallback;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class MediaSessionBase<T>
{
    public int height;
    public boolean hasStarted;
    public HashMap<String, String> metadata;
    public final ArrayList<T> pendingInputs;
    public final ArrayList<T> pendingOutputs;
    public float speed;
    public FilterListener sourceInfo;
    public MediaCallback eventListener;
    public int rotation;
    public int trackIndex;
    public long timestampUs;
    public int width;
    
    /**
     * Starts at 640 by 480 with no rotation, speed 1.0, not started, a zero timestamp and no
     * metadata.
     */
    public MediaSessionBase() {
        this.width = 640;
        this.height = 480;
        this.rotation = 0;
        this.trackIndex = 0;
        this.metadata = null;
        this.hasStarted = false;
        this.timestampUs = 0L;
        this.speed = 1.0f;
        this.pendingInputs = new ArrayList<T>();
        this.pendingOutputs = new ArrayList<T>();
    }
}
