/*
 * Holds a live link result deserialized by Gson: the live link, its link metadata under the JSON
 * key kakaoLink, and the rating, all set once by the constructor. toString renders the live id and
 * display title.
 */
package com.kakao.tv.player.models.klimt;

import android.support.v4.media.session.a_2;

import androidx.annotation.Keep;

import com.kakao.tv.common.model.KakaoLinkMeta;
import com.kakao.tv.common.model.rating.Rating;
import com.kakao.tv.player.models.impression.LiveLink;

import com.google.gson.annotations.SerializedName;

@Keep
public final class LiveLinkResult {

    private final LiveLink liveLink;

    @SerializedName("kakaoLink")
    private final KakaoLinkMeta kakaoLinkMeta;

    private final Rating rating;

    public LiveLinkResult(LiveLink liveLink, KakaoLinkMeta kakaoLinkMeta, Rating rating) {
        this.liveLink = liveLink;
        this.kakaoLinkMeta = kakaoLinkMeta;
        this.rating = rating;
    }

    public final KakaoLinkMeta getKakaoLinkMeta() {
        return this.kakaoLinkMeta;
    }

    public final LiveLink getLiveLink() {
        return this.liveLink;
    }

    public final Rating getRating$syrinia_player_release() {
        return this.rating;
    }

    @Override
    public String toString() {
        // A null liveLink makes StringBuilder.append write the text null, so the builder starts as
        // null( and the title argument passed on is null as well.
        LiveLink liveLink = this.liveLink;
        StringBuilder builder = new StringBuilder().append(liveLink != null ? Long.valueOf(liveLink.getId()) : null).append('(');
        return a_2.l(builder, liveLink != null ? liveLink.getDisplayTitle() : null, ')');
    }
}
