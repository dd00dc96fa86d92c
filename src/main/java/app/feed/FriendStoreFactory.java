package app.feed;

/**
 * Builds the single FriendStore held by FriendStore.lazyInstance.
 */
public final class FriendStoreFactory extends km.l_2 implements jm.a_2 {
    public static final FriendStoreFactory INSTANCE = new FriendStoreFactory(0);

    @Override
    public final Object invoke() {
        return new FriendStore();
    }

    public FriendStoreFactory(int arity) {
        super(arity);
    }
}
