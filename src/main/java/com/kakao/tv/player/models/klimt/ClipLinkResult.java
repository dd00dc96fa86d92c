/*
 * Carries a clip link result deserialized by Gson: the clip itself, whether it may autoplay in a
 * feed, the link metadata and the rating. All fields are final and set once by the constructor,
 * and toString renders the clip id and display title.
 */
package com.kakao.tv.player.models.klimt;

import android.support.v4.media.session.a_2;

import androidx.annotation.Keep;

import com.kakao.tv.common.model.KakaoLinkMeta;
import com.kakao.tv.common.model.rating.Rating;
import com.kakao.tv.player.models.impression.ClipLink;

import com.google.gson.annotations.SerializedName;

@Keep
public final class ClipLinkResult {

    private final ClipLink clipLink;

    /**
     * The SerializedName annotations bind these fields to the JSON keys canAutoPlayAtFeed and
     * kakaoLink, which differ from the Java field names.
     */
    @SerializedName("canAutoPlayAtFeed")
    private final boolean isCanAutoPlayAtFeed;

    @SerializedName("kakaoLink")
    private final KakaoLinkMeta kakaoLinkMeta;

    private final Rating rating;

    public ClipLinkResult(ClipLink clipLink, boolean isCanAutoPlayAtFeed, KakaoLinkMeta kakaoLinkMeta, Rating rating) {
        this.clipLink = clipLink;
        this.isCanAutoPlayAtFeed = isCanAutoPlayAtFeed;
        this.kakaoLinkMeta = kakaoLinkMeta;
        this.rating = rating;
    }

    public final ClipLink getClipLink() {
        return this.clipLink;
    }

    public final KakaoLinkMeta getKakaoLinkMeta$syrinia_player_release() {
        return this.kakaoLinkMeta;
    }

    public final Rating getRating$syrinia_player_release() {
        return this.rating;
    }

    public final boolean isCanAutoPlayAtFeed() {
        return this.isCanAutoPlayAtFeed;
    }

    @Override
    public String toString() {
        // Read once into a local so the null check and both reads use the same reference. With a
        // null clipLink, the builder holds the text null followed by '('.
        ClipLink clipLink = this.clipLink;
        StringBuilder builder = new StringBuilder().append(clipLink != null ? Long.valueOf(clipLink.getId()) : null).append('(');
        return a_2.l(builder, clipLink != null ? clipLink.getDisplayTitle() : null, ')');
    }
}
