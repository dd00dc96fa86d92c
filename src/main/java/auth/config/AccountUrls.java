package auth.config;

public abstract class AccountUrls {
    public static final String AUTH_DOMAIN = "auth.service.example";
    /**
     * The %s in each URL template is filled by the caller.
     */
    public static final String REDIRECT_URL = "https://app.service.example/redirect_url?%s";
    public static final String TOKEN_LOGIN_URL = "https://accounts.service.example/weblogin/token_login?continue=%s";
    /** Base of the account web pages (login, sign up, agreement); paths are appended to it. */
    public static final String BASE_URL = "https://accounts.service.example/";
    public static boolean isDebug = false;
}
