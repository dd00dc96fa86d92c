// Stand-in for the listener that settles a PendingResult (compiled inner-class name kept as the
// project's hub names it): this$0 is the result it settles.
package common;

public final class PendingResult$Completer implements PendingResult.Listener {
    public final PendingResult this$0;

    public PendingResult$Completer(PendingResult result) {
        this.this$0 = result;
    }
}
