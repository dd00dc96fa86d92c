package app.video;

/**
 * The overlay a video session hands to its TextureRender (MediaSessionBase.eventListener,
 * TextureRender.overlay). The renderer draws it over each filtered frame; BlurEffect is the one
 * kind.
 */
public interface MediaCallback {
}
