package com.kakao.story.constants;

/**
 * App-wide constants of the story app.
 */
public final class StoryConstants {
    /** The app's own link scheme, as the deep links in the app write it ("kakaostory://..."). */
    public static final String SCHEME_PREFIX = "kakaostory://";

    private StoryConstants() {
    }
}
