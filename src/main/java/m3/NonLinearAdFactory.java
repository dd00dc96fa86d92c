package m3;

/**
 * Stands for one NonLinear element of a VAST creative; its content is not read, only its kind.
 */
public final class NonLinearAdFactory {
    public final int kind;

    public NonLinearAdFactory(int kind) {
        this.kind = kind;
    }
}
