/*
 * Supplies the lazy initializer for FriendStore's singleton; each invoke builds a new, empty
 * FriendStore.
 */
package app.feed;

public final class FriendStoreFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final FriendStoreFactory INSTANCE = new FriendStoreFactory(0);

    @Override
    public final Object invoke() {
        return new FriendStore();
    }

    public FriendStoreFactory(int arity) {
        super(arity);
    }
}
