/*
 * Defines the player's shared enum types. VideoProfile carries a string code per constant and maps
 * a code back to a profile. The other enums are plain constants for live stream type, player type,
 * screen mode, completion mode and video orientation.
 */
package com.kakao.tv.player.common;

import kotlin.jvm.internal.Intrinsics;

public final class SyriNiaEnums {

  public enum VideoProfile {
    LOW("LOW"), BASE("BASE"), MAIN("MAIN"), HIGH("HIGH"), HIGH4("HIGH4"),
    ULTRA("ULTRA"), ORIGINAL("ORIGINAL"), AUTO("AUTO");

    // region Companion
    public static final Companion Companion = new Companion();

    public static final class Companion {
      private Companion() {
      }
    }
    //endregion

    private final String code;

    public final String getCode() {
      return this.code;
    }

    VideoProfile(String code) {
      this.code = code;
    }

    // falls back to MAIN when no profile has the given code
    public static final VideoProfile convert(String value) {
      // Scans constants in declaration order with an exact, case-sensitive match, so "low" yields
      // MAIN. Intrinsics.areEqual is null-safe, so a null value matches nothing and also ends at
      // MAIN.
      for (VideoProfile it : VideoProfile.values()) {
        if (Intrinsics.areEqual(it.getCode(), value)) {
          return it;
        }
      }

      return MAIN;
    }
  }

  public enum LiveContentType {
    HLS,
    RTSP
  }

  public enum PlayerType {
    NORMAL("NORMAL"),
    FEED("FEED"),
    CHANNEL_TOP("CHANNEL_TOP"),
    CUSTOM("CUSTOM");

    private final String code;

    PlayerType(String code) {
      this.code = code;
    }

    public final String getCode() {
      return code;
    }
  }

  public enum ScreenMode {
    MINI, NORMAL, FULL
  }

  public enum CompletionMode {
    NORMAL, REPLAY_ONLY, CLEAR
  }

  public enum VideoOrientationType {
    PORTRAIT, LANDSCAPE
  }
}
