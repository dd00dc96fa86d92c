// Stand-in for android-gif-drawable's InputSource (pl.droidsonroids.gif), whose served AAR decodes through a
// native library that can't load in the JVM: where GifDecoder reads a GIF from.
package pl.droidsonroids.gif;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class InputSource {
    abstract InputStream open() throws IOException;

    public static final class FileSource extends InputSource {
        private final File file;

        public FileSource(File file) {
            this.file = file;
        }

        @Override
        InputStream open() throws IOException {
            return new FileInputStream(file);
        }
    }
}
