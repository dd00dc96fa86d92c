/*
 * Declares accessors a raw response model must expose: a replaceable VMAP JSON object and video
 * location, plus a read-only Pvt.
 */
package com.kakao.tv.player.models.klimt;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.kakao.tv.player.models.VideoLocation;
import com.kakao.tv.player.models.pvt.Pvt;

@Keep
public interface RawData {

  JsonObject getVmapJsonObject();

  void setVmapJsonObject(JsonObject jo);

  VideoLocation getVideoLocation();

  void setVideoLocation(VideoLocation videoLocation);

  Pvt getPvt();
}
