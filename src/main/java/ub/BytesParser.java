package ub;

/**
 * The bytes handed to BaseGlobalApplication.parseBytes, kept for reading.
 */
public final class BytesParser {
    public final byte[] bytes;

    public BytesParser(byte[] bytes) {
        this.bytes = bytes;
    }
}
