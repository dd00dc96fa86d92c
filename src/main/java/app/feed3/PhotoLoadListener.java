package app.feed3;

/**
 * Declares no methods of its own. It only keeps the owning PhotoItemView.
 */
public final class PhotoLoadListener implements s3.f_2 {

    public final PhotoItemView owner;

    public PhotoLoadListener(PhotoItemView owner) {
        this.owner = owner;
    }
}
