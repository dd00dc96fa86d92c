/*
 * Keeps separate input and output track lists, built by the subclass's createTrack, plus a speed,
 * pending items and a handler, on top of the shared session state. Tracks are inserted at a given
 * index, the first output can be dropped, and totalDuration adds up the input timestamps.
 */
package media.encoder;

import android.net.Uri;
import android.os.Handler;

import app.video.TimedValue;

import gl.view.GLViewController;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class MediaQueueBase<T> extends MediaSessionBase<T>
{
    public final Handler handler;
    public final ArrayList<TimedValue> inputTracks;
    public QueueListener listener;
    public final ArrayList pendingItems;
    public final ArrayList<TimedValue> outputTracks;
    public GLViewController queue;
    public float speed2;
    
    public MediaQueueBase() {
        // The no-argument Handler binds to the calling thread's Looper, so the object must be
        // built on a thread that has one.
        this.handler = new Handler();
        this.pendingItems = new ArrayList();
        this.speed2 = 1.0f;
        this.inputTracks = new ArrayList<TimedValue>();
        this.outputTracks = new ArrayList<TimedValue>();
    }
    
    public abstract TimedValue createTrack(final Comparable p0, final boolean p1);
    
    /**
     * The index must be between 0 and the list size, or ArrayList throws
     * IndexOutOfBoundsException; the same holds for insertUriTrack.
     */
    public void insertTrack(final int n, final String s) {
        final TimedValue track = this.createTrack(s, false);
        this.outputTracks.add(n, track);
    }
    
    public void insertUriTrack(final int n, final Uri uri) {
        final TimedValue track = this.createTrack(uri, true);
        this.inputTracks.add(n, track);
    }
    
    /**
     * The argument is ignored; an empty output list throws IndexOutOfBoundsException.
     */
    public void removeFirstOutput(final Object o) {
        this.outputTracks.remove(0);
    }
    
    /**
     * Adds the timestamp of every input track and gives 0 when there are none; timestamps of 2, 3
     * and 5 give 10.
     */
    public final long totalDuration() {
        final Iterator iterator = this.inputTracks.iterator();
        long n;
        for (n = 0L; iterator.hasNext(); n += ((TimedValue)iterator.next()).timestamp) {}
        return n;
    }
    
    public interface QueueListener
    {
    }
}
