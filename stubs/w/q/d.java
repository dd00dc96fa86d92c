// Stands in for kotlin.io.FilesKt (Kotlin stdlib) under its older renamed name w.q.d: a is File.copyTo(target,
// overwrite, bufferSize) with its default mask.
package w.q;

import java.io.File;

import kotlin.io.FilesKt;

public final class d {
    private d() {
    }

    public static File a(File source, File target, boolean overwrite, int bufferSize, int mask) {
        // each set bit of mask takes that parameter's default (overwrite false, the library's 8 KiB buffer)
        return FilesKt.copyTo(source, target, (mask & 2) == 0 && overwrite, (mask & 4) != 0 ? 8 * 1024 : bufferSize);
    }
}
