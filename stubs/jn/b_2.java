// The renamed package jn holds Apache Commons IO; b_2 stands for its FileUtils: c is openOutputStream.
package jn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class b_2 {
    private b_2() {
    }

    /** writeStringToFile: replaces the file's contents with the text in the given charset. */
    public static void d(File file, String data, java.nio.charset.Charset charset) throws IOException {
        try (FileOutputStream out = c(file)) {
            if (data != null) {
                out.write(data.getBytes(charset == null ? java.nio.charset.Charset.defaultCharset() : charset));
            }
        }
    }

    /** Opens a stream that writes the file from its start, making missing parent directories first. */
    public static FileOutputStream c(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
        } else {
            File parent = file.getParentFile();
            if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                throw new IOException("Directory '" + parent + "' could not be created");
            }
        }
        return new FileOutputStream(file);
    }
}
