package random;

import java.util.Random;

/**
  A random number source backed by a {@link Random} instance.
 */
public abstract class RandomSource extends RandomProvider {

    /**
     * Subclasses supply the generator, and nextInt2 draws from whatever instance this returns on
     * each call.
     */
    public abstract Random getRandom();

    public final int nextInt2() {
        return getRandom().nextInt();
    }
}
