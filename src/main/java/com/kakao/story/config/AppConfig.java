package com.kakao.story.config;

/**
 * The app's OAuth client, sent with the token requests (oauth/token). The values are the same
 * placeholders the other token calls send.
 */
public final class AppConfig {
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    public static final String REDIRECT_URI = "YOUR_REDIRECT_URI";

    private AppConfig() {
    }
}
