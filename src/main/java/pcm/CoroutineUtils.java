package pcm;

/**
 * 16-bit little-endian PCM helpers of the video encoder's audio thread.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /**
     * Writes length bytes of each channel into out as stereo frames: two bytes of left, then two
     * bytes of right. out must hold 2 * length bytes.
     */
    public static void interleave(int length, byte[] out, byte[] left, byte[] right) {
        for (int i = 0; i + 1 < length; i += 2) {
            int o = i * 2;
            out[o] = left[i];
            out[o + 1] = left[i + 1];
            out[o + 2] = right[i];
            out[o + 3] = right[i + 1];
        }
    }

    /** Multiplies every sample by gain in place, clamped to the 16-bit range. */
    public static void applyGain(byte[] data, float gain) {
        if (gain == 1.0f) {
            return;
        }
        for (int i = 0; i + 1 < data.length; i += 2) {
            int sample = (short) ((data[i] & 0xFF) | (data[i + 1] << 8));
            int scaled = Math.round(sample * gain);
            if (scaled > Short.MAX_VALUE) {
                scaled = Short.MAX_VALUE;
            } else if (scaled < Short.MIN_VALUE) {
                scaled = Short.MIN_VALUE;
            }
            data[i] = (byte) (scaled & 0xFF);
            data[i + 1] = (byte) ((scaled >> 8) & 0xFF);
        }
    }
}
