// Stand-in for the account SDK's AppServiceTerms (com.kakao.sdk.user.model), which no registry serves: an
// element of the lists in UserServiceTerms/UserShippingAddresses; the project reads none of its
// members.
package com.kakao.sdk.user.model;

public final class AppServiceTerms {
}
