package network;

/**
 * A request to the app's API; Account.applyAccessToken sets the access token it is sent with.
 */
public class BaseBindingView2 {
    public String accessToken;
}
