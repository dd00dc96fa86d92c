/*
 * Immutable media file description with bitrate, width, height and URL, copied from a builder.
 */
package ad.model;

public final class VastMediaFile {
    public final int bitrate;
    public final int width;
    public final String url;
    public final int height;

    @Override
    public String toString() {
        // Prints bitrate, width and height, then url after a comma with no space, as in
        // "height=720,url=...".
        return "VastMediaFile [britrate=" + this.bitrate + ", width=" + this.width + ", height=" + this.height + ',' + "url=" + this.url + ']';
    }

    public VastMediaFile(VastMediaFile.Builder builder) {
        super();

        this.bitrate = builder.bitrate;
        this.width = builder.width;
        this.height = builder.height;
        this.url = builder.url;
    }


    public static final class Builder {
        public int bitrate;
        public int width;
        public int height;
        public String url;

    }
}
