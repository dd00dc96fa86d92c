package audio.resample;

/**
 * Converts one channel of 16-bit little-endian PCM from one sample rate to another by linear
 * interpolation. It keeps the last input sample and the read position between calls, so a
 * stream cut into buffers resamples without clicks at the joins; use one instance per channel.
 */
public final class AudioResampler {
    private short lastSample;
    private boolean hasLast;
    /** Position of the next output sample, in input samples, relative to the buffer start. */
    private double position;

    public byte[] resample(int sourceRate, int targetRate, byte[] input) {
        int inCount = input.length / 2;
        if (sourceRate == targetRate || inCount == 0 || sourceRate <= 0 || targetRate <= 0) {
            byte[] copy = new byte[inCount * 2];
            System.arraycopy(input, 0, copy, 0, copy.length);
            if (inCount > 0) {
                lastSample = sampleAt(input, inCount - 1);
                hasLast = true;
            }
            return copy;
        }
        double step = (double) sourceRate / (double) targetRate;
        // Index -1 is the last sample of the previous buffer.
        double pos = hasLast ? position : Math.max(position, 0.0);
        int maxOut = (int) Math.ceil((inCount - pos) / step) + 1;
        short[] out = new short[Math.max(maxOut, 0)];
        int n = 0;
        while (pos <= inCount - 1 && n < out.length) {
            int i0 = (int) Math.floor(pos);
            double frac = pos - i0;
            short s0 = i0 < 0 ? lastSample : sampleAt(input, i0);
            short s1 = i0 + 1 < 0 ? lastSample : sampleAt(input, Math.min(i0 + 1, inCount - 1));
            out[n++] = (short) Math.round(s0 + (s1 - s0) * frac);
            pos += step;
        }
        position = pos - inCount;
        lastSample = sampleAt(input, inCount - 1);
        hasLast = true;
        byte[] result = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            result[i * 2] = (byte) (out[i] & 0xFF);
            result[i * 2 + 1] = (byte) ((out[i] >> 8) & 0xFF);
        }
        return result;
    }

    private static short sampleAt(byte[] data, int index) {
        return (short) ((data[index * 2] & 0xFF) | (data[index * 2 + 1] << 8));
    }
}
