package random;

import java.util.Random;

/**
 * Keeps one java.util.Random per thread, for API levels before 34 where RandomProvider does not
 * use ThreadLocalRandom.
 */
public final class LegacyRandomSource extends RandomSource {
    private final ThreadLocal<Random> random = new ThreadLocal<Random>() {
        @Override
        protected Random initialValue() {
            return new Random();
        }
    };

    @Override
    public Random getRandom() {
        return this.random.get();
    }
}
