package com.kakao.ricotta.capture.widget;

/**
 * Starts the fade-out of a HintingSeekBar's value hint.
 */
public final class HideHintRunnable implements Runnable {
    public final HintingSeekBar seekBar;

    public HideHintRunnable(HintingSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void run() {
        seekBar.fadeAnimator.start();
    }
}
