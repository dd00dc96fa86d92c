package auth;

/**
 * Who issued an account's tokens.
 */
public enum AuthType {
    KAKAO
}
