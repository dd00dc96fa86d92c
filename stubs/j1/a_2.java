// Stands in for androidx.exifinterface.media.ExifInterface under its renamed name j1.a_2, for its attribute
// lookup d (getExifAttribute), whose ExifAttribute type the library keeps private: it extends the library
// class and hands the lookup on to getAttribute.
package j1;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.nio.ByteOrder;

public class a_2 extends ExifInterface {
    /** byteOrder: the library decodes values itself, so attributes read through d() ignore it. */
    public final ByteOrder g = ByteOrder.BIG_ENDIAN;

    public a_2(String filename) throws IOException {
        super(filename);
    }

    /** getExifAttribute: null when the file has no such tag. */
    public d_2 d(String tag) {
        String value = getAttribute(tag);
        return value != null ? new d_2(value) : null;
    }

    /** ExifAttribute: one tag's value. */
    public static final class d_2 {
        private final String value;

        d_2(String value) {
            this.value = value;
        }

        /** getIntValue: throws NumberFormatException when the value is not a number. */
        public int h(ByteOrder byteOrder) {
            return Integer.parseInt(value.trim());
        }
    }
}
