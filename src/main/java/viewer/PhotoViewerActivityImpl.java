package viewer;

import activity.media.PhotoViewerBaseActivity;

/**
 * Listeners that the photo viewer hands to its bar animations; each keeps the viewer it belongs to.
 */
public final class PhotoViewerActivityImpl {
    private PhotoViewerActivityImpl() {
    }

    /**
     * The viewer's bar listener: when the bars hide, the animation reaches the viewer through outer
     * to close its article menu.
     */
    public static final class ViewerListenerImpl implements PhotoViewerBaseActivity.ViewerListener {
        public final PhotoViewerBaseActivity outer;

        public ViewerListenerImpl(PhotoViewerBaseActivity outer) {
            this.outer = outer;
        }
    }
}
