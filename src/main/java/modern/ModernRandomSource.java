/*
 * Hands out the calling thread's ThreadLocalRandom as the RandomSource generator, one generator
 * per thread.
 */
package modern;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.RandomSource;

/**
 * Draws from the calling thread's ThreadLocalRandom.
 */
public final class ModernRandomSource extends RandomSource {

    @Override
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
