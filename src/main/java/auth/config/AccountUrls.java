package auth.config;

public abstract class AccountUrls {
    public static final String AUTH_DOMAIN = "auth.service.example";
    /**
     * The %s in each URL template is filled by the caller.
     */
    public static final String REDIRECT_URL = "https://app.service.example/redirect_url?%s";
    /**
     * Base of the account web pages (login, sign up, agreement); paths are appended to it. The system
     * property story.account.base_url points it at another server (this machine in tests).
     */
    public static final String BASE_URL = System.getProperty("story.account.base_url", "https://accounts.service.example/");
    public static final String TOKEN_LOGIN_URL = BASE_URL + "weblogin/token_login?continue=%s";
    public static boolean isDebug = false;
}
