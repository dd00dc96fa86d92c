/*
 * Bitrate modes that configureVideo maps to MediaCodec bitrate-mode constants.
 */
package app.video.encode;

public enum BitrateMode {
    BITRATE_MODE_CBR,
    BITRATE_MODE_CQ,
    BITRATE_MODE_VBR
}
