package player.event;

import com.kakao.tv.player.models.metadata.ClipMetaData;

import java.io.Serializable;
import java.util.Map;

/**
 * Abstract set of player controls a subclass must supply: play, pause, stop, resume, replay,
 * progress, quality, mute, fullscreen toggling, clip metadata, support checks, event reporting,
 * release and close. It is Serializable, so any fields a subclass adds must also be serializable.
 */
public abstract class PlayerCallbacks implements Serializable
{
    public abstract boolean isSupported(final String p0);
    
    public abstract void release();
    
    public abstract void replay();
    
    public abstract void reportEvent(final String p0, final String p1, final Map<String, String> p2);
    
    public abstract void setClipMetaData(final ClipMetaData p0);
    
    public abstract void setMuted(final boolean p0);
    
    public abstract void setProgress(final int p0);
    
    public abstract void setQuality(final String p0);
    
    public abstract void toggleFullscreen();
    
    public abstract void play();
    
    public abstract void pause();
    
    public abstract void stop();
    
    public abstract void resume();
    
    public abstract void close();
}
