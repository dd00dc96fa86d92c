package kakao.account;

import auth.AuthType;

import com.kakao.sdk.auth.model.OAuthToken;

import java.util.Date;

import network.BaseBindingView2;

import auth.KakaoSdkAuth;

public final class KakaoAccount implements Account {
	/**
	 * Both tokens are empty, so idOrAccessToken is empty and hasIdToken always returns false for
	 * this instance.
	 */
	public static final KakaoAccount EMPTY = new KakaoAccount(-1L, "", "", "");

	@Override
	public final String getIdToken() {
		return idOrAccessToken;
	}

	/**
	 * 저장된 토큰이 있고 아직 만료되지 않은 경우에만 true
	 */
	@Override
	public final boolean hasIdToken() {
		KakaoSdkAuth.TokenStore tokenStore = KakaoSdkAuth.get().session.tokenStore;
		if (tokenStore.get() != null && idOrAccessToken.length() > 0) {
			OAuthToken token = tokenStore.get();
			if (token != null) {
				Date expiresAt = token.e();
				// A null date gives false, the same as one that is not after the current time.
				if (expiresAt != null && expiresAt.after(new Date())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public final void applyAccessToken(BaseBindingView2 networkRequest) {
		// Uses the token held by TokenManager, not this account's accessToken field; with no
		// stored token the request gets null.
		OAuthToken token = KakaoSdkAuth.get().session.tokenStore.get();
		networkRequest.accessToken = token != null ? token.a() : null;
	}

	public final String getTokenType() {
		return tokenType;
	}

	public final String tokenType;

	public final String id;
	public final String accessToken;

	@Override
	public final String getAccessToken() {
		return accessToken;
	}

	@Override
	public final AuthType getAccountType() {
		return accountType;
	}

	public final AuthType accountType;
	public final long expiresIn;
	public final String idToken;
	public final String idOrAccessToken;

	@Override
	public final String getId() {
		return id;
	}

	@Override
	public final String getAuthorizationHeader() {
		// Built from idToken, not idOrAccessToken, so the fallback to the access token never
		// reaches this header.
		return "KAuth " + idToken;
	}

	public KakaoAccount(long expiresIn, String id, String accessToken, String idToken) {
		this.id = id;
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
		this.idToken = idToken;
		// Falls back only when idToken is empty, e.g. idToken "" and accessToken "abc" gives
		// "abc".
		idOrAccessToken = idToken.length() == 0 ? accessToken : idToken;
		accountType = AuthType.KAKAO;
		tokenType = "tgt";
	}

	@Override
	public final String toString() {
		return "KakaoAccount(id='" + this.id + "', accessToken='" + this.accessToken + "', expiresIn=" + this.expiresIn + ", idToken='" + this.idToken + "')";
	}

	public static final class Factory {
		// 값이 하나라도 비어 있으면 null을 반환한다.
		public static KakaoAccount create(String id, String accessToken, Long expiresIn, String idToken) {

			KakaoAccount result;
			// expiresIn is null-checked before unboxing. An accepted idToken is never empty, so
			// factory-built accounts never take the constructor fallback.
			if ((id == null || id.length() <= 0) || (accessToken == null || accessToken.length() <= 0) || (expiresIn == null) || (idToken == null || idToken.length() <= 0)) {
				result = null;
			} else {
				result = new KakaoAccount(expiresIn.longValue(), id, accessToken, idToken);
			}
			return result;

		}
	}
}
