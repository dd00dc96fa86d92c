package app.feed3;

/**
 * Declares no methods of its own. It only keeps the owning PhotoItemView.
 */
public final class PhotoLoadListener implements com.github.chrisbanes.photoview.OnScaleChangedListener {

    public final PhotoItemView owner;

    public PhotoLoadListener(PhotoItemView owner) {
        this.owner = owner;
    }

    /**
     * Reports the photo's whole scale after each pinch step, so the viewer can dim its bars while
     * zoomed in.
     */
    @Override
    public void onScaleChange(float scaleFactor, float focusX, float focusY) {
        PhotoItemView.PhotoActionListener listener = this.owner.listener;
        if (listener != null) {
            listener.onImageScaled(this.owner.photoView.getScale());
        }
    }
}
