package tiara;

/**
 * Stand-in for one analytics tracker, bound to its settings.
 */
public class TiaraContext {
    public final TiaraConfig config;

    public TiaraContext(TiaraConfig config) {
        this.config = config;
    }
}
