package events;

/**
 * Bus event posted when the profile media bridge screen closes without handing a result back.
 */
public class ProfileBridgeFinishedEvent {
}
