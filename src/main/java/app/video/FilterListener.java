package app.video;

/**
 * The colour filter a video session hands to its TextureRender (MediaSessionBase.sourceInfo,
 * TextureRender.filter). The renderer draws each frame through it; VideoFilter is the one kind.
 */
public interface FilterListener {
}
