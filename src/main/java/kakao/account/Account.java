/*
 * Describes an account that can authorize network requests through its id, authorization header,
 * tokens, token type and auth type, and exposes a shared guest account through DEFAULTS.
 */
package kakao.account;

import auth.AuthType;

import network.BaseBindingView2;

public interface Account {
	Defaults DEFAULTS = Defaults.INSTANCE;

	/**
	 * 현재 계정이 토큰 로그인 계정인지 아닌지
	 */
	default boolean isOAuthAccount() {
		return this instanceof KakaoAccount;
	}

	String getId();

	String getAuthorizationHeader();

	default boolean hasIdToken() {
		// Any non-empty id token counts as present.
		return getIdToken().length() > 0;
	}

	String getIdToken();

	String getTokenType();

	String getAccessToken();

	/**
	 * 요청에 access token을 주입
	 */
	void applyAccessToken(BaseBindingView2 networkRequest);

	AuthType getAccountType();

	final class Defaults {
		public static final GuestAccount GUEST = new GuestAccount(0);

		public static final Defaults INSTANCE = new Defaults();
	}
}
