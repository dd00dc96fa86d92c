// Stand-in for the ad SDK's AdListener (com.kakao.adfit.ads), whose class the first commit lacks: the
// base of the ad listeners that the SDK's ad views take; the project's files call none of its own
// members.
package com.kakao.adfit.ads;

public interface AdListener {
}
