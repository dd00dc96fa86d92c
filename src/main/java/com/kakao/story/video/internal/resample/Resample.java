/*
 * Static native bindings for audio sample-rate and channel conversion on 16-bit sample arrays,
 * with state set up by initialize and released by close.
 */
package com.kakao.story.video.internal.resample;

public class Resample {
  static public native void initialize(int sampleRate, int desiredSampleRate, int numChannels,
      int desiredNumChannels);

  static public native double getFactor();

  static public native void close();

  static public native int resample(double factor, short[] in, short[] out, int inSamples);

  static public native int process(short[] primary, short[] secondary, int inSamples, boolean
      needDrain);

  static public native void downmix(short[] in, short[] out, short[] outLeft, int nSamples);
}
