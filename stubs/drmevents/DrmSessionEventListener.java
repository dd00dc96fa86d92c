// Stand-in for the older ExoPlayer DrmSessionEventListener (2.19.1's takes a window index and period
// id as well): told when the DRM session manager fails.
package drmevents;

public interface DrmSessionEventListener {
    void onDrmSessionManagerError(Exception error);
}
