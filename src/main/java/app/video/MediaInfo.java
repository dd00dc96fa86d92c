/*
 * Holds the probed properties of a media file and formats them as a multi-line text report. The
 * report has a general block with the duration, then, only when hasVideo is set, a video block
 * with size, codec, profile, bit rate and rotation.
 */
package app.video;

public final class MediaInfo {

    public boolean hasVideo;
    public int width;
    public int height;
    /**
     * Printed as the raw number, with no unit conversion.
     */
    public long durationUs;
    public int bitRate;
    public int rotation;

    /**
     * A new instance reports no video until hasVideo is set.
     */
    public MediaInfo() {
        this.hasVideo = false;
    }

    @Override public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("General Info\n");
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("Duration : ");
        stringBuilder2.append(this.durationUs);
        stringBuilder2.append("\n");
        stringBuilder.append(stringBuilder2.toString());
        stringBuilder.append("\n");
        // Example: with hasVideo true, width 1920 and height 1080, the video block holds the line
        // "Size : 1920x1080"; with hasVideo false, the report ends after the duration line and a
        // blank line.
        if (this.hasVideo) {
            stringBuilder.append("Video Info\n");
            stringBuilder2 = new StringBuilder();
            stringBuilder2.append("Size : ");
            stringBuilder2.append(this.width);
            stringBuilder2.append("x");
            stringBuilder2.append(this.height);
            stringBuilder2.append("\n");
            stringBuilder.append(stringBuilder2.toString());
            stringBuilder.append("Codec : ");
            stringBuilder.append((String) null);
            stringBuilder.append("\n");
            stringBuilder.append("Profile : ");
            stringBuilder.append((String) null);
            stringBuilder.append("\n");
            stringBuilder2 = new StringBuilder();
            stringBuilder2.append("Bit Rate : ");
            stringBuilder2.append(this.bitRate);
            stringBuilder2.append("\n");
            stringBuilder.append(stringBuilder2.toString());
            stringBuilder2 = new StringBuilder();
            stringBuilder2.append("Rotation : ");
            stringBuilder2.append(this.rotation);
            stringBuilder2.append("\n");
            stringBuilder.append(stringBuilder2.toString());
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }
}
