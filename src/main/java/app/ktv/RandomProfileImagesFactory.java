/*
 * Function0 singleton handed to LazyKt.lazy by RandomProfileImages; each invoke builds a new
 * instance, and the lazy calls it once.
 */
package app.ktv;

public final class RandomProfileImagesFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final RandomProfileImagesFactory INSTANCE = new RandomProfileImagesFactory();

    public RandomProfileImagesFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RandomProfileImages();
    }
}
