/*
 * Mutable holder for one creative: id, duration, skip offset, click URLs, and untyped trackings,
 * media files and icons.
 */
package ad.model;

import java.util.ArrayList;
import java.util.List;

public final class AdCreative {
    public ArrayList trackings;
    public String id;
    public String clickThrough;
    public List<String> clickTrackings;
    public ArrayList mediaFiles;
    public String duration;
    public SkipOffset skipOffset;
    public ArrayList icons;
}
