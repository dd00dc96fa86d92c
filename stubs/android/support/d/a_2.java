// Stands in for the support library's ExifInterface under its renamed name android.support.d.a_2: made from a
// file path, a is getAttributeInt; each hands on to android.media.ExifInterface.
package android.support.d;

import android.media.ExifInterface;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class a_2 {
    /** null when the file opened but its metadata could not be read: every tag then has its default */
    private final ExifInterface exif;

    public a_2(String filename) throws FileNotFoundException {
        ExifInterface read;
        try {
            read = new ExifInterface(filename);
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            read = null;
        }
        this.exif = read;
    }

    /** getAttributeInt(tag, defaultValue) */
    public int a(String tag, int defaultValue) {
        return this.exif == null ? defaultValue : this.exif.getAttributeInt(tag, defaultValue);
    }
}
