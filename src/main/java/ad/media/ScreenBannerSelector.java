package ad.media;

import java.util.Comparator;

import ad.model.VastMediaFile;

/**
 * Picks among the media files of one creative for a screen of the given size: SizeComparator
 * puts first the file whose area comes nearest the screen's, and among equals the higher bitrate.
 */
public final class ScreenBannerSelector {
    public final int screenWidth;
    public final int screenHeight;

    public ScreenBannerSelector(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public final class SizeComparator implements Comparator<Object> {
        @Override
        public int compare(Object first, Object second) {
            VastMediaFile a = (VastMediaFile) first;
            VastMediaFile b = (VastMediaFile) second;
            long screenArea = (long) screenWidth * screenHeight;
            long distanceA = Math.abs((long) a.width * a.height - screenArea);
            long distanceB = Math.abs((long) b.width * b.height - screenArea);
            if (distanceA != distanceB) {
                return distanceA < distanceB ? -1 : 1;
            }
            return Integer.compare(b.bitrate, a.bitrate);
        }
    }
}
