package player.event;

/**
 * Declares the two callbacks onShow and onHide, neither taking arguments.
 */
public interface ScreenModeListener
{
    void onHide();
    
    void onShow();
}
