package com.kakao.story.config;

/**
 * Addresses of the scraper and the crash log server.
 */
public final class YouTubeConstants {
    public static final String CRASH_LOG_HOST = "https://crash.service.example/";
    public static final String SCRAPER_HOST = "https://scraper.service.example/";
    public static final String SCRAP_THUMBNAIL_URL = "https://scraper.service.example/thumbnail";

    private YouTubeConstants() {
    }
}
