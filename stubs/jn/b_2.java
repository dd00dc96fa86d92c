// The renamed package jn holds Apache Commons IO; b_2 stands for its FileUtils: c is openOutputStream.
package jn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class b_2 {
    private b_2() {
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
