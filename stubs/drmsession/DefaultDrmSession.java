// Stand-in for a nested callback type of ExoPlayer's DefaultDrmSession (package-private in
// exoplayer-core 2.19.1) under its renamed name b_2; the project's hub is registered as one and no
// member of it is called by the project's files.
package drmsession;

public final class DefaultDrmSession {
    private DefaultDrmSession() {
    }

    public interface b_2 {
    }
}
