package media.meta;

/**
 * The channel a clip or live belongs to, as the media meta passes it on: its id, name and image.
 * id may be null when the answer names no channel id.
 */
public final class ChannelInfo {
    public final Long id;
    public final String name;
    public final String imageUrl;

    public ChannelInfo(Long id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
