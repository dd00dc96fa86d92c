/*
 * Converts bytes to lowercase hex text, two characters per byte.
 */
package app.codec;

public final class HexUtil {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
    // shared output buffer, room for 32 input bytes
    public static final char[] buffer = new char[64];

    public static String toHex(byte[] bytes) {
        synchronized (buffer) {
            // Up to 32 bytes reuse the locked shared buffer; more bytes allocate a new array.
            char[] out = bytes.length * 2 <= buffer.length ? buffer : new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; ++i) {
                byte b = bytes[i];
                // Masking keeps negative bytes in range: -1 becomes 0xff >>> 4 = 15, giving 'f'.
                out[i * 2] = HEX_DIGITS[(b & 0xff) >>> 4];
                out[i * 2 + 1] = HEX_DIGITS[b & 0xf];
            }
            return new String(out, 0, bytes.length * 2);
        }
    }
}
