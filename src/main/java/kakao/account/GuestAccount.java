/*
 * Represents the guest account with fixed values: id "-1", "_GUEST_" as both access and id token,
 * token type "tgt", expiry 0 and auth type KAKAO, with an empty authorization header and no change
 * to requests.
 */
package kakao.account;

import auth.AuthType;

import network.BaseBindingView2;

public final class GuestAccount implements Account {
	public final String id;
	public final String accessToken;
	public final String token;
	public final long expiresIn;

	@Override
	public final String getIdToken() {
		return token;
	}

	/**
	 * Reports no id token even though getIdToken returns the non-empty "_GUEST_", which the
	 * interface default would count as present.
	 */
	@Override
	public final boolean hasIdToken() {
		return false;
	}

	@Override
	public final void applyAccessToken(BaseBindingView2 networkRequest) {

	}

	public final String getTokenType() {
		return tokenType;
	}

	public final String tokenType;

	@Override
	public String getAccessToken() {
		return accessToken;
	}

	@Override
	public final AuthType getAccountType() {
		return accountType;
	}

	public final AuthType accountType;

	@Override
	public final String getId() {
		return id;
	}

	@Override
	public final String getAuthorizationHeader() {
		return "";
	}

	public GuestAccount() {
		this(0);
	}

	public GuestAccount(int flags) {
		id = "-1";
		accessToken = "_GUEST_";
		token = "_GUEST_";
		expiresIn = 0L;
		accountType = AuthType.KAKAO;
		tokenType = "tgt";
	}

	/**
	 * Compares id, both tokens and expiry but not token type or account type; since every
	 * constructor sets the same constants into final fields, any two guest accounts are equal.
	 */
	@Override
	public final boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof GuestAccount)) return false;
		GuestAccount account = (GuestAccount) other;

		if (!id.equals(account.id)) return false;
		if (!accessToken.equals(account.accessToken)) return false;
		if (!token.equals(account.token)) return false;
		if (expiresIn != account.expiresIn) return false;
		return true;
	}

	/**
	 * Mixes the same four fields that equals compares, so equal accounts hash alike.
	 */
	@Override
	public final int hashCode() {
		int result = id.hashCode();
		result = 31 * result + accessToken.hashCode();
		result = 31 * result + token.hashCode();
		result = 31 * result + ((Long) expiresIn).hashCode();
		return result;
	}

	@Override
	public final String toString() {
		return "GuestAccount(id=" + this.id + ", accessToken=" + this.accessToken + ", token=" + this.token + ", expiresIn=" + this.expiresIn + ")";
	}
}
