/*
 * Carries one decode request as a Runnable. Its run method hands the file, plus the decoder's
 * target, cache flag, format and retry value, to decodeImage on the decoder's owner.
 */
package app.image2;

import java.io.File;

public final class ImageDecodeTask implements Runnable {

    public final EmotionLoader.Decoder decoder;
    public final File file;

    public ImageDecodeTask(EmotionLoader.Decoder decoder, File file) {
        this.decoder = decoder;
        this.file = file;
    }

    @Override public final void run() {
        EmotionLoader.Decoder decoder = this.decoder;
        decoder.owner.decodeImage(file, decoder.target, decoder.useCache, decoder.format,
                decoder.retry);
    }
}
