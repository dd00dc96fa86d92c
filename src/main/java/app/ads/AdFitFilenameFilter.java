/*
 * Adapts a static helper to java.io.FilenameFilter; each accept call returns exactly what that
 * helper decides.
 */
package app.ads;

import com.kakao.adfit.g.b_2;

import java.io.File;
import java.io.FilenameFilter;

public final class AdFitFilenameFilter implements FilenameFilter {
    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        return b_2.b(file, name);
    }
}
