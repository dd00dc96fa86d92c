// Stand-in for ExoPlayer MediaCodecUtil's private ScoreProvider and PROFILE_PATTERN (private in
// exoplayer-core 2.19.1): ranks decoders for a format; the pattern reads a codec profile number.
package mediacodec;

import java.util.regex.Pattern;

public final class MediaCodecScoring {
    public static final Pattern PROFILE_PATTERN = Pattern.compile("^\\D?(\\d+)$");

    private MediaCodecScoring() {
    }

    public interface ScoreProvider<T> {
        int getScore(T t);
    }
}
